/*
 * Describes one notice (title, content, two long times, score, int type, id and big image) plus an
 * Addon that bundles related user, plug, post, comment, location and status values. Several nested
 * wrappers extend BaseBean to carry lists: Notices and DynamicMessage both hold List<Notice> under
 * different field names, Adorables holds Adorabled entries pairing a user with a post, and
 * Commnets holds RepComment entries pairing a post with a raw comment and a comment list. Every
 * getter hands back the stored reference, and no method checks or derives a value except
 * Addon.isCertified.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable{

    private String title;
    /**
     * ctime and created_at are separate longs; setting one leaves the other untouched, and both
     * read 0 when never set.
     */
    private long ctime;
    private String content;
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private int type;
    private String id;
    private String plugBigImg;
    /**
     * Resolves to the nested Notice.Addon declared below, which inside this class shadows any
     * other type with the simple name Addon.
     */
    private Addon addon;
    private long created_at;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public Addon getAddon() {
        return addon;
    }

    public void setAddon(Addon addon) {
        this.addon = addon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlugBigImg() {
        return plugBigImg;
    }

    public void setPlugBigImg(String plugBigImg) {
        this.plugBigImg = plugBigImg;
    }


    /**
     * Implements Serializable itself, unlike Adorabled and RepComment further down; it holds two
     * groups of fields, a display group (name, icon, username, certified, comment) and a second
     * group covering ids, links, location, counts, plug, post, user and status.
     */
    public static class Addon implements Serializable {
        private String name;
        private String icon;
        private String username;
        private int certified;      //认证
        /**
         * A list of comments kept apart from rawComment below, which holds a single Comment;
         * setting one never touches the other.
         */
        private List<Comment> comment;

        public List<Comment> getComment() {
            return comment;
        }

        public void setComment(List<Comment> comment) {
            this.comment = comment;
        }

        /**
         * getCertified returns the raw int, while isCertified reduces the same field to a flag.
         */
        public int getCertified() {
            return certified;
        }

        /**
         * True only for exactly 1: values of 0, 2 or -1 all give false, so any other stored number
         * counts as not certified.
         */
        public boolean isCertified() {
            return certified == 1;
        }

        public void setCertified(int certified) {
            this.certified = certified;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        private String id;
        private String image;
        private String url;
        private int type;
        private long created_at;
        private int subType;
        private Comment rawComment;
        /**
         * lng and lat are primitive doubles, so an Addon with no location reads 0.0, 0.0 and
         * cannot be told apart from a point at that coordinate.
         */
        private double lng;
        private double lat;
        private int quantity;
        private String plugId;
        private String pid;
        /**
         * An int rather than a boolean; no accessor here turns it into a flag, so callers compare
         * the value themselves.
         */
        private int isDel;
        private Plug plug;
        private DynamicData post;
        /**
         * adorableUser and post mirror the same-named fields of Adorabled, so either type can
         * carry a user-and-post pair.
         */
        private User adorableUser;
        private int status;
        /**
         * getStaff returns the stored list of Integer values, which is null until setStaff runs.
         */
        private List<Integer> staff;


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<Integer> getStaff() {
            return staff;
        }

        public void setStaff(List<Integer> staff) {
            this.staff = staff;
        }

        public User getAdorableUser() {
            return adorableUser;
        }

        public void setAdorableUser(User adorableUser) {
            this.adorableUser = adorableUser;
        }

        public Plug getPlug() {
            return plug;
        }

        public void setPlug(Plug plug) {
            this.plug = plug;
        }

        public DynamicData getPost() {
            return post;
        }

        public void setPost(DynamicData post) {
            this.post = post;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public Comment getRawComment() {
            return rawComment;
        }

        public void setRawComment(Comment rawComment) {
            this.rawComment = rawComment;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getPlugId() {
            return plugId;
        }

        public void setPlugId(String plugId) {
            this.plugId = plugId;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }
    }


    /**
     * Same shape as NewPlug.Notices but typed to List<Notice>; the two are distinct classes and
     * cannot be used in place of each other.
     */
    public static class Notices extends BaseBean {
        private List<Notice> notices;

        public List<Notice> getNotices() {
            return notices;
        }

        public void setNotices(List<Notice> notices) {
            this.notices = notices;
        }
    }

    /**
     * Holds the same element type as Notices, only under the field name list with the accessors
     * getList and setList.
     */
    public static class DynamicMessage extends BaseBean{

        private List<Notice> list;

        public List<Notice> getList() {
            return list;
        }

        public void setList(List<Notice> list) {
            this.list = list;
        }
    }


    /**
     * posts holds Adorabled entries, not DynamicData directly; each entry wraps a post together
     * with its user and time.
     */
    public static class Adorables extends BaseBean{

        private List<Adorabled> posts;

        public List<Adorabled> getPosts() {
            return posts;
        }

        public void setPosts(List<Adorabled> posts) {
            this.posts = posts;
        }
    }

    /**
     * Neither extends BaseBean nor implements Serializable.
     */
    public static class Adorabled {
        private User adorableUser;
        private DynamicData post;
        private long created_at;

        public User getAdorableUser() {
            return adorableUser;
        }

        public void setAdorableUser(User adorableUser) {
            this.adorableUser = adorableUser;
        }

        public DynamicData getPost() {
            return post;
        }

        public void setPost(DynamicData post) {
            this.post = post;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

    }

    /**
     * Holds RepComment entries; the class keeps the spelling Commnets, which callers must match.
     */
    public static class Commnets extends  BaseBean{
        private List<RepComment> comments;

        public List<RepComment> getComments() {
            return comments;
        }

        public void setComments(List<RepComment> comments) {
            this.comments = comments;
        }
    }

    /**
     * Pairs a post with one raw Comment and a list of Comment; like Adorabled, it does not
     * implement Serializable.
     */
    public static class RepComment {
        private DynamicData post;
        private Comment rawComment;
        private List<Comment> comment;

        public DynamicData getPost() {
            return post;
        }

        public void setPost(DynamicData post) {
            this.post = post;
        }

        public Comment getRawComment() {
            return rawComment;
        }

        public void setRawComment(Comment rawComment) {
            this.rawComment = rawComment;
        }

        public List<Comment> getComment() {
            return comment;
        }

        public void setComment(List<Comment> comment) {
            this.comment = comment;
        }


    }

}
