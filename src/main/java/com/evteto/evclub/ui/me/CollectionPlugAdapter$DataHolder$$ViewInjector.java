/*
 * Binds the six views of a collection row into a CollectionPlugAdapter.DataHolder, and clears them
 * again. inject looks up each id in the source view and casts the result to the field's type. If
 * an id is absent, the lookup fails with the quoted field name in its message. reset nulls the
 * same six fields so the holder no longer points at any view.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class CollectionPlugAdapter$DataHolder$$ViewInjector<T extends CollectionPlugAdapter.DataHolder> implements ButterKnife.Injector<T> {
    /**
     * Reached through ButterKnife.inject in the DataHolder constructor, with the row's item view
     * as source, so every field is set before the adapter first binds the holder.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'");
        target.mItemLayout = finder.castView(view, R.id.user_item_id, "field 'mItemLayout'");
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.state, "field 'mState'");
        target.mState = finder.castView(view, R.id.state, "field 'mState'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.type, "field 'mType'");
        target.mType = finder.castView(view, R.id.type, "field 'mType'");
    }

    /**
     * Only drops the references; the views themselves and any text already set on them are
     * untouched.
     */
    @Override public void reset(T target) {
        target.mItemLayout = null;
        target.mIcon = null;
        target.mName = null;
        target.mState = null;
        target.mTime = null;
        target.mType = null;
    }
}
