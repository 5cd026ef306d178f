/*
 * Shows the car brands passed in the arguments under "carbrand" as a vertical list. onCreate reads
 * the list, onCreateView inflates the layout, injects its views and attaches the adapter, and
 * onViewCreated sets up the header. The pull gesture only moves the header's trigger progress and
 * never reloads anything, because the list comes entirely from the arguments.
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
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.ui.adapter.SupportCarAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class SupportCarFragment extends BaseFragment {

    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private List<CarBrand> mCarBrands;

    @Override
    protected String getTitle() {
        return "SupportCarFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarBrands = (List<CarBrand>) getArguments().getSerializable("carbrand");
        //直接退出
        if(mCarBrands == null){
            activity.finish();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before super.onCreateView, whose return value becomes this
        // fragment's view.
        rootView = inflater.inflate(R.layout.refresh_list, null);

        // The views must be injected here, before mList is configured below.
        ButterKnife.inject(this, rootView);

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(new SupportCarAdapter(activity,mCarBrands));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mHeader is not declared in this class, so it comes from BaseFragment and must exist by
        // the time onViewCreated runs.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle(R.string.car_type_list,null);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPull(float progress) {
                // Pull progress only drives the header's trigger indicator; onRefresh is empty, so
                // releasing the pull reloads nothing.
                mHeader.setTriggerProgress(progress);
            }
        });
    }
}
