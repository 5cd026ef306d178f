/*
 * Connects each view field of the fragment to its view in the layout, found by resource id, and
 * casts it to the field's type. The no-data layout and the submit view also get a click listener
 * that forwards to the fragment's onClick, so both taps go through one switch there. reset sets
 * the same eight fields back to null, so the fragment holds no views once its view is gone.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class JoyNetToBusinessFragment$$ViewInjector<T extends JoyNetToBusinessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout' and method 'onClick'");
    target.noDataLayout = view;
    // A debouncing listener drops a click that arrives right after one it has just handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plug_content_layout, "field 'plugContentLayout'");
    target.plugContentLayout = view;
    view = finder.findRequiredView(source, R.id.list, "field 'mGallery'");
    // castView converts the found View to the field's declared type (Gallery here); the id and
    // description are used only in the message if the cast fails.
    target.mGallery = finder.castView(view, R.id.list, "field 'mGallery'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nameEdt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.nameEdt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.mailEdt, "field 'mailEdt'");
    target.mailEdt = finder.castView(view, R.id.mailEdt, "field 'mailEdt'");
    view = finder.findRequiredView(source, R.id.phoneEdt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phoneEdt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.submitTextView, "field 'submitTextView' and method 'onClick'");
    target.submitTextView = finder.castView(view, R.id.submitTextView, "field 'submitTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Each field set in inject is cleared here. A field added to inject without a matching line here
   * keeps its view after the view is destroyed.
   */
  @Override public void reset(T target) {
    target.noDataLayout = null;
    target.plugContentLayout = null;
    target.mGallery = null;
    target.scrollView = null;
    target.nameEdt = null;
    target.mailEdt = null;
    target.phoneEdt = null;
    target.submitTextView = null;
  }
}
