/*
 * Serializable banner entry. It holds a main image and two more image strings, a title, a link
 * url, an onOff string, sleep and sort integers, and a start and end date as longs. Two nested
 * wrappers extend BaseBean to return a list of banners. List holds them under a banners property
 * and Datas under a data property.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class Banner implements Serializable{
    private long enddate;
    private String image;
    private String imgIphone4;
    private String imgPhoneOther;
    private String onOff;
    private int sleep;
    private int sort;
    private long startdate;
    private String title;
    private String url;
    public long getEnddate() {
        return enddate;
    }

    public String getImage() {
        return image;
    }

    public String getImgIphone4() {
        return imgIphone4;
    }

    public String getImgPhoneOther() {
        return imgPhoneOther;
    }

    public String getOnOff() {
        return onOff;
    }

    public int getSleep() {
        return sleep;
    }

    public int getSort() {
        return sort;
    }

    public long getStartdate() {
        return startdate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setEnddate(long enddate) {
        this.enddate = enddate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImgIphone4(String imgIphone4) {
        this.imgIphone4 = imgIphone4;
    }

    public void setImgPhoneOther(String imgPhoneOther) {
        this.imgPhoneOther = imgPhoneOther;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Naming this class List shadows java.util.List everywhere inside Banner. That is why each
     * list type in this file is written as java.util.List.
     */
    public static class List extends BaseBean{

        private java.util.List<Banner> banners;
        public java.util.List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(java.util.List<Banner> banners) {
            this.banners = banners;
        }
    }

    /**
     * Holds the same kind of list as Banner.List, but through getData and setData. The property is
     * therefore data rather than banners, and the class binds a payload that puts the array under
     * that name.
     */
    public static class Datas extends BaseBean{

        private java.util.List<Banner> data;

        public java.util.List<Banner> getData() {
            return data;
        }

        /**
         * The parameter name datas does not matter; the property name comes from the setter name,
         * setData.
         */
        public void setData(java.util.List<Banner> datas) {
            this.data = datas;
        }
    }
}
