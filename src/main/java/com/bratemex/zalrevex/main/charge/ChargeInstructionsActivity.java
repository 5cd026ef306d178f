/*
 * Shows a page whose content comes wholly from a layout, under a top bar titled "充电须知" whose left
 * button closes the screen.
 */
package com.bratemex.zalrevex.main.charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

/**
 * 充电须知
 */
public class ChargeInstructionsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No further setup is needed because nothing on this page is filled in from code.
        setContentView(R.layout.activity_charginginstructions);
    }

    @Override
    protected View getTopBar() {
        View view = new Style_A_Factory.Builder(this)
                .setCenterString("充电须知")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        // Closing the activity returns the user to the previous screen.
                        finish();
                    }
                }).build().getTitleView();
        return view;
    }

}
