/*
 * Shows a static notes screen. It has a titled header whose back button finishes the activity,
 * plus an underlined site address in mWebsite; tapping the address hands it to
 * KeyboardUtils.openUrl.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.util.KeyboardUtils;

public class ChargingInstructions extends BaseFragment{

    @InjectView(R.id.website)
    TextView mWebsite;

    @Override
    protected String getTitle() {
        return "充电须知";
    }

    /**
     * mWebsite is already injected here because onCreateView runs before this callback. The header
     * and the text are set before the base class runs its own setup.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("充电须知", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Html.fromHtml turns the u tags into an underline span, so the text reads as a link.
        mWebsite.setText(Html.fromHtml("<u>www.station-info.example</u>"));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_charging_insructions, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reached through the injector's debounced listener; any id other than website falls through
     * with no effect.
     */
    @OnClick(R.id.website)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.website:
                KeyboardUtils.openUrl(activity, "http://www.station-info.example");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
