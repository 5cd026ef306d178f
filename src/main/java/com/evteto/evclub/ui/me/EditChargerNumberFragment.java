/*
 * Screen for changing the user's charger number. onViewCreated limits which keys the field
 * accepts, onActivityCreated puts cancel and save buttons into the header, and the text watcher
 * enables save once the text changes. Save checks the trimmed text against a format rule and asks
 * for confirmation in a DialogHelper dialog; only after that does submitChargerNumber queue the
 * update through RequestManager. The result stays RESULT_CANCELED from onCreate unless the server
 * reports success. Any server response finishes the activity once the loading dialog closes, while
 * a network error leaves the screen open.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.regex.Pattern;

public class EditChargerNumberFragment extends BaseFragment {

    public static final String ARG_DATA = "data";

    private AutoScaleTextView cancelButton;

    private AutoScaleTextView saveButton;

    /**
     * These fields are package-visible so the ViewInjector can assign them directly; they are null
     * before onCreateView and again after onDestroyView.
     */
    @InjectView(R.id.charger_number_edit)
    EditText mChargerNumberEdit;

    @InjectView(R.id.header)
    Header mHeader;

    @InjectView(R.id.delete)
    ImageView mClearButton;

    @Override
    protected String getTitle() {
        return "修改充电号";
    }

    /**
     * Hides the soft keyboard tied to the field, then finishes without touching the result, so the
     * caller gets the RESULT_CANCELED set in onCreate.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtils.hideKeyboard(activity, mChargerNumberEdit);
            activity.finish();
        }
    };

    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The blank case and the pattern case show the same hint. The pattern is one ASCII
            // letter followed by 1 to 15 word characters (letters, digits, underscore), so the
            // total length is 2 to 16: "ab_1" passes, "a" is too short and "1ab" starts with a
            // digit. An apostrophe can be typed through the key listener but never matches.
            if(mChargerNumberEdit.getText().toString().trim().equals("")){
                ToastUtils.show(activity, "充电号由2~16个字母,数字,下划线组成(必须字母开头)");
            }else if(!Pattern.compile("^[a-zA-Z]\\w{1,15}$").matcher(mChargerNumberEdit.getText().toString().trim()).matches()){
                ToastUtils.show(activity, "充电号由2~16个字母,数字,下划线组成(必须字母开头)");
            }else{
                // The dialog is given the untrimmed text, while submitChargerNumber reads the
                // field again and trims it when the user confirms.
                DialogHelper.createChargerNumberDialog(activity, mChargerNumberEdit.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitChargerNumber();
                    }
                }).show();
            }
        }
    };

    /**
     * The null checks make this a no-op until onActivityCreated has created saveButton, and while
     * mHeader is unbound.
     */
    private void enableSaveButton() {
        if (saveButton != null && mHeader != null) {
            mHeader.getmRight().setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        }
    }

    /**
     * Counterpart of enableSaveButton: it greys the label and disables the header's right view.
     */
    private void disableSaveButton() {
        if (saveButton != null && mHeader != null) {
            saveButton.setTextColor(getResources().getColor(R.color.darker_gray));
            mHeader.getmRight().setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the default result, so cancelling or backing out reports RESULT_CANCELED; only a
        // successful update replaces it with RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_charger_number, null);
        ButterKnife.inject(this, rootView);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(Color.BLACK);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so the fragment keeps no references into the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only letters, digits, apostrophe and underscore can be typed
        mChargerNumberEdit.setKeyListener(new NumberKeyListener() {
            // Keys whose character is not in this array are rejected by the listener.
            char[] chars = "qwertyuioplkjhgfdsazxcvbnm\'_QWERTYUIOPLKJHGFDSAZXCVBNM0123456789".toCharArray();

            @Override
            protected char[] getAcceptedChars() {
                return  chars;
            }

            @Override
            public int getInputType() {
                // Asks the input method for a text keyboard of the email-address variation, which
                // can produce the letters the accepted set allows.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }
        });
        // This watcher is the only thing that turns save on.
        mChargerNumberEdit.addTextChangedListener(textWatcher);
        KeyboardUtils.bindClearButton(mChargerNumberEdit, mClearButton);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The header buttons are built here, after onViewCreated has attached the watcher, so
        // until this point saveButton is null and the enable and disable helpers do nothing.
        mHeader.setTitle("修改充电号", null);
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
        // Save starts disabled and stays so until the first text change.
        disableSaveButton();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Any change, including deleting down to an empty field, enables save. The only disabling call
     * is in onActivityCreated, so blank input is caught by saveListener instead.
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
     * Builds a fresh User that carries only the trimmed charger number, set as eid, inside an
     * empty Profile and Contact. It then shows a loading dialog and queues the update. The
     * confirmation callback ignores the returned true.
     */
    private boolean submitChargerNumber() {
        final User user = new User();
        Profile profile = new Profile();
        Contact contact = new Contact();
        profile.setContact(contact);
        user.setProfile(profile);
        user.setEid(mChargerNumberEdit.getText().toString().trim());
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity);
        ApiRequest request = UserApi.updateUser(user, null, new ApiRequest.ResponseListener<User.Login>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Login> response) {
                // The listener is set before anything else so that the dismiss at the end of this
                // method hides the keyboard and finishes the activity on every response path. That
                // includes a failure with a server message and an expired result, which shows
                // nothing.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyboardUtils.hideKeyboard(activity, mChargerNumberEdit);
                        activity.finish();
                    }
                });
                // On success the returned profile becomes the app's current user, and RESULT_OK is
                // set before finishing.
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
        // Tags the request with the fragment's requestTag so it can be addressed by that tag in
        // the queue.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
        return true;
    }
}
