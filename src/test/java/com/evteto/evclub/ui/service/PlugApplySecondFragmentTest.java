/*
 * Tests the new-station application reached from car services through a map picker. Confirming the
 * map position opens a form with the address already filled, and each form check is then set off
 * in turn by clearing or filling one field and submitting. The parking count is checked as it is
 * typed, with no submit, and the plus button raises it from its floor of 1 to 2. After a valid
 * submit, the newest applyPlug request on the fake server must carry the typed address, a quantity
 * of 2 and a nonzero latitude from the picked position.
 */
package com.evteto.evclub.ui.service;

import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.BuyPlugActivity;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlugApplySecondFragmentTest {

    private static void fill(CommonActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper before reading the toast lets the button accept the next submit;
     * without it the next click would be ignored and the old toast would be read again.
     */
    private static void submitRefused(CommonActivity page, String message) {
        page.findViewById(R.id.submit_plug_apply).performClick();
        ShadowLooper.idleMainLooper(); // the click debouncer lets the next click through
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** A new station application, from the My tab's car services and the map: each check of the form, then the position and answers reach the server. */
    @Test
    public void appliesForANewStationAtThePickedPosition() throws Exception {
        Screens.signIn("13900001605");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.car_server_layout) != null);
        main.findViewById(R.id.car_server_layout).performClick();
        CommonActivity services = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        services.findViewById(R.id.buy_plug_layout).performClick();
        BuyPlugActivity map = Screens.next();
        map.findViewById(R.id.sure).performClick();
        CommonActivity page = Screens.next();
        // The address is filled in asynchronously from the picked position, so the test waits for
        // it before clearing it to trigger the empty-address check.
        Wait.until(() -> ((EditText) page.findViewById(R.id.detailAddress)).length() > 0);

        fill(page, R.id.detailAddress, "");
        submitRefused(page, "地址不能为空");
        fill(page, R.id.detailAddress, "福田区市民中心停车场");
        submitRefused(page, "请输入姓名");
        fill(page, R.id.nameEdt, "赵六");
        submitRefused(page, "请输入邮箱地址");
        fill(page, R.id.mailEdt, "zhao@");
        submitRefused(page, "邮箱地址不正确");
        fill(page, R.id.mailEdt, "zhao@example.com");
        submitRefused(page, "请输入电话号码");
        fill(page, R.id.phoneEdt, "123");
        submitRefused(page, "电话号码不正确");
        fill(page, R.id.phoneEdt, "13900001605");
        // No submit is needed here because the count is checked as it changes: typing 100 toasts
        // the maximum of 99 at once, and typing 0 toasts the minimum of 1.
        fill(page, R.id.parkNumCount, "100");
        assertEquals("车位数量最多为99", ShadowToast.getTextOfLatestToast());
        fill(page, R.id.parkNumCount, "0");
        assertEquals("车位数量最少为1", ShadowToast.getTextOfLatestToast());
        // The refused 0 leaves the count at its minimum of 1, so one press of plus gives the
        // quantity of 2 asserted below.
        page.findViewById(R.id.plus).performClick();
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.submit_plug_apply).performClick();
        Wait.until(() -> Screens.dialogText().contains("您的桩主申请已提交成功"));
        List<ObjectNode> sent = AppHost.server().state().received("applyPlug");
        ObjectNode apply = sent.get(sent.size() - 1);
        assertEquals("福田区市民中心停车场", apply.get("address").asText());
        assertEquals("2", apply.get("quantity").asText());
        // The latitude arrives as text, so it is parsed before checking that a real, nonzero
        // position was sent.
        assertEquals(Double.parseDouble(apply.get("lat").asText()) != 0, true);
    }
}
