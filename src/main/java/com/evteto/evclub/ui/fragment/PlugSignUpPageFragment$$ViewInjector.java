/*
 * Binds the views of the check-in fragment's layout to its fields and wires up click handling,
 * then clears those fields again. inject looks up each required view by id in source, casts it to
 * the field's type and stores it on target. Six of the views also get a click listener that
 * forwards to the single target.OnClick method, which tells them apart by view id. reset nulls the
 * same fields so the fragment holds no views after its view is destroyed.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * Typed on the fragment class or a subclass, so the assignments below reach the fragment's
 * package-private fields directly.
 */
public class PlugSignUpPageFragment$$ViewInjector<T extends com.evteto.evclub.ui.fragment.PlugSignUpPageFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject in onCreateView. A missing id makes findRequiredView fail rather
   * than leave a field null, and the description string names the affected field or method in that
   * error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.indicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    // Reused for each view that needs both a field and a listener, so one lookup serves both the
    // cast and setOnClickListener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'OnClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener suppresses rapid repeat taps, so one tap reaches OnClick once. Every
    // listener in this method forwards to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
    target.pictureInfo = finder.castView((View) finder.findRequiredView(source, R.id.picture_info, "field 'pictureInfo'"), R.id.picture_info, "field 'pictureInfo'");
    target.picLoadBar = finder.castView((View) finder.findRequiredView(source, R.id.pic_load_bar, "field 'picLoadBar'"), R.id.pic_load_bar, "field 'picLoadBar'");
    target.pictureCountText = finder.castView((View) finder.findRequiredView(source, R.id.picture_count_text, "field 'pictureCountText'"), R.id.picture_count_text, "field 'pictureCountText'");
    target.pictureLayout = finder.castView((View) finder.findRequiredView(source, R.id.picture_layout, "field 'pictureLayout'"), R.id.picture_layout, "field 'pictureLayout'");
    target.tvUsername = finder.castView((View) finder.findRequiredView(source, R.id.em_username, "field 'tvUsername'"), R.id.em_username, "field 'tvUsername'");
    target.tvCarType = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'"), R.id.tv_car_type, "field 'tvCarType'");
    view = (View) finder.findRequiredView(source, R.id.tv_change_cartype, "field 'tvChangeCartype' and method 'OnClick'");
    target.tvChangeCartype = finder.castView(view, R.id.tv_change_cartype, "field 'tvChangeCartype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
    target.tvChargerResultDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_charger_result_des, "field 'tvChargerResultDes'"), R.id.tv_charger_result_des, "field 'tvChargerResultDes'");
    target.ivChargerFailure = finder.castView((View) finder.findRequiredView(source, R.id.iv_charger_failure, "field 'ivChargerFailure'"), R.id.iv_charger_failure, "field 'ivChargerFailure'");
    view = (View) finder.findRequiredView(source, R.id.rl_charger_failure, "field 'rlChargerFailure' and method 'OnClick'");
    target.rlChargerFailure = finder.castView(view, R.id.rl_charger_failure, "field 'rlChargerFailure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
    target.ivChargerSuccess = finder.castView((View) finder.findRequiredView(source, R.id.iv_charger_success, "field 'ivChargerSuccess'"), R.id.iv_charger_success, "field 'ivChargerSuccess'");
    view = (View) finder.findRequiredView(source, R.id.rl_charger_success, "field 'rlChargerSuccess' and method 'OnClick'");
    target.rlChargerSuccess = finder.castView(view, R.id.rl_charger_success, "field 'rlChargerSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
    target.rlUserInfo = finder.castView((View) finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'"), R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlSignVerifyLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_sign_verify_layout, "field 'rlSignVerifyLayout'"), R.id.rl_sign_verify_layout, "field 'rlSignVerifyLayout'");
    target.rl_sign_ok = finder.castView((View) finder.findRequiredView(source, R.id.rl_sign_ok, "field 'rl_sign_ok'"), R.id.rl_sign_ok, "field 'rl_sign_ok'");
    // The field is declared as a plain View, so the found view is stored without castView. The
    // same holds for tv_i_verify below.
    target.rl_need_verify = (View) finder.findRequiredView(source, R.id.rl_need_verify, "field 'rl_need_verify'");
    view = (View) finder.findRequiredView(source, R.id.tv_i_verify, "field 'tv_i_verify' and method 'OnClick'");
    target.tv_i_verify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
    // This close button has a click handler but no field. It is looked up only to attach the
    // listener and is therefore not cleared in reset.
    view = (View) finder.findRequiredView(source, R.id.iv_close_sign_ok, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears all twenty injected fields and is called through ButterKnife.reset in onDestroyView.
   * The listeners set in inject are left on the views.
   */
  @Override public void reset(final T target) {
    target.indicator = null;
    target.mPager = null;
    target.ivClose = null;
    target.pictureInfo = null;
    target.picLoadBar = null;
    target.pictureCountText = null;
    target.pictureLayout = null;
    target.tvUsername = null;
    target.tvCarType = null;
    target.tvChangeCartype = null;
    target.tvChargerResultDes = null;
    target.ivChargerFailure = null;
    target.rlChargerFailure = null;
    target.ivChargerSuccess = null;
    target.rlChargerSuccess = null;
    target.rlUserInfo = null;
    target.rlSignVerifyLayout = null;
    target.rl_sign_ok = null;
    target.rl_need_verify = null;
    target.tv_i_verify = null;
  }
}
