/*
 * Records one check-in by a user, with a brand and a model (each stored as both an id and a name),
 * a plug name, a creation time and a status. CheckInList wraps a list of check-ins with a separate
 * count.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class CheckIn implements Serializable {

    /**
     * Holds the User reference given to setAuthor, shared with whoever set it.
     */
    private User author;
    private long ctime;
    private String brandId;
    private String brand;
    private String modelId;
    private String model;
    private String plugName;
    private int status;

    public User getAuthor() {
        return author;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public long getCtime() {
        return ctime;
    }

    public String getModel() {
        return model;
    }

    public String getModelId() {
        return modelId;
    }

    public String getPlugName() {
        return plugName;
    }

    public int getStatus() {
        return status;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setPlugName(String plugName) {
        this.plugName = plugName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * nums is stored separately and is not derived from data.size(), so the two can differ, for
     * example nums 25 while data holds 10 entries; an unset list stays null rather than empty.
     */
    public static class CheckInList extends BaseBean {

        private int nums;
        private List<CheckIn> data;

        public List<CheckIn> getData() {
            return data;
        }

        public int getNums() {
            return nums;
        }

        public void setData(List<CheckIn> data) {
            this.data = data;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }
    }
}
