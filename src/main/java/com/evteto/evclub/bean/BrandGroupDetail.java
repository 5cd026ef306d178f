/*
 * Detail of one brand group. It holds the BrandGroup itself, a list of Activitys entries, a list
 * of tag strings and two int totals. Data carries the detail as a BaseBean response. Activitys is
 * the nested entry type, with id, uid, subject, summary, icon, banner and url strings and a long
 * ctime. The totals are plain fields set apart from the lists.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class BrandGroupDetail implements Serializable {

    private BrandGroup group;
    private List<Activitys> list;
    private List<String> tag;
    /**
     * Set on its own through setTotal_list. Nothing here keeps it equal to list.size(), so it can
     * differ from the number of entries held.
     */
    private int total_list;
    /**
     * Same for tags: nothing here ties it to tag.size().
     */
    private int total_tag;

    public BrandGroup getGroup() {
        return group;
    }

    public List<Activitys> getList() {
        return list;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getTotal_list() {
        return total_list;
    }

    public int getTotal_tag() {
        return total_tag;
    }

    public void setGroup(BrandGroup group) {
        this.group = group;
    }

    public void setList(List<Activitys> list) {
        this.list = list;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTotal_list(int total_list) {
        this.total_list = total_list;
    }

    public void setTotal_tag(int total_tag) {
        this.total_tag = total_tag;
    }

    public static class Data extends BaseBean {
        /**
         * Has package access, not private, so same-package code can read it without getData.
         */
        BrandGroupDetail data;

        public BrandGroupDetail getData() {
            return data;
        }

        public void setData(BrandGroupDetail data) {
            this.data = data;
        }
    }

    /**
     * Must be Serializable so that a BrandGroupDetail holding a list of these can itself be
     * serialized.
     */
    public static class Activitys implements Serializable {

        private String banner;
        /**
         * Stored as a raw long; this class neither converts it nor checks its range.
         */
        private long ctime;
        private String icon;
        private String id;
        private String subject;
        private String summary;
        private String uid;
        private String url;

        public String getBanner() {
            return banner;
        }

        public long getCtime() {
            return ctime;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getSummary() {
            return summary;
        }

        public String getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
