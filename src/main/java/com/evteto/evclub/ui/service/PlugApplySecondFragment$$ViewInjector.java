/*
 * Binds the fragment's twelve view fields to views found by id in its layout, and wires three
 * clickable views to the fragment's onClick. inject looks up each id through the Finder, which
 * fails when the view is absent, casts it to the field's type and assigns it. reset clears the
 * same twelve fields. The fields are assigned directly, so none of them can be private.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PlugApplySecondFragment$$ViewInjector<T extends PlugApplySecondFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description only feeds the error raised when the id is missing or the view
        // has the wrong type. Each binding passes the id twice: once for the lookup and once for
        // the cast check.
        target.latitude = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.latitude, "field 'latitude'"), R.id.latitude, "field 'latitude'");
        target.longitude = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.longitude, "field 'longitude'"), R.id.longitude, "field 'longitude'");
        target.address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.mAddressEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.detailAddress, "field 'mAddressEdit'"), R.id.detailAddress, "field 'mAddressEdit'");
        target.otherAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.otherAddress, "field 'otherAddress'"), R.id.otherAddress, "field 'otherAddress'");
        target.parkNumCount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.parkNumCount, "field 'parkNumCount'"), R.id.parkNumCount, "field 'parkNumCount'");
        target.carTypeEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.carTypeEdt, "field 'carTypeEdt'"), R.id.carTypeEdt, "field 'carTypeEdt'");
        target.otherNeedEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.otherNeedEdt, "field 'otherNeedEdt'"), R.id.otherNeedEdt, "field 'otherNeedEdt'");
        target.nameEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.nameEdt, "field 'nameEdt'"), R.id.nameEdt, "field 'nameEdt'");
        target.mailEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.mailEdt, "field 'mailEdt'"), R.id.mailEdt, "field 'mailEdt'");
        target.phoneEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.phoneEdt, "field 'phoneEdt'"), R.id.phoneEdt, "field 'phoneEdt'");
        // mHeaderBack is typed as a plain View, so it needs no cast step.
        target.mHeaderBack = (View) finder.findRequiredView(source, R.id.header_left, "field 'mHeaderBack'");
        // One local is reused for the three click targets. Each listener captures target, not
        // view, so reassigning it leaves earlier listeners unaffected.
        View view;
        view = (View) finder.findRequiredView(source, R.id.reduce, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops a click that arrives while an earlier one is
                    // still being handled, so a double tap produces a single onClick call.
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.plus, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // Submit goes through the same debounce, so two quick taps send one apply request, not
        // two.
        view = (View) finder.findRequiredView(source, R.id.submit_plug_apply, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Only the fields are nulled; the click listeners set in inject stay on their views and still
     * reference target.
     */
    @Override public void reset(T target) {
        target.latitude = null;
        target.longitude = null;
        target.address = null;
        target.mAddressEdit = null;
        target.otherAddress = null;
        target.parkNumCount = null;
        target.carTypeEdt = null;
        target.otherNeedEdt = null;
        target.nameEdt = null;
        target.mailEdt = null;
        target.phoneEdt = null;
        target.mHeaderBack = null;
    }
}
