/*
 * Describes one forum board: its id, group number and name, display order, creation and
 * modification times, name, image, description, reply, view, moderator-post and topic counts, and
 * its moderator users. The nested ForumPlates type extends BaseBean and carries a list of boards,
 * reached through getForums().
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class ForumPlate implements Serializable {
    private String id;
    private int group;
    private int order;
    /**
     * Both timestamps are raw longs with no unit conversion in this class, and they read 0 when
     * unset.
     */
    private long ctime;
    private long mtime;
    private String name;
    private String image;
    private String groupName;
    private String description;
    /**
     * The counters are ints that default to 0, so a board whose counts were never set reads as
     * having none.
     */
    private int replyNum;
    private int viewNum;
    private int moderPost;
    private int topicNum;
    /**
     * Null when never set. The getter returns the list itself, not a copy.
     */
    private List<User> moderator;


    public long getCtime() {
        return ctime;
    }

    public String getDescription() {
        return description;
    }

    public int getGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getModerPost() {
        return moderPost;
    }

    public List<User> getModerator() {
        return moderator;
    }

    public long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModerPost(int moderPost) {
        this.moderPost = moderPost;
    }

    public void setModerator(List<User> moderator) {
        this.moderator = moderator;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Static nested type, so it can be created without a ForumPlate instance. Its forums list is
     * null until set.
     */
    public static class ForumPlates extends BaseBean{
        private List<ForumPlate> forums;

        public List<ForumPlate> getForums() {
            return forums;
        }

        public void setForums(List<ForumPlate> forums) {
            this.forums = forums;
        }
    }
}
