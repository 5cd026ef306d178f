package com.obvezo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evteto.evclub.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/** Account, push and settings values kept in the "account" preferences. */
public class AccountPrefs {
    private static AccountPrefs instance;
    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountPrefs getInstance() {
        if (instance == null) {
            instance = new AccountPrefs(App.getInstance());
        }
        return instance;
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getAccount() {
        return get("account");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public String getPassword() {
        return get("password");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    // Login writes the account as the phone and the login marker as the last login; registration writes the same
    // two slots as username and password.
    public String getUsername() {
        return get("account");
    }

    public void setUsername(String username) {
        put("account", username);
    }

    public String getPhone() {
        return get("account");
    }

    public void setPhone(String phone) {
        put("account", phone);
    }

    public String getAreaCode() {
        return get("area_code");
    }

    public void setAreaCode(String areaCode) {
        put("area_code", areaCode);
    }

    /** The marker of the last successful login (written by setLastLogin or setPassword). */
    public String getLastAccount() {
        return get("password");
    }

    public void setLastLogin(String account) {
        put("password", account);
    }

    public void setLoginType(String loginType) {
        put("login_type", loginType);
    }

    /** True when credentials for a login are stored. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getPassword());
    }

    public String getModel() {
        return get("model");
    }

    public void setModel(String model) {
        put("model", model);
    }

    public int getAutoPlayMode() {
        return prefs.getInt("auto_play_mode", 0);
    }

    public void setAutoPlayMode(int mode) {
        prefs.edit().putInt("auto_play_mode", mode).apply();
    }

    /** Time from which pushed charger statuses are newer than the loaded ones. */
    public long getStatusUpdateTime() {
        return prefs.getLong("status_update_time", 0);
    }

    public void setLastMtime(long mtime) {
        prefs.edit().putLong("last_mtime", mtime).apply();
    }

    /** Id of the logged-in user as a number (0 when no user is logged in). */
    public long getUserId() {
        User user = App.getInstance().getCurrentUser();
        return user == null || TextUtils.isEmpty(user.getId()) ? 0 : Long.parseLong(user.getId());
    }

    /** The push service's user id of this device. */
    public void setPushUserId(String pushUserId) {
        put("push_user_id", pushUserId);
    }

    public void setAppId(String appId) {
        put("push_app_id", appId);
    }

    public void setChannelId(String channelId) {
        put("push_channel_id", channelId);
    }

    public void setPushBound(boolean bound) {
        put("push_bound", bound);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_bound", false);
    }

    /** Body of the push link's user-info request: the user, the session and the push ids. */
    public String getUserInfo() {
        User user = App.getInstance().getCurrentUser();
        try {
            return new JSONObject().put("uid", user == null ? "" : user.getId())
                    .put("token", App.getInstance().getToken() == null ? "" : App.getInstance().getToken())
                    .put("push_user_id", get("push_user_id")).put("channel_id", get("push_channel_id"))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void setDialogShowing(boolean showing) {
        put("dialog_showing", showing);
    }
}
