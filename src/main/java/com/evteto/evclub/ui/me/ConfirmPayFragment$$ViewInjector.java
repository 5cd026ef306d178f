/*
 * Binds fifteen views of the confirm-pay layout into ConfirmPayFragment's fields, and clears them
 * again. inject looks up each id in source through the Finder. For typed fields it also casts the
 * view to the field's type. reset nulls the same fields. ConfirmPayFragment reaches inject through
 * ButterKnife.inject after inflating its layout, and reset through ButterKnife.reset in
 * onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ConfirmPayFragment$$ViewInjector<T extends ConfirmPayFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any id missing from source. The quoted field name goes into that
   * failure message, so the missing binding can be traced to its field. castView then checks the
   * found view against the field's type, for example ImageView for mWalletCheck.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mTotalMoney = finder.castView(finder.findRequiredView(source, R.id.total_money, "field 'mTotalMoney'"), R.id.total_money, "field 'mTotalMoney'");
    target.mBalancePay = finder.castView(finder.findRequiredView(source, R.id.balance_pay, "field 'mBalancePay'"), R.id.balance_pay, "field 'mBalancePay'");
    target.mGroupBalancePay = finder.castView(finder.findRequiredView(source, R.id.groupbalance_pay, "field 'mGroupBalancePay'"), R.id.groupbalance_pay, "field 'mGroupBalancePay'");
    target.mBalanceTxt = finder.castView(finder.findRequiredView(source, R.id.balance, "field 'mBalanceTxt'"), R.id.balance, "field 'mBalanceTxt'");
    target.mGroupBalanceTxt = finder.castView(finder.findRequiredView(source, R.id.groupbalance, "field 'mGroupBalanceTxt'"), R.id.groupbalance, "field 'mGroupBalanceTxt'");
    target.mUseBalance = finder.castView(finder.findRequiredView(source, R.id.use_balance, "field 'mUseBalance'"), R.id.use_balance, "field 'mUseBalance'");
    target.mLastPay = finder.castView(finder.findRequiredView(source, R.id.last_pay, "field 'mLastPay'"), R.id.last_pay, "field 'mLastPay'");
    target.mWechatPay = finder.castView(finder.findRequiredView(source, R.id.pay_way_wx, "field 'mWechatPay'"), R.id.pay_way_wx, "field 'mWechatPay'");
    target.mZfbPay = finder.castView(finder.findRequiredView(source, R.id.pay_way_zfb, "field 'mZfbPay'"), R.id.pay_way_zfb, "field 'mZfbPay'");
    target.mConfirmPay = finder.castView(finder.findRequiredView(source, R.id.confirm_pay, "field 'mConfirmPay'"), R.id.confirm_pay, "field 'mConfirmPay'");
    // The three fields declared as plain View need only a cast, not a type check through castView.
    target.mThirdPay = (View) finder.findRequiredView(source, R.id.third_pay_layout, "field 'mThirdPay'");
    target.mBalancePayLayout = (View) finder.findRequiredView(source, R.id.balance_pay_layout, "field 'mBalancePayLayout'");
    target.mWalletCheck = finder.castView(finder.findRequiredView(source, R.id.wallet_check, "field 'mWalletCheck'"), R.id.wallet_check, "field 'mWalletCheck'");
    target.mGroupBalancePayLayout = (View) finder.findRequiredView(source, R.id.groupbalance_pay_layout, "field 'mGroupBalancePayLayout'");
    target.mGroupWalletCheck = finder.castView(finder.findRequiredView(source, R.id.groupwallet_check, "field 'mGroupWalletCheck'"), R.id.groupwallet_check, "field 'mGroupWalletCheck'");
  }

  /**
   * Every field set in inject is nulled here, so the fragment keeps no views after its view is
   * destroyed. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mTotalMoney = null;
    target.mBalancePay = null;
    target.mGroupBalancePay = null;
    target.mBalanceTxt = null;
    target.mGroupBalanceTxt = null;
    target.mUseBalance = null;
    target.mLastPay = null;
    target.mWechatPay = null;
    target.mZfbPay = null;
    target.mConfirmPay = null;
    target.mThirdPay = null;
    target.mBalancePayLayout = null;
    target.mWalletCheck = null;
    target.mGroupBalancePayLayout = null;
    target.mGroupWalletCheck = null;
  }
}
