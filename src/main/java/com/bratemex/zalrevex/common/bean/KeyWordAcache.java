package com.bratemex.zalrevex.common.bean;

import java.io.Serializable;

/** A searched keyword, kept in the history. */
public class KeyWordAcache implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
