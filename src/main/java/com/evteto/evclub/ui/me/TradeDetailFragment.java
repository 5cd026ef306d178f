/*
 * Loads one order by id and shows its details, charging status and fee breakdown. onCreate reads
 * the order id and origin from the hosting activity's intent and starts a load. createRequest
 * turns that id into the API call, and handleResponse passes the decoded TradeRecord to
 * bindRecord, which fills the injected views. Plug types from the local DAO, read in
 * onActivityCreated, map the order's plug type to a display name. When opened after stopping a
 * charge, leaving the screen sets RESULT_OK and posts a refresh event for the waiting-list screen.
 */
package com.evteto.evclub.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

public class TradeDetailFragment extends BaseListFragment2<TradeRecord.TradeDetail> {
    /**
     * Intent extra keys. onCreate reads the same literal keys "from" and "orderId", so changing
     * these values alone does not change what is read.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_TRADE_RECORD = "from_trade_record";
    public static final String EXTRA_FROM_CHARGE = "from_charge";
    public static final String FROM_STOP_CHARGING = "from_stop_charging";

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
    @InjectView(R.id.charger_point)
    RelativeLayout chargerPoint;
    @InjectView(R.id.park_icon)
    ImageView parkIcon;
    @InjectView(R.id.tv_unlock_code)
    TextView tvUnlockCode;
    @InjectView(R.id.sl_content)
    View sl_content;
    @InjectView(R.id.ll_unlock_code)
    View ll_unlock_code;

    private TypeDao typeDao;
    /**
     * Filled in onActivityCreated. bindRecord iterates it without a null check, so a response must
     * not be bound before that callback has run.
     */
    private List<Type> types;
    private String from;

    private TradeRecord tradeRecord;

    /** The amount view's colours from the layout, restored before each status is shown. */
    private ColorStateList totalMoneyColors;

    /**
     * The id sent by createRequest. It is replaced by the intent extra in onCreate, which can be
     * null if the extra is missing, and by the loaded record's id in bindRecord.
     */
    private String orderId = "";

    /**
     * Overrides the amount text set by bindRecord for the listed status codes. Code 100 keeps the
     * layout colour, while each other listed code switches to the fixed highlight colour.
     */
    private void showStatusMessage(int status) {
        int color = Color.parseColor("#ffEA6371");
        // Restoring the layout colours first matters on refresh: without it, a highlight from an
        // earlier error status would stay on a later normal amount.
        totalMoney.setTextColor(totalMoneyColors);
        switch (status) {
            case 100:
                totalMoney.setText("电闸已打开，等待连接");
                break;
            case -10:
                totalMoney.setTextColor(color);
                totalMoney.setText("充电桩开电闸超时");
                break;
            case -7:
                totalMoney.setTextColor(color);
                totalMoney.setText("充电桩开电闸失败");
                break;
            case -20:
                totalMoney.setTextColor(color);
                totalMoney.setText("连接超时");
                break;
            case -40:
                totalMoney.setTextColor(color);
                totalMoney.setText("充电超时");
                break;
            case -29:
                totalMoney.setTextColor(color);
                totalMoney.setText("关电闸失败");
                break;
            case -30:
                totalMoney.setTextColor(color);
                totalMoney.setText("电闸关闭超时");
                break;
            case -500:
                totalMoney.setTextColor(color);
                totalMoney.setText("硬件故障");
                break;
            case -2000:
                totalMoney.setTextColor(color);
                totalMoney.setText("充电硬件不响应");
                break;
            case -900:
                totalMoney.setTextColor(color);
                totalMoney.setText("订单状态未知");
                break;
            case -800:
                totalMoney.setTextColor(color);
                totalMoney.setText("取消订单");
                break;
            case 0:
                totalMoney.setTextColor(color);
                totalMoney.setText("订单未激活");
                break;
            // Any unlisted status leaves the formatted amount or free text and the layout colour
            // in place.
            default:
                break;
        }
    }

