package host;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits while the main looper's clock runs on frame by frame, so that lists and dialogs lay out what they were given. */
public final class Frames {
    private Frames() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Clicks the view as a person does, some time after any earlier tap: ButterKnife's click guard, which re-arms on the
     * main looper after a click (a re-arming that an earlier test's looper may have taken away with it), is armed.
     */
    public static void tap(android.view.View view) throws Exception {
        ShadowLooper.idleMainLooper();
        java.lang.reflect.Field guard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        view.performClick();
    }
}
