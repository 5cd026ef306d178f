/*
 * Tests the message centre's notices against the test server: new fans, system notices of several
 * kinds and new charge points for my car brands. Notices are created with the server state's
 * notice helper, which takes a title, a body and a JSON extra. Screens open either from the My tab
 * or through fromNotification, which launches MainActivity with a notification payload and returns
 * the screen it starts. Targets the app resolves from local data answer at once, while those it
 * must ask the server about are awaited.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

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
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre's notices: new fans, system notices, new charge points for my car brands. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /** The screen a push notification's payload opens, through the launcher as the notification starts it. */
    private static CommonActivity fromNotification(String payload) throws Exception {
        // The payload travels as the notification extra of the MainActivity launch; MainActivity
        // then starts the target screen, which Screens.next returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("notification", payload);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        return Screens.next();
    }

    /** A new fan's notice, opened from its notification, follows the fan back. */
    @Test
    public void followsANewFanBack() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000501");
        String fan = state.signIn("13915000502", "secret");
        // The fan follows me on the server, so my fans list has that row.
        Social.call(fan, "user/follow", "uid", state.account(token).id);
        CommonActivity fans = fromNotification("{\"page\":1000,\"url\":\"chargerlink://user/fans\"}");
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "用户0502"));
        View row = Social.row(list, "用户0502");
        // add_follow follows the fan back; the row then shows its followed mark.
        Social.click(row.findViewById(R.id.add_follow));
        Wait.until(() -> row.findViewById(R.id.followed).isShown());
        assertTrue(Social.call(token, "user/getFollows").contains("用户0502"));

        // The app signs in again and then the server signs the same phone in once more, leaving
        // the app's session ended so the unfollow tap is refused.
        Screens.signIn("13915000501");
        state.signIn("13915000501", "secret");
        Social.click(row.findViewById(R.id.followed));
        // The progress bar hiding marks the end of the refused request, after which the followed
        // mark is still shown.
        Wait.until(() -> !row.findViewById(R.id.progressBar).isShown());
        assertTrue(row.findViewById(R.id.followed).isShown());
    }

    /** System notices from the My tab: a plug notice opens the plug on the map (also one without a link), a text notice unfolds. */
    @Test
    public void systemNoticesOpenTheirTargets() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000511");
        Plug plug = new Plug();
        plug.setId("1001");
        plug.setCompany("市民中心充电站");
        // Plug 1001 is stored locally with its name; plug 1002 is not, so the third notice's plug
        // comes from its plugId alone.
        DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().insertOrReplace(plug);
        // Three notices with different subType values: one names a plug by id, one has no target
        // and one carries a plugId.
        state.notice(token, "新电站上线", "市民中心充电站已上线", "{\"subType\":50,\"id\":\"1001\"}");
        state.notice(token, "维护通知", "今晚系统维护，届时暂停充电服务，给您带来不便敬请谅解", "{\"subType\":52}");
        state.notice(token, "电站已更新", "您关注的电站信息已更新", "{\"subType\":53,\"plugId\":\"1002\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.message_center_layout) != null && main.findViewById(R.id.message_center_layout).isShown());
        Social.click(main.findViewById(R.id.message_center_layout));
        CommonActivity notices = Screens.next();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "新电站上线") && Screens.shows(list, "维护通知") && Screens.shows(list, "电站已更新"));

        View text = Social.row(list, "维护通知");
        Social.click(text);
        // A tap on the text notice raises its content to 100 lines, unfolding it.
        assertEquals(100, ((TextView) text.findViewById(R.id.content)).getMaxLines());
        Social.click(Social.row(list, "新电站上线"));
        Intent map = Screens.next().getIntent();
        // The plug notice opens a screen whose intent carries the Plug as notice_plug, here with
        // id 1001.
        assertEquals("1001", ((Plug) map.getSerializableExtra("notice_plug")).getId());
        Social.click(Social.row(list, "电站已更新"));
        // The plugId notice opens the same way with plug 1002, although that plug has no local
        // row.
        assertEquals("1002", ((Plug) Screens.next().getIntent().getSerializableExtra("notice_plug")).getId());
    }

    /** Notices whose target is gone say so: a plug not on the map, a deleted topic, a share or a collection the server has not. */
    @Test
    public void noticesOfMissingTargetsSaySo() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000521");
        // Plug 999999 is not stored locally, and the tap's plug_has_delete toast is asserted
        // without waiting.
        state.notice(token, "电站通知", "电站已下线", "{\"subType\":50,\"id\":\"999999\"}");
        // isDel of 1 makes the tap show 相关内容已删除, also asserted without waiting.
        state.notice(token, "专题", "专题内容", "{\"subType\":51,\"isDel\":1,\"url\":\"http://127.0.0.1:18080/page/x\"}");
        // The share and collection ids are unknown to the server, so their toasts follow its
        // answer and are awaited.
        state.notice(token, "共享通知", "共享已审核", "{\"subType\":53,\"url\":\"cl://share?id=999999\"}");
        state.notice(token, "采集通知", "采集已审核", "{\"subType\":53,\"url\":\"cl://collect?id=999999\"}");
        // This payload opens the notice list directly.
        CommonActivity notices = fromNotification("{\"page\":50}");
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.list);
        // Waits for two of the titles as a sign that the list has loaded.
        Wait.until(() -> Screens.shows(list, "采集通知") && Screens.shows(list, "电站通知"));

        Social.click(Social.row(list, "电站通知"));
        assertEquals(notices.getString(R.string.plug_has_delete), ShadowToast.getTextOfLatestToast());
        Social.click(Social.row(list, "专题"));
        assertEquals("相关内容已删除", ShadowToast.getTextOfLatestToast());
        Social.click(Social.row(list, "共享通知"));
        Wait.until(() -> "共享信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        Social.click(Social.row(list, "采集通知"));
        Wait.until(() -> "采集信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** New charge points for my car brands, opened from their notification, can be added to my favourites. */
    @Test
    public void newChargePointsForMyCarBrands() throws Exception {
        String token = Screens.signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // This account's My tab shows 深圳电车主 once its profile loads; the certified count must be
        // above zero before the page opens, since without a certified car the page asks for one
        // instead, as the next test shows.
        Wait.until(() -> Screens.shows(main, "深圳电车主"));
        Wait.until(() -> com.obvezo.app.App.getInstance().getCurrentUser().getCertifiedNum() > 0);
        CommonActivity plugs = fromNotification("{\"page\":1000,\"url\":\"chargerlink://message/newplugs\"}");
        RecyclerView list = (RecyclerView) plugs.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "深圳北站充电站"));
        View row = Social.row(list, "深圳北站充电站");
        // rl_collection adds the charge point to my favourites; the row then reads 已收藏.
        Social.click(row.findViewById(R.id.rl_collection));
        Wait.until(() -> Screens.shows(row, "已收藏"));
        assertTrue(Social.call(token, "plug/getFavorites").contains("深圳北站充电站"));
    }

    /** Without a certified car the new charge points page asks for one. */
    @Test
    public void newChargePointsAskForACar() throws Exception {
        Screens.signIn("13915000531");
        CommonActivity plugs = fromNotification("{\"page\":1000,\"url\":\"chargerlink://message/newplugs\"}");
        // A user with no certified car sees the add-car prompt.
        Wait.until(() -> plugs.findViewById(R.id.add_car_null_datas).isShown());
        Social.click(plugs.findViewById(R.id.add_car_null_datas));
        Intent addCar = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCarFragment.class.getName(), addCar.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // The prompt opens AddCarFragment in add mode.
        assertEquals(AddCarFragment.MODE_ADD, addCar.getIntExtra("mode", 0));
    }
}
