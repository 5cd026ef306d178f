/*
 * Sends one invoice to an email address once the user passes a captcha. onCreate reads the invoice
 * id and a prefilled address from the arguments. onActivityCreated fills the email field and
 * requests a captcha image for that invoice. onClick checks both fields locally and calls
 * sendInvoiceEmail only when both pass. If the server replies with code 1, the captcha was wrong
 * and the new captcha it returns is loaded; a network error fetches a fresh one. Any other code
 * shows a success dialog whose button closes the activity.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.InvoiceVeriCode;
import com.evteto.evclub.bean.ValidateCodeBean;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;

import java.util.regex.Pattern;

public class InvoiceShowFragment extends BaseFragment {
    /**
     * Both flags are written and read only inside onClick, so they carry no state between taps.
     */
    private Boolean emailValid = false;
    private Boolean codeValid = false;
    private String captchaUrl;
    final String emailPattern = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    private String invoiceId;
    private String email;
    private Boolean hasEmail=false;

    @InjectView(R.id.showVerifCode)
    ImageView showCode;
    @InjectView(R.id.email_et)
    EditText writeEmail;
    @InjectView(R.id.code_et)
    EditText writeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give null, and with no arguments at all, both the invoice id and the
            // email stay null.
            invoiceId = bundle.getString("invoiceID3");
            email = bundle.getString("invoiceID4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_show_layout, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return "我的发票";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        mHeader.setTitle("发送到邮箱",null);
        super.onActivityCreated(savedInstanceState);
        //判断邮箱是否有值
        if (!TextUtils.isEmpty(email)) {
            hasEmail = true;
            writeEmail.setText(email);
            // An EditText's text is Spannable, so the cursor moves to the end of the prefilled
            // address.
            CharSequence text = writeEmail.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, spanText.length());
            }
        } else
            hasEmail = false;
        // Runs on every onActivityCreated, even when invoiceId is null.
        requestCaptcha(invoiceId);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.email_commit)
    public void onClick(View view) {
        //进行输入框判断
        if (TextUtils.isEmpty(writeEmail.getText().toString().trim())) {
            Toast.makeText(activity, "邮箱不能为空", Toast.LENGTH_SHORT).show();
            emailValid = false;
        } else if (Pattern.matches(emailPattern, writeEmail.getText().toString().trim())) {
            emailValid = true;
        } else {
            Toast.makeText(activity, "请输入正确的电子邮箱", Toast.LENGTH_SHORT).show();
            emailValid = false;
        }

        if (TextUtils.isEmpty(writeCode.getText().toString().trim())) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            codeValid = false;
        } else {
            codeValid = true;
        }

        if (emailValid && codeValid) {
            sendInvoiceEmail(writeEmail.getText().toString(), invoiceId, writeCode.getText().toString());
        }
    }

    private void requestCaptcha(String invoiceId) {
        ApiRequest request = InvoiceApi.getCaptcha(invoiceId, new ApiRequest.ResponseListener<InvoiceVeriCode>() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, "验证码加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Response<InvoiceVeriCode> response) {
                // If the request fails, captchaUrl keeps its earlier value, and the image is
                // reloaded from that (null if no URL has arrived yet).
                if (response.result.isSuccess()) {
                    captchaUrl = response.result.getCaptcha_url();
                }
                new CaptchaLoader().load(captchaUrl, showCode);
            }
        });
        // The request is queued on the shared RequestManager. Its listener runs later, when the
        // response or error arrives.
        RequestManager.getInstance().add(request);
    }


    private void sendInvoiceEmail(final String email, String invoiceId, final String captcha) {
        ApiRequest request = InvoiceApi.sendInvoiceEmail(email, invoiceId, captcha, new ApiRequest.ResponseListener<ValidateCodeBean>() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // A network failure also fetches a fresh captcha for the same invoice before the
                // user retries.
                requestCaptcha(invoiceId);
            }

            @Override
            public void onResponse(Response<ValidateCodeBean> response) {
                // Code 1 means a wrong captcha. That reply carries a new captcha URL, which
                // replaces the image in place.
                if (response.result.getCode()==1) {
                    Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
                    captchaUrl = response.result.getCaptcha_url();
                    new CaptchaLoader().load(captchaUrl, showCode);
                } else {
                    //进入邮箱输入成功，弹出email_success
                    LinearLayout dialogInflate = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.invoice_email_success, null);
                    final Dialog successDialog = new AlertDialog.Builder(activity).create();
                    successDialog.show();
                    // The content is set on the window after show, so the inflated layout replaces
                    // the alert dialog's own content.
                    successDialog.getWindow().setContentView(dialogInflate);
                    Button commit_email = (Button) dialogInflate.findViewById(R.id.invoice_commit);
                    commit_email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            successDialog.dismiss();
                            // Confirming the success dialog closes the screen with
                            // RESULT_CANCELED.
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
                }
            }
        });
        RequestManager.getInstance().add(request);
    }

}
