/*
 * Collects the current password, a new one and its confirmation, checks them on the device, and
 * sends them with UserApi.changePassword under a loading dialog. Every outcome either dismisses
 * the dialog or turns it into a success message whose callback hides the keyboard and finishes the
 * activity. The request carries the fragment's requestTag before it goes to RequestManager.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.LoadingDialog;

/** "修改密码": the signed-in user replaces the password, giving the current one. */
public class ChangePasswordFragment extends BaseFragment {

    private EditText mOld;
    private EditText mPassword;
    private EditText mConfirm;

    @Override
    protected String getTitle() {
        return "修改密码";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, null);
        mOld = (EditText) rootView.findViewById(R.id.old_password);
        mPassword = (EditText) rootView.findViewById(R.id.new_password);
        mConfirm = (EditText) rootView.findViewById(R.id.confirm_password);
        // The same two filters serve all three fields: at most 16 characters, and
        // PasswordInputFilter keeps out spaces and non-ASCII. A valid new password is therefore 6
        // to 16 visible ASCII characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(16), new PasswordInputFilter()};
        mOld.setFilters(filters);
        mPassword.setFilters(filters);
        mConfirm.setFilters(filters);
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through mOld before finishing, both here and on success.
                KeyboardUtils.hideKeyboard(activity, mOld);
                activity.finish();
            }
        });
    }

    private void changePassword() {
        String old = mOld.getText().toString();
        String password = mPassword.getText().toString();
        // Checks run in order and stop at the first failure. The confirmation has no empty check
        // of its own, so an empty confirmation with a valid new password reports the mismatch.
        // Only the new password's length is checked.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
        } else if (password.length() < 6) {
            ToastUtils.show(activity, R.string.pass_length_tips);
        } else if (!password.equals(mConfirm.getText().toString())) {
            ToastUtils.show(activity, "两次输入的密码不一致");
        } else {
            final LoadingDialog dialog = DialogHelper.showLoading(activity);
            ApiRequest request = UserApi.changePassword(old, password, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    dialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    // On success the activity finishes only once the success dialog runs its
                    // callback.
                    if (response.result.isSuccess()) {
                        dialog.showSuccess("密码修改成功", new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideKeyboard(activity, mOld);
                                activity.finish();
                            }
                        });
                    } else {
                        dialog.dismiss();
                        // A failed result flagged isExpire shows no toast; any other failure shows
                        // the server's message.
                        if (!response.result.isExpire()) {
                            ToastUtils.show(activity, response.result.getMessage());
                        }
                    }
                }
            });
            // Tagged with requestTag so it is grouped with the fragment's other requests.
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }
}
