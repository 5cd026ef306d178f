/*
 * Buy variant of the plug map screen: its source makes the confirm button open
 * PlugApplySecondFragment directly, and its "from" value comes from the launch extras. getFrom
 * returns that value to the base class, where "from_me" makes the form start for a result and
 * closes this screen on success.
 */
package com.evteto.evclub.ui.activity;

import android.os.Bundle;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.PlugApplySecondFragment;
import com.obvezo.PageConfig;

public class BuyPlugActivity extends BasePlugActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before from is read, but getFrom is only consulted when a page
        // opens after a click.
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Extras without "from" keep the "from_service" default.
            from = args.getString("from", from);
        }
    }

    private static final String TAG = BuyPlugActivity.class.getSimpleName();
    private String from = "from_service";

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
        return FROM_PLUG_BUY;
    }

    @Override
    protected String getFrom() {
        return from;
    }

    @Override
    protected Class getTargetClass() {
        return PlugApplySecondFragment.class;
    }

    @Override
    protected int getTitleRes() {
        return R.string.plug_buy;
    }

    protected BaseFragment createFragment() {
        return null;
    }
}
