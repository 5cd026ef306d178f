/*
 * Binds PlugComplainFragment's layout to the fragment. inject looks up three views by id, casts
 * them and stores them in the fragment's package-visible fields. It then attaches a click listener
 * to ten more views, and each listener forwards the click to the fragment's single onClick, which
 * switches on the view id. reset clears the three stored fields but leaves the listeners on their
 * views.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * T is bounded by PlugComplainFragment so the target's fields and onClick can be reached; the
 * injector sits in the same package because those fields are not private.
 */
public class PlugComplainFragment$$ViewInjector<T extends PlugComplainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field or method when the id is absent
    // from source, so the layout must contain every id used here; castView casts to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_complain, "field 'et_complain'");
    target.et_complain = finder.castView(view, R.id.et_complain, "field 'et_complain'");
    view = finder.findRequiredView(source, R.id.popup_header, "field 'mPopupHeader'");
    target.mPopupHeader = finder.castView(view, R.id.popup_header, "field 'mPopupHeader'");
    view = finder.findRequiredView(source, R.id.plug_address_text, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // re-enabled clicks, so a quick double tap on tv_send does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.plug_payinfo_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.plug_parkarea_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.plug_open_contact_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The five error_* options use the same forwarding as the navigation rows; onClick tells them
    // apart only by view id.
    view = finder.findRequiredView(source, R.id.error_0, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the three field references are cleared, so any use of them after reset throws
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.et_complain = null;
    target.mPopupHeader = null;
  }
}
