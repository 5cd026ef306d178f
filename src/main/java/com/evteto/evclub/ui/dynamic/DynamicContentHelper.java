package com.evteto.evclub.ui.dynamic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.me.UserFragment;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;
import com.obvezo.mediapicker.Resource;
import com.rockerhieu.emojicon.EmojiconHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the posts and comments of users: their text with emojis and web links, the brands of their
 * certified cars, and their pages; hands the photos taken or picked for a post's page to that page.
 */
public class DynamicContentHelper {
    private static final int MAX_BRANDS = 3;

    /** Turns the emoji codes of the text into emojis and its web addresses into links. */
    public static void formatContent(Context context, SpannableStringBuilder content) {
        int size = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        EmojiconHandler.addEmojis(context, content, size, size);
        Linkify.addLinks(content, Linkify.WEB_URLS);
    }

    /** Shows the text, formatted, with its links tappable. */
    public static void setContent(Context context, TextView view, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        formatContent(context, text);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void openUserPage(Context context, User user) {
        Bundle args = new Bundle();
        args.putSerializable(UserFragment.USER_KEY, user);
        Navigator.start(context, UserFragment.class, args);
    }

    /** The icons of the first brands of the user's certified cars. */
    public static void bindUserBrands(Context context, LinearLayout layout, User user) {
        layout.removeAllViews();
        List<CarBrand> brands = user == null ? null : user.getSupportCarList();
        if (brands == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < brands.size() && i < MAX_BRANDS; i++) {
            ImageView icon = (ImageView) inflater.inflate(R.layout.brand_image_news_plug, layout, false);
            layout.addView(icon);
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(brands.get(i).getIcon())).fit().centerInside().into(icon);
        }
    }

    /**
     * A photo taken for the post's page goes to the page like a picked one; the page's source tag
     * and its post are not needed for that.
     */
    public static void publishImage(Uri uri, String tag, Discover discover, ActivitiesWebViewFragment page) {
        page.downloadPhoto(uri.toString());
    }

    /** Of the pictures picked for the post's page (select_result), only the first goes to the page. */
    public static void publishExtras(Bundle extras, String tag, Discover discover, ActivitiesWebViewFragment page) {
        ArrayList<Resource> resources = (ArrayList<Resource>) extras.getSerializable("select_result");
        if (resources != null && resources.size() > 0 && resources.get(0) != null) {
            publishImage(Uri.fromFile(new File(resources.get(0).getFilePath())), tag, discover, page);
        }
    }
}
