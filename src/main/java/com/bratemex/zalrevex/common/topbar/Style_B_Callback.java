/*
 * Click callback for a top bar style with left and right actions.
 */
package com.bratemex.zalrevex.common.topbar;

public interface Style_B_Callback extends StyleCallBack {
    void leftClick();

    void rightClick();
}
