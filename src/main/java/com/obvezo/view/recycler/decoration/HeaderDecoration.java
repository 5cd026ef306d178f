package com.obvezo.view.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvezo.view.recycler.divider.DividerDecoration;

/**
 * Dividers under rows (see DividerDecoration) plus a space above rows, such as the first one that
 * sits below a header: the space comes from an {@link ItemOffsetProvider}.
 */
public class HeaderDecoration extends DividerDecoration {

    public interface ItemOffsetProvider {
        int getItemOffset(int position, RecyclerView parent);
    }

    private final RecyclerView.Adapter adapter;
    private final ItemOffsetProvider offsets;

    /** Dividers and offsets as the adapter gives them (none where it gives none). */
    public HeaderDecoration(RecyclerView.Adapter adapter) {
        this(adapter, new DecorationProviders.AdapterProvider(adapter), new DecorationProviders.AdapterProvider(adapter));
    }

    public HeaderDecoration(RecyclerView.Adapter adapter, DividerProvider dividers, ItemOffsetProvider offsets) {
        super(dividers);
        this.adapter = adapter;
        this.offsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            outRect.top = offsets.getItemOffset(position, parent);
        }
    }
}
