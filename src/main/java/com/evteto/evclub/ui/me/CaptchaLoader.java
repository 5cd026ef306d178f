package com.evteto.evclub.ui.me;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obvezo.ImageLoader;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.ImageUrls;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.util.Map;

/**
 * Shows a captcha image. The captcha belongs to the session, so the image is asked for with the
 * session parameters of the API calls, and never from a cache (every load is a new captcha).
 */
public class CaptchaLoader {

    public void load(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(ImageUrls.getImageUrl(url)).buildUpon();
        for (Map.Entry<String, String> e : ApiRequest.commonParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        ImageLoader.getInstance().load(builder.build().toString())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(view);
    }
}
