/*
 * Holds one special topic: id, subject, summary and content text, icon, banner and url strings,
 * int counters and flags, four long timestamps and an ext string, plus applyNum and applyUsers.
 * Every field has a plain getter and setter with no checks, and the nested SpecialTopics class
 * wraps a list of them on top of BaseBean.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialTopic implements Serializable
{

    private String id;
    private String subject;
    private String summary;
    private String content;
    private String icon;
    private String banner;
    private String url;
    private int favorite;
    private int apply;
    /**
     * No check keeps startTime at or before endTime, and the unit of these four longs is set by
     * whoever fills them.
     */
    private long startTime;
    private long endTime;
    private long ctime;
    private long mtime;
    private int del;
    private String ext;

    /**
     * Its accessors are spelled getiApply and setiApply with a lowercase i, so anything that finds
     * them by name must use that spelling.
     */
    private int iApply;

    // 已报名的人数
    private int         applyNum;
    // 已报名的用户
    private List<User> applyUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }



    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum)
    {
        this.applyNum = applyNum;
    }

    /**
     * applyNum and applyUsers are set separately, so applyNum need not equal the size of
     * applyUsers, and applyUsers is null until set.
     */
    public List<User> getApplyUsers() {
        return applyUsers;
    }

    /**
     * Serializing a topic also writes this list, so User must be Serializable for that to succeed.
     */
    public void setApplyUsers(List<User> applyUsers) {
        this.applyUsers = applyUsers;
    }

    public int getiApply() {
        return iApply;
    }

    public void setiApply(int iApply) {
        this.iApply = iApply;
    }

    /**
     * Static nested list wrapper; it extends BaseBean but does not itself declare Serializable,
     * while each SpecialTopic in the list does.
     */
    public static class SpecialTopics extends BaseBean {

        private List<SpecialTopic> list;

        public List<SpecialTopic> getList() {
            return list;
        }

        public void setList(List<SpecialTopic> list) {
            this.list = list;
        }
    }

}
