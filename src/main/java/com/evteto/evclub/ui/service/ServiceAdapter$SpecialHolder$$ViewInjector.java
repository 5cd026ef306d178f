/*
 * Fills a special row holder's title text and post grid from the source view, casting each
 * required lookup to the field's declared type, and nulls both on reset. The quoted field names
 * label the view in the error raised when a lookup fails.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.PostGridView;

public class ServiceAdapter$SpecialHolder$$ViewInjector<T extends ServiceAdapter.SpecialHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.teamTitles = finder.castView(finder.findRequiredView(source, R.id.txt_service_title, "field 'teamTitles'"), R.id.txt_service_title, "field 'teamTitles'");
        target.postGridView = finder.castView(finder.findRequiredView(source, R.id.service, "field 'postGridView'"), R.id.service, "field 'postGridView'");
    }

    @Override
    public void reset(T target) {
        target.teamTitles = null;
        target.postGridView = null;
    }
}
