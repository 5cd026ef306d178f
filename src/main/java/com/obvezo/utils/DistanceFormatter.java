package com.obvezo.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Display texts for distances, dates, times and durations, and the money input filter. */
public class DistanceFormatter {

    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final DateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.CHINA);

    private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    /** A distance as a number and its unit, shown side by side or in two views. */
    public static class DistanceText {
        public final String value;
        public final String unit;

        public DistanceText(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        @Override
        public String toString() {
            return value + unit;
        }
    }

    /** Date and time of day, "2017-03-08 14:05"; format(Object) also takes milliseconds. */
    public static class DateFormatHolder {
        private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        public static String format(Date date) {
            return FORMAT.format(date);
        }

        public static String format(long millis) {
            return FORMAT.format(new Date(millis));
        }
    }

    /** Metres below 1 km ("350" "m"), else kilometres with one decimal ("2.4" "km"). */
    public static DistanceText format(Context context, double meters) {
        return meters < 1000 ? new DistanceText(String.valueOf(Math.round(meters)), "m")
                : new DistanceText(String.format(Locale.CHINA, "%.1f", meters / 1000), "km");
    }

    /** How long ago: 刚刚, N分钟前, N小时前, then the date (without the year in this year). */
    public static String format(Date date) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < 60 * 1000L) {
            return "刚刚";
        } else if (ago < 3600 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        } else if (ago < 24 * 3600 * 1000L) {
            return ago / (3600 * 1000L) + "小时前";
        }
        return (sameYear(date) ? new SimpleDateFormat("MM-dd", Locale.CHINA) : DATE_FORMAT).format(date);
    }

    /** A countdown: "04:59", or "1:04:59" from an hour up. */
    public static String format(long millis) {
        long s = Math.max(0, millis) / 1000;
        return s >= 3600 ? String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** A span of seconds (the server's time unit) as "01:05:09". */
    public static CharSequence formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A message time: "14:05" today, "昨天 14:05", "03-08 14:05" this year, else with the year. */
    public static String formatTime(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            return days == 0 ? time : days == 1 ? "昨天 " + time : TIME_FORMAT.format(date);
        }
        return DateFormatHolder.format(date);
    }

    public static String formatTime(long millis) {
        return formatTime(new Date(millis));
    }

    /** Lets the box take only an amount of money: digits with at most two decimals. */
    public static void apply(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return MONEY.matcher(result).matches() ? null : "";
            }
        }});
    }

    private static boolean sameYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
