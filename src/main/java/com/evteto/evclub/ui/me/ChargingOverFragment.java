/*
 * Shows the end-of-charging screen with a back button in the header and another in the content,
 * and both finish the host activity. The layout is inflated and bound in onCreateView, and the
 * buttons are wired in onActivityCreated, after mHeader and mBack exist.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;

public class ChargingOverFragment extends BaseFragment {


    @InjectView(R.id.back)
    Button mBack;


    @Override
    protected String getTitle() {
        return "充电结束";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Sets the header's title text directly, separate from the string getTitle returns.
        mHeader.setTitle("交易结束", null);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set and the views bound before the super call, so mBack is ready by
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.charging_over_tips, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
