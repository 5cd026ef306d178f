/*
 * Sets FilterSelectPopover's six view fields from its inflated content view, and nulls them in
 * reset. Each field is looked up as a required view and cast to its declared type, with the quoted
 * field name used in any error raised.
 */
package com.obvezo.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvezo.R;

/**
 * Binds the popover's fields. This file imports com.obvezo.R for search_button, so the status and
 * certification ids are qualified with com.zalrevex.R.
 */
public class FilterSelectPopover$$ViewInjector<T extends FilterSelectPopover> implements ButterKnife.Injector<T> {

    /**
     * Every id bound here must exist in the layout the popover inflates. A missing one throws
     * during ButterKnife.inject in the constructor, before any click listener is set.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mSearchButton = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.search_button, "field 'mSearchButton'"), R.id.search_button, "field 'mSearchButton'");
        target.mStatusFree = finder.<LinearLayout>castView((View) finder.findRequiredView(source, com.zalrevex.R.id.status_free, "field 'mStatusFree'"), com.zalrevex.R.id.status_free, "field 'mStatusFree'");
        target.mStatusOccupy = finder.<LinearLayout>castView((View) finder.findRequiredView(source, com.zalrevex.R.id.status_occupy, "field 'mStatusOccupy'"), com.zalrevex.R.id.status_occupy, "field 'mStatusOccupy'");
        target.mStatusRepair = finder.<LinearLayout>castView((View) finder.findRequiredView(source, com.zalrevex.R.id.status_repair, "field 'mStatusRepair'"), com.zalrevex.R.id.status_repair, "field 'mStatusRepair'");
        target.mStatusOffLine = finder.<LinearLayout>castView((View) finder.findRequiredView(source, com.zalrevex.R.id.status_off_line, "field 'mStatusOffLine'"), com.zalrevex.R.id.status_off_line, "field 'mStatusOffLine'");
        target.mIdentifiedCheck = finder.<LinearLayout>castView((View) finder.findRequiredView(source, com.zalrevex.R.id.identified_check, "field 'mIdentifiedCheck'"), com.zalrevex.R.id.identified_check, "field 'mIdentifiedCheck'");
    }

    /**
     * Releases only the view references set by inject. Other popover state, such as item, is not
     * touched.
     */
    @Override
    public void reset(T target) {
        target.mSearchButton = null;
        target.mStatusFree = null;
        target.mStatusOccupy = null;
        target.mStatusRepair = null;
        target.mStatusOffLine = null;
        target.mIdentifiedCheck = null;
    }
}
