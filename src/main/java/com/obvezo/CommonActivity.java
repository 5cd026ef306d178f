package com.obvezo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.evteto.evclub.ui.fragment.BaseFragment;
import com.zalrevex.R;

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
        PageConfig page = getPageConfig();
        Fragment fragment = page instanceof Fragment ? (Fragment) page : null;
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragment == null && name == null) {
            return;
        }
        // Pages replace themselves in this frame (registration goes on to the avatar page).
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        if (savedInstanceState != null) {
            return; // the FragmentManager restores the hosted fragment
        }
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            // every page gets arguments, empty when the caller passed none
            fragment = Fragment.instantiate(this, name, args != null ? args : new Bundle());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, getActivityTag()).commit();
    }

    /** The back key goes to the hosted page first; the screen closes only when the page does not take it. */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentByTag(getActivityTag());
        if (!(page instanceof BaseFragment && ((BaseFragment) page).onBackPressed())) {
            super.onBackPressed();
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
