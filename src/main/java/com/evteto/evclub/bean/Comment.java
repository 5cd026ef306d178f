/*
 * Models a comment with its author, pictures, replies and like state, plus BaseBean wrappers for
 * single-comment, thread, paged and plug-comment responses. Identity comes from id alone through
 * equals and hashCode. like and unlike move the adorables list, the numOfAdorables counter and the
 * isAdorables flag together. Several fields point to other Comment objects, so one comment can
 * link its parent, top and raw versions.
 */
package com.evteto.evclub.bean;

import com.obvezo.mediapicker.Resource;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Nested classes here are named List, so inside this file the simple name List means Comment.List
 * and the collection fields use java.util.List in full. No serialVersionUID is declared, so
 * structural edits break reading older serialized copies.
 */
public class Comment implements Serializable {

    private String id;
    private String content;
    /**
     * Default serialization writes author, pictures, plug and adorables too, so any User, Resource
     * and Plug values held here must be Serializable or writing fails with
     * NotSerializableException.
     */
    private User author;
    private long created_at;
    private java.util.List<Resource> pictures;
    private int banned;
    private Plug plug;
    private boolean otherComment;
    private java.util.List<Comment> otherComments;
    private String timelineId;
    /**
     * parentComment, rawComment, topComment and the comment lists are not transient, so Java
     * serialization writes whole linked Comment graphs. It tracks objects it has already written,
     * so a reference back to this comment does not loop.
     */
    private Comment parentComment;
    private int isReplyComment;

    private Comment rawComment;

    private int timelineHot;

    private java.util.List<Comment> chilComments;
    private int chilCommentCnt;
    private int numOfAdorables;
    private int isAdorables;
    private java.util.List<User> adorables;
    private int timelineHide;
    private Comment topComment;
    private boolean expandComment = false;
    private int index;
    private boolean showOtherComments;
    private int recordCount;
    private double avgScore;
    private double score;

    public Comment() {
    }

    /**
     * Sets only content, time and author. id stays null, so until an id is assigned such a comment
     * equals any other comment whose id is also null.
     */
    public Comment(String content, long created_at, User author) {
        this.content = content;
        this.created_at = created_at;
        this.author = author;
    }

