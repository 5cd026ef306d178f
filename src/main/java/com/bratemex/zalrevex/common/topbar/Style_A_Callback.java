/*
 * Click callback for a top bar style with one left action.
 */
package com.bratemex.zalrevex.common.topbar;

public interface Style_A_Callback extends StyleCallBack {
    void leftClick();
}
