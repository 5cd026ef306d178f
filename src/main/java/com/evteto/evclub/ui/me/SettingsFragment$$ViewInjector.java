/*
 * Binds the settings screen's views to the fragment's fields and routes every clickable row to the
 * fragment's single onClick handler. inject looks up each view by id in the source, casts it into
 * the matching field and, for the rows the fragment lists in @OnClick, attaches a debouncing click
 * listener. reset nulls the same fields again. inject must run once the layout exists and reset
 * after the views are gone, which the fragment does in onCreateView and onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * The bound on T lets this injector fill SettingsFragment or any subclass, since it only touches
 * the package-visible fields and onClick.
 */
public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field and method, when the id is missing from
        // the layout, so a removed or renamed id fails here rather than as a later null field.
        view = finder.findRequiredView(source, R.id.check_update, "field 'mCheckUpdate' and method 'onClick'");
        target.mCheckUpdate = finder.castView(view, R.id.check_update, "field 'mCheckUpdate'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onClick twice; doClick is where the click is
        // passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.website, "field 'mWebsite' and method 'onClick'");
        target.mWebsite = finder.castView(view, R.id.website, "field 'mWebsite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_service, "field 'mCustomerService' and method 'onClick'");
        target.mCustomerService = finder.castView(view, R.id.customer_service, "field 'mCustomerService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_back, "field 'mFeedBack' and method 'onClick'");
        target.mFeedBack = finder.castView(view, R.id.feed_back, "field 'mFeedBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'onClick'");
        target.mProtocol = finder.castView(view, R.id.protocol, "field 'mProtocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        // The system block, file size text and version text are only read or written by the
        // fragment, so they get a field but no listener.
        target.mSystemBlock = finder.castView(finder.findRequiredView(source, R.id.system_block, "field 'mSystemBlock'"), R.id.system_block, "field 'mSystemBlock'");
        view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onClick'");
        target.mLogout = finder.castView(view, R.id.logout, "field 'mLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onClick'");
        target.mClearCache = finder.castView(view, R.id.clear_cache, "field 'mClearCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        target.mFileTotalSize = finder.castView(finder.findRequiredView(source, R.id.file_total_size, "field 'mFileTotalSize'"), R.id.file_total_size, "field 'mFileTotalSize'");
        target.mVersionText = finder.castView(finder.findRequiredView(source, R.id.version_text, "field 'mVersionText'"), R.id.version_text, "field 'mVersionText'");
        // The account row gets a click listener but no field, so reset has nothing of it to null.
        view = finder.findRequiredView(source, R.id.account_safe, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls each field that inject set, so the fragment keeps no view references after its view is
     * destroyed; the listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.mCheckUpdate = null;
        target.mWebsite = null;
        target.mCustomerService = null;
        target.mFeedBack = null;
        target.mProtocol = null;
        target.mSystemBlock = null;
        target.mLogout = null;
        target.mClearCache = null;
        target.mFileTotalSize = null;
        target.mVersionText = null;
    }
}
