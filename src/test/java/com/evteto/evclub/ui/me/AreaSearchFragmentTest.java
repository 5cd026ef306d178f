/*
 * Exercises area codes in two places against the AppHost server. One is the registration form's
 * area button, opened by building CommonActivity with the fragment's class name. The other is the
 * area search page, opened through Navigator and checked through its result intent.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Area;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaSearchFragmentTest {

    /** The area button of the phone registration offers the server's areas; picking Hong Kong sets +852. */
    @Test
    public void picksAreaCode() throws Exception {
        AppHost.server();
        // The registration fragment is chosen by class name through EXTRA_FRAGMENT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, RegisteFragment.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Screens.click(activity.findViewById(R.id.area));
        // The areas come from the server, so the dialog is waited for before pressing.
        Wait.until(() -> Screens.dialogText().contains("澳门 (+853)"));
        Screens.press("香港 (+852)");
        assertEquals("+852", ((TextView) activity.findViewById(R.id.area)).getText().toString());
    }

    /** The area search lists every area, filters them by name on Enter (no match shows the empty view) and returns the tapped one. */
    @Test
    public void searchesAreaCode() throws Exception {
        AppHost.server();
        Navigator.start(RuntimeEnvironment.getApplication(), AreaSearchFragment.class);
        final CommonActivity page = Screens.next();
        View list = page.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "香港") && Screens.shows(list, "澳门"));
        TextView query = (TextView) page.findViewById(R.id.edit_query);
        query.setText("火星");
        // Only a key-up of Enter is sent, and that is what starts the filter.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Checked with no wait, so an unmatched query shows the empty view at once.
        assertTrue(page.findViewById(R.id.search_empty_layout).isShown());
        query.setText("澳");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Wait.until(() -> Screens.shows(list, "澳门") && !Screens.shows(list, "香港"));
        Screens.press(list, "澳门");
        assertTrue(page.isFinishing());
        // The tapped area comes back as an Area under "data"; the 澳门 entry gives 853.
        assertEquals(853, ((Area) shadowOf(page).getResultIntent().getSerializableExtra("data")).getCode());
    }
}
