package com.bratemex.zalrevex.common.topbar;

import android.view.View;

/**
 * Base for top bar styles. In styles C and D, each call inflates and returns a new view.
 */
public abstract class TopBar_Factory {
    public abstract View getTitleView();
}
