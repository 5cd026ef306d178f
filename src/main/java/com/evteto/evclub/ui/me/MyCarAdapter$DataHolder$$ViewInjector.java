/*
 * Binds the seven views of one car row held by MyCarAdapter.DataHolder, looking each one up by id
 * and casting it to its field's widget type. No listeners are attached here, because MyCarAdapter
 * sets the row's click handlers each time it binds a car. reset clears all seven fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyCarAdapter$DataHolder$$ViewInjector<T extends MyCarAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.brandName = finder.castView(finder.findRequiredView(source, R.id.brandName, "field 'brandName'"), R.id.brandName, "field 'brandName'");
        target.modelName = finder.castView(finder.findRequiredView(source, R.id.modelName, "field 'modelName'"), R.id.modelName, "field 'modelName'");
        target.identificationType = finder.castView(finder.findRequiredView(source, R.id.identificationType, "field 'identificationType'"), R.id.identificationType, "field 'identificationType'");
        target.identificationTypeBackground = finder.castView(finder.findRequiredView(source, R.id.identificationTypeBackground, "field 'identificationTypeBackground'"), R.id.identificationTypeBackground, "field 'identificationTypeBackground'");
        target.carNo = finder.castView(finder.findRequiredView(source, R.id.car_no, "field 'carNo'"), R.id.car_no, "field 'carNo'");
        target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    }

    @Override
    public void reset(T target) {
        target.brandName = null;
        target.modelName = null;
        target.identificationType = null;
        target.identificationTypeBackground = null;
        target.carNo = null;
        target.image = null;
        target.root = null;
    }
}
