/*
 * Lets the user pick installation districts from a list passed in through the fragment arguments
 * and returns the picked ones to the calling activity. onCreate takes the list, onCreateView
 * inflates and binds the views, and onActivityCreated sets up the header buttons and hands the
 * same list object to the row adapter, which writes check marks and parking numbers into its
 * elements. The confirm button then reads those elements, checks that at least one district is
 * picked and that each picked one has parking numbers, and finishes the activity with the
 * selection as its result.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class PlugCollectDistrictFragment extends BaseFragment {
    public static final int REQUEST_CODE_DISTRICT = 100;
    @InjectView(R.id.list)
    RecyclerView mListView;
    /**
     * Starts empty and is replaced in onCreate; because onCreate runs before onActivityCreated,
     * the adapter is built on the replaced list.
     */
    private List<StationInfo.Park.DevicePark> deviceParks = new ArrayList<>();
    private PlugCollectDistrictAdapter adapter;

    private void setParks(List<StationInfo.Park.DevicePark> deviceParks, String query) {
        this.deviceParks.clear();
        if (deviceParks != null) {
            this.deviceParks.addAll(deviceParks);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getTitle() {
        return "安装区域";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("安装区域", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Created once per view setup and reused by every confirm click, which clears it first so
        // that repeated taps do not add duplicates.
        final List<StationInfo.Park.DevicePark> selectParks = new ArrayList<>();
        mHeader.setRightText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectParks.clear();

                for(StationInfo.Park.DevicePark device : deviceParks) {
                    if (device.isCheck) {
                        selectParks.add(device);
                    }
                }

                if(selectParks.size() == 0) {
                    Toast.makeText(activity, "请至少选择一个区域", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any picked district with no parking-space text stops the whole confirm with a
                // message; text made only of spaces still passes this check.
                for(StationInfo.Park.DevicePark device :selectParks) {
                    if(TextUtils.isEmpty(device.getParkingSpaceNumbers())) {
                        Toast.makeText(activity, "请输入至少一个车位号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The selected list travels as the single element of a raw list
                ArrayList list = new ArrayList();
                list.add(selectParks);
                // The result uses the key tempParks and the same one-element wrapping that
                // onCreate expects under deviceParks.
                bundle.putCharSequenceArrayList("tempParks", list);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, v);
                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // rows still get taps after the keyboard is hidden.
                return false;
            }
        });

        mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new PlugCollectDistrictAdapter(activity, deviceParks);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ArrayList list = bundle.getCharSequenceArrayList("deviceParks");
        if (list != null && list.size() > 0) {
            deviceParks = (List<StationInfo.Park.DevicePark>) list.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_district_list, null);
        ButterKnife.inject(this, rootView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears mListView as the view goes away.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

}
