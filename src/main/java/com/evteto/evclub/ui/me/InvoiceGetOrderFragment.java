/*
 * Shows the current user's invoiceable orders, lets the user tick single orders or all of them,
 * and moves on to the invoice application once the ticked total reaches 200. Selection is kept in
 * two places that must stay in step: the select flag on each InvoiceGetOrder in items, which the
 * adapter draws, and selectedOrderIds, a string of comma-prefixed order numbers. A change to the
 * ticked set either resets the shown total to zero locally or calls loadAmount. loadAmount asks
 * the server for the total and sets totalAmount, amountEnough and the button color from the
 * answer. OnClick reads those three values.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.InvoiceGetOrder;
import com.evteto.evclub.bean.InvoiceOrderAmount;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class InvoiceGetOrderFragment extends BaseListFragment<InvoiceGetOrder.InvoiceGetOrderList, InvoiceGetOrder> implements LoadMoreHolder.LoadMoreListener {


    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.emptyTips)
    TextView mEmptyTips;
    @InjectView(R.id.invoice_getorder_next)
    Button mButton;
    private InvoiceGetorderFragmentAdapter adapter;
    @InjectView(R.id.invoice_circle)
    ImageView mInvoiceChoose;
    @InjectView(R.id.invoice_hadchoose)
    TextView mInvoiceHadChoose;
    /**
     * Set true only by ticking select-all, and cleared by unticking an order or pressing
     * select-all again; while it is true, unticking an order starts from allOrderIds.
     */
    private Boolean allSelected = false;
    private double totalAmount = 0;
    /**
     * Comma-prefixed order numbers such as ",A,B", with one comma per order; an empty string means
     * nothing is ticked.
     */
    private String selectedOrderIds = "";
    /**
     * Filled only by select-all, with every order number in items at that moment.
     */
    private String allOrderIds = "";
    @InjectView(R.id.invoice_red)
    TextView mTextRed;
    /**
     * Set true only by a successful amount reply of 200 or more.
     */
    private Boolean amountEnough = false;
    private String lessTips = "";

    @OnClick({R.id.invoice_getorder_next})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_getorder_next:
                // The only gate is amountEnough. Below the threshold, a toast is shown and nothing
                // else happens.
                if (amountEnough) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("amounts", totalAmount);
                    bundle.putString("orderids", selectedOrderIds);
                    // Hands the ticked total and order string on under "amounts" and "orderids",
                    // then closes this screen with RESULT_CANCELED.
                    Navigator.start(activity, InvoiceApplyFragment.class, bundle);
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "金额满200元才能申请发票",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // page and pageSize are not passed on, so every request, a load-more included, is the same
        // request for the current user's id.
        return InvoiceApi.getInvoiceOrders(App.getInstance().getCurrentUser().getId(), this);
    }

    @Override
    protected String getTitle() {
        return "我要开发票";
    }

    @Override
    protected List<InvoiceGetOrder> extractList(InvoiceGetOrder.InvoiceGetOrderList results) {
        return results.getData();
    }

    @Override
    protected void onDataLoaded(List<InvoiceGetOrder> data) {
        super.onDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoading, int footerState) {
        super.onLoadStateChanged(isLoading, footerState);
        if (isActive()) {
            if (isLoading) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.start();
            } else {
                mUpdateProgressBar.stop();
                mUpdateProgressBar.setVisibility(View.GONE);
            }
            mRefreshLayout.setRefreshing(isLoading);
            // During a refresh, the adapter's load state is forced to 0 whatever footerState was passed
            // in.
            footerState = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((InvoiceGetorderFragmentAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<InvoiceGetOrder> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        if (isActive()) {
            // The check runs only while the fragment is active; an inactive fragment ignores the
            // call.
            if (rootView == null) {
                throw new IllegalStateException(
                        "Content view must be initialized before");
            }
            if (isEmpty) {
                // Hides the list. The non-empty branch hides the empty layout and shows the list
                // again.
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyTips.setText("当前无开发票记录");
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back button only finishes the activity, so the result stays what onCreate or
        // onActivityResult last set.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle(getTitle(), null);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes a RESULT_OK from a screen started here on to whoever opened this one; any other
        // result leaves the RESULT_CANCELED set in onCreate.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load before the view exists; the shown load callbacks check isActive
        // before touching views.
        loadData(LoadType.New);
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_getorder_layout, container, false);
        // Fills every injected field from rootView, so it has to come before any use of them
        // below.
        ButterKnife.inject(this, rootView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPull(float percent) {
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(percent);
            }

            @Override
            public void onRefresh() {
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter gets the same items list the base class fills, so select flags set here show
        // up on its next bind. totalAmount and allSelected are handed over as they are at this
        // moment.
        adapter = new InvoiceGetorderFragmentAdapter(activity, this,
                items, this, mInvoiceChoose, mInvoiceHadChoose, totalAmount, allSelected);
        mList.setAdapter(adapter);

        adapter.setItemSelectListener(new OrderSelectListener());

        mInvoiceChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all always starts from an empty allOrderIds and either ticks or unticks
                // every loaded order.
                allOrderIds = "";

                if (!allSelected) {
                    allSelected = true;
                    mInvoiceChoose.setImageResource(R.drawable.checkbox_checked);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(true);
                    }
                    // For orders A, B and C this builds ",A,B,C", which becomes the ticked set and
                    // is priced by the server.
                    for (int h = 0; h < items.size(); h++) {
                        allOrderIds = allOrderIds + "," + items.get(h).getOrderNo();
                    }
                    selectedOrderIds = allOrderIds;
                    loadAmount(allOrderIds);
                } else {
                    // Unticking all needs no server call: zero is shown locally and amountEnough
                    // is cleared.
                    allSelected = false;
                    allOrderIds = "";
                    selectedOrderIds = "";
                    mInvoiceChoose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(false);
                    }
                    mInvoiceHadChoose.setText("已勾选0.00元");
                    amountEnough = false;
                    mButton.setBackgroundColor(getResources().getColor(R.color.gray));
                    mTextRed.setVisibility(View.VISIBLE);
                }
                // Redraws the rows so their icons follow the new select flags.
                adapter.notifyDataSetChanged();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Item clicks arrive here before the adapter flips the item's flag, so chosestate is the state
     * before the click: false means the order is being ticked, true means it is being unticked.
     */
    private class OrderSelectListener implements InvoiceGetorderFragmentAdapter.ItemSelectListener {

        @Override
        public void onItemSelect(View itemView, int position, String orderid, double amount, ImageView selectstate, Boolean chosestate) {
            if (!chosestate) {
                selectedOrderIds = selectedOrderIds + "," + orderid;
            } else if (chosestate && allSelected) {
                allSelected = false;
                mInvoiceChoose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                selectedOrderIds = removeOrderId(allOrderIds, orderid);
            } else {
                selectedOrderIds = removeOrderId(selectedOrderIds, orderid);
                mInvoiceChoose.setImageResource(R.drawable.checkbox_add_device_unchecked);
            }
            // With nothing ticked, zero and the gray button are shown locally instead of asking
            // the server.
            if (",".equals(selectedOrderIds) || "".equals(selectedOrderIds)) {
                mInvoiceHadChoose.setText("已勾选0.00元");
                amountEnough = false;
                mButton.setBackgroundColor(getResources().getColor(R.color.gray));
                mTextRed.setVisibility(View.VISIBLE);
            } else {
                // every selected order id is prefixed by a comma, so the commas count the selected orders
                char[] s = selectedOrderIds.toCharArray();
                int count = 0;
                for (int i = 0; i < s.length; i++) {
                    if (',' == s[i])
                        count++;
                }
                // For ",A,C" the count is 2, and the select-all icon is ticked only when the count
                // equals the number of loaded orders.
                if (count == items.size()) {
                    mInvoiceChoose.setImageResource(R.drawable.checkbox_checked);
                } else {
                    mInvoiceChoose.setImageResource(R.drawable.checkbox_add_device_unchecked);
                }
                loadAmount(selectedOrderIds);
            }
        }
    }

    /**
     * Wraps both the list and the id in commas so only a whole id matches. Removing B from
     * ",A,B,C" turns ",A,B,C," into ",A,C," and then ",A,C". Removing A from ",AB" changes
     * nothing, and removing A from ",A" gives "". String.replace drops every copy of the id, not
     * just the first.
     */
    private static String removeOrderId(String ids, String orderid) {
        String result = (ids + ",").replace("," + orderid + ",", ",");
        return result.substring(0, result.length() - 1);
    }

    /**
     * Asks the server for the total of the given comma-prefixed ids. On error, the label keeps
     * the previous amount and the Next button is disabled.
     */
    private void loadAmount(final String ids) {
        ApiRequest request = InvoiceApi.getOrderAmount(ids, new ApiRequest.ResponseListener<InvoiceOrderAmount>() {
            @Override
            public void onError(VolleyError error) {
                // A reply for a set that is no longer the ticked one is dropped, so a slow older
                // request cannot overwrite newer state.
                if (!ids.equals(selectedOrderIds)) {
                    return;
                }
                // amountEnough is cleared before the isActive check, so it is reset even when
                // there are no views to update.
                amountEnough = false;
                if (!isActive()) {
                    return;
                }
                mButton.setBackgroundColor(getResources().getColor(R.color.gray));
                mTextRed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response<InvoiceOrderAmount> response) {
                // Unlike onError, an inactive fragment ignores the reply entirely and leaves
                // amountEnough as it was.
                if (!isActive() || !ids.equals(selectedOrderIds)) {
                    return;
                }
                // A reply whose result is not a success changes nothing: the label, the total and
                // the button keep their last state.
                if (response.result.isSuccess()) {
                    totalAmount = response.result.getAmount();
                    mInvoiceHadChoose.setText("已勾选" + String.valueOf(response.result.getAmount()) + "元");
                    // 200 itself is enough: 199.99 keeps the button gray, while 200.0 colors it
                    // and hides the red tip.
                    if (response.result.getAmount() >= 200) {
                        amountEnough = true;
                        mButton.setBackgroundColor(getResources().getColor(R.color.main_color_normal));
                        mTextRed.setVisibility(View.INVISIBLE);
                    } else {
                        amountEnough = false;
                        mButton.setBackgroundColor(getResources().getColor(R.color.gray));
                        mTextRed.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        // The request is only queued here. The listener above runs later, when the selection may
        // already have changed.
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields that inject filled in onCreateView.
        ButterKnife.reset(this);
    }
}
