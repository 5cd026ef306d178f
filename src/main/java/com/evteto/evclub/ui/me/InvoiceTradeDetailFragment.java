/*
 * Shows one charging order's details: it requests the order by id, then fills the header,
 * location, timing, amount, status label and a per-item fee list from the returned record.
 * onCreate reads the order id from the arguments and starts loading, and onCreateView injects the
 * views. onViewCreated hides the content behind a progress bar, and onActivityCreated sets up the
 * title bar and reads the plug types from the local database. handleResponse passes the record to
 * showTradeRecord, which swaps the progress bar for the content; an error response closes the
 * activity.
 */
package com.evteto.evclub.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.TypeDao;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.DistanceFormatter;
import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 开票记录明细
 */
public class InvoiceTradeDetailFragment extends BaseListFragment2<TradeRecord.TradeDetail> {
    /**
     * When this is the source value, back navigation by key or by title bar sets RESULT_OK and
     * posts a refresh event for the waiting-records screen.
     */
    public static final String FROM_STOP_CHARGING = "from_stop_charging";
    /**
     * Argument key read in onCreate to get the order id that the detail request sends.
     */
    public static final String ORDER_NO_KEY = "orderNo";
    public static final String FROM_KEY = "from";
    public static final String POSITION_KEY = "position";
    public static final String FROM_TRADE_RECORD_KEY = "from_trade_record";
    public static final String FROM_CHARGE_KEY = "from_charge";
    /**
     * Id sent by createRequest. It starts empty, is replaced from the arguments in onCreate, and
     * is then replaced by the loaded record's id, so a refresh requests that id.
     */
    private String orderId = "";

