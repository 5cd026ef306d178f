/*
 * Collects the details for an electronic invoice covering a set of orders and submits it. onCreate
 * reads the amount and the order id string from the arguments, and onViewCreated preselects the
 * company type. OnClick switches between the personal and company types and validates the email,
 * tax number and invoice title before showing a confirmation dialog. Confirming reads the current
 * user and calls submitInvoice, which queues the request through RequestManager. On failure the
 * confirm button is enabled again; on success a success dialog appears, and its button closes this
 * screen and opens the invoice record list.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;

import java.util.regex.Pattern;

public class InvoiceApplyFragment extends BaseFragment {
    @InjectView(R.id.et_com)
    EditText invoice_com;
    @InjectView(R.id.et_email)
    EditText invoice_email;
    @InjectView(R.id.in_amount)
    TextView invoice_amount;
    @InjectView(R.id.company_num)
    LinearLayout company_num;
    @InjectView(R.id.company)
    EditText company;
    @InjectView(R.id.iconme)
    ImageView meicon;
    @InjectView(R.id.iconcom)
    ImageView comicon;
    /**
     * Holds either "personal" or "company", set by onViewCreated and the icon clicks, and sent
     * with the request.
     */
    private String invoiceType;
    /**
     * Its first character is dropped before sending.
     */
    private String orderIds;
    private double amount;
    /**
     * Trimmed text of the tax number field, captured on each submit click and passed with every
     * request, personal ones included.
     */
    private String taxNumber;
    final  String  emailPattern  = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";//正则表达式
    /**
     * Letters and digits only; the submit check also requires a length of 15 or 18.
     */
    final String taxNumberPattern = "^[A-Za-z0-9]+$";

    /**
     * The input dialog is passed in so that the callbacks can re-enable its confirm button or
     * dismiss it.
     */
    private void submitInvoice(String uid, String title, String amount, String telephone, String email, String inputOrderIds, final Dialog inputDialog) {
        ApiRequest request = InvoiceApi.createInvoice(uid, title, amount, telephone, email, inputOrderIds, invoiceType,taxNumber,
                new ApiRequest.ResponseListener<String>() {
                    @Override
                    public void onError(VolleyError error) {
                        // The confirm button was disabled when it was clicked; enabling it again
                        // lets the user retry after the error toast.
                        View commitOk = inputDialog.findViewById(R.id.commit_OK);
                        if (commitOk != null) {
                            commitOk.setEnabled(true);
                        }
                        Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Response<String> response) {
                        // The input dialog is dismissed first so that only the success dialog
                        // stays on screen; its content is set after show(), replacing the default
                        // layout.
                        inputDialog.dismiss();
                        LinearLayout successView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.invoice_commit_success, null);
                        final Dialog successDialog = new AlertDialog.Builder(activity).create();
                        successDialog.show();
                        successDialog.getWindow().setContentView(successView);

                        Button commitOK = (Button) successView.findViewById(R.id.invoice_commit);
                        commitOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                successDialog.dismiss();
                                // Finishes this screen with RESULT_CANCELED and then opens the
                                // invoice record list.
                                activity.setResult(Activity.RESULT_CANCELED);
                                activity.finish();
                                Navigator.start(activity, InvoiceRecordFragment.class);
                            }
                        });
                    }
                });
        // The request is only queued here; the callbacks above run when it completes.
        RequestManager.getInstance().add(request);
    }

    @OnClick({R.id.iconme, R.id.iconcom, R.id.invoice_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iconme:
                // Choosing personal hides the tax number row; choosing company shows it and moves
                // focus to the tax number field.
                meicon.setImageResource(R.drawable.checkbox_checked);
                comicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
                invoiceType = "personal";
                company_num.setVisibility(View.GONE);
                break;
            case R.id.iconcom:
                comicon.setImageResource(R.drawable.checkbox_checked);
                meicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
                invoiceType = "company";
                company_num.setVisibility(View.VISIBLE);
                company.requestFocus();
                break;

            case R.id.invoice_commit:
                // An empty email counts as valid; a non-empty one must match emailPattern, and
                // otherwise a toast is shown right away.
                Boolean emailSuccess = false;
                if (!TextUtils.isEmpty(invoice_email.getText().toString().trim())) {

                    if (!Pattern.matches(emailPattern, invoice_email.getText().toString().trim())) {

                        Toast.makeText(activity, "请填写正确的电子邮箱", Toast.LENGTH_SHORT).show();
                    } else
                        emailSuccess = true;
                } else
                    emailSuccess = true;
                taxNumber=company.getText().toString().trim();
                // Checks run in order: missing tax number, malformed tax number (both only for
                // company), empty title, then the email result. Only the first failure among these
                // shows its toast. A 16-character tax number, or a 15-character one containing
                // '-', fails the second check.
                if (invoiceType == "company"&&TextUtils.isEmpty(company.getText())) {
                    Toast.makeText(activity, "纳税人识别号不能为空", Toast.LENGTH_SHORT).show();
                }else if(invoiceType == "company"&&(taxNumber.length()!=15&&taxNumber.length()!=18||!Pattern.matches(taxNumberPattern,taxNumber)))
                {
                    Toast.makeText(activity, "请填写正确的纳税人识别号", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(invoice_com.getText())) {
                    Toast.makeText(activity, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                } else if (!emailSuccess)
                    ;
                else {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.invoice_dialog_layout, null);
                    final Dialog inputDialog = new AlertDialog.Builder(activity).create();
                    inputDialog.show();
                    inputDialog.getWindow().setContentView(linearLayout);

                    TextView invoice_type = (TextView) linearLayout.findViewById(R.id.invoice_type);
                    TextView tv_com = (TextView) linearLayout.findViewById(R.id.commit_com);
                    TextView tv_email = (TextView) linearLayout.findViewById(R.id.commit_email);
                    TextView commitAmount = (TextView) linearLayout.findViewById(R.id.commit_amount);
                    TextView personnum = (TextView) linearLayout.findViewById(R.id.personnum);
                    LinearLayout ll_parsnnum = (LinearLayout) linearLayout.findViewById(R.id.ll_personnum);
                    tv_com.setText(invoice_com.getText().toString().trim());
                    // The amount is formatted by String.valueOf(double), so 100 displays as
                    // "¥100.0元".
                    commitAmount.setText("¥" + String.valueOf(amount) + "元");
                    tv_email.setText(invoice_email.getText().toString().trim());
                    if (invoiceType == "company") {
                        ll_parsnnum.setVisibility(View.VISIBLE);
                        personnum.setText(company.getText().toString().trim());
                        // Reads the same trimmed value that was stored before validation.
                        taxNumber=company.getText().toString().trim();
                        invoice_type.setText("电子发票（公司）");
                    } else
                        invoice_type.setText("电子发票（个人）");


                    Button commit_cancel = (Button) linearLayout.findViewById(R.id.commit_cancel);
                    Button commit_ok = (Button) linearLayout.findViewById(R.id.commit_OK);
                    commit_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inputDialog.dismiss();
                        }
                    });
                    commit_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disabling the button blocks repeat submissions while the request is
                            // pending; onError enables it again.
                            view.setEnabled(false);
                            User user = App.getInstance().getCurrentUser();
                            String uid = user.getId();
                            String telephone = user.getProfile().getContact().getCell();
                            // substring(1) removes the first character, so orderIds must be
                            // non-null and non-empty here.
                            String inputOrderIds = orderIds.substring(1, orderIds.length());
                            submitInvoice(uid, invoice_com.getText().toString(), String.valueOf(amount), telephone, invoice_email.getText().toString(), inputOrderIds, inputDialog);

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected String getTitle() {
        return "电子发票申请";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The views are already bound at this point by onCreateView, so the amount can be shown
        // before the super call.
        invoice_amount.setText(String.valueOf(amount) + "元");
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the order selection screen, then finishes this one with
                // RESULT_CANCELED.
                Navigator.start(activity, InvoiceGetOrderFragment.class);
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        mHeader.setTitle("电子发票申请",null);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, amount stays 0.0 and orderIds stays null.
            amount = bundle.getDouble("amounts");
            orderIds = bundle.getString("orderids");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_apply_layout, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields before the base class tears down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Company is the initial selection, matching invoiceType, so the tax number checks apply
        // until the user picks personal.
        comicon.setImageResource(R.drawable.checkbox_checked);
        meicon.setImageResource(R.drawable.checkbox_add_device_unchecked);
        invoiceType = "company";
    }

}
