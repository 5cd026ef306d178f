/*
 * Posts a NetworkAvailableEvent only when the network is available when a broadcast arrives, so
 * PushService can reconnect and fetch orders again; broadcasts received while offline post
 * nothing.
 */
package com.evteto.evclub.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvezo.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

public class PushReceiver extends BroadcastReceiver {
    public PushReceiver() {

    }

    /**
     * 监听网络变化
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
        }
    }
}
