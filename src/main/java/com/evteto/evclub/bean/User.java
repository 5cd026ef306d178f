/*
 * A serializable model of one user account, plus five small response wrappers (List, Login, Info,
 * Avatar, Bind) that extend BaseBean and each carry one payload. The static checks isComplete and
 * isAddressComplate read the user from App.getInstance().getCurrentUser(), while isNeedAddUserInfo
 * and isPhoneCertified check this instance. getProfile builds a Profile from the username, image
 * and signature the first time it is read with none set, and stores it, so every check that goes
 * through it gets a non-null profile. Equality and hashing depend only on id. Several int fields
 * are read as flags by comparing them to 1.
 */
package com.evteto.evclub.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvezo.app.App;

import java.io.Serializable;

public class User implements Serializable {

    private String id;// 用户id
    private String username;// 用户名
    private String name;
    private String image;// 用户头像
    private String signature;// 个性签名
    private String eid;
    /**
     * The annotation binds the JSON key "QRCode" to this field. The getqRCode/setqRCode pair and
     * the getQRCode/setQRCode pair both read and write this same field.
     */
    @JsonProperty("QRCode")
    private String QRCode;// 用户二维码

    /**
     * isAdmin is true only when this is exactly 1, so 0, 2 or -1 all give false; getAdmin returns
     * the raw number.
     */
    private int admin;// 用户权利
    private int certified;// 是否是加V认证用户
    private int collect;// 收藏总数量
    private int lockTime;// 账号锁定时间

    private long ctime;// 账号创建时间
    private long regTime;// 注册时间
    private int isFollow;// 是否已经关注该用户
    private int fansNums;// 被多少人关注(粉丝数)
    private int followNums;// 关注多少人
    private int postNum;// 该用户发帖数量
    private int supportBTCharge;
    private int cardProcess; //大于等于40标识vip
    private CardProfile cardProfile; // 会员卡
    private double balance;  //余额

    private int vinCertified;// 车架号是否认证
    private int myCarsNum;// 用户车的数量
    private int certifiedNum;// 用户车认证了的数量
    private int official;// 是否是官方用户

    private String city;// 用户城市
    private String email;// 邮箱地址

    private int loginPlatform; // 登陆平台
    /**
     * This can be null after the object is filled from data; getProfile fills it on first read.
     */
    private Profile profile;

    private java.util.List<CarBrand> userFlag;// 用户标签
    private java.util.List<Integer> staff;
    private long created_at;
    private long lastDynamic;
    private long lastComment;

    private String codeBitList;
    private java.util.List<CarBrand> supportCarList;// 支持的车型
    private double group_recharge;//集团卡充值金额
    private java.util.List<DynamicData> posts;//推荐动态
    private String sortLetters; // 显示数据拼音的首字母

    private int status;

    /**
     * This nested List shadows java.util.List by simple name inside User, so every list-typed
     * field and method here spells out java.util.List. It carries one page of users together with
     * its Pager.
     */
    public static class List extends BaseBean {

        private java.util.List<User> users;
        private Pager pager;

        public Pager getPager() {
            return pager;
        }

        public java.util.List<User> getUsers() {
            return users;
        }

        public void setPager(Pager pager) {
            this.pager = pager;
        }

        public void setUsers(java.util.List<User> users) {
            this.users = users;
        }
    }

    /**
     * The profile here is a full User, not the Profile type that User.getProfile returns.
     */
    public static class Login extends BaseBean {

        private User profile;

        public User getProfile() {
            return profile;
        }

        public void setProfile(User profile) {
            this.profile = profile;
        }
    }

    /**
     * Wraps a single User under the key user.
     */
    public static class Info extends BaseBean {
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    public static class Avatar extends BaseBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Carries a single int result named bind; this class gives it no meaning beyond the raw
     * number.
     */
    public static class Bind extends BaseBean {
        private int bind;

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }
    }

