/*
 * Shows a searchable list of phone-number areas. Once the view exists, the fragment requests the
 * area groups, flattens them into the areas list and shows them through an AreaSearchAdapter.
 * Pressing Enter in the header's search box filters that list by name and attaches a new adapter
 * that carries the keyword. Three sibling layouts (the list, an empty-content view and a no-result
 * view) are toggled so that one is visible at a time. searchEdit is created in initHeader during
 * onActivityCreated, and onResume and the touch listeners rely on it being set by then.
 */
package com.evteto.evclub.ui.me;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Area;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.Header;

import java.util.ArrayList;
import java.util.List;

public class AreaSearchFragment extends BaseFragment {

    AreaSearchAdapter adapter;

    @InjectView(R.id.list)
    RecyclerView list;

    @InjectView(R.id.header)
    Header mHeader;

    @InjectView(R.id.refresh_layout)
    View mRefreshLayout;

    @InjectView(R.id.no_message_content)
    View mNoMessageContent;

    @InjectView(R.id.search_empty_layout)
    View mNoSearchResultLayout;

    private EditText searchEdit;
    /**
     * Holds the full downloaded list. Searches build filtered copies, so this list is unchanged by
     * searching and every later search runs against it.
     */
    List<Area> areas = new ArrayList<Area>();


    @Override
    protected String getTitle() {
        return "手机号所属地区";
    }


    /**
     * true shows only the empty-content view and false shows only the list. Both cases hide the
     * no-result layout, which only the search handler shows.
     */
    public void showPlaceholder(boolean visible) {
        if (visible) {
            // 暂无消息内容
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
            mNoSearchResultLayout.setVisibility(View.GONE);
        } else {
            // 显示刷新内容
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNoSearchResultLayout.setVisibility(View.GONE);

        }
    }

    private void initHeader() {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The search box, clear button and progress bar all come from this inflated center layout,
        // so it must be set before the findViewById calls below.
        mHeader.setCenterView(R.layout.search_header_area, null);
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.parseColor("#ff1616"));
        textView.setText("取消");
        mHeader.setRightView(textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        searchEdit = (EditText) mHeader.getmCenter().findViewById(R.id.edit_query);
        ImageView deleteSearch = (ImageView) mHeader.getmCenter().findViewById(R.id.delete);
        ProgressBar searchProgress = (ProgressBar) mHeader.getmCenter().findViewById(R.id.search_progressBar);
        KeyboardUtils.bindClearButton(searchEdit, deleteSearch);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter runs a search, so one press searches once. The up
                // event is consumed even when the box is blank, while every other key, including
                // Enter's down event, is passed on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keqword = searchEdit.getText().toString().trim();
                    if (keqword != null && !"".equals(keqword)) {
                        List<Area> result = new ArrayList<Area>();
                        for (Area area : areas) {
                            // Uses a plain substring match on the trimmed text, so an area is kept
                            // only if the whole keyword appears in order within its name. An empty
                            // result still attaches an empty adapter and then shows the no-result
                            // layout.
                            if (area.getName().contains(keqword)) {
                                result.add(area);
                            }
                        }
                        // Each search gets a fresh adapter that carries the keyword for
                        // highlighting; the RecyclerView keeps the layout manager set in
                        // loadAreas.
                        AreaSearchAdapter adapter = new AreaSearchAdapter(activity, result);
                        adapter.setKeyword(keqword);
                        list.setAdapter(adapter);
                        if (result.size() > 0) {
                            showPlaceholder(false);
                        } else {
                            mNoMessageContent.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.GONE);
                            mNoSearchResultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeader();
        // Starts on the empty-content view; a successful load in loadAreas later switches to the
        // list.
        showPlaceholder(true);
        // Touching any of the three layouts hides the soft keyboard. Returning false leaves the
        // touch to the view's normal handling, so scrolling still works.
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, searchEdit);
                return false;
            }
        });

        mNoMessageContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, searchEdit);
                return false;
            }
        });

        mNoSearchResultLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, searchEdit);
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard visible on entry and pans the window instead of resizing it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_area, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView so the fragment does not keep them after its
        // view is gone.
        ButterKnife.reset(this);
    }

    @OnClick({})
    public void onOnClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initHeader having assigned searchEdit in onActivityCreated, which runs before
        // onResume.
        searchEdit.requestFocus();
        KeyboardUtils.showKeyboard(activity, searchEdit);
    }

    private void loadAreas(String keyword) {
        final Dialog dialog = DialogHelper.showLoading(activity);
        ApiRequest apiRequest = UserApi.getAreaGroups(new ApiRequest.ResponseListener<Area.Datas>() {
            @Override
            public void onResponse(Response<Area.Datas> response) {
                dialog.dismiss();
                if (response.result.isSuccess()) {
                    Area.Datas result = response.result;
                    if (result != null && result.getData() != null) {
                        for (Area.Data data : result.getData()) {
                            // 只有每组的第一个地区保留索引
                            for (Area net_area : data.getList()) {
                                // The group's index goes onto its first area only, because after
                                // the first pass data's index is null. For example, a group with
                                // index "A" and areas X, Y and Z gives X the index "A" and gives Y
                                // and Z null, which the adapter then hides.
                                net_area.setIndex(data.getIndex());
                                data.setIndex(null);
                            }
                            // Appends rather than replaces, so each successful response adds its
                            // areas to whatever areas already holds.
                            areas.addAll(data.getList());
                        }
                        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        list.setAdapter(new AreaSearchAdapter(activity, areas));
                        showPlaceholder(false);
                    }
                } else
                    ToastUtils.show(activity, response.result.getMessage());
            }

            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                ToastUtils.showError(activity);
            }
        });
        apiRequest.setTag(requestTag);
        RequestManager.getInstance().add(apiRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadAreas("");
    }

}
