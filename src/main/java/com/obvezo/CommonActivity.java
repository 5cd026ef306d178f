package com.obvezo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts one page: the fragment returned by getPageConfig(), else the fragment class that Navigator
 * names in the intent (with its arguments), in the content frame. Without either, a subclass sets
 * its own content view.
 */
public class CommonActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "com.obvezo.fragment";
    public static final String EXTRA_ARGS = "com.obvezo.args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the FragmentManager restores the hosted fragment
        }
        PageConfig page = getPageConfig();
        Fragment fragment = page instanceof Fragment ? (Fragment) page : null;
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragment == null && name != null) {
            fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(EXTRA_ARGS));
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, getActivityTag())
                    .commit();
        }
    }

    /** Name of the page for statistics. */
    protected String getPageName() {
        return getActivityTag();
    }

    /** The page to host, or null to host the fragment named in the intent. */
    protected PageConfig getPageConfig() {
        return null;
    }

    protected String getActivityTag() {
        return getClass().getSimpleName();
    }
}
