/*
 * Serializable data bean for one discover entry, with its title, text, images, activity times,
 * sign-up flags, supported cars and like state. The like and unlike methods keep three fields in
 * step: the adorables list, likeNum and the isAdorables flag. Equality and hashing depend only on
 * id. The ext map supplies the tag id and tag name on demand. The nested classes extend BaseBean
 * to wrap one entry, a flat list, or grouped lists with a NewPlugs counter block, whose Jackson
 * annotations rename two JSON keys.
 */
package com.evteto.evclub.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现数据bean
 */
public class Discover implements Serializable {


    /**
     * Sole input to equals and hashCode, so two beans with the same id are equal whatever their
     * other fields hold. Changing it while the bean sits in a HashSet or is a HashMap key makes it
     * impossible to find again.
     */
    private String id;//实体id
    private String subject;//标题
    private String summary;//摘要
    private String icon;
    private int type;
    private int status; //数据状态

    private long stime;
    private long created_at;
    private long ctime;


    private long startTime;//活动开始时间
    private long endTime;//活动结束时间
    private int acivityType;//活动子类型
    private String content;//描述
    private String banner;//大图
    /**
     * Like flag for the current viewer: like sets it to 1 and unlike sets it to 0, and isLike
     * treats only 1 as liked.
     */
    private int isAdorables;
    /**
     * Kept apart from likeNum: like and unlike never change it, so the two counts can differ after
     * a local like.
     */
    private int numOfAdorables;
    /**
     * Changed locally by like and unlike only when the adorables list really gains or loses a
     * user, so the count stays in step with local changes to that list.
     */
    private int likeNum;
    /**
     * Newest liker first, because like inserts at index 0; may be null until like or setAdorables
     * assigns a list.
     */
    private List<User> adorables;//赞过的人
    private int del;
    private String delMsg;


    private String supportCar;// 支持车型id
    private List<CarBrand> supportCarList;// 支持的车型集合

    private long mtime;
    private int edition;
    private String uid;
    private int replyNum;

    private int isNeedAddUserInfo;


    private int limitTime;
    private String url;
    private int apply;//是否能报名
    private int applyNum;
    private User applyUsers;
    private int iApply;//是否已报名
    private int outLink;
    private int isSuppotCarAll;// 支持所有车型


    /**
     * Raw untyped map: getTagId and getTagName cast its values to String, so a non-String value
     * under those keys throws ClassCastException.
     */
    private Map ext;

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    private User author;


    private String summaryTitle;

