/*
 * Fills a check-in row holder's views from the row layout: the item container, the name,
 * description, time and status texts, the avatar and the certification icon. Every id is required,
 * so the row layout must contain all of them. reset nulls the same fields.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugSignRecordsFragment$MySignListAdapter$DataHolder$$ViewInjector<T extends PlugSignRecordsFragment.MySignListAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // castView checks each found view against its field type, such as LinearLayout here and
        // ImageView for the two icons.
        target.mItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'"), R.id.user_item_id, "field 'mItemLayout'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.mDescription = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'");
        target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mStatus = finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'mStatus'"), R.id.status, "field 'mStatus'");
        target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
        target.mUserCertifyIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    }

    @Override
    public void reset(T target) {
        // Clears every view field so a released holder keeps none of its row's views.
        target.mItemLayout = null;
        target.mName = null;
        target.mDescription = null;
        target.mTime = null;
        target.mStatus = null;
        target.mIcon = null;
        target.mUserCertifyIcon = null;
    }
}
