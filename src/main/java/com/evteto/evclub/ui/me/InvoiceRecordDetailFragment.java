/*
 * Shows one invoice's details. onCreate reads the invoice ID from the arguments and starts a load,
 * createRequest turns that ID into the detail API request, and handleResponse passes the returned
 * detail to showDetail. showDetail fills the injected views, switches sections by status, and
 * caches the electronic URL and email that onClick forwards when it opens the included-detail,
 * viewer or send screens. Views are bound in onCreateView and released in onDestroyView, while the
 * load starts in onCreate before the view exists.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.InvoiceRecordDetail;
import com.evteto.evclub.bean.InvoiceRecordDetail.InvoiceRecordDetailList;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;

/**
 * 发票详情界面
 */
public class InvoiceRecordDetailFragment extends BaseListFragment2<InvoiceRecordDetailList> {
    /**
     * Set from the "invoiceID" argument, where Bundle.getString yields null if that key is absent;
     * onClick also forwards it to two other screens.
     */
    private String invoiceId = "";
    /**
     * Cached by showDetail for the watch and send clicks; until a detail arrives, both keep their
     * initial values.
     */
    private String electronicUrl = "";
    private String email = "";
    /**
     * The last detail received; it stays null until handleResponse gets a non-null result.
     */
    private InvoiceRecordDetail mDetail;
    @InjectView(R.id.invoicedetail_status)
    ImageView detail_status;
    @InjectView(R.id.invoicedetail_title)
    TextView detail_title;
    @InjectView(R.id.invoicedetail_title_type)
    TextView detail_title_type;
    @InjectView(R.id.invoicedetail_content)
    TextView detail_content;
    @InjectView(R.id.invoicedetail_time)
    TextView detail_time;
    @InjectView(R.id.invoicedetail_amount)
    TextView detail_amount;
    @InjectView(R.id.invoicedetail_invoiceID)
    TextView detail_invoiceID;
    @InjectView(R.id.invoicedetail_email)
    TextView detail_email;


    /**
     * 发票详情数据展示
     */
    private void showDetail(InvoiceRecordDetail detail) {
        // A null detail leaves every view and cached value untouched.
        if (detail != null) {
            detail_title.setText(detail.getTitle());
            detail_content.setText(detail.getContent());
            // The amount is rendered with String.valueOf and the 元 suffix is appended.
            detail_amount.setText(String.valueOf(detail.getAmount()) + "元");
            detail_time.setText(detail.getApplicationTime());
            detail_invoiceID.setText(detail.getInvoiceID());
            // Stored as received, so onClick forwards whatever the detail holds, including null or
            // empty.
            electronicUrl = detail.getElectronicUrl();
            email = detail.getEmail();
            // TextUtils.isEmpty treats null and empty alike, so either shows the placeholder text,
            // while the cached email keeps the raw value.
            if (!TextUtils.isEmpty(detail.getEmail())) {
                detail_email.setText(detail.getEmail());
            } else {
                detail_email.setText("未填写");
            }
            // A non-empty identity number marks the title as company and shows the number row;
            // otherwise the title is marked personal and the row is hidden.
            if (!TextUtils.isEmpty(detail.getIdentity_number())) {
                ll_personnum.setVisibility(View.VISIBLE);
                person_num.setText(detail.getIdentity_number());
                detail_title_type.setText("(公司)");
            } else {
                detail_title_type.setText("(个人)");
                ll_personnum.setVisibility(View.GONE);
            }

            // These branches only make views visible or gone as listed; a status outside the three
            // leaves the icon and sections as the layout set them.
            switch (detail.getStatus()) {
                case "待开票":
                    detail_status.setBackgroundResource(R.drawable.waitinvoice);
                    break;
                case "已开票":
                    detail_status.setBackgroundResource(R.drawable.hadinvoice);
                    invoice_pass.setVisibility(View.VISIBLE);
                    break;
                // Rejected invoices show the rejection section and hide both detail_next and the
                // invoicedetail_next block.
                case "审核不通过":
                    detail_status.setBackgroundResource(R.drawable.noinvoice);
                    invoice_nopass.setVisibility(View.VISIBLE);
                    detail_next.setVisibility(View.GONE);
                    invoice_detail.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Section containers and the person-number row that showDetail toggles; detail_next is also a
     * click target.
     */
    @InjectView(R.id.detail_next)
    LinearLayout detail_next;
    @InjectView(R.id.invoice_nopass)
    LinearLayout invoice_nopass;
    @InjectView(R.id.invoice_pass)
    LinearLayout invoice_pass;
    @InjectView(R.id.invoicedetail_next)
    RelativeLayout invoice_detail;
    @InjectView(R.id.ll_personnum)
    LinearLayout ll_personnum;
    @InjectView(R.id.person_num)
    TextView person_num;

    @Override
    protected ApiRequest createRequest(LoadType loadType) {
        return InvoiceApi.getInvoiceDetail(invoiceId, this);
    }

    @Override
    protected boolean handleResponse(Object response) {
        // The response is either a VolleyError, which closes the hosting activity, or a Volley
        // Response whose result wraps the detail; a null response or null result changes nothing,
        // and true is returned in every case.
        if (response != null) {
            if (response instanceof VolleyError) {
                activity.finish();
            } else if (((Response<InvoiceRecordDetailList>) response).result != null) {
                mDetail = ((Response<InvoiceRecordDetailList>) response).result.getData();
                showDetail(mDetail);
            }
        }
        return true;
    }


    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void refresh() {
        // Re-fetches through createRequest with LoadType.Refresh, so showDetail runs again on the
        // new result.
        load(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("发票详情", null);
        // The header's back button finishes the hosting activity.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before load so that createRequest sees the passed ID; the load
        // starts here, before onCreateView has bound the views that showDetail writes to.
        Bundle bundle = getArguments();
        if (bundle != null) {
            invoiceId = bundle.getString("invoiceID");
        }
        load(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and bound before super is called, so the injected fields are set by
        // the time the base class returns its view.
        rootView = inflater.inflate(R.layout.invoice_detail_layout, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @OnClick({
            R.id.detail_next, R.id.invoice_send, R.id.invoice_watch
    })
    public void onClick(View view) {
        // Each button passes its data under its own key: detail_next sends invoiceId as
        // invoiceID2, invoice_watch sends the cached electronicUrl as url, and invoice_send sends
        // invoiceId as invoiceID3 with the cached email as invoiceID4.
        switch (view.getId()) {
            case R.id.detail_next:
                Bundle bundle = new Bundle();
                bundle.putString("invoiceID2", invoiceId);
                Navigator.start(activity, InvoiceDetailIncludeFragment.class, bundle);
                break;
            case R.id.invoice_watch:
                Bundle watchBundle = new Bundle();
                watchBundle.putString("url", electronicUrl);
                Navigator.start(activity, WebViewFragment.class, watchBundle);
                break;
            case R.id.invoice_send:
                Bundle send = new Bundle();
                send.putString("invoiceID3", invoiceId);
                send.putString("invoiceID4", email);
                Navigator.start(activity, InvoiceShowFragment.class, send);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the generated reset, so the fragment holds no views
        // after its view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
