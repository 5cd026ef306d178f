/*
 * Lets the user edit the list of parking area names for one plug and submit it as an error report.
 * Rows are built from the plug's parks when the view is created, each with its own delete button.
 * The add button appends blank rows up to ten. Submit joins the non-empty row texts into one
 * string and sends it through the tagged request queue.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ErrorCollect;
import com.evteto.evclub.bean.Parks;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class PlugParkAreaFragment extends BaseFragment{
    private Plug plug;
    @InjectView(R.id.park_root)
    LinearLayout mParkRoot;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Inflates one editable row holding the given name. Its delete button removes that same row
     * from the container, so the container's child order is the order submitted.
     */
    private void addParkRow(String parkName) {
        final View parkView = activity.getLayoutInflater().inflate(R.layout.item_park,
                null);
        EditText parkText = (EditText) parkView.findViewById(R.id.park_text);
        parkText.setText(parkName);
        parkView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParkRoot.removeView(parkView);
            }
        });
        mParkRoot.addView(parkView);
    }

    @Override
    protected String getTitle() {
        return "PlugParkAreaFragment";
    }

    /**
     * The back button finishes the hosting activity, and the title is a fixed string.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeader.setTitle("车位区域纠错",null);
    }

    /**
     * Submit walks every row in order, trims its text and appends each non-empty value followed by
     * a full-width comma, so rows "A", "  ", "B " give "A，B，". Add checks the count before
     * inserting, so at ten rows it only shows a toast.
     */
    @OnClick({R.id.submit,R.id.add_item})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    ErrorCollect errorCollect = new ErrorCollect();
                    errorCollect.setPlugId(plug.getId());
                    errorCollect.setType(ErrorCollect.PARK_AREA_ACTION);
                    StringBuilder parkConnets = new StringBuilder();
                    for (int i = 0; i < mParkRoot.getChildCount(); i++) {
                        final View parkView = mParkRoot.getChildAt(i);
                        EditText parkText = (EditText) parkView.findViewById(R.id.park_text);
                        if (!TextUtils.isEmpty(parkText.getText().toString().trim())){
                            parkConnets.append(parkText.getText().toString().trim() + "，");
                        }
                    }
                    errorCollect.setParkingAreas(parkConnets.toString());
                    ApiRequest apiRequest = PlugApi.submitErrorCollect(activity, errorCollect);
                    apiRequest.setTag(requestTag);
                    RequestManager.getInstance().add(apiRequest);
                    break;
                case R.id.add_item:
                    if (mParkRoot.getChildCount() >= 10) {
                        ToastUtils.show(activity,"车位区域最多只能添加10个");
                        return;
                    }
                    addParkRow("");
                    break;
            }

    }

    /**
     * The plug under "notice_plug" must be present, since submit reads its id and onCreateView
     * reads its parks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plug = (Plug) getArguments().getSerializable("notice_plug");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_park_area, null);
        ButterKnife.inject(this, rootView);
        // Pulling to refresh reloads nothing; the spinner is stopped at once.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float distance) {

            }
        });
        // One row per stored park, in list order.
        List<Parks> parks = plug.getParks();
        for (int i = 0; i < parks.size(); i++) {
            addParkRow(parks.get(i).getName());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the bound view fields before the base teardown.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
