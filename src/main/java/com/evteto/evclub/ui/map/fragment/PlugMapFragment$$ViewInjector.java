/*
 * Binds PlugMapFragment's map view, sliding panel and header to views found by id in the inflated
 * layout. It also routes clicks on the location button to the fragment's onClick through a
 * debouncing listener. inject runs after inflation, and reset clears the three view fields when
 * the view is torn down.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.evteto.evclub.R;
import com.obvezo.view.Header;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PlugMapFragment$$ViewInjector<T extends PlugMapFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mMapView'"), R.id.map, "field 'mMapView'");
        target.mSlidingLayout = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'"), R.id.sliding_layout, "field 'mSlidingLayout'");
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        ((View) finder.findRequiredView(source, R.id.location, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mMapView = null;
        target.mSlidingLayout = null;
        target.mHeader = null;
    }
}
