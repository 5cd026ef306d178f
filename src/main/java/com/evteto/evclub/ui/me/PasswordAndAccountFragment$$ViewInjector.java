/*
 * Binds the phone TextView into a PasswordAndAccountFragment and sends clicks on the sns_bind,
 * phone_bind and edit_password views to its single onClick, which tells them apart by view id.
 * reset only clears phone, because the three click views are never kept in fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PasswordAndAccountFragment$$ViewInjector<T extends PasswordAndAccountFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.phone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    View view;
    // The view local is reused for each click target because only its listener is needed once it
    // is set.
    view = (View) finder.findRequiredView(source, R.id.sns_bind, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.phone_bind, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.edit_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.phone = null;
  }
}
