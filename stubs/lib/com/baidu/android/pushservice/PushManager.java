// Stand-in for the Baidu push client (not served; a push service): no push server here. Starting work binds at
// once on this device: the app's push receiver hears onBind with ids made once for this installation.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences ids = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        if (!ids.contains("channel_id")) {
            ids.edit().putString("user_id", UUID.randomUUID().toString().replace("-", ""))
                    .putString("channel_id", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()))).apply();
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("method", "method_bind").putExtra("error_code", 0).putExtra("app_id", apiKey)
                .putExtra("user_id", ids.getString("user_id", null)).putExtra("channel_id", ids.getString("channel_id", null))
                .putExtra("request_id", UUID.randomUUID().toString()));
    }

    public static void enableLbs(Context context) {
    }

    public static void setTags(Context context, List<String> tags) {
    }
}
