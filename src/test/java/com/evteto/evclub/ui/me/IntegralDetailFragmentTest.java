/*
 * Robolectric tests of the points history reached from the wallet screen. openPoints opens the
 * wallet from a fresh main activity, waits until it shows the expected points total, then taps the
 * points row and returns the history screen. One test earns points through two server calls first
 * and checks the total, both entries and the rule page. The other uses a new user with no points
 * and expects the empty view.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailFragmentTest {

    /**
     * Waiting for the total before tapping keeps the history from opening before the wallet's
     * points have arrived, so the total passed in must match what the server reports.
     */
    private static CommonActivity openPoints(String total) throws Exception {
        Navigator.start(Robolectric.buildActivity(MainActivity.class).setup().get(), MyWalletFragment.class);
        CommonActivity wallet = Screens.next();
        Wait.until(() -> total.equals(((android.widget.TextView) wallet.findViewById(R.id.my_integration_text)).getText().toString()));
        Social.click(wallet.findViewById(R.id.my_integration_layout));
        return Screens.next();
    }

    /** My points: the wallet's points row opens the history, with the total and each entry; its rule link opens a page. */
    @Test
    public void showsMyPointsHistory() throws Exception {
        String token = Screens.signIn("13915000701");
        // A check-in and a posted comment give the two entries, together 10 points, that the
        // history must list.
        Social.call(token, "user/checkIn", "plugId", "1002", "brand", "1", "model", "101");
        Social.call(token, "plug/postComment", "plugId", "1001", "content", "不错", "score", "80");
        CommonActivity points = openPoints("10");
        assertEquals("10", ((android.widget.TextView) points.findViewById(R.id.score)).getText().toString());
        Wait.until(() -> Screens.shows(points.findViewById(R.id.list), "充电签到") && Screens.shows(points.findViewById(R.id.list), "点评电站"));

        Social.click(points.findViewById(R.id.rule));
        Intent rule = Screens.next().getIntent();
        // The rule page is recognised only by the title extra of the intent that started it.
        assertEquals("积分规则", rule.getStringExtra("title"));
    }

    /** Without points the history says there are none. */
    @Test
    public void showsNoPoints() throws Exception {
        Screens.signIn("13915000711");
        CommonActivity points = openPoints("0");
        assertEquals("0", ((android.widget.TextView) points.findViewById(R.id.score)).getText().toString());
        Wait.until(() -> points.findViewById(R.id.empty_container).isShown());
    }
}
