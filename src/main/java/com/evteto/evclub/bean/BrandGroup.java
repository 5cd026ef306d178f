/*
 * Serializable brand group made of an id, brand, icon, title and an int mode. GroupList wraps a
 * list of them as a BaseBean response.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class BrandGroup implements Serializable {
    private String bgid;
    private String brand;
    private String icon;
    private int mode;
    private String title;

    public String getBgid() {
        return bgid;
    }

    public String getBrand() {
        return brand;
    }

    public String getIcon() {
        return icon;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public void setBgid(String bgid) {
        this.bgid = bgid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Response wrapper for a list of groups. Callers check the inherited code before reading
     * getList.
     */
    public static class GroupList extends BaseBean {
        /**
         * Has package access instead of private, so classes in this package can reach it without
         * the getter.
         */
        List<BrandGroup> list;

        public List<BrandGroup> getList() {
            return list;
        }

        public void setList(List<BrandGroup> list) {
            this.list = list;
        }
    }
}
