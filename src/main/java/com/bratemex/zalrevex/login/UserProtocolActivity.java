/*
 * Shows the user agreement page from the app's host in a WebView, under a title bar whose back
 * arrow closes the screen without an exit animation.
 */
package com.bratemex.zalrevex.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

/**
 * @Description: 用户协议
 */

public class UserProtocolActivity extends BaseActivity {


    @BindView(R.id.wb)
    WebView showTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        // The page address is Constants.HOST followed by /agreement, loaded each time the activity
        // is created.
        showTxt.loadUrl(Constants.HOST+"/agreement");
    }

    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this).setCenterString("用户协议").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                // overridePendingTransition(0, 0) called right after finish turns off the exit
                // animation.
                finish();
                overridePendingTransition(0, 0);
            }
        }).build().getTitleView();
    }
}
