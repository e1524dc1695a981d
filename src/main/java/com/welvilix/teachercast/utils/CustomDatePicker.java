/*
 * Builds, once in the constructor, a bottom-anchored dialog with five NumberPickers for year,
 * month, day, hour and minute. The year wheel's range comes from the parsed start and end times.
 * The year and month wheels share a listener that resizes the day wheel to the month's length, and
 * show() loads a time into the wheels in that same year, month, day order. The select button
 * rebuilds a Calendar from the wheels, pulls it back inside the range and hands the formatted text
 * to the handler.
 */
package com.welvilix.teachercast.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welvilix.teachercast.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and time) picker dialog at the bottom of the screen. Times are "yyyy-MM-dd HH:mm"
 * texts; the picked time is kept inside [startTime, endTime] and handed to the ResultHandler.
 */
public class CustomDatePicker {

    /**
     * 选中时间的回调
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Used to parse the range and the show() argument and to format the result, so the handler
     * gets text in the same form it was given.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * True only when both range texts parse and start is before end; otherwise both calendars stay
     * at the construction time and show() returns at once.
     */
    private boolean canAccess;
    /**
     * Kept so updateDays can give the day wheel the same wrapping again after its range changes.
     */
    private boolean isLoop;

    private Dialog datePickerDialog;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start != null && end != null && start.before(end)) {
            canAccess = true;
            startCalendar.setTime(start);
            endCalendar.setTime(end);
        }
        initDialog(context);
    }

    private void initDialog(Context context) {
        datePickerDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        datePickerDialog.setCancelable(true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = (NumberPicker) datePickerDialog.findViewById(R.id.year_pv);
        monthPicker = (NumberPicker) datePickerDialog.findViewById(R.id.month_pv);
        dayPicker = (NumberPicker) datePickerDialog.findViewById(R.id.day_pv);
        hourPicker = (NumberPicker) datePickerDialog.findViewById(R.id.hour_pv);
        minutePicker = (NumberPicker) datePickerDialog.findViewById(R.id.minute_pv);
        TextView tvCancel = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        TextView tvSelect = (TextView) datePickerDialog.findViewById(R.id.tv_select);

        // Only the year wheel is narrowed to the range; an earlier or later time inside those
        // years is caught by the clamp on select. Without a valid range, both year bounds are the
        // current year.
        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(endCalendar.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 5 shows as 05.
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        monthPicker.setFormatter(twoDigits);
        dayPicker.setFormatter(twoDigits);
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            // Blocks focus on the wheels' inner text fields, so values change only by scrolling
            // and no soft keyboard opens.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month change the month's length, e.g. February 2024 has 29 days and
        // February 2023 has 28.
        yearPicker.setOnValueChangedListener(monthDays);
        monthPicker.setOnValueChangedListener(monthDays);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                // Clearing drops the seconds and milliseconds left by getInstance, so the pick is
                // compared with start and end, which parse to whole minutes, by minute alone.
                selected.clear();
                selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                        hourPicker.getValue(), minutePicker.getValue());
                // An out-of-range pick is replaced by the nearest bound: with the range 2020-01-01
                // 00:00 to 2020-06-30 12:00, a pick of 2020-07-05 08:00 is returned as 2020-06-30
                // 12:00.
                if (selected.before(startCalendar)) {
                    selected.setTime(startCalendar.getTime());
                } else if (selected.after(endCalendar)) {
                    selected.setTime(endCalendar.getTime());
                }
                if (handler != null) {
                    handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                }
                datePickerDialog.dismiss();
            }
        });
        // Hidden hour and minute wheels still hold the values show() set, and those values go into
        // the result.
        showSpecificTime(false);
        setIsLoop(true);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 keeps the month from overflowing, and getActualMaximum then gives that month's
        // length, e.g. 30 for April.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Pulls the day down before the range shrinks, so 31 becomes 29 on moving to February
        // 2024.
        if (dayPicker.getValue() > max) {
            dayPicker.setValue(max);
        }
        dayPicker.setMaxValue(max);
        dayPicker.setWrapSelectorWheel(isLoop);
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
        View hourText = datePickerDialog.findViewById(R.id.hour_text);
        View minuteText = datePickerDialog.findViewById(R.id.minute_text);
        hourText.setVisibility(visibility);
        minuteText.setVisibility(visibility);
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * Shows the dialog set to time ("yyyy-MM-dd HH:mm"; the start of the range when it does not
     * parse or lies outside).
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        Calendar selected = Calendar.getInstance();
        Date date = parse(time);
        // Both bounds are inclusive here: a time equal to start or end is kept as given.
        if (date == null || date.before(startCalendar.getTime()) || date.after(endCalendar.getTime())) {
            selected.setTime(startCalendar.getTime());
        } else {
            selected.setTime(date);
        }
        // updateDays runs before the day is set, so the day wheel already has the target month's
        // length. Otherwise 29 would be clamped to 28 if an earlier February 2023 left the wheel
        // there.
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateDays();
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selected.get(Calendar.MINUTE));
        datePickerDialog.show();
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
            // Strict parsing rejects impossible dates such as 2024-02-30 instead of rolling them
            // into March.
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
