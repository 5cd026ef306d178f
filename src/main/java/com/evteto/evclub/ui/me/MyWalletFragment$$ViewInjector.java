/*
 * Binds MyWalletFragment's wallet and integration text views and its three clickable rows by
 * resource id, and wires those rows to the fragment's onClick. Every lookup is required, so a
 * missing id fails during injection. reset nulls each bound field but leaves the click listeners
 * on the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyWalletFragment$$ViewInjector<T extends MyWalletFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_text, "field 'walletText'");
    target.walletText = finder.castView(view, R.id.wallet_text, "field 'walletText'");
    view = finder.findRequiredView(source, R.id.my_wallet_layout, "field 'myWalletLayout' and method 'onClick'");
    // castView assigns the view to a LinearLayout field, so the view at this id in the layout must
    // be of that type.
    target.myWalletLayout = finder.castView(view, R.id.my_wallet_layout, "field 'myWalletLayout'");
    // The debouncing wrapper passes clicks on to the fragment's shared onClick, which tells the
    // rows apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.my_integration_text, "field 'myIntegrationText'");
    target.myIntegrationText = finder.castView(view, R.id.my_integration_text, "field 'myIntegrationText'");
    view = finder.findRequiredView(source, R.id.my_integration_layout, "field 'myIntegrationLayout' and method 'onClick'");
    target.myIntegrationLayout = finder.castView(view, R.id.my_integration_layout, "field 'myIntegrationLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.my_invoice_layout, "field 'myInvoiceLayout' and method 'onClick'");
    // Unlike the other two rows, this one is bound to a TextView field.
    target.myInvoiceLayout = finder.castView(view, R.id.my_invoice_layout, "field 'myInvoiceLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.walletText = null;
    target.myWalletLayout = null;
    target.myIntegrationText = null;
    target.myIntegrationLayout = null;
    target.myInvoiceLayout = null;
  }
}
