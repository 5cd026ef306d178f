/*
 * Covers adding, picking, editing and deleting cars through real activities backed by the AppHost
 * server. server.State adds cars directly, and host.Calls calls the API as another client would.
 * Pages opened for a result are returned to their opener through Screens. Each form check is
 * reached by filling one more field and submitting again, so the order of the refusals is the
 * order in which the form checks its fields.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Calls;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarFragmentTest {

    /** Waits, a frame at a time, until the labels show under the view. */
    private static void waitShown(View root, String... labels) throws InterruptedException {
        // A timeout is rethrown with the labels sought and the text that was shown, so the failure
        // says what was missing.
        try {
            Wait.until(() -> {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                return Arrays.stream(labels).allMatch(label -> Screens.shows(root, label));
            });
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(labels) + " not in:\n" + Screens.texts(root));
        }
    }

    /**
     * The toast is read straight after the click, so only refusals made before any server call can
     * be checked this way.
     */
    private static void submitRefused(Activity page, String expected) {
        Screens.click(page.findViewById(R.id.addCar));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * A car for certification, added from the My tab while the user has none: the brand list fills from the server,
     * and each check of the form refuses in turn; the car then shows in my cars, certified.
     */
    @Test
    public void addsCarForCertification() throws Exception {
        AppHost.server();
        // A fresh number with no cars yet.
        Screens.signIn("13912341401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.car_logo_list) != null && App.getInstance().getCurrentUser().getUsername() != null);
        Screens.click(main.findViewById(R.id.car_logo_list));
        CommonActivity add = Screens.nextForResult(main);

        // Each submit below fails on the first field still missing or wrong. Filling that field
        // moves the refusal on to the next check.
        submitRefused(add, add.getString(R.string.error_select_car_type));
        Screens.click(add.findViewById(R.id.car_type_layout));
        Screens.pickInDrawer(add, "比亚迪", "秦EV");
        submitRefused(add, "请选择行驶证照片");
        Screens.click(add.findViewById(R.id.driver_image_layout));
        Screens.pickPicture(add);
        submitRefused(add, "请填写车牌号");
        type(add, R.id.car_no, "B54321");
        // The province may already be filled in, in which case no refusal for it is expected.
        if (((TextView) add.findViewById(R.id.select_provice)).getText().length() == 0) {
            submitRefused(add, "请选择车牌号省份缩写");
        }
        Screens.click(add.findViewById(R.id.select_provice));
        waitShown(add.findViewById(R.id.province_grid), "京");
        Screens.press(add.findViewById(R.id.province_grid), "京");
        // With 京 picked, the empty VIN field is what gets refused next.
        submitRefused(add, add.getString(R.string.empty_car_no_tips));
        type(add, R.id.vin_no, "LS123");
        // LS123, five characters, is refused; LS1234, six characters, passes this check.
        submitRefused(add, add.getString(R.string.error_car_no_tips));
        type(add, R.id.vin_no, "LS1234");
        submitRefused(add, "请填写发动机后六位");
        type(add, R.id.engine_no, "EN12");
        // EN12, four characters, is refused; EN5678, six characters, is accepted and the car is
        // added.
        submitRefused(add, "请输入正确的发动机号");
        type(add, R.id.engine_no, "EN5678");
        Screens.click(add.findViewById(R.id.addCar));
        Wait.until(add::isFinishing);
        Screens.returnResult(main, add);

        // The user's car count is waited for before the list is reopened.
        Wait.until(() -> App.getInstance().getCurrentUser().getMyCarsNum() == 1);
        Screens.click(main.findViewById(R.id.car_logo_list));
        CommonActivity cars = Screens.nextForResult(main);
        // The plate shows with its province in front: 京 and B54321 give 京B54321.
        waitShown(cars.findViewById(R.id.list), "秦EV", "已认证", "京B54321");
    }

    /**
     * My cars: picking one for a check-in refuses a car under review and returns a certified one; a car opens
     * read-only, is edited from the manage menu and deleted from it.
     */
    @Test
    public void viewsEditsDeletesAndPicksCars() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13912341402");
        // Two cars are added straight on the server. The first lists as 唐DM with plate 粤B11111;
        // the second, with no plate or VIN, lists as EV160 under review.
        state.addCar(token, "1", "102", "粤B11111", "VIN001", 1);
        state.addCar(token, "3", "301", "", "", -1);

        Bundle pick = new Bundle();
        pick.putBoolean("fromChangeCarType", true); // as the check-in page asks
        Navigator.start(RuntimeEnvironment.getApplication(), MyCarFragment.class, pick);
        final CommonActivity picker = Screens.next();
        waitShown(picker.findViewById(R.id.list), "EV160", "审核中");
        Screens.press(picker.findViewById(R.id.list), "EV160");
        assertEquals("请选择通过认证的车型", ShadowToast.getTextOfLatestToast());
        Screens.press(picker.findViewById(R.id.list), "唐DM");
        assertTrue(picker.isFinishing());
        // Picking finishes the page with the chosen car as CerCar in the result intent.
        assertEquals("粤B11111", ((CerCar) shadowOf(picker).getResultIntent().getSerializableExtra("CerCar")).getCarNo());

        Navigator.start(RuntimeEnvironment.getApplication(), MyCarFragment.class);
        final CommonActivity cars = Screens.next();
        waitShown(cars.findViewById(R.id.list), "唐DM");
        Screens.press(cars.findViewById(R.id.list), "唐DM");
        CommonActivity view = Screens.nextForResult(cars);
        assertEquals("唐DM", ((TextView) view.findViewById(R.id.car_type)).getText().toString());
        // The car number field holds the plate without its province, B11111.
        assertEquals("B11111", ((TextView) view.findViewById(R.id.car_no)).getText().toString());
        Screens.press(view.findViewById(R.id.header), "管理");
        Screens.press("编辑");
        type(view, R.id.engine_no, "TZ2001");
        Screens.click(view.findViewById(R.id.addCar));
        Screens.press("确定");
        Wait.until(view::isFinishing);
        Screens.returnResult(cars, view);

        // A new page instance is opened to read the edited engine number back.
        Navigator.start(RuntimeEnvironment.getApplication(), MyCarFragment.class);
        final CommonActivity reopened = Screens.next();
        waitShown(reopened.findViewById(R.id.list), "唐DM");
        Screens.press(reopened.findViewById(R.id.list), "唐DM");
        CommonActivity again = Screens.nextForResult(reopened);
        assertEquals("TZ2001", ((TextView) again.findViewById(R.id.engine_no)).getText().toString());
        Screens.press(again.findViewById(R.id.header), "管理");
        Screens.press("删除");
        Screens.press("确定");
        Wait.until(again::isFinishing);
        Screens.returnResult(reopened, again);
        // After the delete result reaches the list, the list drops 唐DM and keeps EV160.
        Wait.until(() -> !Screens.shows(reopened, "唐DM") && Screens.shows(reopened, "EV160"));
    }

    /** A car that failed certification, already deleted on another phone: its long-press delete is refused, the car stays with the server's message. */
    @Test
    public void aRefusedDeleteKeepsTheCar() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13912341403");
        state.addCar(token, "1", "102", "粤B22222", "VIN002", -2);
        Navigator.start(RuntimeEnvironment.getApplication(), MyCarFragment.class);
        final CommonActivity cars = Screens.next();
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.list);
        waitShown(list, "唐DM", "认证失败");
        // Deletes the car through the API without the app: the id is taken from the first car that
        // car/getMyCars returns, so the list on screen still shows it.
        Calls.call(token, "user/deleteCar?id=" + Calls.call(token, "car/getMyCars").get("data").get(0).get("id").asText());

        // The long press goes to the root view of the first row, the only car.
        list.getChildAt(0).findViewById(R.id.root).performLongClick();
        assertTrue(Screens.dialogText().contains("是否删除该爱车认证？"));
        Screens.press("确定");
        // Waits for any toast, since the server answers asynchronously, and checks its text
        // afterwards.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该车辆不存在", ShadowToast.getTextOfLatestToast());
        // Runs the remaining main-looper work, so any list change after the refusal happens before
        // the last check.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.shows(list, "唐DM"));
    }
}
