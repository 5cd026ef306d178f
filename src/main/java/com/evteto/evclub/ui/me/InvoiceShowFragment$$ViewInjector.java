/*
 * Binds the captcha image and the two input fields of the email form to the fragment, and routes
 * taps on the submit button to its onClick. The tap goes through ButterKnife's
 * DebouncingOnClickListener, which drops repeat taps that arrive right after the first. reset
 * clears the three field references only. The button's click listener stays on the view.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class InvoiceShowFragment$$ViewInjector<T extends InvoiceShowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.showCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.showVerifCode, "field 'showCode'"), R.id.showVerifCode, "field 'showCode'");
    target.writeEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.email_et, "field 'writeEmail'"), R.id.email_et, "field 'writeEmail'");
    target.writeCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.code_et, "field 'writeCode'"), R.id.code_et, "field 'writeCode'");
    ((View) finder.findRequiredView(source, R.id.email_commit, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.showCode = null;
    target.writeEmail = null;
    target.writeCode = null;
  }
}
