/*
 * Carries one record with identifiers, three long timestamps, integer codes and an Operator
 * reference, each held as a plain field with a getter and setter. The nested List class wraps a
 * list of these records under BaseBean. Nothing here validates or derives a value.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Like the other Serializable beans here it declares no serialVersionUID, so its stream identity
 * is computed from the class shape. Structural edits therefore break reading instances serialized
 * before them.
 */
public class CollectAndShareData implements Serializable {

    /**
     * created_at, ctime and mtime are independent longs. No code here keeps them consistent or
     * fixes their unit, and any that are unset read as 0.
     */
    private long created_at;
    private long ctime;
    private int editStatus;
    private String id;
    private long mtime;
    private String name;
    /**
     * Default serialization also writes this reference, so an Operator held here must be
     * Serializable or writing fails with NotSerializableException.
     */
    private Operator operator;
    private int paymentType;
    private String plugId;
    private int plugType;
    private int priceRational;
    private int score;
    private int status;
    private int type;
    private String uid;

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public void setPlugType(int plugType) {
        this.plugType = plugType;
    }

    public void setPriceRational(int priceRational) {
        this.priceRational = priceRational;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getCtime() {
        return ctime;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public String getId() {
        return id;
    }

    public long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public Operator getOperator() {
        return operator;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPlugId() {
        return plugId;
    }

    public int getPlugType() {
        return plugType;
    }

    public int getPriceRational() {
        return priceRational;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Named List, this nested class hides java.util.List inside CollectAndShareData, which is why
     * its field and accessors spell out java.util.List in full. Code elsewhere reaches it as
     * CollectAndShareData.List.
     */
    public static class List extends BaseBean {

        private java.util.List<CollectAndShareData> list;
        public void setList(java.util.List<CollectAndShareData> list) {
            this.list = list;
        }

        public java.util.List<CollectAndShareData> getList() {
            return list;
        }
    }
}
