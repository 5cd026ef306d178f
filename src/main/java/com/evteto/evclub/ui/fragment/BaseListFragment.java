package com.evteto.evclub.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page showing a list that the server sends page by page. The subclass makes the request of a
 * page (passing this fragment as its listener) and takes the items out of the reply; this base
 * keeps them in {@link #items}, loads the next page when the load-more row is tapped, and by itself
 * when the list is scrolled to its end or that row comes into view (unless {@link
 * #isPagingEnabled()} turns that off), and reports the loading state and the state of that row.
 *
 * @param <R> the reply bean of one page
 * @param <T> an item of the list
 */
public abstract class BaseListFragment<R, T> extends BaseFragment
        implements ApiRequest.ResponseListener<R>, LoadMoreHolder.LoadMoreListener {

    protected static final int PAGE_SIZE = 20;

    protected List<T> items = new ArrayList<>();
    /** True while the running load replaces the list (New or Refresh), false while it appends. */
    protected boolean isRefresh;
    /** True once a page came back shorter than a full page. */
    protected boolean mNoMoreData;
    private int page;
    private int loadingPage;
    private ApiRequest request;

    /** The request of page {@code page} (from 1) of {@code pageSize} items; null loads nothing. */
    protected abstract ApiRequest createRequest(int page, int pageSize);

    protected abstract List<T> extractList(R data);

    /** Loads the first page again; a New load may first show the stored reply (isCacheEnabled). */
    public void loadData(LoadType type) {
        if (request != null) {
            request.cancel();
            request = null;
        }
        isRefresh = true;
        start(1, type == LoadType.New && isCacheEnabled());
    }

    /** Loads the first page again, where the page may refresh. */
    public void refresh() {
        if (isRefreshEnabled()) {
            loadData(LoadType.Refresh);
        }
    }

    /** Loads the next page; false when a load is running or no page is left. */
    @Override
    public boolean loadMore() {
        if (request != null || mNoMoreData || page == 0) {
            return false;
        }
        isRefresh = false;
        return start(page + 1, false);
    }

    public boolean isLoading() {
        return request != null;
    }

    private boolean start(int nextPage, boolean cache) {
        ApiRequest next = createRequest(nextPage, PAGE_SIZE);
        if (next == null) {
            return false;
        }
        request = next;
        loadingPage = nextPage;
        next.setTag(requestTag);
        if (cache) {
            next.setCacheEnabled(true);
        }
        onLoadStateChanged(true, isRefresh ? footerState() : LoadMoreHolder.STATE_LOADING);
        RequestManager.getInstance().add(next);
        return true;
    }

    private int footerState() {
        return mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : LoadMoreHolder.STATE_MORE;
    }

    /** The load-more row asks for the next page by itself only where the page loads by itself. */
    @Override
    public boolean isAutoLoadEnabled() {
        return isPagingEnabled();
    }

    @Override
    public void onResponse(Response<R> response) {
        boolean last = !response.intermediate;
        if (last) {
            request = null;
        }
        if (isDataValid(response.result)) {
            List<T> list = extractList(response.result);
            if (list == null) {
                list = Collections.emptyList();
            }
            page = loadingPage;
            mNoMoreData = !isFullPage(list);
            if (isRefresh) {
                onDataLoaded(list);
            } else {
                onMoreDataLoaded(list);
            }
            showEmptyState(!hasData());
            if (last) {
                isRefresh = false;
                onLoadStateChanged(false, footerState());
            }
        } else if (last) {
            if (response.result instanceof BaseBean && isActive()) {
                ToastUtils.show(activity, ((BaseBean) response.result).getMessage());
            }
            loadEnded();
        }
    }

    @Override
    public void onError(VolleyError error) {
        request = null;
        if (isActive()) {
            ToastUtils.showError(activity);
        }
        loadEnded();
    }

    /** A load failed; isRefresh reads true only while a refresh runs. */
    private void loadEnded() {
        int state = isRefresh ? footerState() : LoadMoreHolder.STATE_FAILED;
        isRefresh = false;
        onLoadStateChanged(false, state);
    }

    /** The first page arrived: it replaces the items. */
    protected void onDataLoaded(List<T> list) {
        items.clear();
        items.addAll(list);
    }

    /** A further page arrived: it is appended. */
    protected void onMoreDataLoaded(List<T> list) {
        items.addAll(list);
    }

    /**
     * A load started (loading true) or ended; footerState is the LoadMoreHolder.STATE_* value for
     * the load-more row.
     */
    protected void onLoadStateChanged(boolean loading, int footerState) {
    }

    /**
     * Whether the list loads its next page by itself (scrolled to its end, or the load-more row
     * coming into view); when off, only a tap on that row loads it.
     */
    protected boolean isPagingEnabled() {
        return true;
    }

    /** Whether refresh() loads the first page again. */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /** Whether a New load first shows the stored reply of the first page. */
    protected boolean isCacheEnabled() {
        return false;
    }

    /** Shows the page's empty view instead of the list, or the list again. */
    public void showEmptyState(boolean empty) {
    }

    /** Tells the user that the list is empty. */
    public void showEmptyMessage(CharSequence message) {
        ToastUtils.show(activity, message);
    }

    /** A full page means that another one may follow. */
    protected boolean isFullPage(List<T> list) {
        return list.size() >= PAGE_SIZE;
    }

    protected boolean hasData() {
        return !items.isEmpty();
    }

    /** Whether the reply holds a list: present and, for a bean, successful. */
    protected boolean isDataValid(Object data) {
        return data != null && (!(data instanceof BaseBean) || ((BaseBean) data).isSuccess());
    }

    /** Loads the next page when the list is scrolled to its last rows, where the page loads by itself. */
    public class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (dy > 0 && isPagingEnabled() && manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
                // Posted: loading changes the adapter, which may not happen inside a scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }
    }
}
