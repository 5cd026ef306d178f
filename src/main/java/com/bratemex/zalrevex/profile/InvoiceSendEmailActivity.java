/*
 * Lets the user send one invoice to an email address, guarded by an image captcha. onCreate reads
 * the invoice id and an optional prefilled address from the intent extras and loads the first
 * captcha; tapping the image reloads it. The submit button validates both fields and calls
 * doSendToEmail. On success it shows a dialog that closes the screen; on any failure it loads a
 * fresh captcha. A progress indicator is shown through showRefresh and hidden through
 * dismissRefresh around each request.
 */
package com.bratemex.zalrevex.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceApplyBean;
import com.bratemex.zalrevex.common.bean.InvoiceSendEmailBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class InvoiceSendEmailActivity extends BaseActivity{
    @BindView(R.id.email_et)
    EditText writeEmail;
    @BindView(R.id.code_et)
    EditText writeCode;
    @BindView(R.id.showVerifCode)
    ImageView showCode;

    //邮箱地址
    private String invoiceEmail = "";
    //操作发票ID
    private String invoiceID;
    private String imgurl;
    private Boolean isRight = false;
    private Boolean isGo = false;
    private Boolean isHad = false;
    /**
     * Accepts a local part that starts with a letter or digit and continues with letters or
     * digits, each optionally preceded by '-', '|' or '.'. This is followed by '@', one or more
     * dot-terminated labels, and a final label of at least two letters. A one-character local part
     * is rejected, since the repeated group needs at least one more letter or digit.
     */
    final String REGEX_EMAIL = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * Held so onDestroy can dispose the send request, whose chain has no bindToLifecycle.
     */
    private Disposable sendDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicesendemail);
        Bundle bundle = getIntent().getExtras();
        // Both extras are read under these keys; a non-empty email is prefilled into the field.
        invoiceID = bundle.getString("invoiceid3");
        invoiceEmail = bundle.getString("invoiceidemail");
        if (!TextUtils.isEmpty(invoiceEmail)){
            isHad = true;
            writeEmail.setText(invoiceEmail);
        } else {
            isHad = false;
        }
        getVertificationCode();
    }

    @OnClick({R.id.showVerifCode, R.id.email_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showVerifCode:
                getVertificationCode();
                break;
            case R.id.email_commit:
                // Both checks run on every tap, so an empty email and an empty code each show
                // their own toast; the request is sent only when both flags end up true.
                if (TextUtils.isEmpty(writeEmail.getText().toString().trim())){
                    Toast.makeText(InvoiceSendEmailActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                    isRight = false;
                } else if (Pattern.matches(REGEX_EMAIL, writeEmail.getText().toString().trim())){
                    isRight = true;
                } else {
                    Toast.makeText(InvoiceSendEmailActivity.this, "请输入正确的电子邮箱", Toast.LENGTH_SHORT).show();
                    isRight = false;
                }
                if (TextUtils.isEmpty(writeCode.getText().toString().trim())){
                    Toast.makeText(InvoiceSendEmailActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    isGo = false;
                } else {
                    isGo = true;
                }
                if (isRight && isGo){
                    doSendToEmail();
                }
                break;

                default:
                    break;
        }
    }
    private void getVertificationCode() {
        RetrofitUtils.get().retrofit().create(ApiService.class)
            .getVertificationCode(invoiceID)
            .compose(RxHttpResponseCompat.<InvoiceSendEmailBean>compatResult())
            .compose(bindToLifecycle())
            .subscribe(new RxHttpObserver<InvoiceSendEmailBean>() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showRefresh();
                }

                @Override
                public void onNext(@NonNull InvoiceSendEmailBean invoiceSendEmailBean) {
                    // The captcha is loaded at 100x60 with memory and disk caching disabled, so
                    // each reload fetches a new image even if the URL repeats.
                    RequestOptions options = new RequestOptions()
                        .override(100, 60)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(InvoiceSendEmailActivity.this)
                        .load(invoiceSendEmailBean.getCaptcha_url())
                        .apply(options)
                        .into(showCode);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissRefresh();
                }

                @Override
                public void onComplete() {
                    dismissRefresh();
                }
            });
    }

    private void doSendToEmail(){
        // This chain does not use compatResult; it switches threads itself, and the response code
        // is checked by hand in onNext.
        RetrofitUtils.get().retrofit().create(ApiService.class)
            .sendInvoiceToEmail(invoiceID, writeEmail.getText().toString(), writeCode.getText().toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<InvoiceApplyBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    sendDisposable = d;
                    showRefresh();
                }

                @Override
                public void onNext(@NonNull InvoiceApplyBean invoiceApplyBean) {
                    // Code 0 counts as success: a dialog built from invoice_email_success is
                    // shown, and its button closes both the dialog and this activity. Any other
                    // code loads a new captcha and shows the server's message.
                    if (invoiceApplyBean.getCode() == 0){
                        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(InvoiceSendEmailActivity.this).inflate(R.layout.invoice_email_success, null);
                        final Dialog mDialog = new AlertDialog.Builder(InvoiceSendEmailActivity.this).create();
                        // setContentView comes after show(), since the AlertDialog installs its
                        // own layout when first shown and would replace a view set earlier.
                        mDialog.show();
                        mDialog.setContentView(mLayout);
                        Button btnKnow = (Button) mLayout.findViewById(R.id.invoice_commit);
                        btnKnow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                InvoiceSendEmailActivity.this.finish();
                            }
                        });
                    } else {
                        getVertificationCode();
                        AppToast.showToast(InvoiceSendEmailActivity.this, invoiceApplyBean.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // An error hides the progress, requests a new captcha and shows a generic
                    // failure toast. onComplete is not called after onError, so dismissRefresh is
                    // needed here.
                    dismissRefresh();
                    getVertificationCode();
                    AppToast.showToast(InvoiceSendEmailActivity.this, "发送失败，请稍后重试");
                }

                @Override
                public void onComplete() {
                    dismissRefresh();
                }
            });
    }
    @Override
    protected void onDestroy() {
        // Disposing keeps the success dialog and the toasts from running after the activity is
        // destroyed.
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            sendDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
            .setCenterString("发送到邮箱")
            .setCallBack(new Style_A_Callback() {
                @Override
                public void leftClick() {
                    InvoiceSendEmailActivity.this.finish();
                }
            })
            .build()
            .getTitleView();
    }
}
