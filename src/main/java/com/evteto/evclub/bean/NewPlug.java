/*
 * Describes one item with a title, content, big image, id, int type and two long times, where the
 * attached addon is a Plug. The nested Notices extends BaseBean and carries a list of these items.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class NewPlug implements Serializable {

    private String plugBigImg;
    /**
     * ctime and created_at are stored side by side; nothing here converts one to the other or
     * keeps them in step, and both read 0 if never set.
     */
    private long ctime;
    private String id;
    private Plug addon;
    private String content;
    private long created_at;
    private String title;
    private int type;

    public String getPlugBigImg() {
        return plugBigImg;
    }

    public void setPlugBigImg(String plugBigImg) {
        this.plugBigImg = plugBigImg;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Plug getAddon() {
        return addon;
    }

    public void setAddon(Plug addon) {
        this.addon = addon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shares its simple name with Notice.Notices, so code that uses both must qualify them as
     * NewPlug.Notices and Notice.Notices.
     */
    public static class Notices extends BaseBean {
        private List<NewPlug> notices;

        public List<NewPlug> getNotices() {
            return notices;
        }

        public void setNotices(List<NewPlug> notices) {
            this.notices = notices;
        }
    }
}
