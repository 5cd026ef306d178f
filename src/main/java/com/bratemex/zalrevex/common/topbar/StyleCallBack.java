/*
 * Marker type letting top bar builders accept any style's click callback.
 */
package com.bratemex.zalrevex.common.topbar;

public interface StyleCallBack {

}
