/*
 * Edits the signed-in user's own profile from end to end. The path runs from MainActivity's My tab
 * to the profile screen, then to a signature screen opened for a result, then through the avatar
 * pick and crop, the sex dialog and the charger-number field. The charger number is rejected for
 * three inputs before a valid one is saved. The saved values are read back from
 * App.getInstance().getCurrentUser().
 */
package com.evteto.evclub.ui.me;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    /**
     * My profile, opened from the My tab: the signature on its own page, the avatar uploaded, and the sex and a charger
     * number of the pattern saved from the page.
     */
    @Test
    public void editsMyProfile() throws Exception {
        // Called only for its effect; the returned server is not used.
        AppHost.server();
        Screens.signIn("13912340011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // Before tapping, the test waits for the My tab's layout to exist and for the current user
        // to have a username loaded.
        Wait.until(() -> main.findViewById(R.id.user_info_layout) != null && App.getInstance().getCurrentUser().getUsername() != null);
        Screens.click(main.findViewById(R.id.user_info_layout));
        // Taken as a screen started for a result from main, so that main can later receive what
        // the screen returns.
        final CommonActivity info = Screens.nextForResult(main);

        Screens.click(info.findViewById(R.id.user_description_layout));
        final CommonActivity signature = Screens.nextForResult(info);
        ((TextView) signature.findViewById(R.id.nick_edit)).setText("每天都在充电");
        Screens.press(signature.findViewById(R.id.header), "保存");
        Wait.until(signature::isFinishing);
        // The finished signature screen's result is handed to info through Screens.returnResult;
        // the wait that follows checks that info shows the new text.
        Screens.returnResult(info, signature);
        Wait.until(() -> Screens.shows(info, "每天都在充电"));

        Screens.click(info.findViewById(R.id.user_header_layout));
        Screens.pickPicture(info);
        Screens.cropPicture(info);
        // The avatar counts as uploaded once the current user's profile has an image.
        Wait.until(() -> App.getInstance().getCurrentUser().getProfile().getImage() != null);

        Screens.click(info.findViewById(R.id.user_sex_layout));
        // Item 1 of the sex dialog is chosen, and it is later read back as the value "1".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        TextView number = (TextView) info.findViewById(R.id.charger_number_edit);
        // Each input breaks a different rule: the first starts with a digit, the second has 17
        // characters against a limit of 16, and the third contains a hyphen; all three get the
        // same toast.
        for (String refused : new String[]{"9driver", "driver_1234567890", "driver-1"}) {
            number.setText(refused);
            Screens.press(info.findViewById(R.id.header), "保存");
            assertEquals("充电号由2~16个字母,数字,下划线组成(必须字母开头)", ShadowToast.getTextOfLatestToast());
        }
        number.setText("ev_driver1");
        Screens.press(info.findViewById(R.id.header), "保存");
        // Saving asks for confirmation first, and the screen finishes only after "确定" is pressed.
        Screens.press("确定");
        Wait.until(info::isFinishing);
        User saved = App.getInstance().getCurrentUser();
        assertEquals("1", saved.getProfile().getSex());
        assertEquals("每天都在充电", saved.getSignature());
        assertEquals("ev_driver1", saved.getEid());
        assertNotNull(saved.getProfile().getImage());
    }
}
