/*
 * Binds ChargerSimpleAdapter.DataHolder's three text views. inject finds the required views
 * company, distance and address in the source, casts each one to its field's type and assigns it;
 * a missing view stops injection with a message naming the field. reset sets all three fields back
 * to null.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSimpleAdapter$DataHolder$$ViewInjector<T extends ChargerSimpleAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.company, "field 'mCompany'");
        target.mCompany = finder.castView(view, R.id.company, "field 'mCompany'");
        view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
        target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
        view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    }

    @Override public void reset(T target) {
        target.mCompany = null;
        target.mDistance = null;
        target.mAddress = null;
    }
}
