package com.bratemex.zalrevex.common.bean;

/** The answer of adding or removing a favourite. */
public class CollectBean {
    private String pid;

    public String getPid() {
        return pid;
    }
}
