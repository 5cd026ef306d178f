/*
 * Collects what a chat message needs to show a shared item as one flat set of plain fields; which
 * fields are filled depends on type, and the rest stay null or 0. There is no logic, so nothing
 * checks that type is in range or that addonType agrees with the fields that are set.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * An item picked to be shared into a chat; type is the chat message type (3..7, see Chat) and
 * addonType the kind of an article ("1" text, "2" picture, "3" video).
 */
public class ShareData implements Serializable {
    /**
     * type is an int but addonType is a String, so addonType must be compared with equals, as in
     * "2".equals(addonType), because == on strings compares references.
     */
    private int type;
    private String id;
    private String url;
    private String content;
    private String addonType;
    private String userName;
    /**
     * picCount is a separate int and is not derived from picture, which holds a single string.
     */
    private int picCount;
    private String icon;
    private String summary;
    private String subject;
    private String picture;
    private String city;
    private String company;
    /**
     * An int, so copying DynamicData.score, a double, needs a cast that truncates toward zero: 4.5
     * becomes 4.
     */
    private int score;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddonType() { return addonType; }
    public void setAddonType(String addonType) { this.addonType = addonType; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getPicCount() { return picCount; }
    public void setPicCount(int picCount) { this.picCount = picCount; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
