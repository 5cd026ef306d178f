/*
 * Shows three mutually exclusive auto-play choices and stores the chosen one as an integer mode in
 * AccountPrefs. onCreateView inflates the layout and binds the views. onResume reads the stored
 * mode and puts the pay_check drawable on the matching view. onClick writes a new mode, marks its
 * view and closes the host activity. Modes 1, 2 and 3 map to wifi_4g_3g, mWIFI and mClose in both
 * switches, so the two switches must be changed together.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.app.AccountPrefs;

public class AutoPlayFragment extends BaseFragment {
    @InjectView(R.id.close)
    TextView mClose;
    @InjectView(R.id.wifi)
    TextView mWIFI;
    @InjectView(R.id.wifi_4g_3g)
    TextView wifi_4g_3g;


    /**
     * Each branch clears the right-hand drawable on the other two views and sets it on the clicked
     * one, so at most one view shows the check. For example, tapping mWIFI marks it and stores
     * mode 2.
     */
    @OnClick({R.id.wifi_4g_3g, R.id.wifi, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_4g_3g:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                AccountPrefs.getInstance().setAutoPlayMode(1);
                break;
            case R.id.wifi:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                AccountPrefs.getInstance().setAutoPlayMode(2);
                break;
            case R.id.close:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                AccountPrefs.getInstance().setAutoPlayMode(3);
                break;
            default:
                break;
        }
        // Runs after every click, including an unmatched id, so the screen closes even when no
        // mode was stored.
        activity.finish();
    }

    @Override
    protected String getTitle() {
        return "自动播放设置";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("小视屏播放", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout params for the root view.
        // rootView and the injected fields are set before the base onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_auto_play, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored value other than 1, 2 or 3 matches no case and leaves every drawable unchanged,
        // so no option is marked as checked.
        int autoPlayMode = AccountPrefs.getInstance().getAutoPlayMode();
        switch (autoPlayMode) {
            case 1:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 3:
                wifi_4g_3g.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mWIFI.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0);
                break;
            default:
                break;
        }
    }
}
