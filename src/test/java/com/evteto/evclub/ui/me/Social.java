package com.evteto.evclub.ui.me;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** What the social job tests share: another user's calls to the server replacement, and a pull on a list. */
final class Social {
    private Social() {
    }

    /** Posts the form (key, value, ...) to the server replacement as the token's user; answers the reply. */
    static String call(String token, String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Taps the view as host.Screens does (the bound click handlers take one tap a frame) and lets the frame end. */
    static void click(View view) {
        host.Screens.click(view);
        ShadowLooper.idleMainLooper();
    }

    /** The title bar of the screen (its right slot holds the screen's action). */
    static com.obvezo.view.Header header(View view) {
        if (view instanceof com.obvezo.view.Header) {
            return (com.obvezo.view.Header) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.obvezo.view.Header found = header(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the page of the host's fragment whose "type" argument is type (the tabs of a list of users). */
    static View page(android.support.v4.app.FragmentActivity host, int type) {
        return page(host, f -> f.getArguments() != null && f.getArguments().getInt("type", -1) == type);
    }

    /** The view of the page of the host's fragment that is a kind. */
    static View page(android.support.v4.app.FragmentActivity host, Class<?> kind) {
        return page(host, kind::isInstance);
    }

    private static View page(android.support.v4.app.FragmentActivity host, java.util.function.Predicate<android.support.v4.app.Fragment> which) {
        android.support.v4.app.Fragment screen = host.getSupportFragmentManager().findFragmentById(com.evteto.evclub.R.id.container);
        for (android.support.v4.app.Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (which.test(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no such page");
    }

    /** Types the text into the search box and presses Enter. */
    static void search(android.widget.EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** The shown row of the list that holds the text. */
    static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (host.Screens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Drags a finger down the pull-to-refresh layout from its top, as a user pulls for more. */
    static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 460; y += 100) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 460, 0));
        ShadowLooper.idleMainLooper();
    }
}
