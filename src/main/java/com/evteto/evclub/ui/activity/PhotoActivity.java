/*
 * Shows a photo page with no window title; the page config given to BaseActivity is a
 * PhotoFragment built from this activity's intent extras, so what the caller put in the intent
 * reaches the fragment.
 */
package com.evteto.evclub.ui.activity;

import android.os.Bundle;
import android.view.Window;

import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.PhotoFragment;
import com.obvezo.PageConfig;

/**
 * 相片浏览Activity
 */
public class PhotoActivity extends BaseActivity {
    private static final String TAG = PhotoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because a window feature has to be requested before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        return createFragment();
    }

    protected BaseFragment createFragment() {
        return PhotoFragment.newInstance(getIntent().getExtras());
    }

}
