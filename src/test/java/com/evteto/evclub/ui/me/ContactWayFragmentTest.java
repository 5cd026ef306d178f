/*
 * Robolectric test that drives the contact form reached from an activity page's sign-up link, from
 * an almost empty form through each validation refusal to a saved profile. A signed-in user's
 * profile is loaded first through the My tab, because the form takes the sex from it and the saved
 * contact is later read back from it. The form is opened by handing the page's web view client a
 * custom link. It is then filled one field per submit, so each toast names the next missing field.
 * The saved values are checked in App's current profile and finally on the profile screen opened
 * from the main activity.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.webkit.WebView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactWayFragmentTest {

    /**
     * Depth-first search of the view tree for the first NumberPicker, used to reach the year wheel
     * inside the date dialog; it returns null when the subtree has none, and a view that is not a
     * ViewGroup ends the loop at once.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The sign-up link of an activity's page opens the contact form, which refuses each missing field in turn; the
     * complete form is saved to the profile and returns to the page.
     */
    @Test
    public void fillsContactDetailsForSignUp() throws Exception {
        AppHost.server();
        Screens.signIn("13912340015");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick(); // the My tab loads the user's profile
        // Waits for the profile because the form reads the sex from it and the assertions at the
        // end read the contact from it.
        Wait.until(() -> App.getInstance().getCurrentUser().getProfile() != null);
        android.os.Bundle args = new android.os.Bundle();
        args.putString(ActivitiesWebViewFragment.ID_KEY, "3");
        Navigator.start(RuntimeEnvironment.getApplication(), ActivitiesWebViewFragment.class, args);
        CommonActivity page = Screens.next();
        WebView web = (WebView) page.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null); // the page takes its links once the post is loaded
        // Calls the client directly with the contact link, which is how the page hands over a tap
        // on its sign-up link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cl://special/contactInfo");
        final CommonActivity form = Screens.nextForResult(page);
        View header = form.findViewById(R.id.header);

        ((TextView) form.findViewById(R.id.user_address_edit)).setText("福华路1号"); // a change enables 提交
        // the sex is taken from the profile
        String[] refusals = {form.getString(R.string.empty_name_tips), "请填写生日", "请填写联系方式", "请选择省.市.区"};
        // Each pass fills one more field and submits, so the toast must name the next field still
        // missing: step 0 adds nothing and gets the name refusal, step 1 adds name and sex and
        // gets the birthday one, step 2 adds the birthday and gets the contact one, step 3 adds
        // the phone and gets the area one.
        for (int step = 0; step < refusals.length; step++) {
            switch (step) {
                case 1:
                    ((TextView) form.findViewById(R.id.user_name_edit)).setText("李车主");
                    Screens.click(form.findViewById(R.id.radio_female));
                    break;
                case 2:
                    Screens.click(form.findViewById(R.id.user_pin_yin_layout));
                    NumberPicker year = firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                    year.setValue(1990); // the user turns the year wheel
                    // NumberPicker.setValue does not notify its listener, so the change from 2020
                    // to 1990 is delivered by hand for the dialog to take the new year.
                    shadowOf(year).getOnValueChangeListener().onValueChange(year, 2020, 1990);
                    Screens.press("确定");
                    break;
                case 3:
                    ((TextView) form.findViewById(R.id.user_phone_edit)).setText("13912340015");
                    break;
                default:
                    break;
            }
            Screens.press(header, "提交");
            assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
        }
        Screens.click(form.findViewById(R.id.user_area_layout));
        Screens.pickInDrawer(form, "广东省", "深圳市", "福田区");
        ((TextView) form.findViewById(R.id.user_address_edit)).setText("");
        Screens.press(header, "提交");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.user_address_edit)).setText("福华路1号");
        ((TextView) form.findViewById(R.id.user_postal_edit)).setText("518048");
        ((TextView) form.findViewById(R.id.user_street_edit)).setText("福田街道");
        Screens.press(header, "提交");
        Wait.until(form::isFinishing);
        Contact saved = App.getInstance().getCurrentUser().getProfile().getContact();
        assertEquals("李车主", saved.getName());
        // The district is stored as the code for the 广东省/深圳市/福田区 pick, not as the names.
        assertEquals("440304", saved.getDistrict());
        assertEquals("福华路1号", saved.getAddress());
        assertEquals("518048", saved.getPostCode()); // as the server stored and answered them
        assertEquals("福田街道", saved.getStreet());
        assertEquals("1990", saved.getBirthday().substring(0, 4));
        // Choosing the female button is stored as sex "0" and shown as 女 on the profile screen
        // below.
        assertEquals("0", App.getInstance().getCurrentUser().getProfile().getSex());
        // Hands the form's result back to the page that started it, before the main activity opens
        // the profile screen.
        Screens.returnResult(page, form);
        Screens.click(main.findViewById(R.id.user_info_layout)); // my profile shows the sex chosen here
        CommonActivity info = Screens.nextForResult(main);
        Wait.until(() -> "女".equals(((TextView) info.findViewById(R.id.user_sex_text)).getText().toString()));
    }
}
