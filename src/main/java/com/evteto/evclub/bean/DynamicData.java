/*
 * Models one timeline item and carries it whole, with its author, media, comments, likes and
 * linked plug, as plain fields with getters and setters. Identity rests on id alone: equals and
 * hashCode read nothing else, so list lookups, removals and hash sets treat two copies with the
 * same id as one item even when their other fields differ. The nested List and Posts classes wrap
 * a list of items in a BaseBean, and Video describes one attached clip by filename and thumbnail.
 */
package com.evteto.evclub.bean;

import com.obvezo.mediapicker.Resource;

import java.io.Serializable;

/**
 * A post of the feed, a news item or a plug comment in the timeline. Times are in seconds; status
 * "1" marks an item that can no longer be opened. isAdorables is 1 when the current user liked it;
 * checked is client state of the collection lists.
 */
public class DynamicData implements Serializable {
    /**
     * This is the only field that equals and hashCode use, so changing it while the item sits in a
     * HashSet or is a HashMap key strands it under its old hash.
     */
    private String id;
    private User author;
    private String subject;
    private String summary;
    private String content;
    private String icon;
    private String status;
    private String cityName;
    /**
     * created_at and ctime are kept exactly as given, with no conversion between them or to
     * milliseconds here.
     */
    private long created_at;
    private long ctime;
    /**
     * Written as java.util.List because inside this class the simple name List means the nested
     * DynamicData.List.
     */
    private java.util.List<Video> videos;
    private java.util.List<Resource> pictures;
    private java.util.List<Comment> comments;
    /**
     * numOfComments and numOfAdorables are stored apart from the comments and adorables lists, and
     * nothing here keeps a count equal to its list's size.
     */
    private int numOfComments;
    private java.util.List<User> adorables;
    private int numOfAdorables;
    private int isAdorables;
    private int banned;
    private double score;
    private Plug plug;
    private boolean favorite;
    private boolean isChecked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public User getAuthor() { return author; }
    public void setAuthor(User author) { this.author = author; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public long getCreated_at() { return created_at; }
    public void setCreated_at(long created_at) { this.created_at = created_at; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public java.util.List<Video> getVideos() { return videos; }
    public void setVideos(java.util.List<Video> videos) { this.videos = videos; }
    public java.util.List<Resource> getPictures() { return pictures; }
    public void setPictures(java.util.List<Resource> pictures) { this.pictures = pictures; }
    public java.util.List<Comment> getComments() { return comments; }
    public void setComments(java.util.List<Comment> comments) { this.comments = comments; }
    public int getNumOfComments() { return numOfComments; }
    public void setNumOfComments(int numOfComments) { this.numOfComments = numOfComments; }
    public java.util.List<User> getAdorables() { return adorables; }
    public void setAdorables(java.util.List<User> adorables) { this.adorables = adorables; }
    public int getNumOfAdorables() { return numOfAdorables; }
    public void setNumOfAdorables(int numOfAdorables) { this.numOfAdorables = numOfAdorables; }
    public int getIsAdorables() { return isAdorables; }
    public void setIsAdorables(int isAdorables) { this.isAdorables = isAdorables; }
    public int getBanned() { return banned; }
    public void setBanned(int banned) { this.banned = banned; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public Plug getPlug() { return plug; }
    public void setPlug(Plug plug) { this.plug = plug; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }

    /**
     * Equal by id, so a probe that carries only the id finds the item in a list.
     */
    @Override
    public boolean equals(Object o) {
        // Any DynamicData with an equal id matches, a subclass included, and null ids match each
        // other. Example: ids "7" and "7" give true whatever the other fields hold, null and null
        // give true, null and "7" give false, and equals(null) gives false because instanceof
        // fails.
        return o instanceof DynamicData && (id == null ? ((DynamicData) o).id == null : id.equals(((DynamicData) o).id));
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, so every item without an id lands in one bucket, which keeps
        // hashCode consistent with equals treating null ids as equal.
        return id == null ? 0 : id.hashCode();
    }

    public static class Video implements Serializable {
        private String filename;
        private Chat.Thumb thumb;

        public String getFilename() { return filename; }
        public void setFilename(String filename) { this.filename = filename; }
        public Chat.Thumb getThumb() { return thumb; }
        public void setThumb(Chat.Thumb thumb) { this.thumb = thumb; }
    }

    /**
     * List and Posts both hold items and differ only in the field name, list or posts.
     */
    public static class List extends BaseBean {
        private java.util.List<DynamicData> list;

        public java.util.List<DynamicData> getList() { return list; }
        public void setList(java.util.List<DynamicData> list) { this.list = list; }
    }

    public static class Posts extends BaseBean {
        private java.util.List<DynamicData> posts;

        public java.util.List<DynamicData> getPosts() { return posts; }
        public void setPosts(java.util.List<DynamicData> posts) { this.posts = posts; }
    }
}
