/*
 * Screen for editing the user's signature, which starts with the current text taken from the
 * ARG_DATA argument. The field is pre-filled and the keyboard kept visible. Save stays disabled
 * until the text changes, then sends the trimmed text with no format or emptiness check.
 * submitDescription queues the update through RequestManager and, on success, stores the returned
 * profile and sets RESULT_OK. Any server response finishes the activity when the loading dialog
 * closes, while a network error keeps the screen open.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;
import com.obvezo.widget.AutoScaleTextView;

public class EditDescriptionFragment extends BaseFragment {

    public static final String ARG_DATA = "data";

    private AutoScaleTextView cancelButton;

    private AutoScaleTextView saveButton;

    /**
     * This field is package-visible for the ViewInjector, which binds it to this layout's
     * nick_edit id; it is null outside the view's lifetime.
     */
    @InjectView(R.id.nick_edit)
    EditText mSignatureEdit;

    @InjectView(R.id.header)
    Header mHeader;

    @InjectView(R.id.delete)
    ImageView mClearButton;

    @Override
    protected String getTitle() {
        return "修改充电号";
    }

    /**
     * Hides the keyboard and finishes with the RESULT_CANCELED set in onCreate.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtils.hideKeyboard(activity, mSignatureEdit);
            activity.finish();
        }
    };

    /**
     * There is no check here, so a blank field is sent as an empty signature after trimming.
     */
    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitDescription();
        }
    };

    /**
     * The null checks make this a no-op until onActivityCreated has created saveButton.
     */
    private void enableSaveButton() {
        if (saveButton != null && mHeader != null) {
            mHeader.getmRight().setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        }
    }

    private void disableSaveButton() {
        if (saveButton != null && mHeader != null) {
            saveButton.setTextColor(getResources().getColor(R.color.darker_gray));
            mHeader.getmRight().setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the default result; only a successful update switches it to RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED);
        // Keeps the keyboard shown when the window gains focus, and pans the window instead of
        // resizing it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_description, null);
        ButterKnife.inject(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(Color.BLACK);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once their hierarchy is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null, because a fragment created without arguments fails
        // here. After pre-filling, the cursor is placed at the end of the text.
        if (getArguments().containsKey(ARG_DATA)) {
            mSignatureEdit.setText(getArguments().getString(ARG_DATA));
            mSignatureEdit.setSelection(mSignatureEdit.getText().toString().length());
        }
        // The watcher is attached after setText, so the pre-filled value does not count as an
        // edit.
        mSignatureEdit.addTextChangedListener(textWatcher);
        KeyboardUtils.bindClearButton(mSignatureEdit, mClearButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reopens the keyboard on the field.
        KeyboardUtils.showKeyboard(activity, mSignatureEdit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The header buttons are created here, after onViewCreated, so saveButton is still null
        // when the watcher is attached.
        mHeader.setTitle("修改签名", null);
        cancelButton = new AutoScaleTextView(activity);
        cancelButton.setSingleLine();
        cancelButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        mHeader.setLeftView(cancelButton, cancelListener);
        saveButton = new AutoScaleTextView(activity);
        saveButton.setSingleLine();
        saveButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setText(getResources().getString(R.string.save));
        mHeader.setRightView(saveButton, saveListener);
        // Save starts disabled until the user changes the text.
        disableSaveButton();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Any change enables save, including clearing the field; nothing disables it again after
     * onActivityCreated.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            enableSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends only the trimmed signature on a fresh User whose Profile and Contact are empty. The
     * keyboard is hidden before the loading dialog appears. saveListener ignores the returned
     * true.
     */
    private boolean submitDescription() {
        final User user = new User();
        Profile profile = new Profile();
        Contact contact = new Contact();
        profile.setContact(contact);
        user.setProfile(profile);
        user.setSignature(mSignatureEdit.getText().toString().trim());
        KeyboardUtils.hideKeyboard(activity, mSignatureEdit);
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity);
        final ApiRequest request = UserApi.updateUser(user, null, new ApiRequest.ResponseListener<User.Login>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Login> response) {
                // Set first so that the dismiss below finishes the activity on every response,
                // whether it is success, a server message, or an expired result that shows
                // nothing.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyboardUtils.hideKeyboard(activity, mSignatureEdit);
                        activity.finish();
                    }
                });
                // On success the returned profile becomes the current user and RESULT_OK is set
                // before finishing.
                if (response.result.isSuccess()) {
                    App.getInstance().setUser(response.result.getProfile());
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (!response.result.isExpire()) {
                    ToastUtils.show(activity, response.result.getMessage());
                }
                loadingDialog.dismiss();
            }
        });
        // Tags the request with the fragment's requestTag before queueing it.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
        return true;
    }
}
