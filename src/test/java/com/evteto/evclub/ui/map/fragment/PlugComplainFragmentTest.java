/*
 * Opens the station complaint, review, pay-info, park-area and contact correction forms with the
 * arguments the station pages pass. It fills their fields, presses submit, and checks either the
 * toast a failed check shows or the body the local test server received. open builds the Bundle
 * and starts the page through Navigator. click taps a view and drains the main looper so the next
 * step sees its effects, and lastReceived reads the newest body of a kind from the server state.
 * Successful submits are confirmed by waiting for the page to finish.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvezo.Navigator;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Calls;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A station's complaint, review and correction forms, each opened as the station's pages open it, with their checks. */
@RunWith(RobolectricTestRunner.class)
public class PlugComplainFragmentTest {

    private static Activity open(Class<?> page, String key, Object value) throws Exception {
        AppHost.server();
        Bundle args = new Bundle();
        // A Plug goes in as Serializable and anything else is cast to String, so other value types
        // fail here.
        if (value instanceof Plug) {
            args.putSerializable(key, (Plug) value);
        } else {
            args.putString(key, (String) value);
        }
        Navigator.start(RuntimeEnvironment.getApplication(), page, args);
        return Screens.next();
    }

    private static ObjectNode lastReceived(String kind) throws Exception {
        List<ObjectNode> all = AppHost.server().state().received(kind);
        // The newest body is the list's last element; an empty list throws, so this is read only
        // after a submit.
        return all.get(all.size() - 1);
    }

