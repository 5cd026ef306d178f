package com.obvezo.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's log, on android.util.Log. A message is any object (a Throwable is logged with its stack
 * trace), optionally followed by arguments: a message with '%' is formatted with them, otherwise
 * they are appended; a Throwable as the last argument adds its stack trace.
 */
public class Logger {
    private static final String TAG = "evclub";

    public static void debug(Object message) {
        print(Log.DEBUG, message, new Object[0]);
    }

    public static void debug(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void info(Object message) {
        print(Log.INFO, message, new Object[0]);
    }

    public static void info(String message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void w(Object message) {
        print(Log.WARN, message, new Object[0]);
    }

    public static void w(String message, Object... args) {
        print(Log.WARN, message, args);
    }

    public static void error(Object message) {
        print(Log.ERROR, message, new Object[0]);
    }

    public static void error(String message, Object... args) {
        print(Log.ERROR, message, args);
    }

    private static void print(int priority, Object message, Object[] args) {
        Throwable thrown = message instanceof Throwable ? (Throwable) message : null;
        String text = thrown != null ? String.valueOf(thrown.getMessage()) : String.valueOf(message);
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        if (args.length > 0) {
            text = text.contains("%") ? String.format(text, args) : text + " " + Arrays.toString(args);
        }
        Log.println(priority, TAG, thrown == null ? text : text + '\n' + Log.getStackTraceString(thrown));
    }
}
