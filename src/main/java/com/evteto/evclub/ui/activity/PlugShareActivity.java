/*
 * Configures BasePlugActivity for plug sharing. It reports the source "from_plug_share", the
 * plug_share title and PlugShareSecondFragment as target class, and getFrom returns the "from"
 * intent extra.
 */
package com.evteto.evclub.ui.activity;

import android.os.Bundle;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.PlugShareSecondFragment;
import com.obvezo.PageConfig;

public class PlugShareActivity extends BasePlugActivity {
    private static final String TAG = PlugShareActivity.class.getSimpleName();

    /**
     * Read by getFrom; onCreate replaces it from the intent extras when they exist.
     */
    private String fromSource = "from_service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // A bundle without a "from" entry keeps the "from_service" default.
            fromSource = extras.getString("from", fromSource);
        }
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        // The page config comes from createFragment, which subclasses may override.
        return createFragment();
    }

    @Override
    protected String getPlugSource() {
        // Identifies this screen to BasePlugActivity; PlugCollectionActivity returns
        // "from_plug_collection" from the same method.
        return "from_plug_share";
    }

    @Override
    protected String getFrom() {
        return fromSource;
    }

    @Override
    protected int getTitleRes() {
        return R.string.plug_share;
    }

    @Override
    protected Class getTargetClass() {
        return PlugShareSecondFragment.class;
    }

    protected BaseFragment createFragment() {
        // Returns null in this class, so the page config is null here.
        return null;
    }

}
