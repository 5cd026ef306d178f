/*
 * Service screen with two entries, share a plug and collect a plug. Each click is first logged
 * with EventTracker. A logged-out user is then sent to LoginFragment; otherwise the matching
 * activity starts, and share also passes "from" as "from_service". onViewCreated sets the header
 * title and a back button that finishes the activity.
 */
package com.evteto.evclub.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.evteto.evclub.ui.activity.PlugShareActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;

public class PlugCollectShareSelectFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Clicks reach this method through the listeners set up by the injector for both ids.
     */
    @Override
    @OnClick({R.id.plug_share, R.id.plug_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plug_share:
                // Tracking runs before the login check, so taps by logged-out users are counted
                // too.
                EventTracker.track(activity, "sharePlug");
                if (!App.getInstance().isLogin()) {
                    Navigator.start(activity, LoginFragment.class);
                } else {
                    Intent intent = new Intent(activity, PlugShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_service");
                    intent.putExtras(bundle);
                    Navigator.start(activity, intent);
                }
                break;
            case R.id.plug_collect:
                // As with share, the event is logged whether or not the user is logged in.
                EventTracker.track(activity, "collectPlug");
                if (!App.getInstance().isLogin()) {
                    Navigator.start(activity, LoginFragment.class);
                } else {
                    Intent intent = new Intent(activity, PlugCollectionActivity.class);
                    Navigator.start(activity,intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; super.onCreateView returns the view.
        rootView = inflater.inflate(R.layout.service_collect_share_layout, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the binding before the base class destroys the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, once the view has been inflated and bound.
        mHeader.setTitle(R.string.service_share_title, null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

}
