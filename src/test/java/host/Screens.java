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
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Clicks the view with the label in the dialog now showing. */
    public static void press(String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + label + "\" in " + dialogText());
        }
        View pressed = found.get(0);
        for (View v : found) { // the button itself, where a message also holds the label
            pressed = v instanceof TextView && label.contentEquals(((TextView) v).getText()) && pressed == found.get(0) ? v : pressed;
        }
        pressed.performClick();
    }
}
