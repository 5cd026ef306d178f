/*
 * Binds the invoice order screen's views to the fragment's fields by resource id and wires the
 * Next button to the fragment's click handler. inject looks up each view in the source, casts it
 * to the field's type and stores it on the target. reset clears the same fields again. inject has
 * to run before the fragment touches any of these fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class InvoiceGetOrderFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.InvoiceGetOrderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'");
    target.mUpdateProgressBar = finder.castView(view, R.id.header_progressBar, "field 'mUpdateProgressBar'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    // mEmptyLayout is declared as a plain View, so the found view is stored without a cast.
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.emptyTips, "field 'mEmptyTips'");
    target.mEmptyTips = finder.castView(view, R.id.emptyTips, "field 'mEmptyTips'");
    view = finder.findRequiredView(source, R.id.invoice_circle, "field 'mInvoiceChoose'");
    target.mInvoiceChoose = finder.castView(view, R.id.invoice_circle, "field 'mInvoiceChoose'");
    view = finder.findRequiredView(source, R.id.invoice_hadchoose, "field 'mInvoiceHadChoose'");
    target.mInvoiceHadChoose = finder.castView(view, R.id.invoice_hadchoose, "field 'mInvoiceHadChoose'");
    // The description names both the field and the handler because this one view serves both.
    view = finder.findRequiredView(source, R.id.invoice_getorder_next, "field 'mButton' and method 'OnClick'");
    target.mButton = finder.castView(view, R.id.invoice_getorder_next, "field 'mButton'");
    // Clicks go through ButterKnife's debouncing listener, which drops a click that comes right
    // after another, so rapid repeated taps on Next reach OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.invoice_red, "field 'mTextRed'");
    target.mTextRed = finder.castView(view, R.id.invoice_red, "field 'mTextRed'");
  }

  /**
   * Nulls every field that inject set; the click listener stays on the button view itself.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mUpdateProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTips = null;
    target.mInvoiceChoose = null;
    target.mInvoiceHadChoose = null;
    target.mButton = null;
    target.mTextRed = null;
  }
}
