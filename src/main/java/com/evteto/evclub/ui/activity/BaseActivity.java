/*
 * Base activity that reports each resume and pause to EventTracker, together with the page name
 * the subclass supplies.
 */
package com.evteto.evclub.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evteto.evclub.ui.EventTracker;
import com.obvezo.CommonActivity;

public class BaseActivity extends CommonActivity {
    /**
     * Captured when the activity object is constructed, in elapsed-realtime milliseconds.
     */
    protected Long startTime = SystemClock.elapsedRealtime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
        // The page name comes from the subclass and may be null, as in AdvertisementActivity.
        EventTracker.onPageStart(getPageName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
        EventTracker.onPageEnd(getPageName());
    }
}
