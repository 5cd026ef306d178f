/*
 * Lists the saved search keywords from the local Word table, newest first. onCreateView binds the
 * views, attaches an empty adapter and starts loadHistory, whose background query later replaces
 * the adapter's data; onViewCreated then sets the header's back and clear buttons. Clearing
 * deletes every stored Word and empties the list, and pulling to refresh only hides the indicator
 * without reloading.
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

import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.adapter.KeyWordsAdapter;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class KeyWordsHistoryFragment extends BaseFragment {

    /**
     * Created empty in onCreateView, filled by the loadHistory callback and emptied by the clear
     * button.
     */
    private KeyWordsAdapter adapter;
    /**
     * Last query result; the adapter is handed this same list reference.
     */
    private List<Word> words;
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    protected String getTitle() {
        return "KeyWordsHistoryFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_keywords_list, null);
        // Must run before mList and mRefreshLayout are touched, since it fills both from rootView.
        ButterKnife.inject(this, rootView);
        // The adapter is attached before loadHistory runs, so the query callback has an adapter to
        // fill.
        adapter = new KeyWordsAdapter(activity, new ArrayList<Word>());
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(adapter);
        loadHistory();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is hidden at once; the history is not reloaded on pull.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float fraction) {

            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // reset nulls mList and mRefreshLayout, so no code may use them after the view is
        // destroyed.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setTitle(activity.getString(R.string.keyword_history), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the hosting activity rather than popping the fragment.
                activity.finish();
            }
        });
        // Clearing asks for confirmation first. The table is emptied in doInBackground() and only then are the
        // rows removed and a FavoriteChangedEvent posted.
        mHeader.setRightText(R.string.clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.runTask(activity, new BackgroundTask(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        adapter.clear();
                        EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(1));
                    }
                }, null) {
                    @Override
                    public Object doInBackground() {
                        // deleteAll removes every Word row in the table, not only the rows shown.
                        DaoHelper.Instance(activity).getDaoSession().getWordDao().deleteAll();
                        return null;
                    }
                });
            }
        });

    }

    private void loadHistory() {
        // The query runs through BackgroundTasks and the callback hands the result to the adapter.
        BackgroundTasks.getInstance().execute(new BackgroundTask(new Response.Listener<List<Word>>() {
            @Override
            public void onResponse(List<Word> response) {
                words = response;
                adapter.setData(words);
            }
        }, null) {
            @Override
            public Object doInBackground() {
                return queryWords();
            }

            public List<Word> queryWords() {
                // The raw clause has no WHERE part, only an ordering, so every Word row comes back
                // sorted by TIME descending, newest first.
                return DaoHelper.Instance(activity).getDaoSession().getWordDao().queryRaw(" order by TIME DESC");
            }
        });
    }
}
