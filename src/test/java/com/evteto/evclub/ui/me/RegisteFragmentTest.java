/*
 * Covers the one-step registration form. One test starts from the login page's link and registers
 * with the SMS code recorded by the server State. It then lands on AvatarFragment and fills
 * nickname, sex, region and avatar through sub-screens and dialogs. The other test hosts
 * RegisteFragment directly through the open helper and checks each refusal toast. No account is
 * made in that test.
 */
package com.evteto.evclub.ui.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisteFragmentTest {

    /**
     * Hosts the given fragment class in a CommonActivity by naming it in EXTRA_FRAGMENT, and
     * returns the activity after it has been set up.
     */
    private static CommonActivity open(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, page.getName());
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /**
     * Phone registration, from the login page's link, with the SMS code the server sent signs the new account in and
     * goes on to the avatar page,
     * where the nickname, sex, region and avatar complete the profile.
     */
    @Test
    public void registersByPhoneWithSmsCode() throws Exception {
        State state = AppHost.server().state();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login.findViewById(R.id.register)); // the login page's 注册 link
        // The registration page is opened for a result from the login page.
        final CommonActivity activity = Screens.nextForResult(login);
        ((TextView) activity.findViewById(R.id.username)).setText("13912340002");
        Screens.click(activity.findViewById(R.id.request_verification_code));
        Wait.until(() -> "验证码短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) activity.findViewById(R.id.password)).setText("secret2");
        ((TextView) activity.findViewById(R.id.user_verification_code_edit)).setText(state.lastCode("13912340002"));
        Screens.click(activity.findViewById(R.id.registe));
        // Registering both signs the user in and replaces the form with AvatarFragment in the same
        // activity.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AvatarFragment);
        assertEquals(state.account(App.getInstance().getToken()).id, App.getInstance().getCurrentUser().getId());

        Screens.click(activity.findViewById(R.id.user_name_layout));
        // The nickname editor is a separate activity started for a result, and its value only
        // reaches this page through the result delivered at the returnResult step.
        CommonActivity nick = Screens.nextForResult(activity);
        ((TextView) nick.findViewById(R.id.nick_edit)).setText("电车新人");
        // The save action sits in the editor's header under the label "保存", not under a view id.
        Screens.press(nick.findViewById(R.id.header), "保存");
        Wait.until(nick::isFinishing);
        Screens.returnResult(activity, nick);
        assertEquals("电车新人", ((TextView) activity.findViewById(R.id.user_name_text)).getText().toString());

        Screens.click(activity.findViewById(R.id.user_sex_layout));
        // Choosing item 1 of the sex dialog is what makes the saved profile report sex "1" below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Screens.click(activity.findViewById(R.id.user_area_layout));
        // Province, city and district are picked in that order, level by level, from the drawer.
        Screens.pickInDrawer(activity, "广东省", "深圳市", "南山区");
        // The shown region joins the three names with dots.
        assertEquals("广东省.深圳市.南山区", ((TextView) activity.findViewById(R.id.user_area_text)).getText().toString());

        // the avatar: a picture from the picker, cropped by the device's crop app, is uploaded
        Screens.click(activity.findViewById(R.id.icon));
        Screens.pickPicture(activity);
        Screens.cropPicture(activity);
        // A non-null image on the current user's profile means the cropped picture has been
        // uploaded.
        Wait.until(() -> App.getInstance().getCurrentUser().getProfile().getImage() != null);

        // Saving finishes the activity, and only then is the stored user checked.
        Screens.click(activity.findViewById(R.id.save));
        Wait.until(activity::isFinishing);
        User saved = App.getInstance().getCurrentUser();
        assertEquals("电车新人", saved.getUsername());
        assertEquals("1", saved.getProfile().getSex());
        // The district is stored as a code, not as the name shown in the region text.
        assertEquals("440305", saved.getProfile().getContact().getDistrict());
        assertNotNull(saved.getProfile().getImage());
    }

    /** The one-step form refuses an empty phone, an empty or short password, an empty or short code and a bad mainland number. */
    @Test
    public void refusesIncompleteForm() throws Exception {
        AppHost.server();
        CommonActivity activity = open(RegisteFragment.class);
        TextView phone = (TextView) activity.findViewById(R.id.username), password = (TextView) activity.findViewById(R.id.password),
                code = (TextView) activity.findViewById(R.id.user_verification_code_edit);
        // With the phone empty, asking for a code is refused with the phone tip.
        Screens.click(activity.findViewById(R.id.request_verification_code));
        assertEquals(activity.getString(R.string.error_phone_tips), ShadowToast.getTextOfLatestToast());
        // Each row gives phone, password and code, then the expected toast. Each row breaks one
        // field of an otherwise valid set. For example, the last row's number has ten digits and
        // so fails the mainland number check.
        String[][] cases = {
                {"", "secret7", "123456", "请输入手机号"},
                {"13912340007", "", "123456", activity.getString(R.string.empty_pass_tips)},
                {"13912340007", "12345", "123456", activity.getString(R.string.pass_length_tips)},
                {"13912340007", "secret7", "", "请输入验证码"},
                {"13912340007", "secret7", "12345", activity.getString(R.string.error_verification_tipss)},
                {"1391234000", "secret7", "123456", "手机号不正确"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            password.setText(c[1]);
            code.setText(c[2]);
            Screens.click(activity.findViewById(R.id.registe));
            // Each toast is asserted right after the click, so every check on this form runs in
            // the app before any request.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Because no case signed anyone in, the app still holds no token.
        assertEquals(null, App.getInstance().getToken());
    }
}
