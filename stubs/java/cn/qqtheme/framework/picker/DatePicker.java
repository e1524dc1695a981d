// Stand-in for the outside library "AndroidPicker" (cn.qqtheme.framework.picker.DatePicker).
// A working replacement written for this project over android's Dialog and NumberPicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 年月日选择：three wheels (year, month, day) kept inside the range start..end; the day wheel
 * follows the month's length. Month and day are two digits ("03"). 确定 calls
 * onDatePicked(year, month, day); turning a wheel calls the OnWheelListener.
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (yearWheel != null) {
            updateWheels();
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        yearWheel = addWheel(row);
        monthWheel = addWheel(row);
        dayWheel = addWheel(row);
        updateWheels();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                updateWheels();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal - picker.getMinValue(), getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                updateWheels();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
                }
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    /** Clamps the chosen date into the range and gives each wheel its current bounds. */
    private void updateWheels() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        int minMonth = selectedYear == startYear ? startMonth : 1;
        int maxMonth = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, minMonth, maxMonth);
        int minDay = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int monthLength = new GregorianCalendar(selectedYear, selectedMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int maxDay = selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, monthLength) : monthLength;
        selectedDay = clamp(selectedDay, minDay, maxDay);
        if (yearWheel == null) {
            return;
        }
        setWheelRange(yearWheel, startYear, endYear, selectedYear, labels(startYear, endYear, false));
        setWheelRange(monthWheel, minMonth, maxMonth, selectedMonth, labels(minMonth, maxMonth, true));
        setWheelRange(dayWheel, minDay, maxDay, selectedDay, labels(minDay, maxDay, true));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] labels(int min, int max, boolean pad) {
        String[] labels = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            labels[i - min] = pad ? twoDigits(i) : String.valueOf(i);
        }
        return labels;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
