/*
 * Drives the owner application end to end under Robolectric. A signed-in user who shares one
 * station goes from the main screen's My tab, through car services, to the application page, and
 * that page must list the station. The form is then submitted with a table of bad inputs, each
 * refused by a toast, and finally with valid input. After that, the fake server's log of applyPlug
 * requests must hold the typed mail address.
 */
package com.evteto.evclub.ui.service;

import android.widget.EditText;
import android.widget.Gallery;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoyNetToBusinessFragmentTest {

    /** The owner application, from the My tab's car services: refused until name, mail and phone are right, then sent for the shared station. */
    @Test
    public void appliesAsOwnerOfASharedStation() throws Exception {
        String token = Screens.signIn("13900001604");
        // The shared station is seeded on the server before the main activity is built, so the
        // application page has exactly one entry to load.
        AppHost.server().state().share(token, "科技园南区", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.car_server_layout) != null);
        main.findViewById(R.id.car_server_layout).performClick();
        // Robolectric only records the intent that opens car services; building a CommonActivity
        // from that recorded intent is what opens the screen.
        CommonActivity services = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        services.findViewById(R.id.owner_apply_layout).performClick();
        CommonActivity page = Screens.next();
        Gallery plugs = (Gallery) page.findViewById(R.id.list);
        // The list label adds a suffix to the seeded name, so the wait checks both the count of
        // one and the shown text.
        Wait.until(() -> plugs.getAdapter().getCount() == 1 && Screens.shows(plugs, "科技园南区充电点"));

        // Each row holds name, mail, phone and the expected toast. Fields are filled in the order
        // the form checks them, so each submit stops at the next unmet check. For example, the
        // third row has a name and a mail without an at sign, so the mail-format message comes
        // before any phone check.
        String[][] steps = {{"", "", "", "请输入姓名"}, {"王五", "", "", "请输入邮箱地址"}, {"王五", "wangwu", "", "邮箱地址不正确"},
                {"王五", "wangwu@example.com", "", "请输入电话号码"}, {"王五", "wangwu@example.com", "12", "电话号码不正确"}};
        for (String[] step : steps) {
            ((EditText) page.findViewById(R.id.nameEdt)).setText(step[0]);
            ((EditText) page.findViewById(R.id.mailEdt)).setText(step[1]);
            ((EditText) page.findViewById(R.id.phoneEdt)).setText(step[2]);
            page.findViewById(R.id.submitTextView).performClick();
            ShadowLooper.idleMainLooper(); // the click debouncer lets the next click through
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) page.findViewById(R.id.phoneEdt)).setText("13900001604");
        page.findViewById(R.id.submitTextView).performClick();
        Wait.until(() -> Screens.dialogText().contains("您的桩主申请已提交成功"));
        // The newest request is taken, since the server state may hold earlier applyPlug calls.
        java.util.List<com.fasterxml.jackson.databind.node.ObjectNode> sent = AppHost.server().state().received("applyPlug");
        assertEquals("wangwu@example.com", sent.get(sent.size() - 1).get("email").asText());
    }
}
