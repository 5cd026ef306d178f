/*
 * Shows the saved search keywords newest-first and lets the user delete one entry, clear all of
 * them, or search again by tapping one. The list is read from the app-wide cache under
 * "historykeyword", where it is kept oldest-first, so it is reversed on load and reversed again
 * around every write. Each change to the stored history posts a ClearKeyWordEvent so EventBus
 * subscribers can refresh their own copies.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ClearKeyWordEvent;
import com.bratemex.zalrevex.common.bean.KeyWordAcache;
import com.bratemex.zalrevex.common.topbar.Style_B_Callback;
import com.bratemex.zalrevex.common.topbar.Style_B_Factory;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class AllHistoryActivity extends BaseActivity {
    @BindView(R.id.allsearch_rv)
    RecyclerView recyclerView;
    private HeaderSearchAdapter mAdapter;
    /**
     * Replaced in initAdapter by the cached list when one exists; otherwise it stays this empty
     * list.
     */
    private ArrayList<KeyWordAcache> mKeyWordList = new ArrayList<KeyWordAcache>();
    private View notDataView;
    private View errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allhistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent to get layout parameters but not attached; the
        // adapter shows it only when the cached history exists and is empty.
        notDataView = getLayoutInflater().inflate(R.layout.keyword_history_empty_view, (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must run before the click listener is set below, because mAdapter is null until
        // initAdapter creates it.
        initAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.keyword_del:
                        // The position indexes mKeyWordList directly, which holds the newest-first
                        // display order.
                        mKeyWordList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setNewData(mKeyWordList);
                        // stored in oldest-first order, shown newest-first
                        Collections.reverse(mKeyWordList);
                        // Example: the display holds [c, b, a] and index 1 is deleted, leaving [c,
                        // a]; it is reversed to [a, c] for storage, then reversed back to [c, a]
                        // in the same call on the main thread.
                        AppApplication.mAcache.put("historykeyword", mKeyWordList);
                        Collections.reverse(mKeyWordList);
                        // The same event and flag are posted when the whole history is cleared
                        // from the top bar.
                        EventBus.getDefault().post(new ClearKeyWordEvent(true));
                        break;
                    case R.id.ll_keyword:
                        Intent intent = new Intent(AllHistoryActivity.this, SearchResultActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putString("keyword", mKeyWordList.get(position).getKeyword());
                        intent.putExtras(mbundle);
                        startActivity(intent);
                        // Also records the tapped keyword in the cache under "keyworsearch", after
                        // the result screen has been started.
                        AppApplication.mAcache.put("keyworsearch", mKeyWordList.get(position).getKeyword());
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * The right button clears the whole history by removing its cache entry, notifies subscribers
     * and closes the screen; the left button only closes it.
     */
    @Override
    protected View getTopBar() {
        return new Style_B_Factory.Builder(this).setCenterString("历史搜索").setRightString("清空")
                .setCallBack(new Style_B_Callback() {
                    @Override
                    public void leftClick() {
                        finish();

                    }

                    @Override
                    public void rightClick() {
                        AppApplication.mAcache.remove("historykeyword");
                        EventBus.getDefault().post(new ClearKeyWordEvent(true));
                        finish();
                    }
                }).build().getTitleView();
    }

    private void initAdapter() {
        mAdapter = new HeaderSearchAdapter(null);
        recyclerView.setAdapter(mAdapter);

        // If nothing is cached, neither data nor the empty view is set, so the list stays blank;
        // the cache is read twice, and the second read is the list that is kept.
        if (AppApplication.mAcache.getAsObject("historykeyword") != null) {
            mKeyWordList = (ArrayList<KeyWordAcache>) AppApplication.mAcache.getAsObject("historykeyword");
            if (mKeyWordList.size() > 0) {
                // Reverses the stored oldest-first list in place so the newest keyword is at
                // position 0.
                Collections.reverse(mKeyWordList);
                mAdapter.setNewData(mKeyWordList);
            } else {
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

}
