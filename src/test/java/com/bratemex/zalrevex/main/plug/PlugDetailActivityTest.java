/*
 * Checks station 1001's detail page, reached either by tapping its marker on the home map
 * (fromHome) or through the nearby list and that station's map. MainActivityTest's helpers do the
 * shared work: started() gives the home, click and tap give input, settle waits for a condition,
 * and call reaches the server's API. Screens.next() hands back the activity launched last. The
 * tests cover the page's fields, parking list, photos and share; the top bar's favourite toggle;
 * and the error report, which asks for a login first.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.main.MainActivity;
import com.bratemex.zalrevex.main.search.OnClickListActivity;
import com.bratemex.zalrevex.main.search.SearchMapActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import host.AppHost;
import host.Screens;

import static com.bratemex.zalrevex.main.MainActivityTest.call;
import static com.bratemex.zalrevex.main.MainActivityTest.click;
import static com.bratemex.zalrevex.main.MainActivityTest.settle;
import static com.bratemex.zalrevex.main.MainActivityTest.started;
import static com.bratemex.zalrevex.main.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A station's detail page, opened from the home's panel or from a station's map. */
@RunWith(RobolectricTestRunner.class)
public class PlugDetailActivityTest {

    @Test
    public void showsTheStationItsParkingAreasAndPhotosAndShares() throws Exception {
        PlugDetailActivity detail = fromHome();
        // Each text is asserted on its own and used as the assert message, so a failure names the
        // missing text; "2张" is the photo count checked on the photo page below.
        for (String text : new String[]{"市民中心充电站", "广东省深圳市福田区福中三路市民中心地下停车场", "外部使用", "工作日 00:00~24:00",
                "停车费：首小时免费，之后每小时5元", "电费1.00元/度，服务费0.80元/度", "鹏城充电", "2张"}) {
            // Screens.shows searches the whole page for the text.
            assertTrue(text, Screens.shows(detail, text));
        }
        // The parking button fills the list from the server; the settle waits both for the two
        // entries of area A and for a row to be laid out, since the row's views are read next.
        click(detail.findViewById(R.id.plug_park));
        RecyclerView parkings = (RecyclerView) detail.findViewById(R.id.list);
        settle(() -> parkings.getAdapter().getItemCount() == 2 && parkings.getChildCount() > 0); // area A's two
        // Screens.texts joins a view's texts with newlines: space A01, DC 60kW, the prices, the
        // payment methods and "空闲" (free).
        assertEquals("A01\n直流 60kW\n电费1.00元/度，服务费0.80元/度\n余额支付、微信、支付宝\n空闲\n", Screens.texts(parkings.getChildAt(0)));
        // The status icon is matched by the drawable resource it was created from, not by its
        // pixels.
        ImageView free = (ImageView) parkings.getChildAt(0).findViewById(R.id.plug_iv_charger_status);
        assertEquals(R.drawable.charger_status_free, shadowOf(free.getDrawable()).getCreatedFromResId());

        click(detail.findViewById(R.id.picture_info));
        ShowPlugImgActivity photos = Screens.next();
        // The photo page adds one child to plug_images for each photo, so 2 matches the "2张" on
        // the detail page.
        assertEquals(2, ((LinearLayout) photos.findViewById(R.id.plug_images)).getChildCount());

        click(detail.findViewById(R.id.tv_right1)); // share: the app's icon goes with the link
        // Only the icon file written to the app's files directory is checked, not the share
        // itself.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ddcicon.png").exists());
    }

