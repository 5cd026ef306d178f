package com.bratemex.zalrevex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bratemex.zalrevex.R;

/** A modal dialog with a message that blocks the screen while a request runs. */
public class BlockDialog extends Dialog {
    BlockDialog(Activity activity, String message) {
        super(activity, R.style.dialog);
        setContentView(R.layout.loading_dialog);
        ((TextView) findViewById(R.id.loading_text)).setText(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
