/*
 * Builds a pager with one ImageView per URL; each picture loads only when the pager instantiates
 * its page. A page-change listener keeps an "n/total" indicator in step with the pager. A missing
 * "urls" list becomes an empty one, so the pager shows nothing instead of failing.
 */
package com.evteto.evclub.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the pictures in argument "urls" (server paths or URLs), opened at
 * "position"; "isPortrait" keeps the screen upright. A tap on a picture closes the viewer.
 */
public class PhotoFragment extends BaseFragment {

    private List<String> urls;
    private ViewPager mPager;
    private TextView mIndicator;

    public static BaseFragment newInstance(Bundle args) {
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "PhotoFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments act as an empty bundle, which gives an empty list and leaves the
        // orientation unchanged.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        urls = args.getStringArrayList("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        if (args.getBoolean("isPortrait", false)) {
            // Set on the host activity, so the lock lasts for the whole activity, not only this
            // fragment.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo, null);
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mIndicator = (TextView) rootView.findViewById(R.id.indicator);
        mPager.setAdapter(new PhotoAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getArguments() != null ? getArguments().getInt("position", 0) : 0;
        // Clamped into range: position 5 with 3 URLs gives min(5, 2) = 2, and an empty list gives
        // max(0, -1) = 0.
        mPager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)));
        // Called directly because onPageSelected fires only when the item changes, so opening at
        // picture 0 would leave the indicator blank.
        showIndicator(mPager.getCurrentItem());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base page's title bar is hidden so the pictures fill the screen.
        mHeader.setVisibility(View.GONE);
    }

    private void showIndicator(int position) {
        // One picture hides the counter; with 3 URLs at position 1 it reads "2/3".
        mIndicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        mIndicator.setText((position + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            String url = urls.get(position);
            // A value containing "://" is used as is; a server path becomes a full URL through
            // ImageUrls. fit() with centerInside() scales to the view without cropping.
            ImageLoader.getInstance().load(url.contains("://") ? url : ImageUrls.getImageUrl(url))
                    .placeholder(R.drawable.ic_default_picture).fit().centerInside().into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole host activity rather than popping this fragment.
                    activity.finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the pager no longer keeps; without it, pages would pile up in the
            // container.
            container.removeView((View) object);
        }
    }
}
