/*
 * A plain data object for one picture, carried by Java serialization in intents and mapped to JSON
 * by Jackson, which skips unknown JSON fields.
 */
package com.obvezo.mediapicker;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A picture: a local file picked on the device and/or its name on the server, with its size. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource implements Serializable {
    /**
     * The local path on the device, set by the picker; filename holds the name used on the server.
     */
    private String filePath;
    private String filename;
    private int width;
    private int height;
    /**
     * The picker's on-screen pick flag, kept out of JSON in both directions.
     */
    @JsonIgnore
    private boolean selected;

    /**
     * No-argument constructor, which Jackson uses to create instances when reading JSON.
     */
    public Resource() {
    }

    public Resource(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @JsonIgnore
    public boolean isSelected() {
        return selected;
    }

    @JsonIgnore
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
