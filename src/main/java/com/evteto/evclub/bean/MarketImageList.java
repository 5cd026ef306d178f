/*
 * Pairs an ArrayList of PlugMarketImage entries with a long rotate_time, each exposed through a
 * plain getter and setter.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketImageList implements Serializable{

    private ArrayList<PlugMarketImage> list;
    private long rotate_time;

    /**
     * Returns the stored list itself, so edits made through it change this object; null until
     * setList runs.
     */
    public ArrayList<PlugMarketImage> getList() {
        return list;
    }

    public long getRotate_time() {
        return rotate_time;
    }

    public void setList(ArrayList<PlugMarketImage> list) {
        this.list = list;
    }

    public void setRotate_time(long rotate_time) {
        this.rotate_time = rotate_time;
    }
}
