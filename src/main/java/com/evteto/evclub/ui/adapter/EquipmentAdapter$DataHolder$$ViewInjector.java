/*
 * Binds the ten views of one equipment row into an EquipmentAdapter.DataHolder and clears them
 * again. Seven fields are cast to their declared widget types. The three expand and collapse
 * controls are stored as plain views without a cast. Any id missing from the inflated layout makes
 * inject fail with an error naming the field.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class EquipmentAdapter$DataHolder$$ViewInjector<T extends EquipmentAdapter.DataHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.descText = finder.castView(view = finder.findRequiredView(source, R.id.desc_text, "field 'descText'"), R.id.desc_text, "field 'descText'");
        target.powerDescText = finder.castView(view = finder.findRequiredView(source, R.id.power_desc_text, "field 'powerDescText'"), R.id.power_desc_text, "field 'powerDescText'");
        target.extraDescText = finder.castView(view = finder.findRequiredView(source, R.id.extra_desc_text, "field 'extraDescText'"), R.id.extra_desc_text, "field 'extraDescText'");
        target.extraDescLayout = finder.castView(view = finder.findRequiredView(source, R.id.extra_desc_layout, "field 'extraDescLayout'"), R.id.extra_desc_layout, "field 'extraDescLayout'");
        target.checkMoreInfoButton = finder.castView(view = finder.findRequiredView(source, R.id.check_more_info, "field 'checkMoreInfoButton'"), R.id.check_more_info, "field 'checkMoreInfoButton'");
        // The park grid is looked up under the generic id list and must be a PostGridView, or the
        // cast fails.
        target.mParkGrid = finder.castView(view = finder.findRequiredView(source, R.id.list, "field 'mParkGrid'"), R.id.list, "field 'mParkGrid'");
        // These three fields are declared as View, so the found view is stored directly.
        target.layoutExpandCollect = finder.findRequiredView(source, R.id.layout_expand_collect, "field 'layoutExpandCollect'");
        target.layoutExpand = finder.findRequiredView(source, R.id.layout_expand, "field 'layoutExpand'");
        target.layoutCollect = finder.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect'");
        target.supportCarText = finder.castView(view = finder.findRequiredView(source, R.id.support_car_text, "field 'supportCarText'"), R.id.support_car_text, "field 'supportCarText'");
    }

    /**
     * Sets all ten references to null so the holder drops the row's views.
     */
    @Override
    public void reset(T target) {
        target.descText = null;
        target.powerDescText = null;
        target.extraDescText = null;
        target.extraDescLayout = null;
        target.checkMoreInfoButton = null;
        target.mParkGrid = null;
        target.layoutExpandCollect = null;
        target.layoutExpand = null;
        target.layoutCollect = null;
        target.supportCarText = null;
    }
}
