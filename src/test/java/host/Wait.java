package host;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Idles the main looper (where Volley delivers from its own threads) until the condition holds, for up to 30 s of real
 * time: the server and the push link answer in milliseconds, but a machine busy with other builds may take seconds.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 30 s");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits until every call of the app that is not cancelled has been answered and handed to its listener (Volley keeps
     * a call among its current ones until then), e.g. before the server ends a session that calls still in flight would
     * find ended, and their answer would log the app out.
     */
    public static void untilAnswered() throws Exception {
        com.android.volley.RequestQueue queue = AppHost.queue();
        until(() -> {
            int[] open = {0};
            queue.cancelAll(request -> !request.isCanceled() && ++open[0] < 0); // counts the calls still to answer, cancels none
            return open[0] == 0;
        });
    }
}
