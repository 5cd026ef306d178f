/*
 * Builds ViewPager pages straight from a list of banners held by reference. Each page is a fresh
 * ImageView loaded from the banner's image URL, added to the container and returned as its own
 * page key, which is what isViewFromObject compares and destroyItem removes. Pages are not reused;
 * a dropped page is rebuilt on the next instantiateItem.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Banner;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;

import java.util.List;

/** One page per banner image; a banner with a link opens it in the app's web page. */
public class BannerPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Held, not copied; getCount reads its size each time, so any change to the list must be
     * followed by notifyDataSetChanged.
     */
    private final List<Banner> banners;

    public BannerPagerAdapter(Activity activity, Fragment fragment, List<Banner> banners) {
        this.activity = activity;
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, so a match means the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = banners.get(position);
        ImageView image = new ImageView(activity);
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(banner.getImage())).placeholder(R.drawable.ic_default_picture)
                .fit().centerCrop().into(image);
        // A banner with a null or empty URL gets no listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(banner.getUrl())) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString(WebViewFragment.KEY_URL, banner.getUrl());
                    args.putString(WebViewFragment.KEY_TITLE, banner.getTitle());
                    // Started from the fragment, not the activity, with the URL and title as
                    // WebViewFragment arguments.
                    Navigator.start(fragment, WebViewFragment.class, args);
                }
            });
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