    /**
     * Fills every section from one record. It returns before touching views when the record or its
     * detail is null, and it leaves the loading spinner showing in that case. Type 3 records
     * reveal the content but skip all detail fields.
     */
    private void bindRecord(TradeRecord tradeRecord) {
        if (tradeRecord == null || tradeRecord.getDetail() == null) {
            return;
        }
        sl_content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        orderId = tradeRecord.getId();
        if (tradeRecord.getType() == 3 || tradeRecord.getDetail() == null)
            return;
        final TradeRecord.Detail detail = tradeRecord.getDetail();
        // Every matching type writes payName, so the last match wins. With no match, payName keeps
        // whatever text it had before.
        for (Type type : types) {
            if (type.getType().equals(detail.getPlugType())) {
                payName.setText(type.getName());
            }
        }
        recordName.setText(detail.getCompany());
        chargerPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Plug plug = new Plug();
                plug.setId(detail.getPid());
                b.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, b);
            }
        });
        icon.setImageDrawable(Type.getPlugPopIcon(activity, detail.getPlugType()));
        icon.setImageDrawable(Type.getPlugPopIcon(activity, detail.getPlugType()));
        // ctime is in seconds, hence the times 1000L before building the Date in milliseconds.
        tradeDate.setText(DistanceFormatter.DateFormatHolder.format(new Date(tradeRecord.getCtime() * 1000L)) + "  创建订单");
        chargeFee.setText(detail.getChargeTempDesc());
        useChannel.setText(tradeRecord.getUse_channel());
        DecimalFormat format = new DecimalFormat("0.00");
        orderNo.setText(detail.getOrderId());
        areaName.setText("位置：" + detail.getAreaName());
        parkNo.setText("车位：" + (TextUtils.isEmpty(detail.getParkNo()) ? "暂无车位信息" : detail.getParkNo()));
        // 计算充电时长
        long minute = (detail.getStoptime() - detail.getStarttime()) / 60 % 60;
        // Both parts come from stoptime minus starttime in seconds. For 5400 seconds, hour is 5400
        // / 3600 = 1 and minute is 5400 / 60 % 60 = 30. They are only used for the time rows of
        // the fee breakdown.
        long hour = (detail.getStoptime() - detail.getStarttime()) / (60 * 60);
        // A zero starttime falls back to the order's creation time, so the displayed duration runs
        // from ctime to stoptime.
        long startTime = detail.getStarttime() == 0 ? tradeRecord.getCtime() : detail.getStarttime();
        chargeTime.setText(DistanceFormatter.formatDuration(detail.getStoptime() - startTime));
        // Amounts are in cents. An amount of 1234 becomes 12.34 and is shown with the currency
        // sign. A non-zero isfree shows the free text instead.
        totalMoney.setText(tradeRecord.getIsfree() == 0 ? "￥" + format.format(tradeRecord.getAmount() / 100.0f) : "免费");
        // parseInt throws NumberFormatException if the status string is not numeric. The same
        // parse is repeated for every fee row.
        showStatusMessage(Integer.parseInt(tradeRecord.getDetail().getStatus()));

        if (this.needsUnlockCode(detail)) {
            ll_unlock_code.setVisibility(View.VISIBLE);
            tvUnlockCode.setText("电桩解锁码: " + tradeRecord.getUnlockCode() + " ");
        } else {
            ll_unlock_code.setVisibility(View.INVISIBLE);
        }


        // Rows are rebuilt from scratch each bind. removeAllViews stops a refresh from appending
        // duplicates.
        if (detail.getCostDetail() != null) {
            llFeeDetail.removeAllViews();
            llFeeDetail.setVisibility(View.VISIBLE);
            int i = 0;
            for (TradeRecord.Detail.CostDetail costDetail : detail.getCostDetail()) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.charge_fee_detail_item, null);
                View centerLine2 = convertView.findViewById(R.id.center_line2);
                i++;
                // i counts rows, so only the last row hides its divider. With three items, the
                // third row has no line below it.
                if (i == detail.getCostDetail().size()) {
                    centerLine2.setVisibility(View.GONE);
                }
                TextView name = (TextView) convertView.findViewById(R.id.name);
                TextView numberDesc = (TextView) convertView.findViewById(R.id.numberDesc);
                // This local shadows the totalMoney field. Writes to it here, including the
                // placeholder set further down, change only this row's amount, never the header
                // amount.
                TextView totalMoney = (TextView) convertView.findViewById(R.id.total_money);
                ImageView cellIcon = (ImageView) convertView.findViewById(R.id.item_icon);
                name.setText(costDetail.getName());
                totalMoney.setText(tradeRecord.getIsfree() == 0 ? "￥" + format.format(costDetail.getAmount() / 100.0f) : "免费");
                // Unit type 1 is billed by time and 2 by electricity. A negative number means the
                // row text is built locally from the computed duration or the detail's
                // electricity. Otherwise the server's numberDesc is shown as is. Other unit types
                // keep the inflated row's default icon and text.
                if (costDetail.getUnitType() == 1) {
                    cellIcon.setImageResource(R.drawable.charging_time);

                    if (costDetail.getNumber() < 0) {
                        numberDesc.setText("计费时长：" + hour + "时" + minute + "分");
                    } else {
                        numberDesc.setText(costDetail.getNumberDesc());
                    }
                } else if (costDetail.getUnitType() == 2) {
                    cellIcon.setImageResource(R.drawable.charging_fee);

                    if (costDetail.getNumber() < 0) {
                        numberDesc.setText("计费电量：" + detail.getElectricity() + "kw");
                    } else {
                        numberDesc.setText(costDetail.getNumberDesc());
                    }
                }

                llFeeDetail.addView(convertView);
                // For any status isErrorStatus lists, including 100 and 0, the row's amount is
                // replaced with a dash placeholder after it was formatted.
                if (isErrorStatus(Integer.parseInt(tradeRecord.getDetail().getStatus()))) {
                    totalMoney.setText("￥--");
                }
            }
        } else {
            llFeeDetail.setVisibility(View.GONE);
        }
    }

    private boolean needsUnlockCode(TradeRecord.Detail detail) {
        return false;
    }

    /**
     * Covers exactly the codes that showStatusMessage gives a message, so rows are masked exactly
     * when the header shows a status text instead of a total.
     */
    private boolean isErrorStatus(int status) {
        switch (status) {
            case 100:
            case -10:
            case -7:
            case -20:
            case -40:
            case -29:
            case -30:
            case -500:
            case -2000:
            case -900:
            case -800:
            case 0:
                return true;
            default:
                return false;

        }
    }

    @Override
    protected ApiRequest createRequest(LoadType loadType) {
        // Uses whatever orderId holds at load time. The first load runs from onCreate, and a
        // refresh reuses the id stored from the last bound record.
        return InvoiceApi.getOrderDetail(orderId, 2, this);
    }

    @Override
    protected String getTitle() {
        return "订单详情";
    }

    @Override
    protected boolean handleResponse(Object response) {
        // A VolleyError closes the hosting activity instead of showing an error state. A null
        // response is ignored.
        if (response != null) {
            if (response instanceof VolleyError) {
                activity.finish();
            } else {
                // Any other response is assumed to be a Response wrapping TradeDetail, whose data
                // is the TradeRecord to bind. Returning true in every branch reports the response
                // as handled.
                Response<TradeRecord.TradeDetail> tr = (Response<TradeRecord.TradeDetail>) response;
                tradeRecord = tr.result.getData();
                bindRecord(tradeRecord);
            }
        }
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            mHeader.showProgress();
        } else {
            mHeader.hideProgress();
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Only an origin of FROM_STOP_CHARGING triggers the result and refresh event. The header
        // back button repeats this check before finishing.
        if (from != null && from.equals(FROM_STOP_CHARGING)) {
            activity.setResult(android.app.Activity.RESULT_OK);
            EventBus.getDefault().post(new TradeRecordWaitFragment.RefreshEvent());
        }
        return super.onBackPressed();
    }


    @Override
    public void refresh() {
        load(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("订单详情", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from != null && from.equals(FROM_STOP_CHARGING)) {
                    activity.setResult(android.app.Activity.RESULT_OK);
                    EventBus.getDefault().post(new TradeRecordWaitFragment.RefreshEvent());
                }
                activity.finish();
            }
        });
        // Plug types are read synchronously from the local database here, after the load started
        // in onCreate. bindRecord depends on this list being present.
        typeDao = DaoHelper.Instance(activity).getDaoSession().getTypeDao();
        types = typeDao.loadAll();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the hosting activity's intent, not fragment arguments, so this fragment
        // reads whatever started that activity.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            orderId = intent.getStringExtra("orderId");
        }
        // Starting the load here, before any view exists, relies on the response arriving after
        // onViewCreated and onActivityCreated have run.
        load(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trade_detail_refresh_list, null);
        // Injection must happen before super.onCreateView returns, since the base class and
        // onViewCreated use the injected views.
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
        // Paired with the inject in onCreateView. After this, every injected field is null until
        // the view is created again.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sl_content.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Captured once while the layout colours are untouched, so showStatusMessage can restore
        // them on every bind.
        totalMoneyColors = totalMoney.getTextColors();
    }
}
