package com.evteto.evclub.ui.me;

import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.Wait;
import server.State;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceFragmentTest {

    /** The wallet, opened from the "我的" tab, shows the balance the server holds. */
    @Test
    public void walletShowsServerBalance() throws Exception {
        State state = AppHost.server().state();
        String token = state.signIn("13912340003", "secret3");
        state.topUp(token, 12345);
        User user = new User();
        user.setId(state.account(token).id);
        App.getInstance().setUser(user);
        App.getInstance().setToken(token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.wallet_layout) != null);
        main.findViewById(R.id.wallet_layout).performClick();
        CommonActivity wallet = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.balance);
        Wait.until(() -> "123.45".equals(balance.getText().toString()));
    }
}
