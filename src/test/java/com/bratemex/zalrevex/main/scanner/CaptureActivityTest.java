/*
 * Opens the scanner with no extras and feeds it either a decoded text, handed straight to
 * onScanQRCodeSuccess, or a number typed in its manual-entry field. A valid charger ends the
 * scanner and starts ChargeDetailActivity, whose "scanurl" is Constants.HOST + "/charger/" + the
 * number. Typed numbers are checked on the spot for being empty or of the wrong length. A number
 * that passes but is unknown gets the server's toast and leaves the scanner open.
 */
package com.bratemex.zalrevex.main.scanner;

import android.content.Intent;
import android.widget.EditText;

import com.bratemex.zalrevex.Charging;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.main.charge.ChargeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The scanner, started by name: a code from the camera (its decode result handed a text) or a typed number opens the charger. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @After
    public void removeStations() throws Exception {
        // Runs after every test, as JUnit does for @After.
        Charging.removeStations();
    }

    private static CaptureActivity scanner() throws Exception {
        // The server is touched before the activity is built, so the scanner's requests have it in
        // place.
        AppHost.server();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), CaptureActivity.class.getName());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void aScannedCodeOpensItsCharger() throws Exception {
        CaptureActivity scanner = scanner();
        // The decoded text is the URL form of charger 75530011, which belongs to the Shenzhen Bay
        // Park station with space E01.
        scanner.onScanQRCodeSuccess(Constants.HOST + "/charger/75530011");
        // The scanner finishes itself once the charger is found, and Screens.next() then gives the
        // detail screen it started.
        Wait.until(scanner::isFinishing);
        ChargeDetailActivity detail = Screens.next();
        Wait.until(() -> Screens.shows(detail, "车位：E01"));
        assertEquals("深圳湾公园充电站", ((android.widget.TextView) detail.findViewById(R.id.company)).getText().toString());
    }

    @Test
    public void aTypedNumberOpensItsChargerAndWrongOnesAreRefused() throws Exception {
        String charger = Charging.charger();
        CaptureActivity scanner = scanner();
        // Manual entry stays hidden until the switch button is clicked.
        assertFalse(scanner.findViewById(R.id.zxing_input_code_layout).isShown());
        scanner.findViewById(R.id.zxing_switch_code).performClick();
        // An empty number is refused at once with "请输入二维码编号" (enter the code number).
        assertEquals("请输入二维码编号", submit(scanner, ""));
        // Eight digits are refused at once with "二维码长度不对" (wrong code length).
        assertEquals("二维码长度不对", submit(scanner, "12345678"));
        // Twelve digits pass the local checks and go to the server; its "电桩不存在" (no such charger)
        // toast comes later, hence the wait.
        submit(scanner, "999999999999");
        Wait.until(() -> "电桩不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());

        // A real charger id from Charging.charger() passes both checks and is found.
        submit(scanner, charger);
        Wait.until(scanner::isFinishing);
        ChargeDetailActivity detail = Screens.next();
        // The typed number reaches the detail screen in the same URL form a scan would give.
        assertEquals(Constants.HOST + "/charger/" + charger, detail.getIntent().getStringExtra("scanurl"));
        Wait.until(() -> Screens.shows(detail, "电桩信息：直流 60kW"));
    }

    /** Types the number and submits it; answers the toast shown at once, if any. */
    private static String submit(CaptureActivity scanner, String number) {
        ShadowLooper.idleMainLooper(); // a click is taken once the last one's frame has passed
        // Old toasts are cleared so that only one shown by this submit can be returned.
        ShadowToast.reset();
        ((EditText) scanner.findViewById(R.id.zxing_input_code_text)).setText(number);
        scanner.findViewById(R.id.zxing_input_code_submit).performClick();
        // The click's immediate work runs here; toasts from a server answer come later, so callers
        // wait for those themselves.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
