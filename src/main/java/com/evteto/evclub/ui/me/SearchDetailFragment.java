/*
 * Shows one category of search results in a paged list with pull-to-refresh: message records,
 * related car owners, frame numbers or charging numbers, chosen by the integer type argument.
 * onCreate reads the type and initial key from the arguments and starts the first load. The base
 * list fragment then calls createRequest and extractList, and this class passes each result and
 * load state on to the adapter, the header progress and the refresh spinner. Pressing Enter in the
 * header search box replaces the key and starts a new load. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.SearchApi;
import com.evteto.evclub.bean.SearchResult;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchDetailFragment extends BaseListFragment<SearchResult, Object> implements LoadMoreHolder.LoadMoreListener {


    /**
     * Built in onCreateView with the base class's items list, and told to redraw with
     * notifyDataSetChanged after each load.
     */
    SearchDetailAdapter adapter;
    /**
     * Argument keys read in onCreate: the type (1 to 4) selects the result list and labels, and
     * the key is the initial query.
     */
    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_KEY = "key";
    /**
     * Stays 0 when no type is given, which matches no case, so extractList returns null and no tip
     * or hint is set.
     */
    private int searchType;
    /**
     * Defaults to an empty string when the key argument is absent, and is replaced by the trimmed
     * box text on Enter.
     */
    private String searchKey;
    private EditText searchEdit;

    @Override
    protected ApiRequest createRequest(int start, int limit) {
        return SearchApi.search(searchKey, searchType, start, 20, this);
    }

    @Override
    protected String getTitle() {
        return "搜索页面";
    }

    @Override
    protected List<Object> extractList(SearchResult result) {
        Object[] found = null;
        if (result.getData() != null) {
            switch (searchType) {
                case 1:
                    found = result.getData().getChat() == null ? null : result.getData().getChat().toArray();
                    break;
                case 2:
                    found = result.getData().getFriend() == null ? null : result.getData().getFriend().toArray();
                    break;
                case 3:
                    found = result.getData().getCar() == null ? null : result.getData().getCar().toArray();
                    break;
                case 4:
                    found = result.getData().getEid() == null ? null : result.getData().getEid().toArray();
                    break;
            }
        }

        if (found != null) {
            List<Object> results = new ArrayList<>();
            Collections.addAll(results, found);
            return results;
        }
        return null;
    }

    @Override
    protected void onMoreDataLoaded(List<Object> items) {
        super.onMoreDataLoaded(items);
        if (isActive())
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(loading);
            // A pull-to-refresh never hands its footerState to the adapter; 0 is sent instead, and
            // other loads pass footerState through.
            int state = isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((SearchDetailAdapter) mList.getAdapter()).setLoadState(state);
        }
    }

    @Override
    protected void onDataLoaded(List<Object> items) {
        super.onDataLoaded(items);
        if (isActive())
            adapter.notifyDataSetChanged();
    }


    @Override
    public void showEmptyState(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isFullPage(List<Object> items) {
        return items != null && items.size() == 20;
    }

    @Override
    protected boolean hasData() {
        return items != null && items.size() != 0;
    }

    /**
     * These fields are set by the view injector in onCreateView and nulled in onDestroyView, so
     * they are valid only between those calls.
     */
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.tips)
    TextView tips;
    @InjectView(R.id.content_layout)
    View contentLayout;
    @InjectView(R.id.search_empty_layout)
    View emptyView;

    /**
     * The back button and the text cancel button both finish the activity. The center search box
     * gets a clear button and an Enter handler. This method assigns searchEdit, which
     * onActivityCreated uses right after calling it.
     */
    private void initHeader() {

        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setCenterView(R.layout.search_header_message, null);
        TextView cancelButton = new TextView(activity);
        cancelButton.setTextColor(getResources().getColor(R.color.main_color_normal));
        cancelButton.setText("取消");
        mHeader.setRightView(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The search box, clear icon and progress bar come from the search_header_message layout
        // set as the center view just above.
        searchEdit = (EditText) mHeader.getmCenter().findViewById(R.id.edit_query);
        ImageView delete = (ImageView) mHeader.getmCenter().findViewById(R.id.delete);
        ProgressBar progressBar = (ProgressBar) mHeader.getmCenter().findViewById(R.id.search_progressBar);
        KeyboardUtils.bindClearButton(searchEdit, delete);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-up of Enter searches, so one key press starts one load. The adapter
                // gets the new key before the New load begins.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchKey = searchEdit.getText().toString().trim();
                    adapter.setSearchKey(searchKey);
                    loadData(BaseListFragment2.LoadType.New);
                    handled = true;
                }
                return handled;
            }
        });
        searchEdit.setText(searchKey);
    }

    @OnClick({})
    public void onOnClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeader();
        switch (searchType) {
            case 1:
                tips.setText("私信记录");
                searchEdit.setHint("搜索私信记录");
                break;
            case 2:
                tips.setText("相关车友");
                searchEdit.setHint("搜索相关车友");
                break;
            case 3:
                tips.setText("车架号");
                searchEdit.setHint("搜索车架号");
                break;
            case 4:
                tips.setText("充电号");
                searchEdit.setHint("搜索充电号");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchType = arguments.getInt(EXTRA_TYPE, 0);
            searchKey = arguments.getString(EXTRA_KEY, "");
        }
        loadData(BaseListFragment2.LoadType.New);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.search_detail_list, container, false);
        // Binding must come before the list setup below, because mList and mRefreshLayout are null
        // until then.
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new BaseListFragment.ListScrollListener());

        // The adapter's load-more callback forwards to this fragment's loadMore and passes its
        // result back.
        adapter = new SearchDetailAdapter(this, activity, items, searchType, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return SearchDetailFragment.this.loadMore();
            }
        });
        adapter.setSearchKey(searchKey);
        mList.setAdapter(adapter);


        // A pull starts a Refresh load, and the pull progress is mirrored in the header while
        // dragging.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(BaseListFragment2.LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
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
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This listener is added alongside the base class's scroll listener set in onCreateView.
        // Any scroll state change hides the keyboard while the fragment is active.
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isActive())
                    KeyboardUtils.hideKeyboard(activity, mList);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Touching the empty layout hides the keyboard, and returning false leaves the touch to
        // other handlers.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, searchEdit);
                return false;
            }
        });


    }
}
