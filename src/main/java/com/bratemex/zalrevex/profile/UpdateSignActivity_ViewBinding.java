/*
 * Binds the signature input and its delete icon of UpdateSignActivity by id, on top of the base
 * activity bindings, and releases them on unbind.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

/**
 * generated
 */
public class UpdateSignActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateSignActivity target;

    @UiThread
    public UpdateSignActivity_ViewBinding(UpdateSignActivity target) {
        // Without an explicit root view, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateSignActivity_ViewBinding(UpdateSignActivity target, View source) {
        super(target, source);

        this.target = target;

        // The signature input is found under the nick_edit id; findRequiredViewAsType fails if it
        // is absent or has the wrong type.
        target.mSign = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'mSign'", EditText.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        UpdateSignActivity target = this.target;
        // A second unbind throws. Otherwise the target is cleared first, then the fields, and then
        // the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSign = null;
        target.mDelete = null;

        super.unbind();
    }
}
