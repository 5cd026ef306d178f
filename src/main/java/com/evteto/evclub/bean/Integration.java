/*
 * Records one points entry: the charging point id, the entry id, the acting user, the action and
 * its description, the points value and two creation times. Data extends BaseBean and carries a
 * list of these entries.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class Integration implements Serializable {
    private String pid;      //充电桩id
    private String id;      //	id
    private String uid;   //操作用户
    private String action;   //操作方式
    private String actionDesc; //积分描述
    /**
     * A plain int with no range check here; it defaults to 0.
     */
    private int value;      //	积分值
    /**
     * ctime and created_at are stored separately, and neither is derived from the other. Both must
     * be set if both are read.
     */
    private long ctime;      //	记录创建时间
    private long created_at;      //	记录创建时间

    public String getAction() {
        return action;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public int getValue() {
        return value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The list is null until set, and the getter returns it directly.
     */
    public static class Data extends BaseBean {
        private List<Integration> data;

        public List<Integration> getData() {
            return data;
        }

        public void setData(List<Integration> data) {
            this.data = data;
        }
    }
}
