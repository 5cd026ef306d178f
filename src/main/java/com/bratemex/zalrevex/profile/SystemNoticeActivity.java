/*
 * Static system notice screen that only sets its layout and supplies a title bar whose left button
 * closes it.
 */
package com.bratemex.zalrevex.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is loaded here; the content comes entirely from the layout.
        setContentView(R.layout.activity_systemnotice);
    }
    @Override
    protected View getTopBar() {
        Style_A_Factory topBar = new Style_A_Factory.Builder(this)
                .setCenterString("系统通知")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build();
        return topBar.getTitleView();
    }
}
