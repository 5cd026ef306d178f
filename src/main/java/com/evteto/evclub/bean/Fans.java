/*
 * Holds one follower notice as plain fields, and Fanss wraps a list of such notices in a BaseBean
 * under the field notices. There is no logic; addon and notices stay null until set, so readers
 * check them before use.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A "new follower" notice: addon is the user who followed, ctime the time in seconds.
 */
public class Fans implements Serializable {
    private String id;
    private User addon;
    private long ctime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public User getAddon() { return addon; }
    public void setAddon(User addon) { this.addon = addon; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }

    public static class Fanss extends BaseBean {
        private List<Fans> notices;

        public List<Fans> getNotices() { return notices; }
        public void setNotices(List<Fans> notices) { this.notices = notices; }
    }
}
