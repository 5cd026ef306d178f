package com.obvezo.view.recycler.decoration;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.obvezo.view.recycler.divider.DividerDecoration;
import com.obvezo.view.recycler.divider.HorizontalDividerDecoration;

/** Providers for {@link HeaderDecoration}. */
public class DecorationProviders {

    /** Asks the adapter, for each provider interface that it implements; no divider, inset or offset otherwise. */
    public static class AdapterProvider implements DividerDecoration.DividerProvider,
            HorizontalDividerDecoration.PaddingProvider, HeaderDecoration.ItemOffsetProvider {
        private final Object adapter;

        public AdapterProvider(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Drawable getItemDivider(int position, RecyclerView parent) {
            return adapter instanceof DividerDecoration.DividerProvider
                    ? ((DividerDecoration.DividerProvider) adapter).getItemDivider(position, parent) : null;
        }

        @Override
        public int getDividerType(int position, RecyclerView parent) {
            return adapter instanceof DividerDecoration.DividerProvider
                    ? ((DividerDecoration.DividerProvider) adapter).getDividerType(position, parent) : 0;
        }

        @Override
        public int getDividerPaddingStart(int position, RecyclerView parent) {
            return adapter instanceof HorizontalDividerDecoration.PaddingProvider
                    ? ((HorizontalDividerDecoration.PaddingProvider) adapter).getDividerPaddingStart(position, parent) : 0;
        }

        @Override
        public int getDividerPaddingEnd(int position, RecyclerView parent) {
            return adapter instanceof HorizontalDividerDecoration.PaddingProvider
                    ? ((HorizontalDividerDecoration.PaddingProvider) adapter).getDividerPaddingEnd(position, parent) : 0;
        }

        @Override
        public int getItemOffset(int position, RecyclerView parent) {
            return adapter instanceof HeaderDecoration.ItemOffsetProvider
                    ? ((HeaderDecoration.ItemOffsetProvider) adapter).getItemOffset(position, parent) : 0;
        }
    }

    /** No divider and no offset. */
    public static class DefaultProvider implements DividerDecoration.DividerProvider, HeaderDecoration.ItemOffsetProvider {
        @Override
        public Drawable getItemDivider(int position, RecyclerView parent) {
            return null;
        }

        @Override
        public int getDividerType(int position, RecyclerView parent) {
            return 0;
        }

        @Override
        public int getItemOffset(int position, RecyclerView parent) {
            return 0;
        }
    }
}
