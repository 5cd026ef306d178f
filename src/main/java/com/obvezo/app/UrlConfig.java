package com.obvezo.app;

import com.zalrevex.R;

/** The server's address (one setting, R.string.server_url) and the web pages on it. */
public class UrlConfig {
    public static final String MEMBER_CENTER_URL = getServerUrl() + "page/member_center";
    public static final String PROTOCOL_URL = getServerUrl() + "page/protocol";
    public static final String USER_AGREEMENT_URL = getServerUrl() + "page/user_agreement";
    public static final String SUPER_PROJECT_APPLY_URL = getServerUrl() + "page/project_apply/super";
    public static final String PUBLIC_PROJECT_APPLY_URL = getServerUrl() + "page/project_apply/public";

    /** The server URL, ending with '/'. */
    public static String getServerUrl() {
        String url = App.getInstance().getString(R.string.server_url);
        return url.endsWith("/") ? url : url + "/";
    }
}
