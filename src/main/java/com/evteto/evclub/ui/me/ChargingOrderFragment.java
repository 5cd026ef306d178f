/*
 * Shows the user's trade records as swipeable pages and keeps them current as charging status
 * changes. Loads go through createRequest and handleResponse, which refill the records list that
 * RecordPagerAdapter also holds, so every page gets its record from that one list. EventBus events
 * drive updates: a successful payment, a RefreshEvent, or a charging order change, which reloads,
 * patches records in place, or shows a stop-failure dialog. The fragment registers on the bus in
 * onCreate and unregisters in onDestroy, and view fields exist only between onCreateView and
 * onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.ChargerOrder;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.scanner.CaptureActivity;
import com.obvezo.utils.Logger;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChargingOrderFragment extends BaseListFragment2<TradeRecord.TradeRecordList> {

    @InjectView(R.id.content)
    View mContent;
    @InjectView(R.id.view_page)
    ViewPager mViewPage;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.scan)
    TextView mScan;

    /**
     * Created in onCreateView, so it is null for any response that arrives before the view exists.
     */
    private RecordPagerAdapter pagerAdapter;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<TradeRecord> records = new ArrayList<>();

    @Override
    protected String getTitle() {
        return "ChargingOrderFragment";
    }

    /**
     * Opens the trade detail with request code 100; its result comes back through
     * onActivityResult.
     */
    private void openTradeDetail(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderId", orderId);
        bundle.putString("from", "from_stop_charging");
        Navigator.startForResult(this, TradeDetailFragment.class, bundle, 100);
    }

    private boolean hasPin(TradeRecord.Detail detail) {
        return false;
    }

    /**
     * Both the close and sure buttons dismiss the dialog and open the order's detail page, and a
     * touch outside does not cancel it, so the user leaves only through one of them.
     */
    public void showStopChargingFail(final String orderId, final TradeRecord.Detail detail) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.stop_charging_fail_dialog);
        dialog.setCanceledOnTouchOutside(false);

        final TextView unlockCode = (TextView) dialog.findViewById(R.id.unlockCode);
        unlockCode.setVisibility(View.GONE);
        if (!hasPin(detail)) {
            unlockCode.setText("桩端解锁码：--");
        } else {
            unlockCode.setText("桩端解锁码：" + detail.getPin());
        }
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openTradeDetail(orderId);
            }
        });
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openTradeDetail(orderId);
            }
        });
        dialog.show();
    }


    public static class RefreshEvent {

    }

    @Override
    protected ApiRequest createRequest(LoadType loadType) {
        // Every load type issues the same request; loadType is not read.
        return InvoiceApi.getTradeRecords(1, 20, 5, 200, this);
    }

    @Override
    protected boolean handleResponse(Object response) {
        // A null response changes nothing; in every case true is returned.
        if (response != null) {
            if (response instanceof VolleyError) {
                ToastUtils.showError(activity);
            } else {
                TradeRecord.TradeRecordList recordList = ((Response<TradeRecord.TradeRecordList>) response).result;
                // An expired list leaves the records and pages untouched.
                if (!recordList.isExpire()) {
                    List<TradeRecord> result = recordList.getData();
                    // A null data list keeps the previous records, though the pager is still
                    // rebound below.
                    if (result != null) {
                        records.clear();
                        records.addAll(result);
                    }
                    // The adapter check covers responses to the load started in onCreate, which
                    // can arrive before onCreateView.
                    if (pagerAdapter != null && isActive()) {
                        pagerAdapter.setRecords(records);
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected boolean hasData() {
        // False until a response with data has been stored.
        return records.size() > 0;
    }

    /**
     * EventBus delivers this on the posting thread, unlike onEventMainThread below; only a
     * successful payment reloads.
     */
    public void onEvent(ConfirmPayFragment.PayResultEvent event) {
        if (event.success) {
            refresh();
        }
    }

    public void onEvent(RefreshEvent event) {
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.charging_record_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        // The adapter shares the records list, and the child fragment manager keeps the page
        // fragments tied to this fragment.
        pagerAdapter = new RecordPagerAdapter(getChildFragmentManager(), records);
        mViewPage.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPage);
        // rootView is assigned before the super call, and setEmpty throws if it is still null.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, is passed on to the activity and triggers a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupScanButton() {
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.startCaptureActivity(activity);
                Navigator.applyOpenTransition(activity);
            }
        });
    }

    @Override
    public void setEmpty(boolean empty) {
        // Calls made while the fragment is not active are ignored.
        if (isActive()) {
            if (rootView == null) {
                throw new IllegalStateException("Content view must be initialized before");
            } else {
                if (empty) {
                    mContent.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    // The scan listener is set each time the empty state shows; setting it again
                    // replaces the previous one.
                    setupScanButton();
                } else {
                    mContent.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void refresh() {
        load(LoadType.Refresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        load(LoadType.New);
        // Starts with a cancelled result so the activity reports OK only after a detail screen
        // returns OK.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Status ranges decide the reaction: 1000 and above reloads; -20 turns every record whose
     * detail status is "100" into "-20"; -30 shows the stop-failure dialog for the first record;
     * any other value of 0 or below reloads; 800 reloads. Any other value, for example 500, is
     * copied with the fee and park state into the first record, and the pages are rebound. A null
     * charging order does nothing.
     */
    public void onEventMainThread(ActivityStack.ChargingOrderChangedEvent event) {
        ChargerOrder chargerOrder = ActivityStack.getInstance().getChargingOrder();
        Logger.debug("ChargingOrderFragment->onEventMainThread status: " + chargerOrder);
        if (chargerOrder != null) {
            Logger.debug("ChargingOrderFragment->onEventMainThread status: " + chargerOrder.getStatus());
            if (chargerOrder.getStatus() >= 1000) {
                refresh();
            } else if (chargerOrder.getStatus() <= 0) {
                if (chargerOrder.getStatus() == -20) {
                    for (TradeRecord record : records) {
                        if (record.getDetail().getStatus().equals("100")) {
                            record.getDetail().setStatus("-20");
                        }
                    }
                    if (isActive()) {
                        pagerAdapter.setRecords(records);
                    }

                } else if (chargerOrder.getStatus() == -30) {
                    //停止充电失败手动解锁
                    if (records.size() > 0) {
                        TradeRecord.Detail detail = records.get(0).getDetail();
                        showStopChargingFail(detail.getOrderId(), detail);
                    }
                } else {
                    refresh();
                }
            } else if (chargerOrder.getStatus() == 800) {
                refresh();
            } else {
                if (records.size() > 0) {
                    records.get(0).getDetail().setStatus("" + chargerOrder.getStatus());
                    records.get(0).getDetail().setCalcFeeIng(chargerOrder.getCalcFeeIng());
                    records.get(0).getDetail().setParkStatus(chargerOrder.getParkStatus());
                }
                if (isActive()) {
                    pagerAdapter.setRecords(records);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Supplies one OrderViewPageFragment page for each record in the list it holds.
     */
    class RecordPagerAdapter extends FragmentPagerAdapter {

        List<TradeRecord> records;

        public RecordPagerAdapter(FragmentManager fm, List<TradeRecord> records) {
            super(fm);
            this.records = records;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, so changed records show up.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            OrderViewPageFragment fragment = OrderViewPageFragment.newInstance(new Bundle());
            fragment.setTradeRecord(records.get(position));
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            OrderViewPageFragment fragment = (OrderViewPageFragment) super.instantiateItem(container, position);
            // FragmentPagerAdapter reuses a fragment it already has and calls getItem only for new
            // ones, so the record is set again here to give a reused page the current data.
            fragment.setTradeRecord(records.get(position));
            return fragment;
        }

        public void setRecords(List<TradeRecord> records) {
            this.records = records;
            // Usually receives the same list it already holds; notifyDataSetChanged is what makes
            // the pages refresh.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return records != null ? records.size() : 0;
        }
    }

}
