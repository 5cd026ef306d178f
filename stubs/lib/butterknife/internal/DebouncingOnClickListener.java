// Stands in for the ButterKnife runtime: no served runtime runs the v6 (inject/Injector) and v8 (bind/Unbinder) APIs at once.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Passes on one click per frame: a second click before the posted re-enable runs is dropped. */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(ENABLE_AGAIN); // not v.post: a view that is not attached would keep it, and clicks, forever
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
