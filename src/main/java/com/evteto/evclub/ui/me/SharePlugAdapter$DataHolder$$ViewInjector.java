/*
 * Binds the six views of one SharePlugAdapter row. inject finds each required id in the row view,
 * with findRequiredView failing on a missing id, and casts it into the matching DataHolder field;
 * reset sets all six back to null. DataHolder's constructor runs this through ButterKnife.inject,
 * so every field is filled before bindItem reads it.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SharePlugAdapter$DataHolder$$ViewInjector<T extends SharePlugAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override public void reset(T target) {
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mState = null;
    target.mTime = null;
    target.mType = null;
  }
}