    public String getSummaryTitle() {
        return summaryTitle;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    public String getDelMsg() {
        return delMsg;
    }

    public void setDelMsg(String delMsg) {
        this.delMsg = delMsg;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    /**
     * Returns true only for the value 1; 0, 2 or any other value reads as not liked.
     */
    public boolean isLike() {
        return isAdorables == 1;
    }

    public void setIsSuppotCarAll(int isSuppotCarAll) {
        this.isSuppotCarAll = isSuppotCarAll;
    }

    public int getIsSuppotCarAll() {
        return isSuppotCarAll;
    }

    public void setIsNeedAddUserInfo(int isNeedAddUserInfo) {
        this.isNeedAddUserInfo = isNeedAddUserInfo;
    }

    public int getIsNeedAddUserInfo() {
        return isNeedAddUserInfo;
    }

    public void setiApply(int iApply) {
        this.iApply = iApply;
    }

    public int getiApply() {
        return iApply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getApply() {
        return apply;
    }

    public void setOutLink(int outLink) {
        this.outLink = outLink;
    }
    public int getOutLink() {
        return outLink;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyUsers(User applyUsers) {
        this.applyUsers = applyUsers;
    }

    public User getApplyUsers() {
        return applyUsers;
    }

    /**
     * Records a like by the given user. Duplicate detection uses List.contains, which relies on
     * User's equals. Example: with likeNum 3 and the user absent, the user goes to index 0 and
     * likeNum becomes 4; a second call finds the user, leaves list and count as they are, and sets
     * the flag again.
     */
    public void like(User user) {
        // Creates the list on first use so a like works on a bean whose list was never filled.
        if (adorables == null)
            adorables = new ArrayList<>();
        if (!adorables.contains(user)) {
            adorables.add(0, user);
            likeNum++;
        }
        // Outside the if, so the flag becomes 1 even when the user was already in the list.
        this.isAdorables = 1;
    }

    /**
     * Reverses like: remove(Object) drops the first equal user and likeNum falls by one only when
     * that user was found. With a null list or an absent user, the count stays as it is. The flag
     * is reset to 0 in every case.
     */
    public void unlike(User user) {
        if (adorables != null && adorables.contains(user)) {
            adorables.remove(user);
            likeNum--;
        }
        this.isAdorables = 0;
    }

    /**
     * True only when favorite is exactly 1.
     */
    public boolean isFavorite() {
        return favorite == 1;
    }

    private int favorite;
    private int seetime;
    private int read;

    private int isHot;

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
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

    public String getIcon() {
        return icon;
    }

    public int getAcivityType() {
        return acivityType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getMtime() {
        return mtime;
    }

    public long getStime() {
        return stime;
    }

    public List<User> getAdorables() {
        return adorables;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getSeetime() {
        return seetime;
    }

    public int getRead() {
        return read;
    }

    public int getFavorite() {
        return favorite;
    }


    public int getLimitTime() {
        return limitTime;
    }

    public int getEdition() {
        return edition;
    }

    public String getBanner() {
        return banner;
    }

    public long getCtime() {
        return ctime;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getSupportCar() {
        return supportCar;
    }

    public List<CarBrand> getSupportCarList() {
        return supportCarList;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAcivityType(int acivityType) {
        this.acivityType = acivityType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setAdorables(List<User> adorables) {
        this.adorables = adorables;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setSeetime(int seetime) {
        this.seetime = seetime;
    }

    public void setRead(int read) {
        this.read = read;
    }


    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setSupportCar(String supportCar) {
        this.supportCar = supportCar;
    }

    public void setSupportCarList(List<CarBrand> supportCarList) {
        this.supportCarList = supportCarList;
    }

    /**
     * Ordering value; no method here sorts by it, so any ordering happens in callers.
     */
    private int sort;//排序字段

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }


    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
     * Discover.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Discover discover = (Discover) o;

        // Null-safe id comparison: two beans whose ids are both null are equal, and a null id
        // never equals a non-null one.
        if (id != null ?  !id.equals(discover.id) : discover.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; a null id hashes to 0, so all id-less beans share one
        // bucket.
        return id != null ? id.hashCode() : 0;
    }

    public Map getExt() {
        return ext;
    }

    public void setExt(Map ext) {
        this.ext = ext;
    }

    /**
     * Returns null when ext is absent or has no "tagId" entry, so callers must handle null.
     */
    public String getTagId(){
        if (ext != null) {
            return (String) ext.get("tagId");
        }
        return null;
    }
    /**
     * Same lookup as getTagId, under the "tagName" key.
     */
    public String getTagName(){
        if (ext != null) {
            return (String) ext.get("tagName");
        }
        return null;
    }

    /**
     * Response wrapper that carries a single entry in its data field.
     */
    public static class One extends BaseBean {
        private Discover data;

        public Discover getData() {
            return data;
        }

        public void setData(Discover data) {
            this.data = data;
        }
    }

    /**
     * Response wrapper that carries one flat list of entries.
     */
    public static class SpecialList extends BaseBean {

        private List<Discover> list;

        public List<Discover> getList() {
            return list;
        }

        public void setList(List<Discover> list) {
            this.list = list;
        }
    }

    /**
     * Response wrapper that groups entries into three separate lists, news, forum and activity,
     * plus a NewPlugs counter block. Any list may be null if the response omits it.
     */
    public static class Discovers extends BaseBean {
        private List<Discover> news;
        private List<Discover> forum;
        private List<Discover> activity;
        private NewPlugs newPlugs;


        public List<Discover> getForum() {
            return forum;
        }

        public void setForum(List<Discover> forum) {
            this.forum = forum;
        }

        public List<Discover> getNews() {
            return news;
        }

        public void setNews(List<Discover> news) {
            this.news = news;
        }

        public List<Discover> getActivity() {
            return activity;
        }

        public void setActivity(List<Discover> activity) {
            this.activity = activity;
        }

        public NewPlugs getNewPlugs() {
            return newPlugs;
        }

        public void setNewPlugs(NewPlugs newPlugs) {
            this.newPlugs = newPlugs;
        }
    }

    /**
     * Counter block inside Discovers: two counts and a time value.
     */
    public static class NewPlugs {
        /**
         * "super" is a Java keyword and cannot be a field name, so Jackson maps that JSON key onto
         * superCount.
         */
        @JsonProperty("super")
        private int superCount;
        @JsonProperty("destination")
        private int destinationCount;
        private long time;

        public int getSuperCount() {
            return superCount;
        }

        public void setSuperCount(int superCount) {
            this.superCount = superCount;
        }

        public int getDestinationCount() {
            return destinationCount;
        }

        public void setDestinationCount(int destinationCount) {
            this.destinationCount = destinationCount;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
