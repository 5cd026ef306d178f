/*
 * Binds the payment confirmation screen's views into fields of a ConfirmPayActivity and sends
 * clicks on five of them to the activity's single onClick method. Binding happens in the
 * constructor and is undone by unbind. The two-argument constructor first lets the base binding
 * handle the base activity's fields. It then looks up each view by id under source. The clickable
 * views are also kept in private fields of this class, so unbind can detach their listeners after
 * it has nulled the activity's fields. unbind may run only once, because it clears target before
 * doing anything else.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class ConfirmPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private ConfirmPayActivity target;

  /**
   * These five fields are the same View instances as the activity's clickable fields. They are
   * kept here so their listeners can still be removed after the activity's fields are set to null.
   */
  private View wxPayView;
  private View zfbPayView;
  private View confirmPayView;
  private View balancePayLayoutView;
  private View groupBalancePayLayoutView;

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    // With no explicit root, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    // The base class binds its own fields first, using the same root.
    super(target, source);

    this.target = target;

    View view;
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
    target.mBalancePay = Utils.findRequiredViewAsType(source, R.id.balance_pay, "field 'mBalancePay'", TextView.class);
    target.mGroupBalancePay = Utils.findRequiredViewAsType(source, R.id.groupbalance_pay, "field 'mGroupBalancePay'", TextView.class);
    target.mBalanceTxt = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTxt'", TextView.class);
    target.mGroupBalanceTxt = Utils.findRequiredViewAsType(source, R.id.groupbalance, "field 'mGroupBalanceTxt'", TextView.class);
    target.mUseBalance = Utils.findRequiredViewAsType(source, R.id.use_balance, "field 'mUseBalance'", TextView.class);
    target.mLastPay = Utils.findRequiredViewAsType(source, R.id.last_pay, "field 'mLastPay'", TextView.class);
    // The view is found once as a plain View so it can take a listener, then cast to TextView for
    // the field. The description string names both the field and the method for the error that the
    // lookup raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.pay_way_wx, "field 'mWechatPay' and method 'onClick'");
    target.mWechatPay = Utils.castView(view, R.id.pay_way_wx, "field 'mWechatPay'", TextView.class);
    wxPayView = view;
    // All five listeners forward to the same target.onClick, so that method must tell the views
    // apart, for example by id. The debouncing listener from the library drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_way_zfb, "field 'mZfbPay' and method 'onClick'");
    target.mZfbPay = Utils.castView(view, R.id.pay_way_zfb, "field 'mZfbPay'", TextView.class);
    zfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'mConfirmPay' and method 'onClick'");
    target.mConfirmPay = Utils.castView(view, R.id.confirm_pay, "field 'mConfirmPay'", TextView.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third-party payment container is bound as a plain View and gets no click handling.
    target.mThirdPay = Utils.findRequiredView(source, R.id.third_pay_layout, "field 'mThirdPay'");
    // The balance row is clickable as a whole, so it is stored as a plain View rather than cast to
    // a narrower type.
    view = Utils.findRequiredView(source, R.id.balance_pay_layout, "field 'mBalancePayLayout' and method 'onClick'");
    target.mBalancePayLayout = view;
    balancePayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWalletCheck = Utils.findRequiredViewAsType(source, R.id.wallet_check, "field 'mWalletCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.groupbalance_pay_layout, "field 'mGroupBalancePayLayout' and method 'onClick'");
    target.mGroupBalancePayLayout = view;
    groupBalancePayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupWalletCheck = Utils.findRequiredViewAsType(source, R.id.groupwallet_check, "field 'mGroupWalletCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfirmPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail at the null check above.
    this.target = null;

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

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    zfbPayView.setOnClickListener(null);
    zfbPayView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    balancePayLayoutView.setOnClickListener(null);
    balancePayLayoutView = null;
    groupBalancePayLayoutView.setOnClickListener(null);
    groupBalancePayLayoutView = null;

    // The base fields are released last, after this class has finished with its own.
    super.unbind();
  }
}
