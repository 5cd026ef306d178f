/*
 * Binds the seven views that MyBalanceFragment uses, looking each one up by id in the source, and
 * fills the matching fields. The car-authentication and recharge views also get click listeners,
 * and both listeners forward to the fragment's single onClick, which picks an action by view id.
 * reset clears every field so the fragment keeps no view references once its view is gone.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class MyBalanceFragment$$ViewInjector<T extends MyBalanceFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is looked up once and used for both the field and the listener, so the listener
        // goes on exactly the view stored in the field; the quoted text names the field and method
        // in the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.authentication_car, "field 'authenticationCar' and method 'onClick'");
        target.authenticationCar = finder.castView(view, R.id.authentication_car, "field 'authenticationCar'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // Fields typed as plain View take the lookup result directly; castView is only used where
        // the field needs a narrower type such as TextView.
        target.unAuthenticationLayout = finder.findRequiredView(source, R.id.un_authentication_layout, "field 'unAuthenticationLayout'");
        target.balance = finder.castView(finder.findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'");
        target.group_balance = finder.castView(finder.findRequiredView(source, R.id.group_balance, "field 'group_balance'"), R.id.group_balance, "field 'group_balance'");
        target.group_wallet = finder.findRequiredView(source, R.id.group_wallet, "field 'group_wallet'");
        view = finder.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
        target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        target.authenticationLayout = finder.findRequiredView(source, R.id.authentication_layout, "field 'authenticationLayout'");
    }

    @Override
    public void reset(T target) {
        target.authenticationCar = null;
        target.unAuthenticationLayout = null;
        target.balance = null;
        target.group_balance = null;
        target.group_wallet = null;
        target.recharge = null;
        target.authenticationLayout = null;
    }
}
