/*
 * Lists the equipment types that a plug supports. onCreate reads a serialized Plug from the
 * arguments and asks it for its SupportType list. onCreateView feeds the list and the plug into an
 * EquipmentAdapter shown in a vertical RecyclerView. The pull-to-refresh layout only clears its
 * spinner, so the list stays fixed for the fragment's life. onViewCreated sets the header's back
 * button and title.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.SupportType;
import com.evteto.evclub.ui.adapter.EquipmentAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * 设备详细信息
 */
public class EquipmentsDetailInfoFragment extends BaseFragment {
    public static final String ARG_POSITION = "position";
    /**
     * Key for the Serializable Plug that the caller must put in the arguments.
     */
    public static final String ARG_PLUG = "plug";

    @InjectView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private EquipmentAdapter adapter;


    private Plug plug;
    private List<SupportType> supportTypes;

    @Override
    protected String getTitle() {
        return "EquipmentsDetailInfoFragment";
    }

    /**
     * A missing bundle or plug throws here. supportTypes is built once and reused by every view
     * this fragment creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plug = (Plug) getArguments().getSerializable(ARG_PLUG);
        supportTypes = plug.buildSupportEquipmentList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_equipment_layout, null);
        ButterKnife.inject(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerList.setLayoutManager(layoutManager);
        mRecyclerList.setVisibility(View.VISIBLE);
        // A pull only ends the spinner, with no reload, and pull progress is ignored.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onPull(float progress) {
            }
        });

        // A new adapter is made for each created view, over the same supportTypes list and plug.
        adapter = new EquipmentAdapter(getActivity(), supportTypes, plug, null);
        mRecyclerList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nulls the injected views before the base teardown, pairing the inject call in onCreateView.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("设备详情", null);
    }
}
