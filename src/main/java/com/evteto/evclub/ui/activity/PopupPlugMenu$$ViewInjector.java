/*
 * Connects each view of the plug popup layout to the matching field of a PopupPlugMenu and sends
 * clicks to that object's single onClick(View) handler. reset later sets those fields back to
 * null. For every id, inject asks the Finder for the view inside source with findRequiredView and
 * casts it to the field's declared type with castView. Clickable ids also get a
 * DebouncingOnClickListener that forwards to target.onClick. The description strings name the
 * field or method and are used when a required view cannot be found, so a layout missing any of
 * these ids fails during injection. reset is meant to follow inject and clears every field that
 * inject assigned.
 */
package com.evteto.evclub.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * Keeps no state of its own, so one instance can serve any number of targets. The type bound lets
 * it write the target's package-private fields directly, which only works while it stays in the
 * same package as PopupPlugMenu.
 */
public class PopupPlugMenu$$ViewInjector<T extends PopupPlugMenu> implements ButterKnife.Injector<T> {
    /**
     * source is the root the Finder searches, here the drag_item view passed to
     * ButterKnife.inject. Each lookup reuses the local view, so a listener installed right after a
     * cast lands on the view that was just stored.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_plug_type, "field 'tvPlugType'");
        target.tvPlugType = finder.castView(view, R.id.tv_plug_type, "field 'tvPlugType'");
        view = finder.findRequiredView(source, R.id.iv_plug_verify, "field 'ivPlugVerify'");
        target.ivPlugVerify = finder.castView(view, R.id.iv_plug_verify, "field 'ivPlugVerify'");
        view = finder.findRequiredView(source, R.id.tv_plug_verify, "field 'tvPlugVerify'");
        target.tvPlugVerify = finder.castView(view, R.id.tv_plug_verify, "field 'tvPlugVerify'");
        view = finder.findRequiredView(source, R.id.tv_verify_des, "field 'tvVerifyDes'");
        target.tvVerifyDes = finder.castView(view, R.id.tv_verify_des, "field 'tvVerifyDes'");
        // The description names both a field and a method because this id is stored and is also
        // clickable. The same pattern repeats for every id below that gets a listener.
        view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClick'");
        target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been dispatched, so a quick double tap does not open two screens from one view.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    // Every listener in inject calls the same target.onClick. That method tells
                    // the ids apart by v.getId(), so no listener needs any per-id logic.
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_plug_state, "field 'tvPlugState'");
        target.tvPlugState = finder.castView(view, R.id.tv_plug_state, "field 'tvPlugState'");
        view = finder.findRequiredView(source, R.id.progressBar_plugStatus, "field 'progressBarPlugStatus'");
        target.progressBarPlugStatus = finder.castView(view, R.id.progressBar_plugStatus, "field 'progressBarPlugStatus'");
        view = finder.findRequiredView(source, R.id.progressBar_verify, "field 'progressBarVerify'");
        target.progressBarVerify = finder.castView(view, R.id.progressBar_verify, "field 'progressBarVerify'");
        view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
        target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.info, "field 'mInfo' and method 'onClick'");
        target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onClick'");
        target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.plug_charger_count, "field 'mPlugChargerCount' and method 'onClick'");
        target.mPlugChargerCount = finder.castView(view, R.id.plug_charger_count, "field 'mPlugChargerCount'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.charger_point_mark_id, "field 'mMarkChargerPointLayout' and method 'onClick'");
        target.mMarkChargerPointLayout = finder.castView(view, R.id.charger_point_mark_id, "field 'mMarkChargerPointLayout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.charger_point_mark_image_id, "field 'mMarkChargerPointImage'");
        target.mMarkChargerPointImage = finder.castView(view, R.id.charger_point_mark_image_id, "field 'mMarkChargerPointImage'");
        view = finder.findRequiredView(source, R.id.comment_count_text, "field 'mCommentCountText'");
        target.mCommentCountText = finder.castView(view, R.id.comment_count_text, "field 'mCommentCountText'");
        view = finder.findRequiredView(source, R.id.charger_status, "field 'mChargerStatus' and method 'onClick'");
        target.mChargerStatus = finder.castView(view, R.id.charger_status, "field 'mChargerStatus'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.top_info_layout, "field 'mTopInfoLayout'");
        target.mTopInfoLayout = finder.castView(view, R.id.top_info_layout, "field 'mTopInfoLayout'");
        view = finder.findRequiredView(source, R.id.marketing_image, "field 'mMarketingImage' and method 'onClick'");
        target.mMarketingImage = finder.castView(view, R.id.marketing_image, "field 'mMarketingImage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.popup_header, "field 'mPopupHeader'");
        target.mPopupHeader = finder.castView(view, R.id.popup_header, "field 'mPopupHeader'");
        view = finder.findRequiredView(source, R.id.bottom_table, "field 'mBottemTable'");
        target.mBottemTable = finder.castView(view, R.id.bottom_table, "field 'mBottemTable'");
        view = finder.findRequiredView(source, R.id.charger_status_layout, "field 'mChargerStatusLayout'");
        target.mChargerStatusLayout = finder.castView(view, R.id.charger_status_layout, "field 'mChargerStatusLayout'");
        view = finder.findRequiredView(source, R.id.charging_info_layout, "field 'mChargingInfoLayout'");
        target.mChargingInfoLayout = finder.castView(view, R.id.charging_info_layout, "field 'mChargingInfoLayout'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
        target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
        view = finder.findRequiredView(source, R.id.service_desc_text, "field 'mServiceDescText'");
        target.mServiceDescText = finder.castView(view, R.id.service_desc_text, "field 'mServiceDescText'");
        view = finder.findRequiredView(source, R.id.operator_text, "field 'mOperatorText'");
        target.mOperatorText = finder.castView(view, R.id.operator_text, "field 'mOperatorText'");
        view = finder.findRequiredView(source, R.id.complain_layout, "field 'mComplainLayout' and method 'onClick'");
        target.mComplainLayout = finder.castView(view, R.id.complain_layout, "field 'mComplainLayout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout' and method 'onClick'");
        target.mMessageLayout = finder.castView(view, R.id.message_layout, "field 'mMessageLayout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.dc_image, "field 'mDCImage'");
        target.mDCImage = finder.castView(view, R.id.dc_image, "field 'mDCImage'");
        view = finder.findRequiredView(source, R.id.ac_image, "field 'mACImage'");
        target.mACImage = finder.castView(view, R.id.ac_image, "field 'mACImage'");
        view = finder.findRequiredView(source, R.id.industry_socket_image, "field 'mIndustrySocketImage'");
        target.mIndustrySocketImage = finder.castView(view, R.id.industry_socket_image, "field 'mIndustrySocketImage'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.no_plug_current_type, "field 'mNoPlugCurrentType'");
        target.mNoPlugCurrentType = finder.castView(view, R.id.no_plug_current_type, "field 'mNoPlugCurrentType'");
        view = finder.findRequiredView(source, R.id.support_car_desc, "field 'mSupportCarDesc'");
        target.mSupportCarDesc = finder.castView(view, R.id.support_car_desc, "field 'mSupportCarDesc'");
        view = finder.findRequiredView(source, R.id.comment_count_layout, "field 'mCommentCountLayout'");
        // This field is declared as a plain View, so it is assigned without castView. No cast is
        // needed.
        target.mCommentCountLayout = view;
        // navi, charger_point_share_id and support_car_layout only get a listener and are never
        // stored in a field. They must still exist under source, or inject fails at this lookup.
        view = finder.findRequiredView(source, R.id.navi, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.charger_point_share_id, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        // This is the last lookup. Once it returns, all fields and listeners are in place before
        // the constructor of PopupPlugMenu goes on to build the header title.
        view = finder.findRequiredView(source, R.id.support_car_layout, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
    }

    /**
     * Sets every field that inject assigned back to null, so the target stops referring to the
     * views. It does not touch the click listeners, which still point at target through their
     * closures. Code that runs on the target after reset, such as a late network reply, must check
     * these fields for null.
     */
    @Override public void reset(T target) {
        target.tvPlugType = null;
        target.ivPlugVerify = null;
        target.tvPlugVerify = null;
        target.tvVerifyDes = null;
        target.tvSignUp = null;
        target.tvPlugState = null;
        target.progressBarPlugStatus = null;
        target.progressBarVerify = null;
        target.mDistance = null;
        target.mTitle = null;
        target.mPrice = null;
        target.mInfo = null;
        target.mMessage = null;
        target.mPlugChargerCount = null;
        target.mMarkChargerPointLayout = null;
        target.mMarkChargerPointImage = null;
        target.mCommentCountText = null;
        target.mChargerStatus = null;
        target.mTopInfoLayout = null;
        target.mMarketingImage = null;
        target.mPopupHeader = null;
        target.mBottemTable = null;
        target.mChargerStatusLayout = null;
        target.mChargingInfoLayout = null;
        target.mOrderStatus = null;
        target.mServiceDescText = null;
        target.mOperatorText = null;
        target.mComplainLayout = null;
        target.mMessageLayout = null;
        target.mDCImage = null;
        target.mACImage = null;
        target.mIndustrySocketImage = null;
        target.mProgressBar = null;
        target.mNoPlugCurrentType = null;
        target.mSupportCarDesc = null;
        target.mCommentCountLayout = null;
    }
}
