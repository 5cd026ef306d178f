/*
 * Binds the four annotated fields of a PlugPayInfoFragment to views found by id in the source, and
 * wires two buttons to its OnClick handler; reset clears those fields again. Every lookup is
 * required, so a layout lacking any of these ids fails at inject time instead of leaving a null
 * field.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugPayInfoFragment$$ViewInjector<T extends PlugPayInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mPayTypeRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_type_root, "field 'mPayTypeRoot'"), R.id.pay_type_root, "field 'mPayTypeRoot'");
        target.mPayInfoDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.pay_info_desc, "field 'mPayInfoDesc'"), R.id.pay_info_desc, "field 'mPayInfoDesc'");
        target.mParkPayInfo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.park_pay_info, "field 'mParkPayInfo'"), R.id.park_pay_info, "field 'mParkPayInfo'");
        ((View) finder.findRequiredView(source, R.id.add_item, "method 'OnClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.OnClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.submit, "method 'OnClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.OnClick(view);
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mPayTypeRoot = null;
        target.mPayInfoDesc = null;
        target.mParkPayInfo = null;
    }
}
