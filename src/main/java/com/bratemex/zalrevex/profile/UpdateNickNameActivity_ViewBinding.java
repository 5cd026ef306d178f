/*
 * Binds the nickname input and its delete icon of UpdateNickNameActivity by id, on top of the base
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
public class UpdateNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateNickNameActivity target;

    @UiThread
    public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
        // Without an explicit root view, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class.
        target.mNick = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'mNick'", EditText.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        UpdateNickNameActivity target = this.target;
        // A second unbind throws. Otherwise the target reference is cleared first, then the two
        // fields, and then the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNick = null;
        target.mDelete = null;

        super.unbind();
    }
}
