/*
 * Shows a full-screen, bottom-anchored date-wheel dialog and reports the chosen date string.
 * create builds the content, injects the picker and buttons, seeds the wheel from an optional
 * yyyy-MM-dd string and limits its year range. The wheel's onSelected keeps selectedDate current,
 * and select hands that string to the listener before dismissing. Cancel, a tap on the content
 * root or a tap outside the dialog close it without notifying the listener.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.datepick.core.WheelPicker;
import com.evteto.evclub.ui.datepick.widget.curved.WheelDatePicker;
import com.obvezo.utils.DistanceFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSelectDialog {
  @InjectView(R.id.date_piker)
  WheelDatePicker mDatepicker;
  @InjectView(R.id.cancel)
  View cancel;
  @InjectView(R.id.select)
  View select;
  private Dialog dialog;
  private final OnDateSelectListener listener;
  private Activity activity;
  /**
   * Starts as the string passed to create and is then replaced by each value the wheel reports. If
   * the wheel is never moved, select passes on the original string, which may be null or empty.
   */
  private String selectedDate;

  private DateSelectDialog(Activity activity, int layoutId, OnDateSelectListener listener, String selectedDate) {
    super();
    this.activity = activity;
    this.listener = listener;
    this.selectedDate = selectedDate;
    FrameLayout root = new FrameLayout(this.activity);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    root.addView(createView(layoutId), layoutParams);

    dialog = new Dialog(this.activity, R.style.NothingTheme);
    dialog.setContentView(root);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // Clears both focus-related flags from the window, then sizes it to the full screen and
    // anchors its content to the bottom.
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    window.setWindowAnimations(R.style.Animations_Dialog_Share);
  }

  private View createView(int layoutRes) {
    // Inflated with no parent, so its layout params come from the FrameLayout it is added to in
    // the constructor.
    View view = activity.getLayoutInflater().inflate(layoutRes, null);
    ButterKnife.inject(this, view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // An unparsable string is only logged, leaving the wheel where it was. Date months are
    // 0-based, hence the +1 before they go to the picker, and the year is read through
    // YEAR_FORMAT.
    if (!TextUtils.isEmpty(selectedDate)){
      SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
      try {
        Date date = formatter.parse(selectedDate);
        int year = Integer.parseInt(DistanceFormatter.YEAR_FORMAT.format(date));
        mDatepicker.setCurrentDate(year, date.getMonth()+1, date.getDate());
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    int currentYear = Integer.parseInt(DistanceFormatter.YEAR_FORMAT.format(new Date()));
    // The wheel offers years from 100 to 6 years before the current one: with current year Y, that
    // is Y-100 through Y-6.
    mDatepicker.setYearRange(currentYear - 100, currentYear - 6);
    mDatepicker.setTextColor(Color.parseColor("#666666"));
    mDatepicker.setCurrentTextColor(Color.parseColor("#333333"));
    mDatepicker.setLabelColor(Color.parseColor("#333333"));

    mDatepicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
      @Override
      public void onScrolling(float distanceX, float distanceY) {
      }

      @Override
      public void onScrollStateChanged(int state) {
      }

      @Override
      public void onSelected(int index, String data) {
        // The picker's string is stored unchanged and is what the listener later receives.
        selectedDate = data;
      }
    });

    return view;
  }

  public static DateSelectDialog create(Activity activity, OnDateSelectListener listener, String selectedDate) {
    return new DateSelectDialog(activity, R.layout.dialog_date_select, listener, selectedDate);
  }

  public void show() {
    dialog.show();
  }

  /**
   * Wired from the injector as well as by annotation. Cancel only dismisses, while select notifies
   * the listener first and then dismisses.
   */
  @OnClick({R.id.cancel, R.id.select})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel:
        dialog.dismiss();
        break;
      case R.id.select:
        listener.onDateSelected(selectedDate);
        dialog.dismiss();
        break;
      default:
        break;
    }
  }

  public interface OnDateSelectListener {
    void onDateSelected(String date);
  }
}
