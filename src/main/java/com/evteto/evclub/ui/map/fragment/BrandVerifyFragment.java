/*
 * Shows a read-only list of BrandVerifys passed in through the "carbrand" argument, in a
 * RecyclerView inside a refresh layout. onCreate reads the list, and onCreateView then binds the
 * views and builds the adapter from it, so the argument has to be read first. The header has a
 * back button and a fixed title, both set in onViewCreated. Pulling only moves the header's
 * trigger progress, and releasing starts no reload.
 */
package com.evteto.evclub.ui.map.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.BrandVerifys;
import com.evteto.evclub.ui.adapter.BrandVerifyAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class BrandVerifyFragment extends BaseFragment {
    @InjectView(R.id.list)
    RecyclerView mList;
    private List<BrandVerifys> brands;

    @Override
    protected String getTitle() {
        return "SupportCarFragment";
    }

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument has to hold a serializable list; when it is absent the host activity is
        // closed.
        brands = (List<BrandVerifys>) getArguments().getSerializable("carbrand");
        if (brands == null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list, null);
        rootView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // The views are bound before mList is used just below and before super.onCreateView takes
        // rootView.
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(new BrandVerifyAdapter(activity, brands));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView, so mList and mRefreshLayout are null from then on
        // until the next onCreateView.
        ButterKnife.reset(this);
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
        mHeader.setTitle("已验证可用车型", null);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onPull(float progress) {
                // Passes the pull distance on to the header so its indicator follows the gesture.
                mHeader.setTriggerProgress(progress);
            }
        });
    }
}
