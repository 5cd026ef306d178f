package com.evteto.evclub.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.Navigator;
import com.obvezo.PageConfig;
import com.obvezo.app.App;

/**
 * The sign-in screen (it hosts LoginFragment), and signing out.
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Navigator.start(context, new Intent(context, LoginActivity.class));
    }

    /** Forgets the signed-in user and the session token. */
    public static void logout() {
        App.getInstance().setUser(null);
        App.getInstance().setToken(null);
    }

    @Override
    protected PageConfig getPageConfig() {
        return new LoginFragment();
    }
}
