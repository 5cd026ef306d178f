/*
 * Summary of a category: a catId, carOwer and postCnt ints, and the list of Category sections
 * below it. Post wraps one summary as the data of a BaseBean response.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryTotal implements Serializable {
    private int carOwer;
    private String catId;
    private List<Category> list;
    /**
     * Set independently through setPostCnt and not derived from the list or from any Category cnt.
     */
    private int postCnt;

    public int getCarOwer() {
        return carOwer;
    }

    public String getCatId() {
        return catId;
    }

    public List<Category> getList() {
        return list;
    }

    public int getPostCnt() {
        return postCnt;
    }

    public void setCarOwer(int carOwer) {
        this.carOwer = carOwer;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }

    public void setPostCnt(int postCnt) {
        this.postCnt = postCnt;
    }

    /**
     * 动态列表实体
     */
    public static class Post extends BaseBean {
        private CategoryTotal data;

        public CategoryTotal getData() {
            return data;
        }

        public void setData(CategoryTotal data) {
            this.data = data;
        }

    }
}
