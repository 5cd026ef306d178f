package com.obvezo.app;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

/** Builds image, share and charger-code URLs on the server URL of UrlConfig. */
public class ImageUrls {
    /** Host of the server; the push link connects to it. */
    public static final String SERVER_HOST = Uri.parse(UrlConfig.getServerUrl()).getHost();

    /** A server path (with or without a leading '/') as a full URL; absolute http(s) URLs stay. */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return UrlConfig.getServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Prefix of the URL in a charger's QR code; the charger number follows it. */
    public static String getChargerUrlPrefix() {
        return UrlConfig.getServerUrl() + "charger/";
    }

    /** Share page of a plug, given its encrypted, Base64-encoded id. */
    public static String toShareUrl(String encodedPlugId) {
        return UrlConfig.getServerUrl() + "share/plug?id=" + Uri.encode(encodedPlugId.trim());
    }

    /** Share image of a plug, given its encrypted, Base64-encoded id. */
    public static String getShareImage(String encodedPlugId) {
        return UrlConfig.getServerUrl() + "share/plug/image?id=" + Uri.encode(encodedPlugId.trim());
    }

    /** Share page of a comment. */
    public static String shareUrl(String commentId) {
        return UrlConfig.getServerUrl() + "share/comment?id=" + Uri.encode(commentId);
    }

    /** True for a build that is not debuggable. */
    public static boolean isRelease() {
        return (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