    @Test
    public void removesAFavouriteFromTheTopBarAfterTheStationsMap() throws Exception {
        // The favourite is added through the API before any screen opens, so the detail page must
        // read it from the server.
        String token = Screens.signIn("13900002021");
        call("POST", "api/app/favorites/add_plug.json?pid=1001", token);
        MainActivity home = started();
        click(home.findViewById(R.id.list_btn));
        OnClickListActivity list = Screens.next();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv);
        settle(() -> rows.getChildCount() > 0);
        // The list's first row is station 1001, as the map's title confirms.
        click(rows.getChildAt(0).findViewById(R.id.ll_container));
        SearchMapActivity map = Screens.next();
        TextView title = (TextView) map.findViewById(R.id.plug_title);
        settle(() -> "市民中心充电站".equals(title.getText().toString()));
        click(map.findViewById(R.id.plug_detail_area));
        PlugDetailActivity detail = Screens.next();

        ImageView favourite = (ImageView) detail.findViewById(R.id.img_right2);
        // The icon starts in its pressed state because 1001 is already a favourite.
        assertEquals(R.drawable.ic_header_collect_pressed, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // The first click removes the favourite: toast "取消成功" (removed), normal icon, and the
        // server's list no longer holds id 1001.
        favourite.performClick();
        settle(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_header_collect_normal, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // The favourites answer is checked as raw JSON text for the pair "id":"1001".
        assertFalse(call("GET", "api/app/favorites/plugs.json", token).contains("\"id\":\"1001\""));
        // The second click adds it back, toasting "收藏成功" (added).
        favourite.performClick();
        settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("GET", "api/app/favorites/plugs.json", token).contains("\"id\":\"1001\""));
    }

    @Test
    public void reportsAnErrorAboutTheStationOnceLoggedIn() throws Exception {
        PlugDetailActivity detail = fromHome();
        // Logged out, the report button starts the login screen; it is read from the application's
        // shadow.
        click(detail.findViewById(R.id.report_error));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The same page, once signed in, opens the report screen instead, so the login is checked
        // at click time.
        Screens.signIn("13900002022");
        click(detail.findViewById(R.id.report_error));
        CommitErrorActivity report = Screens.next();
        RecyclerView reasons = (RecyclerView) report.findViewById(R.id.advicerv);
        // Five rows: wrong location, wrong price, charger fault, cannot park, other.
        settle(() -> reasons.getChildCount() == 5);
        assertEquals("位置错误\n价格错误\n电桩故障\n无法停车\n其他\n", Screens.texts(reasons));
        // Clicking the third reason's text selects it, and the first row must stay unselected.
        reasons.getChildAt(2).findViewById(R.id.mErrorTxt).performClick();
        assertFalse(reasons.getChildAt(0).isSelected() || reasons.getChildAt(0).findViewById(R.id.mErrorTxt).isSelected());
        assertTrue(reasons.getChildAt(2).findViewById(R.id.mErrorTxt).isSelected());
        ((EditText) report.findViewById(R.id.et_complain)).setText("两个车位的电桩都坏了");
        report.findViewById(R.id.tv_send).performClick();
        // Sending finishes the report screen, and only then is its toast checked.
        settle(report::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server keeps each correction it received; the last is this test's.
        List<ObjectNode> sent = AppHost.server().state().received("correction");
        ObjectNode last = sent.get(sent.size() - 1);
        // The third reason, at index 2, goes out as category 3, with the station id and the typed
        // text.
        assertEquals("1001 3 两个车位的电桩都坏了", last.get("plugId").asText() + " " + last.get("category").asText() + " " + last.get("content").asText());
    }

    /** The detail page of the station tapped on the home's map. */
    private static PlugDetailActivity fromHome() throws Exception {
        // A fresh home screen from MainActivityTest.started().
        MainActivity home = started();
        MapView map = (MapView) home.findViewById(R.id.map);
        // Settle is given a condition that already holds, only for the work it runs before it
        // returns, ahead of the tap on marker 1001.
        settle(() -> true);
        tap(map, 1001);
        TextView title = (TextView) home.findViewById(R.id.plug_title);
        // The panel's title confirms the tapped station before its detail area is clicked.
        settle(() -> "市民中心充电站".equals(title.getText().toString()));
        click(home.findViewById(R.id.plug_detail_area));
        return Screens.next();
    }
}
