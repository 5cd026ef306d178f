/*
 * Shows a form for correcting a plug's contact details and opening arrangements, prefilled from a
 * Plug passed in the fragment arguments, and sends the edited values as an ErrorCollect request
 * when submit is tapped. onCreate reads the Plug, onCreateView inflates the layout and binds
 * views, onViewCreated calls initViews to fill the form and attach listeners, and onDestroyView
 * unbinds them, so view fields are valid only between those steps. initViews and onClick both read
 * plug and need it set first. A time-picker dialog, opened from the workday or weekend row, shares
 * hour and minute fields with its listeners and writes the confirmed range into that row's text
 * views.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ErrorCollect;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.PickerView;
import com.obvezo.view.SwitchButton;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系方式/开放时间纠错
 */
public class PlugContactOpenFragment extends BaseFragment {

    /**
     * Set once in onCreate from the arguments and read by initViews and onClick without a null
     * check, so the fragment must be created with a Plug under the key used there.
     */
    private Plug plug;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.external_radio)
    RadioButton mExternalRadio;
    @InjectView(R.id.internal_radio)
    RadioButton mInternalRadio;
    @InjectView(R.id.non_order_radio)
    RadioButton mNonOrderRadio;
    @InjectView(R.id.order_radio)
    RadioButton mOrderRadio;
    @InjectView(R.id.more_open_info)
    EditText mMoreOpenInfo;
    @InjectView(R.id.select_all_time)
    SwitchButton mSelectAllTime;
    @InjectView(R.id.open_time_work_day)
    TextView mOpenTimeWorkDay;
    @InjectView(R.id.line)
    TextView mLine;
    @InjectView(R.id.close_time_work_day)
    TextView mCloseTimeWorkDay;
    @InjectView(R.id.open_time_work_day_Layout)
    LinearLayout mOpenTimeWorkDayLayout;
    @InjectView(R.id.open_time_weekend)
    TextView mOpenTimeWeekend;
    @InjectView(R.id.close_time_weekend)
    TextView mCloseTimeWeekend;
    @InjectView(R.id.open_time_weekend_layout)
    LinearLayout mOpenTimeWeekendLayout;
    @InjectView(R.id.open_time_layout)
    LinearLayout mOpenTimeLayout;
    @InjectView(R.id.phone_call1)
    EditText mPhoneCall1;
    @InjectView(R.id.phone_call2)
    EditText mPhoneCall2;
    @InjectView(R.id.submit)
    TextView mSubmit;
    @InjectView(R.id.service_time)
    EditText mServiceTime;
    @InjectView(R.id.public_layout)
    LinearLayout mPublicLayout;
    @InjectView(R.id.priviate_layout)
    LinearLayout mPriviateLayout;

    /**
     * Last picked open and close times as zero-padded HH:MM text; they start at 09:00 and 21:00
     * and are rewritten by the picker listeners and the confirm button.
     */
    String openTime = "09:00";
    String closeTime = "21:00";
    /**
     * Working state of the time-picker dialog, shared by all its listeners; showTimePicker resets
     * it to a 9:00 start and 21:00 end each time, so values from an earlier dialog do not carry
     * over.
     */
    int startHour = 0;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;

    /**
     * Returns the class name as a fixed string; the visible header title is set separately in
     * onActivityCreated.
     */
    @Override
    protected String getTitle() {
        return "PlugContactOpenFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header's back button finishes the host activity, so the whole screen closes.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mHeader.setTitle("联系方式/开放时间纠错", null);
    }

    /**
     * Builds an ErrorCollect from the current form: plug id, contact type, service code and order
     * flag from the radio pairs, home flag from plug, and trimmed text fields. A radio pair with
     * neither button checked leaves that value unset, as does a text field that is blank after
     * trimming; the phone is always set, possibly to an empty string.
     */
    @OnClick({R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                ErrorCollect collectInfo = new ErrorCollect();
                collectInfo.setPlugId(plug.getId());
                collectInfo.setType(ErrorCollect.CONTACT_TYPE_ACTION);
                // External maps to service code 1 and internal to 0, the same mapping initViews
                // reads back from the plug.
                if (mExternalRadio.isChecked()) {
                    collectInfo.setServiceCode(1);
                } else if (mInternalRadio.isChecked()) {
                    collectInfo.setServiceCode(0);
                }
                if (mOrderRadio.isChecked()) {
                    collectInfo.setIsNeedOrder(1);
                } else if (mNonOrderRadio.isChecked()) {
                    collectInfo.setIsNeedOrder(0);
                }
                collectInfo.setIsHomePlug(plug.isHome());
                if (!TextUtils.isEmpty(mMoreOpenInfo.getText().toString().trim())) {
                    collectInfo.setServiceSupplement(mMoreOpenInfo.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(mServiceTime.getText().toString().trim())) {
                    collectInfo.setBusinessHours(mServiceTime.getText().toString().trim());
                }
                // Phones are joined with a full-width comma: fields "123" and "456" give
                // "123，456", while only the second field "456" gives "456" with no separator.
                // initViews splits stored phones on an ASCII comma.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(mPhoneCall1.getText().toString().trim())) {
                    sb.append(mPhoneCall1.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(mPhoneCall2.getText().toString().trim())) {
                    if (sb.length() > 0) {
                        sb.append("，");
                    }
                    sb.append(mPhoneCall2.getText().toString().trim());
                }
                collectInfo.setPhone(sb.toString().trim());
                ApiRequest apiRequest = PlugApi.submitErrorCollect(activity, collectInfo);
                // The request is queued and submitErrorCollect's listener shows the result. Nothing
                // here blocks a second submit while one is pending.
                RequestManager.getInstance().add(apiRequest);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null and hold a serializable Plug under "notice_plug"; an
        // object of another type fails the cast here.
        plug = (Plug) getArguments().getSerializable("notice_plug");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and stored in rootView. The view actually
        // returned is whatever the base class's onCreateView produces.
        rootView = inflater.inflate(R.layout.fragment_plug_contact_open, null);
        // Binding must come before the listener below, since mRefreshLayout is null until inject
        // assigns it.
        ButterKnife.inject(this, rootView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onPull(float percent) {
            }

            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the base class tears down the view, so they are not
        // used after the layout is gone.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, which initViews relies on.
        initViews();
    }

    private void initViews() {
        // Home plugs see only the private section and all others only the public one.
        if (plug.isHome()) {
            mPublicLayout.setVisibility(View.GONE);
            mPriviateLayout.setVisibility(View.VISIBLE);
        } else {
            mPublicLayout.setVisibility(View.VISIBLE);
            mPriviateLayout.setVisibility(View.GONE);
        }
        //服务类型
        if (plug.getServiceCode() == 0) {
            // Service codes other than 0 and 1 match neither branch and leave both radios at their
            // layout state.
            mInternalRadio.setChecked(true);
            mExternalRadio.setChecked(false);
        } else if (plug.getServiceCode() == 1) {
            mInternalRadio.setChecked(false);
            mExternalRadio.setChecked(true);
        }
        //充电桩是否需要预约
        if (plug.getAppointment() == 1) {
            // Any appointment value other than 1 counts as no appointment needed.
            mOrderRadio.setChecked(true);
            mNonOrderRadio.setChecked(false);
        } else {
            mOrderRadio.setChecked(false);
            mNonOrderRadio.setChecked(true);
        }
        // A blank business time shows a hint instead of text, so the field stays empty and onClick
        // sets no business hours unless the user types some.
        if (TextUtils.isEmpty(plug.getBusinessTime())) {
            mServiceTime.setHint(getResources().getString(R.string.no_service_time));
        } else {
            mServiceTime.setText(plug.getBusinessTime());
        }
        // The check listeners are attached after the initial states above, so prefilling does not
        // fire them. Each pair is kept exclusive by hand: checking one clears the other, which
        // fires the other's listener with false; CompoundButton.setChecked returns at once when
        // the state is unchanged, so the chain ends there.
        mExternalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mExternalRadio.setChecked(isChecked);
                if (isChecked) {
                    mInternalRadio.setChecked(false);
                }
            }
        });
        mInternalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mInternalRadio.setChecked(isChecked);
                if (isChecked) {
                    mExternalRadio.setChecked(false);
                }
            }
        });
        mNonOrderRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNonOrderRadio.setChecked(isChecked);
                if (isChecked) {
                    mOrderRadio.setChecked(false);
                }
            }
        });
        mOrderRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOrderRadio.setChecked(isChecked);
                if (isChecked) {
                    mNonOrderRadio.setChecked(false);
                }
            }
        });
        // Turning the all-day switch on hides the open-time rows, and turning it off shows them
        // again.
        mSelectAllTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOpenTimeLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // Day 0 makes the picker write to the workday row; the weekend row below passes 1.
        mOpenTimeWorkDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(activity, 0);
            }
        });
        mOpenTimeWeekendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(activity, 1);
            }
        });
        if (!TextUtils.isEmpty(plug.getServiceDesc())) {
            mMoreOpenInfo.setText(plug.getServiceDesc());
        }
        if (!TextUtils.isEmpty(plug.getPhone())) {
            // String.split drops trailing empty parts, so "123," yields one entry and fills only
            // the first field, while ",456" yields two and fills only the second. Three or more
            // numbers go into the first field unsplit.
            String[] phones = plug.getPhone().split(",");
            if (phones.length == 1) { //电话只有一个
                mPhoneCall1.setText(phones[0]);
            } else if (phones.length == 2) { //电话有两个
                if (!TextUtils.isEmpty(phones[0])) {
                    mPhoneCall1.setText(phones[0]);
                }
                if (!TextUtils.isEmpty(phones[1])) {
                    mPhoneCall2.setText(phones[1]);
                }
            } else { //其他情况，统一用第一个填写
                mPhoneCall1.setText(plug.getPhone());
            }
        }
    }

    /**
     * Opens a dialog of four pickers for start and end hour and minute, starting at 09:00 to
     * 21:00. Each picker listener stores its value in the shared fields and toasts when the end is
     * not after the start, but only the confirm button applies the range; day 0 targets the
     * workday row, any other value the weekend row.
     */
    private void showTimePicker(final Activity activity, final int day) {
        startHour = 9;
        startMinute = 0;
        endHour = 21;
        endMinute = 0;
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.time_select_layout);
        dialog.setCanceledOnTouchOutside(false);
        List<String> starthours = new ArrayList<>();
        List<String> startminutes = new ArrayList<>();
        // Picker values are two-digit strings, hours "00" to "23" and minutes "00" to "59", which
        // onSelect turns back into ints with Integer.valueOf, e.g. "08" to 8.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                starthours.add("0" + i);
            } else {
                starthours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                startminutes.add("0" + i);
            } else {
                startminutes.add("" + i);
            }
        }
        PickerView pickerView = (PickerView) dialog.findViewById(R.id.start_hour_pv);
        pickerView.setData(starthours);
        pickerView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only openTime is refreshed while picking; closeTime changes only on confirm.
                startHour = Integer.valueOf(text);
                openTime = (String.format("%02d", startHour)) + ":" + (String.format("%02d", startMinute));
                // The end must be strictly later on the same day: equal hours compare minutes, so
                // 09:30 to 09:30 or 09:45 to 09:15 warns, and a range past midnight such as 22:00
                // to 02:00 is refused.
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        pickerView.setSelected(String.format("%02d", startHour));

        PickerView minutePickerView = (PickerView) dialog.findViewById(R.id.start_minute_pv);
        minutePickerView.setData(startminutes);
        minutePickerView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = Integer.valueOf(text);
                openTime = (String.format("%02d", startHour)) + ":" + (String.format("%02d", startMinute));
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        minutePickerView.setSelected(String.format("%02d", startMinute));


        // The end pickers get their own lists with the same contents as the start ones.
        List<String> endhours = new ArrayList<>();
        List<String> endMinutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                endhours.add("0" + i);
            } else {
                endhours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                endMinutes.add("0" + i);
            } else {
                endMinutes.add("" + i);
            }
        }
        PickerView endHourView = (PickerView) dialog.findViewById(R.id.end_hour_pv);
        endHourView.setData(endhours);
        endHourView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = Integer.valueOf(text);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        endHourView.setSelected(String.format("%02d", endHour));
        PickerView endMinuteView = (PickerView) dialog.findViewById(R.id.end_minute_pv);
        endMinuteView.setData(endMinutes);
        endMinuteView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = Integer.valueOf(text);
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                }
            }
        });
        endMinuteView.setSelected(String.format("%02d", endMinute));

        // The dialog is dismissed before the range is checked, so an invalid range closes it with
        // a toast and leaves the row's text as it was.
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // For example 08:00 to 17:30 takes the last branch since 17 > 8 and writes "08:00"
                // and "17:30"; 09:30 to 09:15 lands here, meets 15 <= 30 and only toasts.
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                    } else {
                        openTime = (String.format("%02d", startHour)) + ":" + (String.format("%02d", startMinute));
                        closeTime = (String.format("%02d", endHour)) + ":" + (String.format("%02d", endMinute));
                        if (day == 0) {
                            mOpenTimeWorkDay.setText(openTime);
                            mCloseTimeWorkDay.setText(closeTime);
                        } else {
                            mOpenTimeWeekend.setText(openTime);
                            mCloseTimeWeekend.setText(closeTime);
                        }
                        // Only the exact range 00:00 to 23:59 counts as all day and checks the
                        // switch; any other valid range unchecks it.
                        if (startHour == 0 && 23 == endHour && startMinute == 0 && 59 == endMinute) {
                            mSelectAllTime.setChecked(true);
                        } else {
                            mSelectAllTime.setChecked(false);
                        }
                    }
                } else if (endHour < startHour) {
                    ToastUtils.show(activity, "结束时间不能小于或者等于开始时间");
                } else {
                    openTime = (String.format("%02d", startHour)) + ":" + (String.format("%02d", startMinute));
                    closeTime = (String.format("%02d", endHour)) + ":" + (String.format("%02d", endMinute));
                    if (day == 0) {
                        mOpenTimeWorkDay.setText(openTime);
                        mCloseTimeWorkDay.setText(closeTime);
                    } else {
                        mOpenTimeWeekend.setText(openTime);
                        mCloseTimeWeekend.setText(closeTime);
                    }
                    if (startHour == 0 && 23 == endHour && startMinute == 0 && 59 == endMinute) {
                        mSelectAllTime.setChecked(true);
                    } else {
                        mSelectAllTime.setChecked(false);
                    }
                }
            }
        });
        dialog.show();
    }
}
