/*
 * Lists Area entries for the area search screen, one row per area showing its name, an optional
 * group index and its dialling code prefixed with "+". When a keyword has been set, each character
 * of it is shown in red where it first appears in the area name. Tapping a row returns the Area to
 * the calling activity as the "data" extra with RESULT_OK and then finishes that activity.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Area;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class AreaSearchAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;
    /**
     * A null or blank keyword means no highlighting. setKeyword does not notify, so a change only
     * affects rows bound after it.
     */
    private String keyword = "";

    public AreaSearchAdapter(Activity activity, List items) {
        super(activity, items);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getItemViewType returns TYPE_ITEM for every position, so each row is bound through
        // bindItem.
        switch (getItemViewType(i)) {
            case TYPE_ITEM:
                bindItem((DataHolder) viewHolder, getArea(i));
                break;

        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder dataHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                dataHolder = new FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case TYPE_ITEM:
                dataHolder = new DataHolder(mInflater.inflate(R.layout.item_area_search, viewGroup, false));
                break;
        }
        return dataHolder;
    }

    private void bindItem(DataHolder dataHolder, final Area area) {
        dataHolder.mName.setText(area.getName());
        dataHolder.mIndex.setText(area.getIndex());
        dataHolder.mCode.setText("+" + area.getCode());
        // Rows whose index is null or blank hide the index view entirely instead of leaving an
        // empty gap.
        if (area.getIndex() == null || area.getIndex().trim().equals(""))
            dataHolder.mIndex.setVisibility(View.GONE);
        else
            dataHolder.mIndex.setVisibility(View.VISIBLE);

        dataHolder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", area);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
        if (keyword == null || keyword.trim().equals("")) {
            dataHolder.mName.setText(area.getName());
        } else {
            // 高亮名称中与关键字相同的字符
            SpannableStringBuilder builder = new SpannableStringBuilder(area.getName());
            String name = area.getName();
            // Each keyword character marks only its first match in the name. For example, keyword
            // "ab" on the name "cab" colours positions 1 and 2. A character that is not in the
            // name is skipped, and a repeated keyword character colours the same position again.
            for (int i = 0; i < keyword.length(); i++) {
                int idx = name.indexOf(keyword.charAt(i));
                if (idx < 0)
                    continue;
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                builder.setSpan(span, idx, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            dataHolder.mName.setText(builder);
        }
    }

    public Area getArea(int position) {
        // Casts the inherited item at this position to Area; getItem delegates here.
        return (Area) super.getItem(position);
    }

    @Override
    public Object getItem(int i) {
        return getArea(i);
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.name)
        TextView mName;

        @InjectView(R.id.index)
        TextView mIndex;

        @InjectView(R.id.code)
        TextView mCode;

        @InjectView(R.id.root)
        View mRoot;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
