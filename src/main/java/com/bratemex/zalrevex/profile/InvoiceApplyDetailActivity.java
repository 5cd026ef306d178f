/*
 * Collects the details for an electronic invoice request over a chosen set of orders and submits
 * it to the server. onCreate reads the amount and order ids from the launching intent and starts
 * with the company type selected. OnClick switches between the personal and company types, or
 * checks the form and shows a confirmation dialog. Confirming that dialog calls doApplyInvoice,
 * which posts the request. It sends only the type, header, tax number and email left in the fields
 * when OK is pressed.
 */
package com.bratemex.zalrevex.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceApplyBean;
import com.bratemex.zalrevex.common.bean.RefreshInvoiceListEvent;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen where the user chooses personal or company invoicing and enters a header, an optional
 * email and, for companies, a taxpayer number.
 */
public class InvoiceApplyDetailActivity extends BaseActivity {

    @BindView(R.id.et_com)
    EditText invoice_com;
    @BindView(R.id.et_email)
    EditText invoice_email;
    @BindView(R.id.in_amount)
    TextView invoice_amount;
    @BindView(R.id.company_num)
    LinearLayout company_num;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.iconme)
    ImageView meicon;
    @BindView(R.id.iconcom)
    ImageView comicon;

    /**
     * Matches an email that starts and ends its local part with a letter or digit, has domain
     * labels with at most one inner hyphen each, and ends in a top-level part of two or more
     * letters. Only checked when the email field is not blank.
     */
    final String REGEX_EMAIL = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * Letters and digits only, with at least one character. The 15-or-18 length rule is checked
     * separately.
     */
    final String REGEX_NUM = "^[A-Za-z0-9]+$";

    /**
     * Amount taken from the intent as a double and narrowed to float. It is shown on screen and in
     * the dialog, and is sent unchanged in the request.
     */
    private float amountapply;

    /**
     * Filled from the company field on each commit. It is sent only when category is "company";
     * otherwise an empty string is sent.
     */
    private String identity_number;

    /**
     * Either "personal" or "company", set by the two checkbox icons. It decides which checks run
     * and which dialog text is shown.
     */
    private String category;
    /**
     * Raw "invoiceids" extra. doApplyInvoice drops its first character before sending it.
     */
    private String orderids;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceapplydetail);
        // getExtras() is assumed non-null. The activity must be started with both "amount" and
        // "invoiceids".
        Bundle bundle = getIntent().getExtras();
        amountapply = (float) bundle.getDouble("amount");
        orderids = bundle.getString("invoiceids");
        // The icons and category start in the company state, so a commit without touching the
        // icons is checked as a company invoice.
        comicon.setImageResource(R.drawable.checkbox_checked);
        meicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
        category = "company";
        // Float concatenation keeps the decimal point, for example 100 shows as "100.0元".
        invoice_amount.setText(amountapply + "元");
    }

    @OnClick({R.id.iconme, R.id.iconcom, R.id.invoice_commit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iconme:
                meicon.setImageResource(R.drawable.checkbox_checked);
                comicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
                category = "personal";
                // Hiding the tax-number row is enough for personal invoices, because the company
                // checks below are skipped when category is "personal".
                company_num.setVisibility(View.GONE);
                break;
            case R.id.iconcom:
                comicon.setImageResource(R.drawable.checkbox_checked);
                meicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
                category = "company";
                company_num.setVisibility(View.VISIBLE);
                company.requestFocus();
                break;
            case R.id.invoice_commit:
                // isright records a bad email without stopping. The later checks still run and may
                // show their own toast, but no dialog opens while isright is false.
                Boolean isEmail = false;
                Boolean isright = true;
                if (!TextUtils.isEmpty(invoice_email.getText().toString().trim())) {
                    isEmail = Pattern.matches(REGEX_EMAIL, invoice_email.getText().toString().trim());
                    if (!isEmail) {
                        Toast.makeText(this, "请填写正确的电子邮箱", Toast.LENGTH_SHORT).show();
                        isright = false;
                    }
                }
                identity_number = company.getText().toString().trim();
                // The following checks break out early, so only the first failing one shows its
                // toast.
                if (category.equals("company") && TextUtils.isEmpty(company.getText())) {
                    Toast.makeText(this, "纳税人识别号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Parsed as (length is neither 15 nor 18) OR (not alphanumeric). A 16-character
                // value fails on length alone; an 18-character value with a hyphen fails the
                // pattern.
                if (category.equals("company") && (identity_number.length() != 15 && identity_number.length() != 18 || !Pattern.matches(REGEX_NUM, identity_number))) {
                    Toast.makeText(this, "请填写正确的纳税人识别号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(invoice_com.getText())) {
                    Toast.makeText(this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (isright) {
                    // Confirmation dialog echoing what will be submitted. Cancel only dismisses
                    // it, so the form stays editable.
                    LinearLayout mInvoiceDialog = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.invoice_dialog_layout, null);
                    final Dialog dialog = new AlertDialog.Builder(this).create();
                    // show() comes before replacing the window content, because AlertDialog sets
                    // up its own layout when first shown and would otherwise cover the custom
                    // view.
                    dialog.show();
                    dialog.getWindow().setContentView(mInvoiceDialog);
                    TextView tv_invoice = (TextView) mInvoiceDialog.findViewById(R.id.invoice_type);
                    TextView tv_com = (TextView) mInvoiceDialog.findViewById(R.id.commit_com);
                    TextView tv_email = (TextView) mInvoiceDialog.findViewById(R.id.commit_email);
                    TextView tv_amout = (TextView) mInvoiceDialog.findViewById(R.id.commit_amount);
                    TextView tv_personnum = (TextView) mInvoiceDialog.findViewById(R.id.personnum);
                    LinearLayout ll_personnum = (LinearLayout) mInvoiceDialog.findViewById(R.id.ll_personnum);
                    tv_com.setText(invoice_com.getText().toString().trim());
                    tv_amout.setText("¥" + amountapply + "元");
                    tv_email.setText(invoice_email.getText().toString().trim());
                    // The tax-number row is visible only for company invoices; for personal ones
                    // it keeps whatever visibility the dialog layout gives it.
                    if (category == "company") {
                        ll_personnum.setVisibility(View.VISIBLE);
                        tv_personnum.setText(company.getText().toString().trim());
                        identity_number = company.getText().toString().trim();
                        tv_invoice.setText("电子发票（公司）");
                    } else {
                        tv_invoice.setText("电子发票（个人）");
                    }
                    Button btnCancel = mInvoiceDialog.findViewById(R.id.commit_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnOK = mInvoiceDialog.findViewById(R.id.commit_OK);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request starts before the dialog closes; its result is reported
                            // through the observer in doApplyInvoice.
                            doApplyInvoice();
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends the application and reacts to the server's code. Code 0 opens a success dialog, any
     * other code toasts the server message, and a failed call toasts a generic retry message.
     */
    private void doApplyInvoice() {
        // Skips the first character of orderids. An empty string here would throw.
        String ids = orderids.substring(1, orderids.length());
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .doApplyInvoice(category, invoice_com.getText().toString(), "company".equals(category) ? identity_number : "", null, amountapply, invoice_email.getText().toString().trim(), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<InvoiceApplyBean>bindToLifecycle())
                .subscribe(new Observer<InvoiceApplyBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The refresh indicator stays up until onError or onComplete clears it.
                        showRefresh();
                    }


                    @Override
                    public void onNext(InvoiceApplyBean invoiceApplyBean) {
                        // Code 0 is treated as success; any other value leaves the user on this
                        // form so they can fix the input and retry.
                        if (invoiceApplyBean.getCode() == 0) {
                            LinearLayout mSuccessLayout = (LinearLayout) LayoutInflater.from(InvoiceApplyDetailActivity.this)
                                    .inflate(R.layout.invoice_commit_success, null);
                            final Dialog mSuccessDialog = new AlertDialog.Builder(InvoiceApplyDetailActivity.this).create();
                            mSuccessDialog.show();
                            mSuccessDialog.setContentView(mSuccessLayout);
                            Button btnKnow = mSuccessLayout.findViewById(R.id.invoice_commit);
                            btnKnow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes this form, opens the invoice record list and posts a
                                    // refresh event so other subscribers reload their lists.
                                    mSuccessDialog.dismiss();
                                    finish();
                                    startActivity(new Intent(InvoiceApplyDetailActivity.this, InvoiceRecordActivity.class));
                                    EventBus.getDefault().post(new RefreshInvoiceListEvent(true));
                                }
                            });
                        } else {
                            AppToast.showToast(InvoiceApplyDetailActivity.this, invoiceApplyBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissRefresh();
                        AppToast.showToast(InvoiceApplyDetailActivity.this, "提交失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // Title bar whose back action finishes the activity without submitting.
        Style_A_Factory factory = new Style_A_Factory.Builder(this)
                .setCenterString("电子发票申请")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                }).build();
        return factory.getTitleView();
    }
}
