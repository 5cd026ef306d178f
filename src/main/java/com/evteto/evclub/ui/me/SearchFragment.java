/*
 * Runs one search across four kinds of results at once and shows at most PREVIEW hits of each kind
 * in its own section, with a link that opens the full list of that kind. onCreateView builds one
 * section per entry of NAMES and keeps its view, its item list and its adapter at the same index
 * in sections, results and adapters. search resets all four sections, cancels the earlier requests
 * under requestTag and sends one request per kind. Each answer fills its own section, and onLoaded
 * counts pending down so that the progress bar and the empty view change only once the last
 * request of the current search has reported.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.SearchApi;
import com.evteto.evclub.bean.SearchResult;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over chats, car owners, VINs and charger numbers: the first results of each kind under
 * one key, each kind with a link to all of its results (SearchDetailFragment).
 */
public class SearchFragment extends BaseFragment {
    /**
     * Page size asked of the server, the cap on rows shown in each section, and the hit count at
     * which the more link appears.
     */
    private static final int PREVIEW = 3;
    private static final String[] NAMES = {"私信记录", "相关车友", "车架号", "充电号"};

    /**
     * Index i in sections, results and adapters belongs to NAMES[i] and to search type i + 1.
     */
    private final View[] sections = new View[NAMES.length];
    private final List<List<Object>> results = new ArrayList<>();
    private final List<SearchDetailAdapter> adapters = new ArrayList<>();
    private EditText searchEdit;
    private View emptyView;
    private String searchKey;
    /**
     * Requests of the current search still unanswered: set to NAMES.length by search and counted
     * down by onLoaded.
     */
    private int pending;

    @Override
    protected String getTitle() {
        return "搜索";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, null);
        emptyView = rootView.findViewById(R.id.search_empty_layout);
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.content_layout);
        for (int i = 0; i < NAMES.length; i++) {
            // Types are 1-based, so the first section is type 1; load sends the same number as
            // index + 1.
            final int type = i + 1;
            View section = inflater.inflate(R.layout.item_search_section, content, false);
            ((TextView) section.findViewById(R.id.tips)).setText(NAMES[i]);
            TextView more = (TextView) section.findViewById(R.id.more_info);
            more.setText("查看更多" + NAMES[i]);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt(SearchDetailFragment.EXTRA_TYPE, type);
                    // searchKey is read when the link is tapped, so the detail screen gets the key
                    // of the latest search.
                    args.putString(SearchDetailFragment.EXTRA_KEY, searchKey);
                    Navigator.start(SearchFragment.this, SearchDetailFragment.class, args);
                }
            });
            List<Object> items = new ArrayList<>();
            // The detail adapter's load-more row has no use in a preview: it is an empty row here.
            SearchDetailAdapter adapter = new SearchDetailAdapter(this, activity, items, type, null) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == getItemViewType(getItemCount() - 1)) {
                        View row = new View(parent.getContext());
                        // The row has a height of zero, so it takes no space at the end of the
                        // preview list.
                        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                        return new RecyclerView.ViewHolder(row) {
                        };
                    }
                    return super.onCreateViewHolder(parent, viewType);
                }
            };
            RecyclerView list = (RecyclerView) section.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is off so that a short list does not take scroll gestures from the
            // content around it.
            list.setNestedScrollingEnabled(false);
            list.setAdapter(adapter);
            content.addView(section);
            sections[i] = section;
            results.add(items);
            adapters.add(adapter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setCenterView(R.layout.search_header_message, null);
        mHeader.setRightText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        searchEdit = (EditText) mHeader.getmCenter().findViewById(R.id.edit_query);
        searchEdit.setHint("搜索私信、车友、车架号、充电号");
        mHeader.getmCenter().findViewById(R.id.search_progressBar).setVisibility(View.GONE);
        KeyboardUtils.bindClearButton(searchEdit, (ImageView) mHeader.getmCenter().findViewById(R.id.delete));
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any other key returns false, so the EditText still handles normal typing.
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                // Both the down and the up event of Enter are consumed, but only the up event
                // searches, so one press runs one search.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    search(searchEdit.getText().toString().trim());
                }
                return true;
            }
        });
    }

    private void search(String key) {
        // The caller trims the text, so a key of only spaces does nothing and the previous results
        // stay on screen.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity, searchEdit);
        // Earlier requests are cancelled before pending is reset, so answers to an old key cannot
        // count down the new search or add old rows.
        RequestManager.getInstance().cancelAll(requestTag);
        searchKey = key;
        pending = NAMES.length;
        emptyView.setVisibility(View.GONE);
        mHeader.showProgress();
        for (int i = 0; i < NAMES.length; i++) {
            results.get(i).clear();
            adapters.get(i).setSearchKey(key);
            adapters.get(i).notifyDataSetChanged();
            // Each section stays hidden until its own request returns at least one hit.
            sections[i].setVisibility(View.GONE);
            load(i);
        }
    }

    private void load(final int index) {
        // Asks for page 1 with PREVIEW rows of type index + 1, for example type 3 for the section
        // at index 2.
        ApiRequest request = SearchApi.search(searchKey, index + 1, 1, PREVIEW, new ApiRequest.ResponseListener<SearchResult>() {
            @Override
            public void onError(VolleyError error) {
                // After the fragment stops being active, the callback does nothing. A failed
                // request still counts as answered, so the progress bar can end.
                if (isActive()) {
                    ToastUtils.showError(activity);
                    onLoaded();
                }
            }

            @Override
            public void onResponse(Response<SearchResult> response) {
                if (!isActive()) {
                    return;
                }
                // A result the server marks as failed is handled like a result with no hits.
                SearchResult.Data data = response.result.isSuccess() ? response.result.getData() : null;
                // The index order matches NAMES: 0 chat, 1 friend, 2 car, and every other index
                // takes getEid.
                List<?> found = data == null ? null
                        : index == 0 ? data.getChat() : index == 1 ? data.getFriend() : index == 2 ? data.getCar() : data.getEid();
                if (found != null && !found.isEmpty()) {
                    // Caps the rows shown: if the server returns 5 hits, only the first 3 are
                    // added.
                    results.get(index).addAll(found.subList(0, Math.min(PREVIEW, found.size())));
                    adapters.get(index).notifyDataSetChanged();
                    sections[index].setVisibility(View.VISIBLE);
                    // The link appears when the page came back full. With PREVIEW 3, 3 hits show
                    // the link and 2 hide it.
                    sections[index].findViewById(R.id.more_info).setVisibility(found.size() >= PREVIEW ? View.VISIBLE : View.GONE);
                }
                onLoaded();
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    private void onLoaded() {
        // The pre-decrement means only the call that brings pending to zero goes on to finish the
        // search.
        if (--pending > 0) {
            return;
        }
        mHeader.hideProgress();
        boolean empty = true;
        for (List<Object> list : results) {
            // empty stays true only while every section's list is empty.
            empty &= list.isEmpty();
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
