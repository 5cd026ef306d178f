package com.obvezo;

import android.os.Bundle;
import android.view.WindowManager;

/** A CommonActivity whose window pans (is not resized) when the soft keyboard shows. */
public class CommonPanActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }
}
