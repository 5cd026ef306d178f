/*
 * Shows three entries on a menu page, and all of them go through one click handler. The handler
 * first requires a signed-in user, then opens the chosen page: two as fragments through Navigator,
 * and the pile purchase as an activity through an Intent. The header back button finishes the
 * whole host activity.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.BuyPlugActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.JoyNetToBusinessFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;

/** "车主服务": the car owner's entries: my cars, the owner application for a pile, buying a pile. */
public class CarServerFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected String getTitle() {
        return "车主服务";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_server, null);
        rootView.findViewById(R.id.my_car_layout).setOnClickListener(this);
        rootView.findViewById(R.id.owner_apply_layout).setOnClickListener(this);
        rootView.findViewById(R.id.buy_plug_layout).setOnClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header title reuses getTitle, so the two always show the same text.
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any entry tapped while signed out opens login for result with request code 13 and
        // returns, so this tap does not open the chosen page.
        if (!App.getInstance().isLogin()) {
            Navigator.startForResult(this, LoginFragment.class, 13);
            return;
        }
        switch (v.getId()) {
            case R.id.my_car_layout:
                Navigator.start(this, MyCarFragment.class);
                break;
            case R.id.owner_apply_layout:
                Navigator.start(this, JoyNetToBusinessFragment.class);
                break;
            case R.id.buy_plug_layout:
                // Unlike the other two entries, this one starts an Activity through an explicit
                // Intent.
                Navigator.start(this, new Intent(activity, BuyPlugActivity.class));
                break;
        }
    }
}
