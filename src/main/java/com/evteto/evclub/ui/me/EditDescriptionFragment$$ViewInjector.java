/*
 * Binds EditDescriptionFragment's signature field (the view with id nick_edit), its clear button
 * and its header on inject, and sets the three fields back to null on reset, which
 * ButterKnife.reset calls from onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.Header;

public class EditDescriptionFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.EditDescriptionFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from the layout, so a missing view surfaces at
   * inject time rather than as a later null field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mSignatureEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.nick_edit, "field 'mSignatureEdit'"), R.id.nick_edit, "field 'mSignatureEdit'");
    target.mClearButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'mClearButton'"), R.id.delete, "field 'mClearButton'");
    target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
  }

  @Override public void reset(T target) {
    target.mSignatureEdit = null;
    target.mClearButton = null;
    target.mHeader = null;
  }
}
