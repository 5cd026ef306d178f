/*
 * Binds three option TextViews of an AutoPlayFragment to its layout through ButterKnife's Finder
 * and sends clicks on each of them to the fragment's single onClick method. For each id, inject
 * looks the view up in the source, stores it cast into the matching target field, then attaches a
 * click listener. reset clears those same three fields. inject must run before onClick can use the
 * fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AutoPlayFragment$$ViewInjector<T extends AutoPlayFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, so a missing required view
        // reports which binding failed.
        view = finder.findRequiredView(source, R.id.wifi_4g_3g, "field 'wifi_4g_3g' and method 'onClick'");
        target.wifi_4g_3g = finder.castView(view, R.id.wifi_4g_3g, "field 'wifi_4g_3g'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.wifi, "field 'mWIFI' and method 'onClick'");
        target.mWIFI = finder.castView(view, R.id.wifi, "field 'mWIFI'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
        target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls exactly the three fields that inject assigned; the listeners attached in inject are
     * left on the views.
     */
    @Override public void reset(T target) {
        target.wifi_4g_3g = null;
        target.mWIFI = null;
        target.mClose = null;
    }
}
