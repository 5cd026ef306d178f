/*
 * Loads one invoice by the id passed in the intent and fills a detail screen from the server's
 * reply. onCreate stores the id and starts getInvoiceDetail, whose onNext fills the text views and
 * stores the server-side id, email and electronic invoice URL. onClick uses those stored values to
 * open the included-orders list, the invoice web page or the send-by-email screen. Until the reply
 * arrives, those values are null and are passed on as such.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceDetailBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Read-only view of a submitted invoice. The panels shown depend on its review status.
 */
public class InvoiceDetailActivity extends BaseActivity {
    @BindView(R.id.invoicedetail_title)
    TextView mInvoiceTitle;

    @BindView(R.id.invoicedetail_amount)
    TextView mInvocieAmount;

    @BindView(R.id.invoicedetail_invoiceID)
    TextView mInvoiceID;

    @BindView(R.id.invoicedetail_time)
    TextView mInvoiceTime;

    @BindView(R.id.invoicedetail_email)
    TextView mInvoiceEmail;

    @BindView(R.id.invoicedetail_status)
    ImageView mInvoiceStatus;

    @BindView(R.id.invoicedetail_title_type)
    TextView mInvoiceTitleType;

    @BindView(R.id.invoice_pass)
    LinearLayout invoice_pass;

    @BindView(R.id.invoice_nopass)
    LinearLayout invoice_nopass;

    @BindView(R.id.detail_next)
    LinearLayout detail_next;

    @BindView(R.id.invoicedetail_next)
    RelativeLayout invoice_detail;


    /**
     * Id received through the "invoiceid" extra, used only for the detail request.
     */
    private String invoiceid;
    /**
     * Id returned in the detail response. It is passed on to the included-orders and send-email
     * screens.
     */
    private String invoiceID;
    private String invocieEmail;
    private String electronicUrl;

    /**
     * Formats the applied time with two spaces between the date and the clock, in Locale.CHINA.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicedetail);
        invoiceid = getIntent().getStringExtra("invoiceid");
        getInvoiceDetail();
    }

    @OnClick({R.id.detail_next, R.id.invoice_watch, R.id.invoice_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_next:
                Intent ordersIntent = new Intent(InvoiceDetailActivity.this, InvoiceIncludeOrdersActivity.class);
                Bundle ordersBundle = new Bundle();
                // The included-orders screen reads this under the "invoiceID2" key.
                ordersBundle.putString("invoiceID2", invoiceID);
                ordersIntent.putExtras(ordersBundle);
                startActivity(ordersIntent);
                break;
            case R.id.invoice_watch:
                Bundle webBundle = new Bundle();
                // Opens the invoice URL from the detail response in a web view titled "电子发票".
                webBundle.putString(WebViewFragment.KEY_URL, electronicUrl);
                webBundle.putString(WebViewFragment.KEY_TITLE, "电子发票");
                Navigator.start(InvoiceDetailActivity.this, WebViewFragment.class, webBundle);
                break;
            case R.id.invoice_send:
                Intent emailIntent = new Intent(InvoiceDetailActivity.this, InvoiceSendEmailActivity.class);
                Bundle bundle = new Bundle();
                // The email screen gets the invoice id and the stored email as "invoiceid3" and
                // "invoiceidemail".
                bundle.putString("invoiceid3", invoiceID);
                bundle.putString("invoiceidemail", invocieEmail);
                emailIntent.putExtras(bundle);
                startActivity(emailIntent);
                break;
        }
    }

    private void getInvoiceDetail() {
        RetrofitUtils.get().retrofit().create(ApiService.class).getInvoiceDeatil(invoiceid)
                .compose(RxHttpResponseCompat.<InvoiceDetailBean>compatResult())
                .compose(this.<InvoiceDetailBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<InvoiceDetailBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissRefresh();
                    }

                    @Override
                    public void onNext(@NonNull InvoiceDetailBean invoiceDetailBean) {
                        mInvoiceTitle.setText(invoiceDetailBean.getTitle());
                        mInvocieAmount.setText(invoiceDetailBean.getAmount() + "元");
                        mInvoiceID.setText(invoiceDetailBean.getInvoice_no());
                        // applied_at is multiplied by 1000L, turning seconds into milliseconds in
                        // long arithmetic before formatting.
                        mInvoiceTime.setText(format.format(invoiceDetailBean.getApplied_at() * 1000L));
                        mInvoiceTitleType.setText("(" + invoiceDetailBean.getCategory_text() + ")");
                        invoiceID = invoiceDetailBean.getId();
                        electronicUrl = invoiceDetailBean.getElectronic_url();
                        invocieEmail = invoiceDetailBean.getEmail();
                        // Only an empty string gets the "未填写" placeholder; any other value, null
                        // included, is passed straight to setText.
                        if (!"".equals(invoiceDetailBean.getEmail())) {
                            mInvoiceEmail.setText(invoiceDetailBean.getEmail());
                        } else {
                            mInvoiceEmail.setText("未填写");
                        }
                        // Only these three status strings change the layout. Any other status
                        // keeps the default status image and panel visibility.
                        switch (invoiceDetailBean.getStatus()) {
                            case "待开票":
                                mInvoiceStatus.setBackgroundResource(R.drawable.waitinvoice);
                                invoice_pass.setVisibility(View.GONE);
                                break;
                            case "已开票":
                                mInvoiceStatus.setBackgroundResource(R.drawable.hadinvoice);
                                invoice_pass.setVisibility(View.VISIBLE);
                                break;
                            // A rejected invoice shows the rejection panel and hides both the
                            // included-orders entry and its row.
                            case "审核不通过":
                                mInvoiceStatus.setBackgroundResource(R.drawable.noinvoice);
                                invoice_nopass.setVisibility(View.VISIBLE);
                                detail_next.setVisibility(View.GONE);
                                invoice_detail.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // Title bar whose back action finishes this screen.
        Style_A_Factory factory = new Style_A_Factory.Builder(this)
                .setCenterString("发票详情")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                }).build();
        return factory.getTitleView();
    }

}
