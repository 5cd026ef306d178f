/*
 * Describes one special topic: link, summary, id, logo and banner paths, subject, a time limit and
 * four timestamps. Responses nest two levels: Data extends BaseBean and holds a ListData.
 * ListData, also a BaseBean, holds the total and the GroupSpecial items, so items are reached as
 * getData().getList().
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class GroupSpecial implements Serializable {
    private String url;
    private String summary;
    private String id;
    private String icon;//LOGO 文件地址
    private String banner;//Banner地址
    private String subject;
    /**
     * Stored as an int with no unit and no check against the start and end times; it is 0 when
     * unset.
     */
    private int limitTime;
    /**
     * The timestamps are raw longs kept as given; nothing here requires startTime to come before
     * endTime.
     */
    private long endTime;//关闭时间
    private long startTime;//启动时间
    private long ctime;//新增时间
    private long publishTime;

    public String getBanner() {
        return banner;
    }

    public long getCtime() {
        return ctime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class ListData extends BaseBean{
        /**
         * Set independently of the list, so it can differ from list.size().
         */
        private int total;
        private List<GroupSpecial> list;

        public List<GroupSpecial> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<GroupSpecial> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class Data extends BaseBean{
        /**
         * Null until set, so callers must check it before calling getList().
         */
        private ListData data;


        public ListData getData() {
            return data;
        }

        public void setData(ListData data) {
            this.data = data;
        }
    }
}
