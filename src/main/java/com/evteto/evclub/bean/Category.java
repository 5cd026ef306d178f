/*
 * Serializable feed category. It has an int count, a type and a feature string, an isNew int,
 * display text in showStr, its list of DynamicData items and a nested RequestEntity. The
 * RequestEntity carries a tag and a type of its own.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    /**
     * Set on its own through setCnt; nothing here keeps it equal to list.size().
     */
    private int cnt;
    private String feature;
    private int isNew;
    private List<DynamicData> list;
    private RequestEntity request;
    private String showStr;
    /**
     * Separate from RequestEntity.type; the two type fields are set independently and not kept in
     * step.
     */
    private String type;

    public int getCnt() {
        return cnt;
    }

    public String getFeature() {
        return feature;
    }

    public int getIsNew() {
        return isNew;
    }

    public List<DynamicData> getList() {
        return list;
    }

    public RequestEntity getRequest() {
        return request;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getType() {
        return type;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setList(List<DynamicData> list) {
        this.list = list;
    }

    public void setRequest(RequestEntity request) {
        this.request = request;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 动态请求实体
     */
    public static class RequestEntity {
        private String tag;
        private String type;

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
