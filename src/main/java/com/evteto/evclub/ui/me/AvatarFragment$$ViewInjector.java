/*
 * Connects the views inside an inflated AvatarFragment layout to the fragment and routes its taps.
 * inject looks up each view in the source through the ButterKnife finder, casts it and stores it
 * in the fragment's field. It also hangs a debounced click listener on seven views, and each of
 * these listeners forwards to the fragment's single OnClick(View) handler, which then decides by
 * view id. reset nulls the same thirteen fields again so the fragment drops its view references
 * once its view is torn down.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AvatarFragment$$ViewInjector<T extends AvatarFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The icon is looked up once and serves twice: it is stored as mIcon and it also gets a
        // click listener, which is why this description names both the field and the method.
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'OnClick'");
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        // DebouncingOnClickListener drops repeated taps that arrive before it re-enables, so a
        // double tap cannot, for example, start two image pickers or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mCamera = finder.findRequiredView(source, R.id.camera, "field 'mCamera'");
        target.mUserNameEdit = finder.castView(finder.findRequiredView(source, R.id.user_name_text, "field 'mUserNameEdit'"), R.id.user_name_text, "field 'mUserNameEdit'");
        target.mChargerNumberEdit = finder.castView(finder.findRequiredView(source, R.id.charger_number_edit, "field 'mChargerNumberEdit'"), R.id.charger_number_edit, "field 'mChargerNumberEdit'");
        target.mChargerNumberText = finder.castView(finder.findRequiredView(source, R.id.charger_number_text, "field 'mChargerNumberText'"), R.id.charger_number_text, "field 'mChargerNumberText'");
        target.mUserSexText = finder.castView(finder.findRequiredView(source, R.id.user_sex_text, "field 'mUserSexText'"), R.id.user_sex_text, "field 'mUserSexText'");
        target.mHeader = finder.castView(finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mRightDrawer = finder.castView(finder.findRequiredView(source, R.id.right_drawer, "field 'mRightDrawer'"), R.id.right_drawer, "field 'mRightDrawer'");
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
        target.mFrameLayout = finder.castView(finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'"), R.id.frame_layout, "field 'mFrameLayout'");
        target.mUserAreaText = finder.castView(finder.findRequiredView(source, R.id.user_area_text, "field 'mUserAreaText'"), R.id.user_area_text, "field 'mUserAreaText'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        // The views from here on only receive click listeners and are never stored in a field, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.skip, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.charger_number_layout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_area_layout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_name_layout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_sex_layout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.save, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mIcon = null;
        target.mCamera = null;
        target.mUserNameEdit = null;
        target.mChargerNumberEdit = null;
        target.mChargerNumberText = null;
        target.mUserSexText = null;
        target.mHeader = null;
        target.mDrawerLayout = null;
        target.mRightDrawer = null;
        target.mProgressBar = null;
        target.mFrameLayout = null;
        target.mUserAreaText = null;
        target.mRefreshLayout = null;
    }
}
