// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), which no registry serves:
// year, month and day wheels kept inside the range set (setRange, setRangeStart, setRangeEnd);
// confirm reports the date as strings, month and day with two digits ("1990", "05", "07").
// With no date set to start on, it starts on today (kept inside the range). Only the
// year-month-day mode (0) is drawn.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Builds platform NumberPicker wheels when the popup makes its row. A range given end-first is
 * swapped, the starting date is clamped into the range, and month and day are narrowed again
 * whenever the year or month turns.
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private OnYearMonthDayPickListener listener;

    /**
     * The mode argument is ignored.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRange(int startYear, int endYear) {
        start = new int[]{startYear, 1, 1};
        end = new int[]{endYear, 12, 31};
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        int[] from = start;
        int[] to = end;
        if (key(from) > key(to)) {
            from = end;
            to = start;
        }
        final int[] lo = from;
        final int[] hi = to;
        Calendar today = Calendar.getInstance();
        int[] pick = selected != null ? selected
                : new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (key(pick) < key(lo)) {
            pick = lo;
        } else if (key(pick) > key(hi)) {
            pick = hi;
        }
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        yearWheel.setMinValue(lo[0]);
        yearWheel.setMaxValue(hi[0]);
        yearWheel.setValue(pick[0]);
        NumberPicker.OnValueChangeListener refit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fit(lo, hi);
            }
        };
        fit(lo, hi);
        monthWheel.setValue(pick[1]);
        fit(lo, hi);
        dayWheel.setValue(pick[2]);
        yearWheel.setOnValueChangedListener(refit);
        monthWheel.setOnValueChangedListener(refit);
        row.addView(yearWheel);
        row.addView(monthWheel);
        row.addView(dayWheel);
    }

    /** Narrows the month and day wheels to what the range allows for the year and month shown. */
    private void fit(int[] lo, int[] hi) {
        int year = yearWheel.getValue();
        int monthMin = year == lo[0] ? lo[1] : 1;
        int monthMax = year == hi[0] ? hi[1] : 12;
        int month = Math.max(monthMin, Math.min(monthMax, monthWheel.getValue()));
        monthWheel.setMinValue(monthMin);
        monthWheel.setMaxValue(monthMax);
        monthWheel.setValue(month);
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayMin = year == lo[0] && month == lo[1] ? lo[2] : 1;
        int dayMax = year == hi[0] && month == hi[1] ? Math.min(hi[2], days) : days;
        int day = Math.max(dayMin, Math.min(dayMax, dayWheel.getValue()));
        dayWheel.setMinValue(dayMin);
        dayWheel.setMaxValue(dayMax);
        dayWheel.setValue(day);
    }

    private static int key(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    String.format("%02d", monthWheel.getValue()),
                    String.format("%02d", dayWheel.getValue()));
        }
    }
}
