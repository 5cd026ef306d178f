/*
 * Hosts three order tabs in a ViewPager that is linked to a TabLayout, with vertical dividers
 * drawn between the tabs. onCreate sets the content, registers with the default EventBus, attaches
 * the pager adapter and styles the tab strip. The pager adapter maps positions 0 to 2 to a
 * charging-orders fragment, a wait-trade fragment and FinishTradeFragment, and takes tab labels
 * from title. A CheckOrderEvent whose check flag is true recreates the activity, which rebuilds
 * every tab. The activity unregisters from EventBus in onDestroy.
 */
package com.bratemex.zalrevex.profile.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.ProgressFragment;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.CheckOrderEvent;
import com.bratemex.zalrevex.common.bean.PaySuccessEvent;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeRecordPageActivity extends BaseActivity{
    @BindView(R.id.pager)
    ViewPager vp;

    @BindView(R.id.tablayout)
    TabLayout tl;

    /**
     * Tab labels in position order. getCount returns this array's length, so each entry needs a
     * matching case in getItem.
     */
    private String[] title = {"待处理","订单异常","已完成"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traderecord);
        // Registration here is paired with unregister in onDestroy, so events are delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);

        vp.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds one tab per page and takes each tab's text from getPageTitle.
        tl.setupWithViewPager(vp);

        // The TabLayout's first child is the strip that holds the tab views. Dividers are drawn
        // only between tabs, each inset by 40 px at top and bottom.
        LinearLayout linearLayout = (LinearLayout)tl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,
                R.drawable.layout_divider_vertical));


    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * only for a position the manager does not already hold.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter{

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            ProgressFragment fragment = null;
            switch (position){
                case 0:
                    fragment = new ChargingOrderFragment();
                    break;
                case 1:
                    fragment = new WaitTradeFragment();
                    break;
                case 2:
                    fragment = new FinishTradeFragment();
                    break;

            }

            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent paySuccessEvent){
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckOrderEvent checkOrderEvent){
        if (checkOrderEvent.getIsCheck()){
            // Recreating the activity builds new tab fragments, which request their data again.
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View getTopBar() {
        // Builds a top bar with a centered title; its left button finishes the activity.
        return new Style_A_Factory.Builder(this)
                .setCenterString("我的订单")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build().getTitleView();
    }
}
