/*
 * Configures BasePlugActivity's shared plug screen for collections. It reports the source
 * "from_plug_collection", the plug_collection title and PlugCollectionSecondFragment as target
 * class, and getFrom returns the "from" intent extra. Each instance is held in the static
 * activities list from onCreate until onDestroy.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.PlugCollectionSecondFragment;
import com.obvezo.PageConfig;

import java.util.ArrayList;

public class PlugCollectionActivity extends BasePlugActivity {

    private static final String TAG = PlugCollectionActivity.class.getSimpleName();
    /**
     * Static list of live instances; every onCreate appends its own instance and onDestroy
     * removes it.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();
    private String fromSource = "from_service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // If extras exist but have no "from" entry, fromSource keeps the "from_service" default.
        if(extras != null) {
            fromSource = extras.getString("from", fromSource);
        }
        // Added after super.onCreate, so an instance is listed only once the base setup has run;
        // opening the screen several times puts several instances in the list.
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the static list does not keep a destroyed activity
        // reachable.
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        return createFragment();
    }


    @Override
    protected String getPlugSource() {
        return "from_plug_collection";
    }

    @Override
    protected String getFrom() {
        return fromSource;
    }

    @Override
    protected int getTitleRes() {
        return R.string.plug_collection;
    }

    @Override
    protected Class getTargetClass() {
        return PlugCollectionSecondFragment.class;
    }

    protected BaseFragment createFragment() {
        // Returns null, so getPageConfig also yields null unless a subclass overrides this.
        return null;
    }

}