    /** A tap, then the frame that lets the next one through. */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Draining the looper runs what the tap queued before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aComplaintNeedsAReasonAndReachesTheServer() throws Exception {
        AppHost.server();
        Activity page = open(PlugComplainFragment.class, "plug", Calls.plug("1002"));
        click(page, R.id.error_2); // signed out, a reason asks the user to log in first
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Screens.signIn("13912340081"); // back from logging in, no reason is chosen yet
        type(page, R.id.et_complain, "充电桩一直离线");
        click(page, R.id.tv_send);
        assertEquals("请选择一项投诉信息", ShadowToast.getTextOfLatestToast());
        server.State state = AppHost.server().state();
        // The count before the valid submit lets the wait below tell a new complaint from earlier
        // ones.
        int before = state.received("complain").size();

        click(page, R.id.error_2);
        click(page, R.id.tv_send);
        Wait.until(() -> state.received("complain").size() > before);
        ObjectNode sent = lastReceived("complain");
        // The sent type matches the chosen reason, error_2 here.
        assertEquals("2", sent.get("type").asText());
        assertEquals("充电桩一直离线", sent.get("content").asText());
        assertEquals("1002", sent.get("plugId").asText());
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the success message shows a while, then the page closes
            return page.isFinishing();
        });
    }

    @Test
    public void aReviewNeedsStarsAndTenCharacters() throws Exception {
        Screens.signIn("13912340082");
        Activity page = open(PlugCommentFragment.class, "pid", "1002");
        // The checks run in order: no text and no stars gives the combined message, then missing
        // stars alone gives its own, and after rating, the 3-character text gives the 10-character
        // message.
        click(page, R.id.submit);
        assertEquals("请给充电点打分，且评论不少于10字", ShadowToast.getTextOfLatestToast());
        type(page, R.id.content, "很好用的充电站，推荐大家来");
        click(page, R.id.submit);
        assertEquals("请给充电点打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) page.findViewById(R.id.score_rating)).setRating(3);
        type(page, R.id.content, "很好用");
        click(page, R.id.submit);
        assertEquals("评论不少于10个字", ShadowToast.getTextOfLatestToast());
        // No failed submit closes the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aReviewCarriesItsPhotos() throws Exception {
        String token = Screens.signIn("13912340086");
        Activity page = open(PlugCommentFragment.class, "pid", "1003");
        AdapterView<?> photos = (AdapterView<?>) page.findViewById(R.id.listview);
        ShadowLooper.idleMainLooper();
        photos.getChildAt(0).findViewById(R.id.icon).performClick(); // the add cell opens the album
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        // An 8 by 8 PNG is written to a temp file so the picked resource points at a readable
        // image.
        File photo = File.createTempFile("review", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(photo.getPath()));
        // The album's result is fed back for the same intent it was started with, carrying the
        // picked list under select_result.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the add cell

        ((RatingBar) page.findViewById(R.id.score_rating)).setRating(5);
        type(page, R.id.content, "湾区风景很好，停车也方便");
        click(page, R.id.submit);
        Wait.until(() -> {
            // Polls the server's comment list until it has the review text and a non-empty
            // pictures array, which shows the photo was sent with the review.
            String comments = get("plug/getComments?plugId=1003&type=2&page=1&limit=20&token=" + token);
            return comments.contains("湾区风景很好") && comments.contains("\"pictures\":[{\"filename\"");
        });
    }

    private static String get(String path) {
        // try-with-resources closes the stream, and IOException is rethrown as AssertionError, so
        // no checked exception escapes and the method can be called inside a lambda.
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:18080/" + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPayInfoCorrectionChecksItsFieldsAndSendsThePayTypes() throws Exception {
        Screens.signIn("13912340083");
        Activity page = open(PlugPayInfoFragment.class, "notice_plug", Calls.plug("1002"));
        ViewGroup payTypes = (ViewGroup) page.findViewById(R.id.pay_type_root);
        assertEquals(3, payTypes.getChildCount()); // 余额支付、微信、支付宝
        type(page, R.id.pay_info_desc, "");
        click(page, R.id.submit);
        assertEquals("请输入该充电点收费方式", ShadowToast.getTextOfLatestToast());
        // Builds a string of 51 identical characters, which the form refuses as too long.
        type(page, R.id.pay_info_desc, new String(new char[51]).replace('\0', '元'));
        click(page, R.id.submit);
        assertEquals("输入长度超过限制", ShadowToast.getTextOfLatestToast());
        type(page, R.id.pay_info_desc, "电费1.2元/度，服务费0.6元/度");
        type(page, R.id.park_pay_info, new String(new char[51]).replace('\0', '元'));
        // The parking field's toast has the same text as the last one, so resetting makes the
        // assertion see a new toast.
        ShadowToast.reset();
        click(page, R.id.submit);
        assertEquals("输入长度超过限制", ShadowToast.getTextOfLatestToast());
        // Eight taps starting from 3 rows: seven add rows up to 10, and the eighth is refused with
        // the limit toast.
        for (int i = 0; i < 8; i++) {
            click(page, R.id.add_item);
        }
        assertEquals("支付方式最多只能添加10个", ShadowToast.getTextOfLatestToast());
        assertEquals(10, payTypes.getChildCount());

        type(page, R.id.park_pay_info, "停车2小时内免费");
        ((EditText) payTypes.getChildAt(3).findViewById(R.id.pay_type_text)).setText("刷卡");
        click(page, R.id.submit);
        Wait.until(page::isFinishing);
        ObjectNode sent = lastReceived("correction");
        assertEquals("1", sent.get("type").asText());
        assertEquals("电费1.2元/度，服务费0.6元/度", sent.get("chargeDetail").asText());
        assertEquals("停车2小时内免费", sent.get("parkingCharge").asText());
        // Of the 10 rows only the three defaults and 刷卡 are filled, and payType lists just those,
        // each followed by 、, so blank rows are left out.
        assertEquals("余额支付、微信、支付宝、刷卡、", sent.get("payType").asText());
    }

    @Test
    public void aParkAreaCorrectionSendsItsRowsUpToTen() throws Exception {
        Screens.signIn("13912340084");
        Activity page = open(PlugParkAreaFragment.class, "notice_plug", Calls.plug("1002"));
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.park_root);
        String first = ((EditText) rows.getChildAt(0).findViewById(R.id.park_text)).getText().toString();
        // Adds rows until there are 10, then one more tap must be refused.
        while (rows.getChildCount() < 10) {
            click(page, R.id.add_item);
        }
        click(page, R.id.add_item);
        assertEquals("车位区域最多只能添加10个", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows.getChildCount());
        ((EditText) rows.getChildAt(9).findViewById(R.id.park_text)).setText("地面东侧");
        click(page, R.id.submit);
        Wait.until(page::isFinishing);
        ObjectNode sent = lastReceived("correction");
        assertEquals("3", sent.get("type").asText());
        String areas = sent.get("parkingAreas").asText();
        // The areas are joined with ， plus a trailing ，, starting with the prefilled first row and
        // ending with the text typed into the tenth; the first row must be non-empty for the
        // prefix check to mean anything.
        assertTrue(areas, !first.isEmpty() && areas.startsWith(first + "，") && areas.endsWith("，地面东侧，"));
    }

    @Test
    public void aContactCorrectionSendsServiceAppointmentAndPhones() throws Exception {
        Screens.signIn("13912340085");
        Activity page = open(PlugContactOpenFragment.class, "notice_plug", Calls.plug("1002"));
        ((CompoundButton) page.findViewById(R.id.internal_radio)).setChecked(true);
        ((CompoundButton) page.findViewById(R.id.order_radio)).setChecked(true);
        assertTrue(((CompoundButton) page.findViewById(R.id.internal_radio)).isChecked());
        type(page, R.id.phone_call1, "0755-88886666");
        type(page, R.id.phone_call2, "13800138000");
        type(page, R.id.service_time, "08:00-22:00");
        click(page, R.id.submit);
        Wait.until(page::isFinishing);
        ObjectNode sent = lastReceived("correction");
        assertEquals("2", sent.get("type").asText());
        // serviceCode 0 and isNeedOrder 1 follow from the two radios checked above, and the two
        // phones are joined with ，.
        assertEquals("0", sent.get("serviceCode").asText());
        assertEquals("1", sent.get("isNeedOrder").asText());
        assertEquals("08:00-22:00", sent.get("businessHours").asText());
        assertEquals("0755-88886666，13800138000", sent.get("phone").asText());
    }
}
