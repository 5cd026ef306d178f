package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evteto.evclub.bean.User;
import com.obvezo.app.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.State;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a signed-in user, the next screen a job opens, and the texts a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Signs the phone in on the server replacement (password "secret") and hands the app the session; answers the token. */
    public static String signIn(String phone) throws Exception {
        State state = AppHost.server().state();
        String token = state.signIn(phone, "secret");
        User user = new User();
        user.setId(state.account(token).id);
        App.getInstance().setUser(user);
        App.getInstance().setToken(token);
        return token;
    }

    /** Signs the phone in with a certified car (比亚迪 秦EV) and the balance (fen); the app holds the user as the server answers it. */
    public static String certifiedUser(String phone, long fen) throws Exception {
        State state = AppHost.server().state();
        String token = state.signIn(phone, "secret");
        state.topUp(token, fen);
        String json = Calls.call(token, "user/submitCar?brand=1&model=101&carNo=B" + phone.substring(6) + "&vin=VIN" + phone).toString();
        App.getInstance().setUser(App.getInstance().getObjectMapper().readValue(json, User.Info.class).getUser());
        App.getInstance().setToken(token);
        return token;
    }

    /** The activity that the last startActivity (of any context of the app) asked for, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown views under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The texts of the dialog now showing, or "" when none is. */
    public static String dialogText() {
        Dialog d = showing();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The last shown dialog that still shows (a loading dialog may close after a later one opened). */
    private static Dialog showing() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Clicks the view as a user does, a frame after any earlier click: ButterKnife drops a click within the frame of
     * another, and its re-enabling may have been posted to the looper of an earlier test.
     */
    public static void click(View view) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Calls a method of a page's script bridge as the web view does: by name, on a thread of its own; then runs what it posts. */
    public static void callBridge(Object bridge, String method, String argument) throws Exception {
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method, String.class);
        call.setAccessible(true);
        Throwable[] thrown = {null};
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, argument);
            } catch (ReflectiveOperationException e) {
                thrown[0] = e.getCause();
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks the activity's view with the id, and lets what the click posts run. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks the view with the label in the dialog now showing. */
    public static void press(String label) {
        Dialog d = showing();
        if (d == null) {
            throw new AssertionError("no dialog shows \"" + label + "\"");
        }
        press(d.getWindow().getDecorView(), label);
    }

    /** Clicks the shown view with the label under the view. */
    public static void press(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        found.sort(java.util.Comparator.comparing(v -> !(v instanceof TextView && label.equals(((TextView) v).getText().toString()))));
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + label + "\" in " + texts(root));
        }
        View target = found.get(0);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent(); // the label of a clickable row or header button
        }
        if (!target.isEnabled()) {
            throw new AssertionError("\"" + label + "\" is disabled");
        }
        click(target);
    }

    /** The screen the activity started for a result (a page of Navigator), created and shown. */
    public static com.obvezo.CommonActivity nextForResult(Activity from) {
        return Robolectric.buildActivity(com.obvezo.CommonActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Waits, a frame at a time, for the page's right drawer (opened by the caller) to slide in, and clicks the rows of the labels in turn. */
    public static void pickInDrawer(Activity page, String... labels) throws InterruptedException {
        View drawer = page.findViewById(com.evteto.evclub.R.id.right_drawer);
        android.support.v4.widget.DrawerLayout drawers = (android.support.v4.widget.DrawerLayout) page.findViewById(com.evteto.evclub.R.id.drawer_layout);
        for (String label : labels) {
            Wait.until(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                drawers.computeScroll();
                return shows(drawer, label);
            });
            press(drawer, label);
        }
    }

    /** Answers the picture picker that the page opened with a picture file, as a user picks one. */
    public static void pickPicture(Activity page) throws java.io.IOException {
        com.obvezo.mediapicker.Resource picked = new com.obvezo.mediapicker.Resource();
        picked.setFilePath(java.io.File.createTempFile("picture", ".jpg").getPath());
        java.util.ArrayList<com.obvezo.mediapicker.Resource> selected = new java.util.ArrayList<>();
        selected.add(picked);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", selected));
    }

    /** Answers the crop that the page asked of the device's crop app: the picture is written where the page asked. */
    public static void cropPicture(Activity page) throws java.io.IOException {
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) crop.getParcelableExtra("output")).getPath())) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Hands the result of the screen (started for a result by the activity) back to the activity. */
    public static void returnResult(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
