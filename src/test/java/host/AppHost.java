package host;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: runs the server replacement and Robolectric on the launcher activity
 * (or the activity named by -Dactivity=...), writes target/screen.png and prints the texts on screen.
 * Run: mvn -B -q test -Dtest=host.AppHost [-Dactivity=com.x.SomeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static server.Backend backend;
    private static Object testApp;

    /** Starts the server replacement once per JVM on the app's setting (127.0.0.1:18080). */
    public static synchronized server.Backend server() throws Exception {
        if (backend == null) {
            backend = server.Backend.start(server.Backend.PORT);
        }
        // The app's Volley queue outlives a test: on a test's first call, earlier tests' requests are dropped so
        // that none of their replies lands in this one.
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            queue().cancelAll(r -> true);
            // nor does a reply that an earlier test stored show first as a stored reply (each test is a new install)
            queue().getCache().clear();
            // ButterKnife re-enables clicks on the looper of the test that clicked last: a new test starts enabled.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The account settings are read through a singleton made on the first test's app: each test's app has its own.
            java.lang.reflect.Field prefs = com.obvezo.app.AccountPrefs.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
            // the other version's Retrofit reads the session from the preferences of the Application it was built in
            java.lang.reflect.Field retrofit = com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils.class.getDeclaredField("instance");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
            // Earlier tests' activities are never destroyed: their subscribers stay behind on the old default buses.
            for (Class<?> bus : new Class<?>[]{de.greenrobot.event.EventBus.class, org.greenrobot.eventbus.EventBus.class}) {
                java.lang.reflect.Field instance = bus.getDeclaredField("defaultInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        }
        return backend;
    }

    /** The app's Volley queue (RequestManager's). */
    static com.android.volley.RequestQueue queue() throws ReflectiveOperationException {
        java.lang.reflect.Field queue = com.obvezo.RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (com.android.volley.RequestQueue) queue.get(com.obvezo.RequestManager.getInstance());
    }

    /** Starts the services that the app asked for, as Android does (Robolectric only records startService). */
    public static List<ServiceController<? extends Service>> startServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<ServiceController<? extends Service>> started = new java.util.ArrayList<>();
        for (Intent asked; (asked = app.getNextStartedService()) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(asked.getComponent().getClassName());
            started.add(Robolectric.buildService(type, asked).create().startCommand(0, 1));
        }
        return started;
    }

    @Test
    public void run() throws Exception {
        server();
        String name = System.getProperty("activity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (name == null || name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            name = found.get(0).activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        startServices();
        for (int i = 0; i < 20; i++) { // 2 s of the app's time pass while the server answers
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        File png = screenshot(root, new File("target/screen.png"));
        System.out.println("== " + name + " -> " + png.getAbsolutePath());
        printTexts(root);
    }

    /** Draws the view into a PNG file. */
    public static File screenshot(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
