/*
 * Collects feedback text and contact text, which may be empty, and posts both through
 * UserApi.feedback. The submit button is enabled only while the trimmed content is non-empty. A
 * tap shows a loading dialog that stays up until the response arrives. On success the dialog shows
 * a success message and the activity finishes; on any failure the dialog closes and a toast
 * explains.
 */
package com.evteto.evclub.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class FeedbackFragment extends BaseFragment {

    @InjectView(R.id.content)
    EditText mContent;
    @InjectView(R.id.contact)
    EditText mContact;
    @InjectView(R.id.submit)
    TextView submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is forced visible on entry, and the window pans so the focused field stays
        // in view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                KeyboardUtils.hideKeyboard(activity, mContent);
            }
        });
        mHeader.setTitle(R.string.feed_back, null);
        mHeader.setTitle(R.string.feed_back, null);

        // The watcher rechecks the whole trimmed text on every change, so content made only of
        // spaces keeps submit disabled.
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    /**
     * Content is checked for emptiness untrimmed here, and contact text is sent as typed, even
     * when empty.
     */
    private void submitFeedback() {
        String content = mContent.getText().toString();
        String contracts = mContact.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, R.string.empty_content_tips);
        } else {
            // The dialog is final so that both response callbacks can close it.
            final LoadingDialog dialog = DialogHelper.showLoading(activity);
            ApiRequest r = UserApi.feedback(content, contracts, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError volleyError) {
                    dialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        // The dismiss listener is set before showSuccess, so when the success
                        // dialog closes, the keyboard is hidden and the activity finishes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyboardUtils.hideKeyboard(activity, mContent);
                                activity.finish();
                            }
                        });
                        dialog.showSuccess("反馈成功", new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        });
                    } else {
                        // On a failure reported by the server, the dialog closes without that
                        // listener, so the screen stays open for another try.
                        dialog.dismiss();
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            // The request is tagged with the fragment's requestTag and queued on the shared
            // RequestManager.
            r.setTag(requestTag);
            RequestManager.getInstance().add(r);
        }
    }

    @Override
    public void onDestroyView() {
        // The bound fields are nulled only after the superclass has finished tearing down the
        // view.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected String getTitle() {
        return "反馈";
    }
}