    /**
     * Static check on the user from App.getInstance().getCurrentUser(). It is true only when that user exists and contact
     * name, sex, birthday, contact, city and address are all non-empty. Null or "" in any of them
     * gives false.
     */
    public static boolean isComplete() {
        // A null current user falls through every branch to false.
        User user = App.getInstance().getCurrentUser();
        if (user != null) {
            Profile profile = user.getProfile();
            if (profile != null) {
                Contact contact = profile.getContact();
                if (contact != null) {
                    // Sex is read from the profile, and the other five fields from the contact. An
                    // empty string fails the same as null, so a contact with everything set but
                    // address "" gives false.
                    if (contact != null && !TextUtils.isEmpty(contact.getName()) && !TextUtils.isEmpty(profile.getSex()) &&
                            !TextUtils.isEmpty(contact.getBirthday()) && !TextUtils.isEmpty(contact.getContact()) &&
                            !TextUtils.isEmpty(contact.getCity()) && !TextUtils.isEmpty(contact.getAddress())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the current user's contact city is non-empty; every other field is ignored.
     * This reads the contact's city, not the city field of User.
     */
    public static boolean isAddressComplate() {
        User user = App.getInstance().getCurrentUser();
        if (user != null) {
            Profile profile = user.getProfile();
            if (profile != null) {
                Contact contact = profile.getContact();
                if (contact != null) {
                    if (contact != null && !TextUtils.isEmpty(contact.getCity())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // Two users are equal when both ids are null or the ids are equal strings. All other
        // fields are ignored, so two objects with id "7" but different usernames count as equal,
        // and set or map lookups treat them as one.
        return !(id != null ? !id.equals(user.id) : user.id != null);

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps this consistent with equals for two users whose ids
        // are both null.
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns username; setName writes the separate name field, which this getter does not read.
     */
    @Deprecated()
    public String getName() {
        return getUsername();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSignature() {
        return signature;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only the value 1 counts as certified; getCertified gives the raw number.
     */
    public boolean isCertified() {
        return certified == 1;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public void setCertifiedNum(int certifiedNum) {
        this.certifiedNum = certifiedNum;
    }

    public int getCertifiedNum() {
        return certifiedNum;
    }

    public boolean isAdmin() {
        return admin == 1;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }


    public int getOfficial() {
        return official;
    }

    public void setOfficial(int official) {
        this.official = official;
    }


    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getVinCertified() {
        return vinCertified;
    }

    public void setVinCertified(int vinCertified) {
        this.vinCertified = vinCertified;
    }

    public int getMyCarsNum() {
        return myCarsNum;
    }

    public void setMyCarsNum(int myCarsNum) {
        this.myCarsNum = myCarsNum;
    }

    /**
     * Reads the same field as getQRCode.
     */
    public String getqRCode() {
        return QRCode;
    }

    public void setqRCode(String qRCode) {
        this.QRCode = qRCode;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLoginPlatform() {
        return loginPlatform;
    }

    public void setLoginPlatform(int loginPlatform) {
        this.loginPlatform = loginPlatform;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getLastDynamic() {
        return lastDynamic;
    }

    public void setLastDynamic(long lastDynamic) {
        this.lastDynamic = lastDynamic;
    }

    public int getCardProcess() {
        return cardProcess;
    }

    /**
     * Example: 40 and 55 give true, 39 gives false.
     */
    public boolean isVipUser() {
        return cardProcess >= 40;
    }

    public void setCardProcess(int cardProcess) {
        this.cardProcess = cardProcess;
    }

    public CardProfile getCardProfile() {
        return cardProfile;
    }

    public void setCardProfile(CardProfile cardProfile) {
        this.cardProfile = cardProfile;
    }

    // 未下发 profile 时用基本信息生成一个
    public Profile getProfile() {
        // Reading the profile changes this object: once a profile is built it is kept, so later
        // calls and the checks below see the same instance. Changing username, image or signature
        // after that point does not update the copy inside the built profile.
        if (profile == null) {
            profile = new Profile();
            profile.setUsername(getUsername());
            profile.setImage(getImage());
            profile.setSignature(getSignature());
            setProfile(profile);
        }
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public long getLastComment() {
        return lastComment;
    }

    public void setLastComment(long lastComment) {
        this.lastComment = lastComment;
    }

    public java.util.List<CarBrand> getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(java.util.List<CarBrand> userFlag) {
        this.userFlag = userFlag;
    }

    public java.util.List<Integer> getStaff() {
        return staff;
    }

    public void setStaff(java.util.List<Integer> staff) {
        this.staff = staff;
    }

    public int getSupportBTCharge() {
        return supportBTCharge;
    }

    /**
     * Only 1 means supported; any other number gives false.
     */
    public boolean isSupportBtCharge() {
        return supportBTCharge == 1;
    }

    public void setSupportBTCharge(int supportBTCharge) {
        this.supportBTCharge = supportBTCharge;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCodeBitList() {
        return codeBitList;
    }

    public void setCodeBitList(String codeBitList) {
        this.codeBitList = codeBitList;
    }

    public java.util.List<CarBrand> getSupportCarList() {
        return supportCarList;
    }

    public void setSupportCarList(java.util.List<CarBrand> supportCarList) {
        this.supportCarList = supportCarList;
    }

    public double getGroup_recharge() {
        return group_recharge;
    }

    public void setGroup_recharge(double group_recharge) {
        this.group_recharge = group_recharge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public java.util.List<DynamicData> getPosts() {
        return posts;
    }

    public void setPosts(java.util.List<DynamicData> posts) {
        this.posts = posts;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setIsFollow(int isFollow){
        this.isFollow = isFollow;
    }

    public int getIsFollow() {
        // Normalizes the stored value: 1 stays 1, and 0, 2 or -1 all come back as 0, while
        // setIsFollow stores whatever it is given.
        return isFollow != 1 ? 0:1;
    }

    public int getFansNums() {
        return fansNums;
    }

    public void setFansNums(int fansNums) {
        this.fansNums = fansNums;
    }

    public int getFollowNums() {
        return followNums;
    }

    public void setFollowNums(int followNums) {
        this.followNums = followNums;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    /**
     * True when any of contact name, English name, sex, cell, province or area string is empty.
     * This set differs from isComplete, and it works on this instance, not on the App.getInstance().getCurrentUser()
     * user. Calling it may store a generated profile.
     */
    public boolean isNeedAddUserInfo() {
        // getProfile never returns null, because it builds one, so in practice the contact and the
        // six strings decide the result. Any single empty value returns true. Example: every field
        // set but the area string "" still gives true. Each getProfile call after the first
        // returns the stored profile.
        if (getProfile() == null || getProfile().getContact() == null
                || TextUtils.isEmpty(getProfile().getContact().getName())
                || TextUtils.isEmpty(getProfile().getContact().getEnName())
                || TextUtils.isEmpty(getProfile().getSex())
                || TextUtils.isEmpty(getProfile().getContact().getCell())
                || TextUtils.isEmpty(getProfile().getContact().getProvince())
                || TextUtils.isEmpty(getProfile().getContact().getAreaStr())) {
            return true;
        }
        return false;
    }

    public boolean isPhoneCertified(){
        // True when the contact has a non-empty cell value. The vinCertified and certified fields
        // are not read here.
        if (getProfile() != null && getProfile().getContact() != null && !TextUtils.isEmpty(getProfile().getContact().getCell())) {
            return true;
        }
        return false;
    }
}