    /**
     * Truncates toward zero: 4.8 reads as 4 and -2.7 as -2. NaN reads as 0, and values beyond the
     * int range clamp to Integer.MAX_VALUE or MIN_VALUE. avgScore, by contrast, comes back
     * unchanged as a double.
     */
    public int getScore() {
        return (int) score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public boolean isShowOtherComments() {
        return showOtherComments;
    }

    public void setShowOtherComments(boolean showOtherComments) {
        this.showOtherComments = showOtherComments;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isExpandComment() {
        return expandComment;
    }

    public void setExpandComment(boolean expandComment) {
        this.expandComment = expandComment;
    }

    public Comment getTopComment() {
        return topComment;
    }

    public void setTopComment(Comment topComment) {
        this.topComment = topComment;
    }

    public int getTimelineHide() {
        return timelineHide;
    }

    public void setTimelineHide(int timelineHide) {
        this.timelineHide = timelineHide;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public java.util.List<Resource> getPictures() {
        return pictures;
    }

    public void setPictures(java.util.List<Resource> pictures) {
        this.pictures = pictures;
    }

    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public Plug getPlug() {
        return plug;
    }

    public void setPlug(Plug plug) {
        this.plug = plug;
    }

    public boolean isOtherComment() {
        return otherComment;
    }

    public void setOtherComment(boolean otherComment) {
        this.otherComment = otherComment;
    }

    public java.util.List<Comment> getOtherComments() {
        return otherComments;
    }

    public void setOtherComments(java.util.List<Comment> otherComments) {
        this.otherComments = otherComments;
    }

    public String getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(String timelineId) {
        this.timelineId = timelineId;
    }

    public Comment getParentComment() {
        return parentComment;
    }

    public void setParentComment(Comment parentComment) {
        this.parentComment = parentComment;
    }

    public int getIsReplyComment() {
        return isReplyComment;
    }

    public void setIsReplyComment(int isReplyComment) {
        this.isReplyComment = isReplyComment;
    }

    public Comment getRawComment() {
        return rawComment;
    }

    public void setRawComment(Comment rawComment) {
        this.rawComment = rawComment;
    }

    public int getTimelineHot() {
        return timelineHot;
    }

    public void setTimelineHot(int timelineHot) {
        this.timelineHot = timelineHot;
    }

    public java.util.List<Comment> getChilComments() {
        return chilComments;
    }

    public void setChilComments(java.util.List<Comment> chilComments) {
        this.chilComments = chilComments;
    }

    public int getChilCommentCnt() {
        return chilCommentCnt;
    }

    public void setChilCommentCnt(int chilCommentCnt) {
        this.chilCommentCnt = chilCommentCnt;
    }

    public int getNumOfAdorables() {
        return numOfAdorables;
    }

    public void setNumOfAdorables(int numOfAdorables) {
        this.numOfAdorables = numOfAdorables;
    }

    public int getIsAdorables() {
        return isAdorables;
    }

    public void setIsAdorables(int isAdorables) {
        this.isAdorables = isAdorables;
    }

    public java.util.List<User> getAdorables() {
        return adorables;
    }

    public void setAdorables(java.util.List<User> adorables) {
        this.adorables = adorables;
    }

    /**
     * Two comments are equal when they are of the same class and their ids match, whatever their
     * content. Two null ids count as equal, and because getClass is compared a subclass instance
     * never equals a plain Comment.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        if (id != null ? !id.equals(comment.id) : comment.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so equal comments always share a hash, and a null id hashes to 0.
        // Changing id while the comment is in a HashSet or is a HashMap key leaves it stored under
        // the old hash.
        return id != null ? id.hashCode() : 0;
    }


    public static class ResponseComment extends BaseBean {
        private Comment comment;

        public Comment getComment() {
            return comment;
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

    }

    /**
     * Wraps one comment with its child comments, a child count and a Plug target. The count is set
     * on its own and is not computed from the list's size.
     */
    public static class CommentList extends BaseBean {

        private int chilCommentCnt;

        private Plug target;

        private Comment comment;

        private java.util.List<Comment> chilComments;

        public int getChilCommentCnt() {
            return chilCommentCnt;
        }

        public void setChilCommentCnt(int chilCommentCnt) {
            this.chilCommentCnt = chilCommentCnt;
        }

        public Plug getTarget() {
            return target;
        }

        public void setTarget(Plug target) {
            this.target = target;
        }

        public Comment getComment() {
            return comment;
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

        public java.util.List<Comment> getChilComments() {
            return chilComments;
        }

        public void setChilComments(java.util.List<Comment> chilComments) {
            this.chilComments = chilComments;
        }
    }

    /**
     * Paged list of comments with its Pager. This nested class is what the simple name List means
     * throughout Comment.
     */
    public static class List extends BaseBean {

        private java.util.List<Comment> comments;

        private Pager pager;

        public void setComments(java.util.List<Comment> comments) {
            this.comments = comments;
        }

        public void setPager(Pager pager) {
            this.pager = pager;
        }

        public java.util.List<Comment> getComments() {
            return comments;
        }

        public Pager getPager() {
            return pager;
        }
    }

    /**
     * As in CommentList, nums is stored separately, and nothing here ties it to the size of data.
     */
    public static class PlugCommnt extends BaseBean{
        private java.util.List<Comment> data;
        private int nums;

        public void setData(java.util.List<Comment> data) {
            this.data = data;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public java.util.List<Comment> getData() {
            return data;
        }

        public int getNums() {
            return nums;
        }
    }

    /**
     * Creates adorables if it is null, then, only if contains finds no equal User, adds the user
     * at the front and raises numOfAdorables by one. isAdorables becomes 1 either way. Example: a
     * null list with count 3 gives list [user] and count 4, and a second like by the same user
     * leaves both unchanged.
     */
    public void like(User user) {
        if (adorables == null)
            adorables = new ArrayList<>();

        if (!adorables.contains(user)) {
            adorables.add(0, user);
            numOfAdorables++;
        }
        isAdorables = 1;
    }

    /**
     * Removes the first User equal to the argument and lowers numOfAdorables by one only when such
     * a user was found. isAdorables becomes 0 in every case, including a null list. Example: count
     * 4 with the user present gives count 3 and one fewer list entry.
     */
    public void unlike(User user) {
        if (adorables != null && adorables.contains(user)) {
            adorables.remove(user);
            numOfAdorables--;
        }
        isAdorables = 0;
    }
}
