/*
 * Creates and binds the fixed rows of a charger search list: a top placeholder, a favorites header
 * holding a count text, and a bottom placeholder, each chosen by view type. The view type of each
 * position comes from getItemViewType, which this class does not override. Binding touches only
 * the top placeholder.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class ChargerSearchAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    protected static final int TYPE_HEAD_PLACEHOLDER = 0;
    protected static final int TYPE_FAVORITE_HEADER = 1;
    protected static final int TYPE_CONTENT = 2;
    protected static final int TYPE_FOOTER_PLACEHOLDER = 4;

    public ChargerSearchAdapter(Activity activity, List<T> mDatas) {
        super(activity, mDatas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEAD_PLACEHOLDER:
                // Setting a listener, even one with an empty body, makes the placeholder view
                // clickable.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD_PLACEHOLDER:
                // Both placeholders use FooterViewHolder and differ only in the layout they
                // inflate.
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_charger_point_search_placeholder, parent, false));
                break;
            case TYPE_FAVORITE_HEADER:
                // The favorites header gets its own holder so that its count text can be reached
                // through mFavoriteCountText.
                holder = new FavoriteCountHolder(mInflater.inflate(R.layout.charger_point_search_list_header, parent, false));
                break;
            case TYPE_FOOTER_PLACEHOLDER:
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
        }
        return holder;
    }

    /**
     * ButterKnife.inject fills mFavoriteCountText from the charger_point_search_list_header layout
     * through the matching ViewInjector.
     */
    static class FavoriteCountHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.favorite_count_text)
        TextView mFavoriteCountText;

        public FavoriteCountHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
