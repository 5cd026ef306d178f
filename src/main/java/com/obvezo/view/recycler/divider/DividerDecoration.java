package com.obvezo.view.recycler.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider under rows: one drawable under every row but the last, or what a
 * {@link DividerProvider} gives for each row. A provider that is also a
 * {@link HorizontalDividerDecoration.PaddingProvider} insets each divider at its ends.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public interface DividerProvider {
        Drawable getItemDivider(int position, RecyclerView parent);

        /** 0: no divider under this row. */
        int getDividerType(int position, RecyclerView parent);
    }

    private final DividerProvider provider;

    public DividerDecoration(final Drawable divider) {
        this(new DividerProvider() {
            @Override
            public Drawable getItemDivider(int position, RecyclerView parent) {
                return divider;
            }

            @Override
            public int getDividerType(int position, RecyclerView parent) {
                return parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1 ? 1 : 0;
            }
        });
    }

    public DividerDecoration(DividerProvider provider) {
        this.provider = provider;
    }

    private Drawable dividerAt(int position, RecyclerView parent) {
        return position == RecyclerView.NO_POSITION || provider.getDividerType(position, parent) == 0 ? null
                : provider.getItemDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = dividerAt(parent.getChildAdapterPosition(view), parent);
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Drawable divider = dividerAt(position, parent);
            if (divider == null) {
                continue;
            }
            int start = 0, end = 0;
            if (provider instanceof HorizontalDividerDecoration.PaddingProvider) {
                start = ((HorizontalDividerDecoration.PaddingProvider) provider).getDividerPaddingStart(position, parent);
                end = ((HorizontalDividerDecoration.PaddingProvider) provider).getDividerPaddingEnd(position, parent);
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            divider.setBounds(left + start, top, right - end, top + Math.max(0, divider.getIntrinsicHeight()));
            divider.draw(c);
        }
    }
}
