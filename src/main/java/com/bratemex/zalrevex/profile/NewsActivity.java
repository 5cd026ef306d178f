/*
 * Shows the news screen layout under a title bar whose left button finishes the activity. The list
 * and refresh views are bound from the layout, but this class sets neither an adapter nor any data
 * on them, so whatever appears comes from the layout itself.
 */
package com.bratemex.zalrevex.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }
    @Override
    protected View getTopBar() {
        Style_A_Factory styleAFactory = new Style_A_Factory.Builder(this)
                .setCenterString("资讯")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build();
        return styleAFactory.getTitleView();
    }
}
