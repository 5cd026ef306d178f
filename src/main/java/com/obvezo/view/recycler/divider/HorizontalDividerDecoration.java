package com.obvezo.view.recycler.divider;

import android.support.v7.widget.RecyclerView;

/** Horizontal dividers whose provider also insets each one: a DividerProvider that is a PaddingProvider. */
public class HorizontalDividerDecoration extends DividerDecoration {

    public interface PaddingProvider {
        int getDividerPaddingStart(int position, RecyclerView parent);

        int getDividerPaddingEnd(int position, RecyclerView parent);
    }

    public <P extends DividerProvider & PaddingProvider> HorizontalDividerDecoration(P provider) {
        super(provider);
    }
}
