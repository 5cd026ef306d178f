/*
 * Binds the dialog's date picker and its cancel and select buttons. Both button clicks go to
 * DateSelectDialog.onClick, which tells them apart by view id. The clicks pass through a
 * debouncing listener from the same library, and each lookup fails with the quoted description if
 * the id is missing. reset nulls the three fields but leaves the click listeners on the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.datepick.widget.curved.WheelDatePicker;

public class DateSelectDialog$$ViewInjector<T extends DateSelectDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.date_piker, "field 'mDatepicker'");
        target.mDatepicker = finder.castView(view, R.id.date_piker, "field 'mDatepicker'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.select, "field 'select' and method 'onClick'");
        target.select = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void reset(T target) {
        target.mDatepicker = null;
        target.cancel = null;
        target.select = null;
    }
}
