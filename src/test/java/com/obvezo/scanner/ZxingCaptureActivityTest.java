/*
 * Tests the code scanner as opened from the chargers tab of the map's expanded plug panel.
 * openScanner starts the main screen with an intent naming a plug and the tab, idles frame by
 * frame until the sliding panel is open, and presses the scan button in the chargers fragment. The
 * tests pass decoded text straight to onScanQRCodeSuccess. A charger link opens the charger's
 * page, another user's code opens that user's page, and malformed or unknown codes are refused. A
 * typed number is checked for blank input and length before its charger opens.
 */
package com.obvezo.scanner;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.map.fragment.CarDetailInfoFragment;
import com.evteto.evclub.ui.map.fragment.ChargerDetailInfoFragmentCompat;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.ImageUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Calls;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner, opened from the map panel's chargers tab: a scanned code (the camera's stand-in hands the decoder's text) or a typed number. */
@RunWith(RobolectricTestRunner.class)
public class ZxingCaptureActivityTest {

    /** The scanner as the "扫码充电" button of the plug panel's chargers tab opens it. */
    private static CaptureActivity openScanner() throws Exception {
        Plug plug = new Plug();
        plug.setId("1001");
        plug.setLat(22.5425);
        plug.setLng(114.059);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("notice_plug", plug).putExtra("expand", true).putExtra("tab_id", 1)).setup().get();
        View panel = main.findViewById(R.id.sliding_layout);
        // Each step advances 16 ms, roughly one frame, so 100 steps give the panel about 1.6 s to
        // finish sliding; computeScroll is called by hand to advance its scroller each step.
        for (int frame = 0; frame < 100; frame++) { // the panel slides open as frames are drawn
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
        // The panel's content fragment is tagged "page", and its first child fragment must be the
        // chargers one.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("page");
        Fragment chargers = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(chargers instanceof CarDetailInfoFragment);
        chargers.getView().findViewById(R.id.tv_scan).performClick();
        return Screens.next();
    }

    private static String fragmentOf(CommonActivity page) {
        return page.getIntent().getStringExtra(CommonActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void scannedCodesOpenTheChargerOrTheUser() throws Exception {
        AppHost.server();
        Screens.signIn("13912341301");
        CaptureActivity scanner = openScanner();
        // A charger link is the charger URL prefix followed by the charger's number. A match
        // closes the scanner and opens the detail page, which must show the station and the
        // charger's label once loaded.
        scanner.onScanQRCodeSuccess(ImageUrls.getChargerUrlPrefix() + "75510011");
        assertTrue(scanner.isFinishing());
        CommonActivity charger = Screens.next();
        assertEquals(ChargerDetailInfoFragmentCompat.class.getName(), fragmentOf(charger));
        Wait.until(() -> charger.findViewById(R.id.charging_button).isShown());
        assertTrue(Screens.shows(charger, "市民中心充电站"));
        assertTrue(Screens.shows(charger, "A01"));

        // Another user's code (as the "我的充电码" page draws it) opens that user's page.
        String other = Screens.signIn("13912341302");
        // The other user's code is fetched from the server by calling the profile endpoint as that
        // user with their id. The first user then signs back in to scan it.
        String code = Calls.call(other, "user/getUserInfo?uid=" + AppHost.server().state().account(other).id).path("user").path("QRCode").asText();
        Screens.signIn("13912341301");
        // A fresh scanner is opened, since the earlier one finished after its successful scan.
        openScanner().onScanQRCodeSuccess(code);
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserFragment.class.getName(), user.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals(AppHost.server().state().account(other).id, ((User) user.getBundleExtra(CommonActivity.EXTRA_ARGS).getSerializable("user")).getId());
    }

    @Test
    public void invalidCodesAreRefused() throws Exception {
        AppHost.server();
        Screens.signIn("13912341303");
        CaptureActivity scanner = openScanner();
        // A string that is not a usable link is refused with a toast and leaves the scanner open.
        // A well-formed link to no known charger instead opens a page that shows its own message.
        scanner.onScanQRCodeSuccess("///");
        assertTrue(ShadowToast.showedToast("该二维码无效，或者不属于充电桩认证的充电桩"));
        assertTrue(!scanner.isFinishing());
        // A code of no known charger: its page says so and closes.
        scanner.onScanQRCodeSuccess("https://shop.example/item/42");
        CommonActivity page = Screens.next();
        Wait.until(() -> Screens.dialogText().contains("该二维码无效"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the message stays a moment, then the page closes
        assertTrue(page.isFinishing());
    }

    @Test
    public void typedNumberOpensTheCharger() throws Exception {
        AppHost.server();
        Screens.signIn("13912341304");
        CaptureActivity scanner = openScanner();
        Screens.click(scanner.findViewById(R.id.zxing_switch_code));
        EditText input = scanner.findViewById(R.id.zxing_input_code_text);
        assertTrue(input.isShown());
        // Input made only of spaces counts as empty.
        input.setText("  ");
        Screens.click(scanner.findViewById(R.id.zxing_input_code_submit));
        assertTrue(ShadowToast.showedToast("请输入充电桩编号"));
        // This number has 33 characters, one past the 32-character limit; the scanner stays open
        // after each refusal.
        input.setText("755100117551001175510011755100117");
        Screens.click(scanner.findViewById(R.id.zxing_input_code_submit));
        assertTrue(ShadowToast.showedToast("编号不能超过32位"));
        assertTrue(!scanner.isFinishing());

        // A valid typed number opens the same detail page a scanned link would, for that number's
        // station.
        input.setText("75520011");
        Screens.click(scanner.findViewById(R.id.zxing_input_code_submit));
        CommonActivity charger = Screens.next();
        assertEquals(ChargerDetailInfoFragmentCompat.class.getName(), fragmentOf(charger));
        Wait.until(() -> charger.findViewById(R.id.charging_button).isShown());
        assertTrue(Screens.shows(charger, "华强北充电站"));
    }
}
