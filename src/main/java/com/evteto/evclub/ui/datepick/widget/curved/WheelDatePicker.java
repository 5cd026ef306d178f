/*
 * Lays out three NumberPicker wheels for year, month and day, each followed by its label, and
 * keeps the day wheel's upper bound equal to the length of the chosen month. This view is the
 * value and scroll listener of all three wheels. On a value change it recomputes the day count
 * unless the day wheel moved, then formats the three current values into the date passed to the
 * OnWheelChangeListener. Scroll state changes are only forwarded, and the colour setters fan out
 * to every wheel or label.
 */
package com.evteto.evclub.ui.datepick.widget.curved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evteto.evclub.ui.datepick.core.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels with their labels. Every change reports the date as "yyyy-MM-dd"
 * through OnWheelChangeListener.onSelected (index: the changed wheel's item); the day wheel
 * follows the length of the chosen month.
 */
public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {
    private final WheelPicker year, month, day;
    /**
     * The three labels in wheel order, kept only for setLabelColor.
     */
    private final List<TextView> labels = new ArrayList<>();
    /**
     * Null until set, and both callbacks check it before use.
     */
    private WheelPicker.OnWheelChangeListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        // Years run from a hundred years back up to the current year, so a current year Y gives
        // the range Y-100 to Y.
        year = addWheel("年", today.get(Calendar.YEAR) - 100, today.get(Calendar.YEAR));
        month = addWheel("月", 1, 12);
        day = addWheel("日", 1, 31);
        // Starts on today's date; Calendar months are 0-based, hence the +1.
        setCurrentDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addWheel(String label, int min, int max) {
        WheelPicker wheel = new WheelPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener(this);
        wheel.setOnScrollListener(this);
        // Each wheel is added before its label, so the children alternate wheel, label, from year
        // to day.
        addView(wheel);
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setPadding(4, 0, 16, 0);
        addView(text);
        labels.add(text);
        return wheel;
    }

    public void setCurrentDate(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        // The day range is fitted to the new year and month before the day is set, so the day
        // lands in 1 to 29 for February of a leap year rather than in 1 to 31.
        updateDays();
        day.setValue(d);
    }

    public void setYearRange(int min, int max) {
        year.setMinValue(min);
        year.setMaxValue(max);
        // A new year range can move the year value, and with it the length of February.
        updateDays();
    }

    public void setTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
    }

    public void setCurrentTextColor(int color) {
        year.setCurrentTextColor(color);
        month.setCurrentTextColor(color);
        day.setCurrentTextColor(color);
    }

    public void setLabelColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    public void setOnWheelChangeListener(WheelPicker.OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Clearing drops the current time's fields, and the month is shifted back to Calendar's
        // 0-based form. Year 2023 with month 2 gives 28 days, and 2024 gives 29.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the year or the month can change the month's length.
        if (picker != day) {
            updateDays();
        }
        if (listener != null) {
            // The index is the offset within the changed wheel, so 3 on the month wheel gives 2.
            // The date is read after updateDays and is formatted with Locale.US, so the digits
            // stay ASCII, with a four-digit year and a zero-padded month and day.
            listener.onSelected(newVal - picker.getMinValue(), String.format(Locale.US, "%04d-%02d-%02d",
                    year.getValue(), month.getValue(), day.getValue()));
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        if (listener != null) {
            listener.onScrollStateChanged(scrollState);
        }
    }
}
