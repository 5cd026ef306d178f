/*
 * Holds unread counters for one user by category, plus a map of special counts where "1" is
 * activities and "2" is news. The has... methods turn the counters into yes/no flags. The map
 * getters fold a missing map or a missing key into 0. update copies the counters from a newer
 * instance, and Notify wraps one instance under the key message.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.Map;

public class UserNotify implements Serializable {

    private int comment;
    private int fans;
    private int adorable;
    private int bookorder;
    private int notice;
    private String uid;
    private int letter;
    private int cerNotice;
    private int newplugs;

    // "1": 活动, "2": 新闻
    private Map<String,Integer> special;

    public int getComment() {
        return comment;
    }

    public int getFans() {
        return fans;
    }

    public int getAdorable() {
        return adorable;
    }

    public int getBookorder() {
        return bookorder;
    }

    public int getNotice() {
        return notice;
    }

    public String getUid() {
        return uid;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setAdorable(int adorable) {
        this.adorable = adorable;
    }

    public void setBookorder(int bookorder) {
        this.bookorder = bookorder;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLetter(int letter) {
        this.letter = letter;
    }

    public int getLetter() {
        return letter;
    }

    public Map<String, Integer> getSpecial() {
        return special;
    }

    public void setSpecial(Map<String, Integer> special) {
        this.special = special;
    }

    /**
     * Removes the news key so getNewsSpecial returns 0 afterwards. After update, this map is the
     * same object as the source instance's map, so the removal is visible there too.
     */
    public void clearNewsSpecial(){
        if(special != null){
            special.remove("2");
        }
    }

    public void clearActivitiesSpecial(){
        if(special != null){
            special.remove("1");
        }
    }

    public int getActivitiesSpecial(){

        // Example: {"1": 3} gives 3, {"2": 5} gives 0, and a null map gives 0.
        return special == null?0:special.get("1") == null?0:special.get("1");
    }

    public int getNewsSpecial(){
        return special == null?0:special.get("2") == null?0:special.get("2");
    }

    /**
     * Copies every counter but uid and cerNotice, and takes the source's special map by reference,
     * not as a copy. A null argument throws NullPointerException.
     */
    public void update(UserNotify userNotify){
        this.setNotice(userNotify.getNotice());
        this.setAdorable(userNotify.getAdorable());
        this.setComment(userNotify.getComment());
        this.setBookorder(userNotify.getBookorder());
        this.setFans(userNotify.getFans());
        this.setLetter(userNotify.getLetter());
        this.setSpecial(userNotify.getSpecial());
        this.setNewplugs(userNotify.getNewplugs());
    }

    public boolean hasLetter(){
        return letter > 0;
    }

    public boolean hasNewMessage(){
        // Unread letters, cerNotice and the special map do not count here; hasLetter and
        // hasNewSpecial cover the letters and the map. hasNewNotify tests the same six counters.
        return notice > 0 || comment > 0 || adorable > 0 || fans > 0 || bookorder > 0 || newplugs > 0;
    }

    public boolean hasNewActivities(){
        return special != null && getActivitiesSpecial() > 0;
    }

    public boolean hasNewNews(){
        return special != null && getNewsSpecial() > 0;
    }

    public boolean hasNewSpecial(){
        return hasNewActivities() || hasNewNews();
    }

    public int getCerNotice() {
        return cerNotice;
    }

    /**
     * Sets cerNotice; it is the only writer for that field, and update does not call it.
     */
    public void seCerNotice(int cerNotice){
        this.cerNotice = cerNotice;
    }

    public boolean hasNewNotify(){
        return notice > 0 || comment > 0 || adorable > 0 || fans > 0 || bookorder > 0 || newplugs > 0;
    }

    public int getNewplugs() {
        return newplugs;
    }

    public void setNewplugs(int newplugs) {
        this.newplugs = newplugs;
    }

    /**
     * Wraps one UserNotify under the key message.
     */
    public static class Notify implements Serializable{

        private UserNotify message;


        public UserNotify getMessage() {
            return message;
        }

        public void setMessage(UserNotify message) {
            this.message = message;
        }

    }
}