    @InjectView(R.id.trade_date)
    TextView tradeDate;
    @InjectView(R.id.order_no)
    TextView orderNo;
    @InjectView(R.id.use_channel)
    TextView useChannel;
    @InjectView(R.id.icon)
    ImageView icon;
    @InjectView(R.id.recordName)
    TextView recordName;
    @InjectView(R.id.payName)
    TextView payName;
    @InjectView(R.id.charger_point)
    RelativeLayout chargerPoint;
    @InjectView(R.id.areaName)
    TextView areaName;
    @InjectView(R.id.parkNo)
    TextView parkNo;
    @InjectView(R.id.charge_fee)
    TextView chargeFee;
    @InjectView(R.id.root)
    RelativeLayout root;
    @InjectView(R.id.charge_time)
    TextView chargeTime;
    @InjectView(R.id.total_money)
    TextView totalMoney;
    @InjectView(R.id.ll_fee_detail)
    LinearLayout llFeeDetail;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.center_line)
    View centerLine;
    @InjectView(R.id.park_icon)
    ImageView parkIcon;
    @InjectView(R.id.tv_unlock_code)
    TextView tvUnlockCode;
    @InjectView(R.id.sl_content)
    View sl_content;
    @InjectView(R.id.ll_unlock_code)
    View ll_unlock_code;
    /**
     * Last record parsed by handleResponse.
     */
    private TradeRecord tradeRecord;
    private TypeDao typeDao;
    /**
     * Every row of the local Type table, loaded in onActivityCreated and matched against the
     * order's plug type to get its display name.
     */
    private List<Type> plugTypes;
    private String fromSource;


    /**
     * Maps a numeric order status onto totalMoney, so it must run after the amount is written.
     * Each listed negative status, and 0, paints the text red and replaces the amount with a fixed
     * label. 100 replaces the label but keeps the current color. Any other status leaves the
     * formatted amount untouched; for example, status 200 still shows "￥12.34".
     */
    private void showStatusMessage(int status) {

        int red_color = Color.parseColor("#ffEA6371");

        switch (status) {
            case -2000:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("充电硬件不响应");
                break;
            case -900:  //订单状态未知
                totalMoney.setTextColor(red_color);
                totalMoney.setText("订单状态未知");
                break;
            case -800:     //订单已取消
                totalMoney.setTextColor(red_color);
                totalMoney.setText("取消订单");
                break;
            case -500:      //硬件故障
                totalMoney.setTextColor(red_color);
                totalMoney.setText("硬件故障");
                break;
            case -40:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("充电超时");
                break;
            case -30:  //关电闸超时
                totalMoney.setTextColor(red_color);
                totalMoney.setText("电闸关闭超时");
                break;
            case -20:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("连接超时");
                break;
            case -29:  //关电闸失败
                totalMoney.setTextColor(red_color);
                totalMoney.setText("关电闸失败");
                break;
            case 0:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("订单未激活");
                break;
            case -10:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("充电桩开电闸超时");
                break;
            case -7:
                totalMoney.setTextColor(red_color);
                totalMoney.setText("充电桩开电闸失败");
                break;
            case 100:
                totalMoney.setText("电闸已打开，等待连接");
                break;
            default:
                break;
        }
    }

    /**
     * The content is filled only when both the record and its detail are present. Otherwise the
     * progress bar stays visible and the content stays hidden.
     */
    private void showTradeRecord(TradeRecord tradeRecord) {

        if (tradeRecord == null || tradeRecord.getDetail() == null) {
            return;
        }

        sl_content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Keeps the returned id so that a later refresh requests this same order.
        orderId = tradeRecord.getId();
        // 订单详情
        if (tradeRecord.getType() != 3
                && tradeRecord.getDetail() != null) {

            final TradeRecord.Detail detail = tradeRecord.getDetail();

            // 设置订单的充电桩类型
            for (Type type : plugTypes) {
                if (type.getType().equals(detail.getPlugType())) {
                    payName.setText(type.getName());
                }
            }
            recordName.setText(detail.getCompany());

            // A tap on the charger row opens the map screen for this plug, passing a Plug that
            // carries only the pid under "notice_plug".
            chargerPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Plug plug = new Plug();
                    plug.setId(detail.getPid());
                    bundle.putSerializable("notice_plug", plug);
                    Navigator.start(activity, PlugMapFragment.class, bundle);
                }
            });


            // 加载充电桩图标
            icon.setImageDrawable(Type.getPlugPopIcon(activity, detail.getPlugType()));
            // 加载充电桩图标
            icon.setImageDrawable(Type.getPlugPopIcon(activity, detail.getPlugType()));


            // ctime is in seconds and Date expects milliseconds, hence the multiplication by the
            // long literal 1000L, which keeps the product in long arithmetic.
            tradeDate.setText(DistanceFormatter.DateFormatHolder.format(new Date(tradeRecord.getCtime() * 1000L)) + "  创建订单");

            chargeFee.setText(detail.getChargeTempDesc());

            // 设置支付方式
            useChannel.setText(tradeRecord.getUse_channel());
            // "0.00" always prints two decimals: an amount of 1234 divided by 100 prints as 12.34,
            // and 500 prints as 5.00.
            final DecimalFormat decimalFormat = new DecimalFormat("0.00");
            orderNo.setText(detail.getOrderId());

            areaName.setText("位置：" + detail.getAreaName());
            parkNo.setText("车位：" + (TextUtils.isEmpty(detail.getParkNo()) ? "暂无车位信息" : detail.getParkNo()));
            // Duration in seconds between stop and start. For 5400 s, mins is 5400 / 60 % 60 = 90
            // % 60 = 30 and h below is 5400 / 3600 = 1, which gives the time-based fee label
            // "1时30分".
            long timStamp = detail.getStoptime() - detail.getStarttime();
            // minutes left over after the full hours
            long mins = timStamp / 60 % 60;
            long h = (detail.getStoptime() - detail.getStarttime()) / 3600;
            // Falls back to the order's creation time when no start time is recorded, so the shown
            // charging time then runs from creation to stop.
            long chargeOrderTime = detail.getStarttime() != 0 ? detail.getStarttime() : tradeRecord.getCtime();
            chargeTime.setText(DistanceFormatter.formatDuration(detail.getStoptime() - chargeOrderTime));
            // An isfree of 0 shows the amount as money; any other value shows the free label. For
            // example, 2550 / 100.00f prints "￥25.50".
            totalMoney.setText(tradeRecord.getIsfree() == 0 ? "￥" + decimalFormat.format(tradeRecord.getAmount() / 100.00f) : "免费");


            // Throws NumberFormatException if the status string is not an integer. It runs after
            // the amount is set, so a status label can overwrite the amount.
            showStatusMessage(Integer.parseInt(tradeRecord.getDetail().getStatus()));
            // INVISIBLE, unlike GONE, keeps the unlock-code row's space in the layout, so the
            // views below it do not shift.
            if(hasUnlockCode(detail)){
                ll_unlock_code.setVisibility(View.VISIBLE);
                tvUnlockCode.setText("电桩解锁码: "+tradeRecord.getUnlockCode()+" ");
            }else{
                ll_unlock_code.setVisibility(View.INVISIBLE);
            }
            // Rebuilds the fee list from scratch; removeAllViews keeps rows from an earlier load
            // or refresh from piling up.
            if (detail.getCostDetail() != null) {
                llFeeDetail.removeAllViews();
                llFeeDetail.setVisibility(View.VISIBLE);
                int count = 0;
                for (TradeRecord.Detail.CostDetail costDetail : detail.getCostDetail()) {
                    // Each cost item gets its own row, inflated without a parent and attached only
                    // by the addView below.
                    LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.charge_fee_detail_item, null);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView number = (TextView) view.findViewById(R.id.numberDesc);
                    TextView money = (TextView) view.findViewById(R.id.total_money);
                    ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);
                    View center_line2 = view.findViewById(R.id.center_line2);
                    // count reaches the list size only on the last item, so with three items only
                    // the third row hides its divider.
                    count++;
                    if (count == detail.getCostDetail().size()) {
                        center_line2.setVisibility(View.GONE);
                    }
                    name.setText(costDetail.getName());
                    money.setText(tradeRecord.getIsfree() == 0 ? "￥" + decimalFormat.format(costDetail.getAmount() / 100.00f) : "免费");

                    // 计时
                    if (costDetail.getUnitType() == 1) {
                        item_icon.setImageResource(R.drawable.charging_time);

                        if (costDetail.getNumber() < 0) {
                            number.setText("计费时长：" + h + "时" + mins + "分");
                        } else {
                            number.setText(costDetail.getNumberDesc());
                        }

                    } else if (costDetail.getUnitType() == 2) {
                        item_icon.setImageResource(R.drawable.charging_fee);
                        if (costDetail.getNumber() < 0) {
                            number.setText("计费电量：" + detail.getElectricity() + "kw");
                        } else {
                            number.setText(costDetail.getNumberDesc());
                        }

                    }
                    llFeeDetail.addView(view);
                    // For every status that showStatusMessage labels, including 100, the row's
                    // amount is masked as "￥--" after the row is added.
                    if (isErrorStatus(Integer.parseInt(tradeRecord.getDetail().getStatus()))) {
                        money.setText("￥--");
                    }
                }
            } else {
                llFeeDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false for any detail, so showTradeRecord takes the branch that hides the unlock-code
     * row.
     */
    private boolean hasUnlockCode(TradeRecord.Detail detail) {
        return false;
    }

    /**
     * Covers the same twelve statuses as showStatusMessage. Here it serves to mask the per-item
     * amounts.
     */
    private boolean isErrorStatus(int status) {
        switch (status) {
            case -2000:
            case -900:  //订单状态未知
            case -800:     //订单已取消
            case -500:      //硬件故障
            case -40:
            case -30:  //关电闸超时
            case -20:
            case -29:  //关电闸失败
            case 0:
            case -10:
            case -7:
            case 100:
                return true;
        }
        return false;
    }

    @Override
    protected ApiRequest createRequest(LoadType type) {
        // Sent with the current orderId, so onCreate sets orderId before it calls load.
        return InvoiceApi.getOrderDetail(orderId, 2, this);
    }

    @Override
    protected String getTitle() {
        return "订单详情";
    }

    /**
     * A VolleyError closes the whole activity. Otherwise the response's result is cast to
     * TradeDetail, so any other result type throws ClassCastException. A null response is ignored,
     * and true is returned in every case.
     */
    @Override
    protected boolean handleResponse(Object response) {
        if (response != null)

        {
            if (response instanceof VolleyError) {
                activity.finish();
            } else {
                tradeRecord = ((TradeRecord.TradeDetail) ((Response) response).result).getData();
                showTradeRecord(tradeRecord);
            }

        }

        return true;
    }

    @Override
    public void setLoading(boolean b) {
        if (b) {
            mHeader.showProgress();
        } else {
            mHeader.hideProgress();
        }
    }


    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    /**
     * Sends the same notification as the title bar's back button, then leaves the actual back
     * handling to the base class.
     */
    @Override
    public boolean onBackPressed() {
        if (fromSource != null && fromSource.equals(FROM_STOP_CHARGING)) {
            activity.setResult(activity.RESULT_OK);
            EventBus.getDefault().post(new TradeRecordWaitFragment.RefreshEvent());

        }
        return super.onBackPressed();
    }

    @Override
    public void refresh() {
        // Reloads using orderId, which after the first result is the record's own id.
        load(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Config title bar
        mHeader.setTitle("订单详情", null);
        // The custom back button sends the notification, then finishes the activity directly
        // instead of going through onBackPressed.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromSource != null && fromSource.equals(FROM_STOP_CHARGING)) {
                    activity.setResult(activity.RESULT_OK);
                    EventBus.getDefault().post(new TradeRecordWaitFragment.RefreshEvent());
                }
                activity.finish();
            }
        });
        // Reads every Type row on the calling thread. showTradeRecord iterates this list, so the
        // list must be set before a record is shown.
        typeDao = DaoHelper.Instance(activity).getDaoSession().getTypeDao();
        plugTypes = typeDao.loadAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId stays empty and the request is still sent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString(ORDER_NO_KEY);
        }
        // Loading starts before the view exists, while the response path writes to views, so it
        // depends on the views being injected by the time a result is handled.
        load(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated into rootView and its fields are bound before the base
        // onCreateView runs.
        rootView = inflater.inflate(R.layout.trade_detail_refresh_list, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is gone; a response handled after this
        // would find them null.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Hides the content and shows the progress bar until showTradeRecord reverses both.
        sl_content.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

    }

}
