package com.obvezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens screens: a fragment class is hosted by CommonActivity (or a given host activity) with its
 * arguments; results go back to the calling fragment or activity under the request code.
 */
public class Navigator {

    /** The intent that opens fragment class {@code page} with {@code args} in {@code host} (pages read them as arguments or as the intent's extras). */
    private static Intent intentFor(Context context, Class<? extends Activity> host, Class<?> page, Bundle args) {
        Intent intent = new Intent(context, host).putExtra(CommonActivity.EXTRA_FRAGMENT, page.getName());
        if (args != null) {
            intent.putExtra(CommonActivity.EXTRA_ARGS, args).putExtras(args);
        }
        return intent;
    }

    public static void start(Context context, Class<?> page) {
        start(context, page, null);
    }

    public static void start(Context context, Class<?> page, Bundle args) {
        start(context, intentFor(context, CommonActivity.class, page, args));
    }

    public static void start(Context context, Class<? extends Activity> host, Class<?> page) {
        start(context, intentFor(context, host, page, null));
    }

    public static void start(Fragment fragment, Class<?> page) {
        start(fragment, page, null);
    }

    public static void start(Fragment fragment, Class<?> page, Bundle args) {
        fragment.startActivity(intentFor(fragment.getActivity(), CommonActivity.class, page, args));
    }

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    public static void startForResult(Activity activity, Class<?> page, int requestCode) {
        startForResult(activity, page, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> page, Bundle args, int requestCode) {
        activity.startActivityForResult(intentFor(activity, CommonActivity.class, page, args), requestCode);
    }

    public static void startForResult(Fragment fragment, Class<?> page, int requestCode) {
        startForResult(fragment, page, null, requestCode);
    }

    public static void startForResult(Fragment fragment, Class<?> page, Bundle args, int requestCode) {
        startForResult(fragment, intentFor(fragment.getActivity(), CommonActivity.class, page, args), requestCode);
    }

    public static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The animation of a screen opening, for an activity just started by other means. */
    public static void applyOpenTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
