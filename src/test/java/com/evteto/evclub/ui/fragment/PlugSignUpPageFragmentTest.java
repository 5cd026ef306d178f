/*
 * Covers station check-in. open starts a fragment page with a Plug the server describes, and
 * drawnUntil polls while stepping the main looper so delayed UI work runs between checks. One test
 * checks in with the certified user's car and finds the user in the records and the car in the
 * official verification list; the other records a check-in through the server directly and follows
 * the detail page to the list of cars verified there.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.activity.PlugDetailActivity;
import com.evteto.evclub.ui.map.fragment.BrandVerifyFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.Calls;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check-in at a station with the user's certified car, the check-in and official records, and the cars verified there. */
@RunWith(RobolectricTestRunner.class)
public class PlugSignUpPageFragmentTest {

    private static Activity open(Class<?> page, Plug plug) throws ClassNotFoundException {
        Bundle args = new Bundle();
        args.putSerializable("plug", plug);
        // The Plug travels as the "plug" argument; the page is started from the application
        // context and Screens.next returns it.
        Navigator.start(RuntimeEnvironment.getApplication(), page, args);
        return Screens.next();
    }

    private static void drawnUntil(BooleanSupplier shown) throws InterruptedException {
        Wait.until(() -> {
            // Each poll runs 16 ms of main-looper time, about one frame, so posted or delayed view
            // updates land before the condition is read.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return shown.getAsBoolean();
        });
    }

    @Test
    public void checksInWithMyCarAndShowsTheRecords() throws Exception {
        Screens.certifiedUser("13912340101", 0);
        Activity page = open(PlugSignUpPageFragment.class, Calls.plug("1003"));
        assertTrue(Screens.shows(page, "比亚迪-秦EV"));
        // Pressing this row performs the check-in, confirmed by rl_sign_ok and the success toast.
        page.findViewById(R.id.rl_charger_success).performClick();
        drawnUntil(() -> page.findViewById(R.id.rl_sign_ok).isShown());
        assertEquals("签到成功!", ShadowToast.getTextOfLatestToast());
        drawnUntil(() -> Screens.shows(page, "用户0101"));

        Activity official = open(PlugOfficalVerifyRecordsFragment.class, Calls.plug("1003"));
        // The official records show brand and model separated by a space, unlike the hyphen on the
        // check-in page.
        drawnUntil(() -> Screens.shows(official, "比亚迪 秦EV") && Screens.shows(official, "验证方:充电验证"));
    }

    @Test
    public void showsTheCarsVerifiedAtAStation() throws Exception {
        Screens.certifiedUser("13912340102", 0);
        new Scanner(new URL("http://127.0.0.1:18080/user/checkIn?brand=1&model=102&plugId=1002&status=1&token="
                + App.getInstance().getToken()).openStream(), "UTF-8").next();
        Activity detail = Robolectric.buildActivity(PlugDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlugDetailActivity.class).putExtra("plug", Calls.plug("1002"))).setup().get();
        drawnUntil(() -> detail.findViewById(R.id.support_brand_list) != null && detail.findViewById(R.id.support_brand_list).isShown());
        detail.findViewById(R.id.support_brand_list).performClick();
        Intent cars = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrandVerifyFragment.class.getName(), cars.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // The intent the detail page started is built into a CommonActivity to show the brand
        // page.
        Activity page = Robolectric.buildActivity(CommonActivity.class, cars).setup().get();
        drawnUntil(() -> Screens.shows(page, "比亚迪") && Screens.shows(page, "唐DM"));
    }
}
