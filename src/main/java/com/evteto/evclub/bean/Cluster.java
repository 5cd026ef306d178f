package com.evteto.evclub.bean;

/**
 * Plugs of one city or province grouped by PlugDaoImp.loadCluster: name, count and mean position.
 */
public class Cluster {
    private String name;
    private int count;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
