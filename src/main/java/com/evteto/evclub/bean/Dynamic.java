/*
 * Serializable data bean for one feed item: its id, two timestamps, a hot value, a type, feature
 * and hide flags, and a nested DynamicData payload. The nested classes extend BaseBean to wrap
 * server replies: a paged list, a post list with a count map and a regTime value, a single item,
 * and the collected and adored flags. Equality and hashing use the id of the nested payload, not
 * this bean's own id.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.Map;

public class Dynamic implements Serializable {

    private String id;

    private long created_at;

    private long ctime;

    private int hot;

    private int type;

    /**
     * isFeature treats only the value 1 as featured.
     */
    private int feature;

    private int hide;

    /**
     * The payload's id is what equals and hashCode compare; hashCode tolerates a null payload, but
     * equals requires one.
     */
    private DynamicData data;

    public Dynamic() {

    }

    public boolean isFeature() {
        return feature == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DynamicData getData() {
        return data;
    }

    public void setData(DynamicData data) {
        this.data = data;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public int getFeature() {
        return feature;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    /**
     * Named List, so inside Dynamic the simple name List means this class; fields here and in
     * PostList therefore spell out java.util.List.
     */
    public static class List extends BaseBean {

        /**
         * Paging values as given by the server; no method here checks them against each other or
         * against the list size.
         */
        private int page;
        private int pages;
        private int next;
        private int limit;
        private int showType;
        private int total;
        private java.util.List<Dynamic> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public java.util.List<Dynamic> getList() {
            return list;
        }

        public void setList(java.util.List<Dynamic> list) {
            this.list = list;
        }
    }

    public static class PostList extends BaseBean {

        /**
         * Counts keyed by name; values are boxed Integer, so a missing key returns null, and
         * unboxing that null throws NullPointerException.
         */
        private Map<String, Integer> cnt;
        private java.util.List<Dynamic> list;
        private long regTime;

        public Map<String, Integer> getCnt() {
            return cnt;
        }

        public void setCnt(Map<String, Integer> cnt) {
            this.cnt = cnt;
        }

        public java.util.List<Dynamic> getList() {
            return list;
        }

        public void setList(java.util.List<Dynamic> list) {
            this.list = list;
        }

        public long getRegTime() {
            return regTime;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }
    }

    public static class Data extends BaseBean{

        private Dynamic data;

        public Dynamic getData() {
            return data;
        }

        public void setData(Dynamic data) {
            this.data = data;
        }
    }

    public static class IsCollected extends BaseBean{

        private int collected;

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }
    }

    public static class IsLiked extends BaseBean{

        private int adored;

        public int getAdored() {
            return adored;
        }

        public void setAdored(int adored) {
            this.adored = adored;
        }
    }

    /**
     * Ignores this bean's own id and compares the payload ids. Both beans must have non-null data,
     * since the getId calls dereference it; two payloads with null ids count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Dynamic postList = (Dynamic) o;

        if (data.getId() != null ? !data.getId().equals(postList.getData().getId()) : postList.getData().getId() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the payload id to match equals; a null payload or a null payload id both give 0.
        return data == null || data.getId() == null ? 0 : data.getId().hashCode();
    }
}
