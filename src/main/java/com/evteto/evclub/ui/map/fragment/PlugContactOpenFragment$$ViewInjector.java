/*
 * Looks up each view the fragment's layout must contain by resource id in source and assigns it,
 * cast to its widget type, to the matching field of target; reset sets those same fields back to
 * null. inject also routes clicks on the submit view to target.onClick through a debouncing
 * listener. The fragment calls ButterKnife.inject after inflating its layout and ButterKnife.reset
 * when its view is destroyed, so the fields hold views only between those two calls.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.SwitchButton;
import com.obvezo.view.refresh.SwipeRefreshLayout;

/**
 * Typed on the fragment class or a subclass, so the injector can assign the package-visible fields
 * of T directly.
 */
public class PlugContactOpenFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.PlugContactOpenFragment> implements ButterKnife.Injector<T> {

    /**
     * Each lookup goes through finder against source. A missing id or a view of another type stops
     * the injection with an error, leaving fields assigned so far set and the rest unset.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when no view has this id, and castView fails when the found view
        // is not the expected class; the quoted description names the field in either error.
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mExternalRadio = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.external_radio, "field 'mExternalRadio'"), R.id.external_radio, "field 'mExternalRadio'");
        target.mInternalRadio = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.internal_radio, "field 'mInternalRadio'"), R.id.internal_radio, "field 'mInternalRadio'");
        target.mNonOrderRadio = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.non_order_radio, "field 'mNonOrderRadio'"), R.id.non_order_radio, "field 'mNonOrderRadio'");
        target.mOrderRadio = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.order_radio, "field 'mOrderRadio'"), R.id.order_radio, "field 'mOrderRadio'");
        target.mMoreOpenInfo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.more_open_info, "field 'mMoreOpenInfo'"), R.id.more_open_info, "field 'mMoreOpenInfo'");
        target.mSelectAllTime = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.select_all_time, "field 'mSelectAllTime'"), R.id.select_all_time, "field 'mSelectAllTime'");
        target.mOpenTimeWorkDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.open_time_work_day, "field 'mOpenTimeWorkDay'"), R.id.open_time_work_day, "field 'mOpenTimeWorkDay'");
        target.mLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.line, "field 'mLine'"), R.id.line, "field 'mLine'");
        target.mCloseTimeWorkDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.close_time_work_day, "field 'mCloseTimeWorkDay'"), R.id.close_time_work_day, "field 'mCloseTimeWorkDay'");
        target.mOpenTimeWorkDayLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.open_time_work_day_Layout, "field 'mOpenTimeWorkDayLayout'"), R.id.open_time_work_day_Layout, "field 'mOpenTimeWorkDayLayout'");
        target.mOpenTimeWeekend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.open_time_weekend, "field 'mOpenTimeWeekend'"), R.id.open_time_weekend, "field 'mOpenTimeWeekend'");
        target.mCloseTimeWeekend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.close_time_weekend, "field 'mCloseTimeWeekend'"), R.id.close_time_weekend, "field 'mCloseTimeWeekend'");
        target.mOpenTimeWeekendLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.open_time_weekend_layout, "field 'mOpenTimeWeekendLayout'"), R.id.open_time_weekend_layout, "field 'mOpenTimeWeekendLayout'");
        target.mOpenTimeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.open_time_layout, "field 'mOpenTimeLayout'"), R.id.open_time_layout, "field 'mOpenTimeLayout'");
        target.mPhoneCall1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_call1, "field 'mPhoneCall1'"), R.id.phone_call1, "field 'mPhoneCall1'");
        target.mPhoneCall2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_call2, "field 'mPhoneCall2'"), R.id.phone_call2, "field 'mPhoneCall2'");
        View view;
        // The submit view is fetched once into view because it serves two bindings, the mSubmit
        // field and the click handler, which is why its description names both.
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = (TextView) finder.castView(view, R.id.submit, "field 'mSubmit'");
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // handled the previous one, then passes the clicked view to the fragment's onClick, which
        // branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mServiceTime = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.service_time, "field 'mServiceTime'"), R.id.service_time, "field 'mServiceTime'");
        target.mPublicLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.public_layout, "field 'mPublicLayout'"), R.id.public_layout, "field 'mPublicLayout'");
        target.mPriviateLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.priviate_layout, "field 'mPriviateLayout'"), R.id.priviate_layout, "field 'mPriviateLayout'");
    }

    /**
     * Undoes inject for the same fields so the fragment keeps no references to views of a
     * destroyed layout.
     */
    @Override
    public void reset(T target) {
        // Only fields are cleared here; the click listener set in inject stays on the submit view
        // itself.
        target.mRefreshLayout = null;
        target.mExternalRadio = null;
        target.mInternalRadio = null;
        target.mNonOrderRadio = null;
        target.mOrderRadio = null;
        target.mMoreOpenInfo = null;
        target.mSelectAllTime = null;
        target.mOpenTimeWorkDay = null;
        target.mLine = null;
        target.mCloseTimeWorkDay = null;
        target.mOpenTimeWorkDayLayout = null;
        target.mOpenTimeWeekend = null;
        target.mCloseTimeWeekend = null;
        target.mOpenTimeWeekendLayout = null;
        target.mOpenTimeLayout = null;
        target.mPhoneCall1 = null;
        target.mPhoneCall2 = null;
        target.mSubmit = null;
        target.mServiceTime = null;
        target.mPublicLayout = null;
        target.mPriviateLayout = null;
    }
}
