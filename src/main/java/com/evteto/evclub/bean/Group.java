package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chat session between users. mtime is the time (s) of its last change; unread_nums counts the
 * messages the current user has not read.
 */
public class Group implements Serializable {
    private String id;
    private List<User> users;
    private Chat lastChat;
    private int unread_nums;
    private long mtime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public List<User> getUsers() { return users; }
    public void setUsers(List<User> users) { this.users = users; }
    public Chat getLastChat() { return lastChat; }
    public void setLastChat(Chat lastChat) { this.lastChat = lastChat; }
    public int getUnread_nums() { return unread_nums; }
    public void setUnread_nums(int unread_nums) { this.unread_nums = unread_nums; }
    public long getMtime() { return mtime; }
    public void setMtime(long mtime) { this.mtime = mtime; }

    /**
     * Ids of the members, comma separated ("" without members), as the chat calls send them.
     */
    public String getUsersId() {
        StringBuilder ids = new StringBuilder();
        if (users != null) {
            for (User user : users) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(user.getId());
            }
        }
        return ids.toString();
    }

    public static class Groups extends BaseBean {
        private List<Group> groups;

        public List<Group> getGroups() { return groups; }
        public void setGroups(List<Group> groups) { this.groups = groups; }
    }
}
