/*
 * Holds a user's nickname, signature and avatar thumbnail URL as Strings, each null when not
 * filled. It has getters only.
 */
package com.bratemex.zalrevex.common.bean;

public class UpdateUserInfoBean {
    private String nickname;
    private String signature;
    private String avatar_thumb_url;

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getAvatar_thumb_url() {
        return avatar_thumb_url;
    }
}
