package host;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Idles the main looper (where Volley delivers from its own threads) until the condition holds, for up to 5 s. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
