/*
 * Binds EditNickFragment's nickname field, its clear button and its header on inject, and sets the
 * three fields back to null on reset, which ButterKnife.reset calls from onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.Header;

public class EditNickFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.EditNickFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails at inject time when an id is missing, rather than leaving a null field
   * behind.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mNick = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.nick_edit, "field 'mNick'"), R.id.nick_edit, "field 'mNick'");
    target.mClearButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'mClearButton'"), R.id.delete, "field 'mClearButton'");
    target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
  }

  @Override public void reset(T target) {
    target.mNick = null;
    target.mClearButton = null;
    target.mHeader = null;
  }
}
