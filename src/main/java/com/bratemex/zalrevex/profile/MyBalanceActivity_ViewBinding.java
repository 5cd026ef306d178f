/*
 * Binds MyBalanceActivity's screen: two payment TextViews, a SwipeRefreshLayout, nine clickable
 * TextViews, count and tip TextViews, three LinearLayout rows, a donation LinearLayout and a
 * ProgressBar. Each of the nine clickable views is stored on the activity and given a debounced
 * listener that calls its single onClick. The view is also kept here so that unbind can remove the
 * listener. unbind follows the constructor exactly once: it nulls every activity field, detaches
 * all nine listeners, then calls the base unbind.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class MyBalanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyBalanceActivity target;

  /**
   * There is one field per clickable view, nine in all, from cardone to cardNine. Each holds its
   * view only from the constructor to unbind, so that the listener can be removed.
   */
  private View cardoneFontView;

  private View cardtwoFontView;

  private View cardthreeFontView;

  private View cardfourFontView;

  private View cardfiveFontView;

  private View cardsixFontView;

  private View cardSevenFontView;

  private View cardEightFontView;

  private View cardNineFontView;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Searching from the decor view lets lookups reach any view in the activity's window,
    // including the layout the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    // Java requires the base binding to run first; the fields below are the ones this class adds.
    super(target, source);

    this.target = target;

    View view;
    target.payWX = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWX'", TextView.class);
    target.payALI = Utils.findRequiredViewAsType(source, R.id.pay_ali, "field 'payALI'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mybalance_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // findRequiredView throws if cardone_font is missing. The description string names the field
    // and the method, so that error says what needed the view.
    view = Utils.findRequiredView(source, R.id.cardone_font, "field 'onefont' and method 'onClick'");
    // The view is found once and then cast, so the same object serves as the onefont field and as
    // the click source.
    target.onefont = Utils.castView(view, R.id.cardone_font, "field 'onefont'", TextView.class);
    cardoneFontView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick with only the clicked view, so that method can
        // tell the cards apart only by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardtwo_font, "field 'twofont' and method 'onClick'");
    target.twofont = Utils.castView(view, R.id.cardtwo_font, "field 'twofont'", TextView.class);
    cardtwoFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardthree_font, "field 'threefont' and method 'onClick'");
    target.threefont = Utils.castView(view, R.id.cardthree_font, "field 'threefont'", TextView.class);
    cardthreeFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardfour_font, "field 'fourfont' and method 'onClick'");
    target.fourfont = Utils.castView(view, R.id.cardfour_font, "field 'fourfont'", TextView.class);
    cardfourFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardfive_font, "field 'fivefont' and method 'onClick'");
    target.fivefont = Utils.castView(view, R.id.cardfive_font, "field 'fivefont'", TextView.class);
    cardfiveFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardsix_font, "field 'sixfont' and method 'onClick'");
    target.sixfont = Utils.castView(view, R.id.cardsix_font, "field 'sixfont'", TextView.class);
    cardsixFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSeven_font, "field 'sevenfont' and method 'onClick'");
    target.sevenfont = Utils.castView(view, R.id.cardSeven_font, "field 'sevenfont'", TextView.class);
    cardSevenFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardEight_font, "field 'eightfont' and method 'onClick'");
    target.eightfont = Utils.castView(view, R.id.cardEight_font, "field 'eightfont'", TextView.class);
    cardEightFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardNine_font, "field 'ninefont' and method 'onClick'");
    target.ninefont = Utils.castView(view, R.id.cardNine_font, "field 'ninefont'", TextView.class);
    cardNineFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no listener follow; they are cleared in unbind, but no view needs to be
    // kept here for them.
    target.normalCount = Utils.findRequiredViewAsType(source, R.id.normal_count, "field 'normalCount'", TextView.class);
    target.donateCount = Utils.findRequiredViewAsType(source, R.id.donate_count, "field 'donateCount'", TextView.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.recharge_tips, "field 'mTips'", TextView.class);
    target.mOneLine = Utils.findRequiredViewAsType(source, R.id.one_line, "field 'mOneLine'", LinearLayout.class);
    target.mTwoLine = Utils.findRequiredViewAsType(source, R.id.two_line, "field 'mTwoLine'", LinearLayout.class);
    target.mThreeLine = Utils.findRequiredViewAsType(source, R.id.three_line, "field 'mThreeLine'", LinearLayout.class);
    target.showDonate = Utils.findRequiredViewAsType(source, R.id.ll_donate, "field 'showDonate'", LinearLayout.class);
    target.mBalanceRefresh = Utils.findRequiredViewAsType(source, R.id.balance_refresh, "field 'mBalanceRefresh'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A null target means unbind already ran, so this throws rather than touch the views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before clearing, so the next call hits the check above.
    this.target = null;

    // Releasing each view reference means the activity no longer holds the view tree after unbind.
    target.payWX = null;
    target.payALI = null;
    target.swipeRefreshLayout = null;
    target.onefont = null;
    target.twofont = null;
    target.threefont = null;
    target.fourfont = null;
    target.fivefont = null;
    target.sixfont = null;
    target.sevenfont = null;
    target.eightfont = null;
    target.ninefont = null;
    target.normalCount = null;
    target.donateCount = null;
    target.recharge = null;
    target.mTips = null;
    target.mOneLine = null;
    target.mTwoLine = null;
    target.mThreeLine = null;
    target.showDonate = null;
    target.mBalanceRefresh = null;

    // Listeners are removed because each anonymous listener captured target and would keep the
    // activity reachable from its view.
    cardoneFontView.setOnClickListener(null);
    cardoneFontView = null;
    cardtwoFontView.setOnClickListener(null);
    cardtwoFontView = null;
    cardthreeFontView.setOnClickListener(null);
    cardthreeFontView = null;
    cardfourFontView.setOnClickListener(null);
    cardfourFontView = null;
    cardfiveFontView.setOnClickListener(null);
    cardfiveFontView = null;
    cardsixFontView.setOnClickListener(null);
    cardsixFontView = null;
    cardSevenFontView.setOnClickListener(null);
    cardSevenFontView = null;
    cardEightFontView.setOnClickListener(null);
    cardEightFontView = null;
    cardNineFontView.setOnClickListener(null);
    cardNineFontView = null;

    // The base unbind comes last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
