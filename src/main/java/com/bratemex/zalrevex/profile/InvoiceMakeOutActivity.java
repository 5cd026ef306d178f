/*
 * Shows a paged list of orders that can be picked for an invoice, keeps the picked ids in one
 * comma-prefixed string, and asks the server for the total of that selection. onCreate wires
 * pull-to-refresh, delayed load-more, per-row and select-all toggles. Each of these ends in
 * getInvoiceMakeOut for rows or getInvoicesAmount for the total. isReshing, mPage, mAllList and
 * TotalOrderId are shared by all these callbacks: isReshing decides whether a finished page
 * replaces or extends the list, and TotalOrderId drives both the selected count and the amount
 * request. The Next button opens InvoiceApplyDetailActivity only once a fetched amount reaches
 * 200.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceAmountBean;
import com.bratemex.zalrevex.common.bean.InvoiceMakeOutBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InvoiceMakeOutActivity extends BaseActivity {
    @BindView(R.id.invoicemakeoutrv)
    RecyclerView recyclerView;
    @BindView(R.id.makeout_invoice_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.invoice_getorder_next)
    Button doNext;
    @BindView(R.id.invoice_red)
    TextView redNotice;
    @BindView(R.id.next_root)
    RelativeLayout nextRoot;
    @BindView(R.id.invoice_hadchoose)
    TextView tvAmount;
    @BindView(R.id.invoice_circle)
    ImageView totalChose;


    /**
     * Next page to request. It only advances when a request completes with rows, so a retry asks
     * for the same page again.
     */
    private int mPage;
    /**
     * Page size sent with every request, set to 50 in onCreate; it is also compared with the rows
     * returned to decide whether another page exists.
     */
    private int mPageCount;
    /**
     * True during a pull-to-refresh: getInvoiceMakeOut then clears mAllList before requesting, and
     * onComplete replaces the adapter data instead of appending. Load-more sets it back to false.
     */
    private Boolean isReshing = false;
    /**
     * Total from the last amount request; null before any result, after a failed request and after
     * clearSelection, and the Next button rejects null like an amount below 200.
     */
    private Double selectAmount;
    private View notDataView;
    private View errorView;
    private InvoiceMakeOutAdapter mAdapter;
    /**
     * Every row loaded so far across pages, which select-all walks; it is emptied only when a
     * refresh starts.
     */
    private List<InvoiceMakeOutBean.ListBean> mAllList = new ArrayList<>();
    /**
     * Order count from the latest page response's total_count, compared with the number of
     * selected ids to tick the select-all box.
     */
    private int mTotalCount;
    private InvoiceMakeOutBean.ListBean mItemClick;
    /**
     * Selected ids, each written as a comma followed by the id, e.g. selecting 5 then 9 gives
     * ",5,9"; empty means nothing is selected.
     */
    private String TotalOrderId = "";
    /**
     * Mirrors the select-all checkbox image; reset when a row is deselected, rows are appended or
     * the list is refreshed.
     */
    private Boolean allChose = false;
    /**
     * Two-decimal amount format, e.g. 1234.5 shows as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicemakeout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both placeholders are inflated against the list's parent without attaching, so they get
        // its layout params and appear only when passed to setEmptyView; tapping either retries
        // the page held in mPage.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> {
            getInvoiceMakeOut(mPage, mPageCount);
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(v -> {
            getInvoiceMakeOut(mPage, mPageCount);
        });

        initAdapter();

        // With no network type the error view is shown up front; the request below still runs and
        // its callbacks replace the empty view.
        if (TextUtils.isEmpty(DeviceUtils.getNetworkType(InvoiceMakeOutActivity.this))) {
            mAdapter.setEmptyView(errorView);
        }

        // isReshing is still false here, so the first page is appended to the empty adapter rather
        // than set through setNewData.
        mPage = 1;
        mPageCount = 50;
        getInvoiceMakeOut(mPage, mPageCount);

        //触发刷新状态
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 182, 22));
        // Shows the spinner for the first load; onComplete and onError both turn it off.
        swipeRefreshLayout.setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            isReshing = true;
            mPage = 1;
            // Load-more is switched off so no page gets appended while the list is rebuilt from
            // page 1.
            mAdapter.setEnableLoadMore(false);
            getInvoiceMakeOut(mPage, mPageCount);
        });

        // Load-more waits 1000 ms and then fetches the next page as an append, not a replace; a
        // refresh started during the wait skips this load.
        mAdapter.setOnLoadMoreListener(() -> {
            isReshing = false;
            recyclerView.postDelayed(() -> {
                if (!isReshing) {
                    getInvoiceMakeOut(mPage, mPageCount);
                }
            }, 1000);
        }, recyclerView);

        //item的点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selected flag lives on the row bean, so the adapter redraws the checkbox from it
            // after notifyDataSetChanged.
            mItemClick = (InvoiceMakeOutBean.ListBean) adapter.getItem(position);
            if (!mItemClick.getSelect()) {
                mItemClick.setSelect(true);
                TotalOrderId += "," + mItemClick.getId();
            } else {
                mItemClick.setSelect(false);
                // Removes this order's ",id" alone (deselecting 12 leaves ",123").
                TotalOrderId = (TotalOrderId + ",").replace("," + mItemClick.getId() + ",", ",").replaceAll(",$", "");
                if (allChose) {
                    allChose = false;
                    totalChose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                }
            }

            mAdapter.notifyDataSetChanged();

            // each selected id is preceded by a comma, so commas count the selected orders
            int selectedCount = 0;
            for (int i = 0; i <= TotalOrderId.length() - 1; i++) {
                if (TotalOrderId.substring(i, i + 1).equals(",")) {
                    selectedCount++;
                }
            }
            // The count is compared with the server's total_count rather than with the rows
            // loaded, e.g. 40 ids selected out of a total of 40 ticks the box.
            if (selectedCount == mTotalCount) {
                allChose = true;
                totalChose.setImageResource(R.drawable.checkbox_checked);
            }

            // The amount is fetched only when at least one id is selected.
            // Otherwise the screen goes back to the zero-selection state.
            if (TotalOrderId.length() > 0) {
                getInvoicesAmount(TotalOrderId);
            } else {
                doNext.setBackgroundColor(getResources().getColor(R.color.gray));
                redNotice.setVisibility(View.VISIBLE);
                tvAmount.setText("已勾选0.00元");
            }
        });

        nextRoot.setOnClickListener(v -> {

        });
        doNext.setOnClickListener(v -> {
            // A null amount means the current selection has no successful amount result, so it is
            // refused the same way as an amount below 200.
            if (selectAmount == null || selectAmount < 200) {
                AppToast.showToast(InvoiceMakeOutActivity.this, "可开发票实际金额不能小于200元");
                return;
            } else {
                // Deselecting rows does not clear selectAmount, so this check is what keeps an
                // empty selection from opening the next screen with an old amount.
                if (TotalOrderId.length() > 0) {
                    Intent intent = new Intent(InvoiceMakeOutActivity.this, InvoiceApplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The next screen gets the fetched total under "amount" and the id string,
                    // leading comma included, under "invoiceids".
                    bundle.putDouble("amount", selectAmount);
                    bundle.putString("invoiceids", TotalOrderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //点击勾选全部
        totalChose.setOnClickListener(v -> {
            if (!allChose) {
                allChose = true;
                totalChose.setImageResource(R.drawable.checkbox_checked);
                // The id string is rebuilt from mAllList, so select-all covers only rows loaded so
                // far; with rows 3 and 8 loaded it becomes ",3,8".
                TotalOrderId = "";
                int size = mAllList.size();
                for (int i = 0; i < size; i++) {
                    TotalOrderId += "," + mAllList.get(i).getId();
                    mAllList.get(i).setSelect(true);
                }
                getInvoicesAmount(TotalOrderId);
            } else {
                allChose = false;
                totalChose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                doNext.setBackgroundColor(getResources().getColor(R.color.gray));
                redNotice.setVisibility(View.VISIBLE);
                tvAmount.setText("已勾选0.00元");
                // The id string and every row's flag are cleared together so the checkboxes match
                // TotalOrderId; selectAmount is left unchanged.
                TotalOrderId = "";
                int size = mAllList.size();
                for (int i = 0; i < size; i++) {
                    mAllList.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    private void initAdapter() {
        mAdapter = new InvoiceMakeOutAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Puts all selection state and the bottom bar back to nothing selected; called when a refresh
     * replaces the rows the old ids referred to.
     */
    private void clearSelection() {
        TotalOrderId = "";
        allChose = false;
        selectAmount = null;
        totalChose.setImageResource(R.drawable.checkbox_add_device_unchecked);
        doNext.setBackgroundColor(getResources().getColor(R.color.gray));
        redNotice.setVisibility(View.VISIBLE);
        tvAmount.setText("已勾选0.00元");
    }

    //获取金额
    private void getInvoicesAmount(String orderid) {
        // The id string is sent as built, leading comma included; compatResult unwraps the
        // response and bindToLifecycle ties the subscription to this activity.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getInvoicesAmount(orderid)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<InvoiceAmountBean>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure leaves no usable total, so the bar returns to the zero state
                        // and the null amount blocks Next.
                        selectAmount = null;
                        tvAmount.setText("已勾选0.00元");
                        doNext.setBackgroundColor(getResources().getColor(R.color.gray));
                        redNotice.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(@NonNull InvoiceAmountBean invoiceAmountBean) {
                        selectAmount = invoiceAmountBean.getAmount();
                        tvAmount.setText("已勾选" + df.format(selectAmount) + "元");
                        // Same 200 threshold as the Next button: 200.00 turns the button to the
                        // main color and hides the red notice, 199.99 keeps it gray with the
                        // notice shown.
                        if (selectAmount >= 200) {
                            doNext.setBackgroundColor(getResources().getColor(R.color.main_color_normal));
                            redNotice.setVisibility(View.INVISIBLE);
                        } else {
                            doNext.setBackgroundColor(getResources().getColor(R.color.gray));
                            redNotice.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取订单信息
    private void getInvoiceMakeOut(int index, int page_count) {
        // Clearing before the request means select-all sees no rows until the refreshed page
        // arrives.
        if (isReshing) {
            mAllList.clear();
        }
        RetrofitUtils.get()
                .retrofit()
                .create(ApiService.class)
                .getInvoiceMakeOut(index, page_count)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new Observer<InvoiceMakeOutBean>() {
                    // Rows of this one request; each call creates a new observer, so onComplete
                    // handles only its own page while mAllList keeps all pages.
                    List<InvoiceMakeOutBean.ListBean> mList = new ArrayList<>();

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull InvoiceMakeOutBean invoiceMakeOutBean) {
                        int size = invoiceMakeOutBean.getList().size();
                        for (int i = 0; i < size; i++) {
                            mList.add(invoiceMakeOutBean.getList().get(i));
                        }
                        mAllList.addAll(mList);
                        mTotalCount = invoiceMakeOutBean.getTotal_count();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the error view becomes the empty view, the load-more footer
                        // is marked failed and the Next bar is hidden.
                        mAdapter.setEmptyView(errorView);
                        mAdapter.loadMoreFail();
                        nextRoot.setVisibility(View.GONE);

                    }

                    @Override
                    public void onComplete() {
                        nextRoot.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        int size;
                        if (mList == null) {
                            size = 0;
                        } else {
                            size = mList.size();
                        }
                        // An empty page on refresh empties both the list and the selection; during
                        // load-more the rows stay and only the footer ends. mPage is not advanced
                        // in either case.
                        if (size == 0) {
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                                clearSelection();
                            }
                            mAdapter.setEmptyView(notDataView);
                            mAdapter.loadMoreEnd(false);
                        } else {
                            // Advances only after a page that had rows, so the next load asks for
                            // the following page.
                            mPage++;
                            if (isReshing) {
                                mAdapter.setNewData(mList);
                                clearSelection();
                            } else {
                                if (size > 0) {
                                    mAdapter.addData(mList);
                                    // Appended rows are unselected, so select-all cannot still be
                                    // true; the id string and amount label are kept.
                                    allChose = false;
                                    totalChose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                                    doNext.setBackgroundColor(getResources().getColor(R.color.gray));
                                }
                            }

                            // A short page is the last one: with 50 per page, 37 rows ends
                            // load-more, while exactly 50 rows allows another request.
                            if (size < mPageCount) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // Top bar with a centered title whose left button closes this screen.
        return new Style_A_Factory.Builder(this)
                .setCenterString("我要开发票")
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
