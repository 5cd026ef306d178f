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
}
