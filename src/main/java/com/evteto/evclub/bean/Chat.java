/*
 * Models a message both as the server sends it and as the client builds it while sending, along
 * with its reply and payload types. A Chat points to a Media for its non-text content, and a Media
 * of an image or video points to its preview through Thumb. Chats returns a page of messages
 * together with a list of users in one reply. Every class is a plain bean of private fields with
 * getter and setter pairs and no logic, so reads and writes have no side effects.
 */
package com.evteto.evclub.bean;

import com.obvezo.mediapicker.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message. type: 0 text, 1 image, 2 video, 3 plug feedback, 4 article, 5 topic, 6 outside
 * topic link, 7 plug comment; media holds the payload of types 1..7. time is in seconds. localId,
 * sending, sendError, progress, localFile, videoPath and thumbPath are client state of a message
 * being sent.
 */
public class Chat implements Serializable {
    private String id;
    private String localId;
    private String uid;
    private String group;
    private int type;
    /**
     * Seconds, not milliseconds: code that builds a java.util.Date or compares with
     * System.currentTimeMillis() must multiply by 1000 first, so 1500000000 becomes 1500000000000.
     */
    private long time;
    private String content;
    private User author;
    /**
     * A plain counter with no bounds; nothing here keeps it from going below zero.
     */
    private int unReadNums;
    private Media media;
    /**
     * sending and sendError are separate flags, so a caller that changes one must set the other
     * itself; nothing here stops both from being true.
     */
    private boolean sending;
    private boolean sendError;
    /**
     * No range is enforced; the bean neither clamps nor checks the value it is given.
     */
    private int progress;
    /**
     * Because this field is not transient, Java serialization of a Chat with localFile set
     * succeeds only if that Resource is itself serializable.
     */
    private Resource localFile;
    /**
     * Local file paths as strings, kept apart from localFile and from the server file names in
     * media.
     */
    private String videoPath;
    private String thumbPath;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public User getAuthor() { return author; }
    public void setAuthor(User author) { this.author = author; }
    public int getUnReadNums() { return unReadNums; }
    public void setUnReadNums(int unReadNums) { this.unReadNums = unReadNums; }
    public Media getMedia() { return media; }
    public void setMedia(Media media) { this.media = media; }
    public boolean isSending() { return sending; }
    public void setSending(boolean sending) { this.sending = sending; }
    public boolean isSendError() { return sendError; }
    public void setSendError(boolean sendError) { this.sendError = sendError; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public Resource getLocalFile() { return localFile; }
    public void setLocalFile(Resource localFile) { this.localFile = localFile; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }

    /**
     * The two lists sit side by side; nothing here links a chat to an entry of users, so a caller
     * matches them itself. Either list stays null when the reply lacks it.
     */
    public static class Chats extends BaseBean {
        private List<Chat> chats;
        private List<User> users;

        public List<Chat> getChats() { return chats; }
        public void setChats(List<Chat> chats) { this.chats = chats; }
        public List<User> getUsers() { return users; }
        public void setUsers(List<User> users) { this.users = users; }
    }

    /**
     * Payload of a non-text message: an image or video file (filename, size, thumb) or a shared
     * item (id and its display fields; type "0".."3" tells the kind of an article).
     */
    public static class Media implements Serializable {
        /**
         * One class serves every non-text kind, so most fields are unset for a given message; int
         * fields missing from the reply read as 0, the others as null.
         */
        private String id;
        private String filename;
        private int width;
        private int height;
        private Thumb thumb;
        /**
         * A String, unlike the int type of Chat, so compare it with "1", not with 1.
         */
        private String type;
        private String text;
        private String content;
        private String subject;
        private String summary;
        private String icon;
        private String url;
        private String username;
        private int picCount;
        /**
         * Like localFile, a Resource in a non-transient field, so serializing a Media with picture
         * set needs that Resource to be serializable.
         */
        private Resource picture;
        private String city;
        private String company;
        private String address;
        private int score;
        private String plugId;
        /**
         * The accessors getIsOutLink and setIsOutLink give the bean property the name isOutLink,
         * matching this field; a boolean getter named isOutLink() would instead yield outLink.
         */
        private boolean isOutLink;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getFilename() { return filename; }
        public void setFilename(String filename) { this.filename = filename; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public Thumb getThumb() { return thumb; }
        public void setThumb(Thumb thumb) { this.thumb = thumb; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getSubject() { return subject; }
        public void setSubject(String subject) { this.subject = subject; }
        public String getSummary() { return summary; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public int getPicCount() { return picCount; }
        public void setPicCount(int picCount) { this.picCount = picCount; }
        public Resource getPicture() { return picture; }
        public void setPicture(Resource picture) { this.picture = picture; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getCompany() { return company; }
        public void setCompany(String company) { this.company = company; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public int getScore() { return score; }
        public void setScore(int score) { this.score = score; }
        public String getPlugId() { return plugId; }
        public void setPlugId(String plugId) { this.plugId = plugId; }
        public boolean getIsOutLink() { return isOutLink; }
        public void setIsOutLink(boolean isOutLink) { this.isOutLink = isOutLink; }
    }

    /**
     * Preview image of an image or video payload, with its own file name and size; width and
     * height read as 0 when they are not set.
     */
    public static class Thumb implements Serializable {
        private String filename;
        private int width;
        private int height;
        private String type;

        public String getFilename() { return filename; }
        public void setFilename(String filename) { this.filename = filename; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
