/*
 * Lists the orders that belong to one invoice and opens a trade detail screen when a row is
 * tapped. onCreate reads the invoice id, prepares the empty and error views, creates the adapter
 * and starts the request. getInvoiceOrders shows a loading view and collects every returned order
 * into mList. Once the stream completes, it hands mList to the adapter or shows the empty view; a
 * failure shows the error view. mList is shared with the row click handler, which looks up the
 * tapped order by position.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceIncludeOrdersBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.profile.order.TradedetailActivity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InvoiceIncludeOrdersActivity extends BaseActivity {
    private List<InvoiceIncludeOrdersBean.ListBean> mList = new ArrayList<>();
    private InvoiceIncludeOrdersAdapter mAdapter;
    @BindView(R.id.invoiceincluderv)
    RecyclerView recyclerView;
    private String id;
    /**
     * Both views reload the orders when tapped, so either one acts as a retry button.
     */
    private View notDataView;
    private View errorView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceincluceorders);
        // The launching intent must carry extras holding the invoice id under "invoiceID2"; every
        // request in this activity uses this id.
        id = getIntent().getExtras().getString("invoiceID2");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent without attaching, so the adapter can show it later
        // through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvoiceOrders();
            }
        });

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvoiceOrders();
            }
        });
        // The adapter must exist before the request starts, because onSubscribe writes the loading
        // view into it.
        initAdapter();
        getInvoiceOrders();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(InvoiceIncludeOrdersActivity.this,TradedetailActivity.class);
                // Position indexes mList, the same list passed to setNewData, so the tapped row
                // and the list entry match.
                intent.putExtra("plugid", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; rows appear only once onComplete passes mList in.
        mAdapter = new InvoiceIncludeOrdersAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    private void getInvoiceOrders() {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getInvoiceOrders(id)
                .compose(RxHttpResponseCompat.<InvoiceIncludeOrdersBean>compatResult())
                .compose(this.<InvoiceIncludeOrdersBean>bindToLifecycle())
                .subscribe(new Observer<InvoiceIncludeOrdersBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading view fills the list area while the request runs.
                        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) recyclerView.getParent());
                    }

                    @Override
                    public void onNext(@NonNull InvoiceIncludeOrdersBean invoiceIncludeOrdersBean) {
                        // Orders are only collected here; the adapter is not updated until
                        // onComplete.
                        int j = invoiceIncludeOrdersBean.getList().size();
                        for (int i = 0 ; i < j ; i++){
                            mList.add(invoiceIncludeOrdersBean.getList().get(i));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Replaces the loading view with errorView, so a tap starts the request
                        // again.
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onComplete() {
                        // With zero orders the empty view is shown; with three orders the adapter
                        // gets three rows.
                        if (mList.size() > 0){
                            mAdapter.setNewData(mList);
                        }else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // The centered title reads "所含订单", and the left button closes the screen.
        return new Style_A_Factory.Builder(this)
                .setCenterString("所含订单")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();

                    }
                })
                .build()
                .getTitleView();


    }
}
