/*
 * Binds a login screen's views into a LoginFragment. The name, password and protocol views are
 * looked up in source and stored in the target's fields. The more, forget, login and register
 * views all send their clicks to the target's single onClick, which tells them apart by view id.
 * inject must run before those fields are read; reset clears the three fields but leaves the click
 * listeners on the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment>
    implements Injector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the member in that failure; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.userName, "field 'mNameEdit'");
    target.mNameEdit = finder.castView(view, R.id.userName, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassEdit'");
    target.mPassEdit = finder.castView(view, R.id.password, "field 'mPassEdit'");
    view = finder.findRequiredView(source, R.id.protocol, "field 'mProtocol'");
    target.mProtocol = finder.castView(view, R.id.protocol, "field 'mProtocol'");
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, which helps keep a quick double tap from reaching onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.forget, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.mNameEdit = null;
    target.mPassEdit = null;
    target.mProtocol = null;
  }
}
