/*
 * Binds AboutFragment's version, website and protocol TextViews from a layout source and sends
 * clicks on the website and protocol views to the fragment's onClick. inject must run before the
 * fragment touches those fields, and reset nulls them afterwards.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AboutFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.AboutFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.website, "field 'mWebsite' and method 'onClick'");
    target.mWebsite = finder.castView(view, R.id.website, "field 'mWebsite'");
    // The debouncing listener ignores rapid repeat taps, so one double tap starts one page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'onClick'");
    target.mProtocol = finder.castView(view, R.id.protocol, "field 'mProtocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mVersion = null;
    target.mWebsite = null;
    target.mProtocol = null;
  }
}
