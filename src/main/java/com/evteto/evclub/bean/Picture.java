package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * One photo of a plug (Plug.images); filename is a server path or an absolute URL.
 */
public class Picture implements Serializable {
    private String filename;
    private int width;
    private int height;

    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
