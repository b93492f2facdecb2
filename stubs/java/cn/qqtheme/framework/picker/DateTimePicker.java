// Stand-in for AndroidPicker (cn.qqtheme.framework): picks a date and a time of day with five
// number wheels (年 月 日 时 分), from the start date given by setDateRangeStart to ten years after
// it, opening on now. 确定 hands the values, two-digit padded, to the listener.
// Tests: pick(year, month, day, hour, minute).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker extends WheelPicker {

    private int startYear;
    private int startMonth = 1;
    private int startDay = 1;
    private OnYearMonthDayTimePickListener listener;

    private NumberPicker yearView;
    private NumberPicker monthView;
    private NumberPicker dayView;
    private NumberPicker hourView;
    private NumberPicker minuteView;

    /** timeMode: the clock of the hour wheel; the app passes 3, the 24-hour clock, the only one kept here. */
    public DateTimePicker(Activity activity, int timeMode) {
        super(activity);
        startYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
    }

    /** The earliest date that can be picked (month 1-12). */
    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        yearView = addWheel(row, "年");
        monthView = addWheel(row, "月");
        dayView = addWheel(row, "日");
        hourView = addWheel(row, "时");
        minuteView = addWheel(row, "分");

        yearView.setMinValue(startYear);
        yearView.setMaxValue(startYear + 10);
        hourView.setMinValue(0);
        hourView.setMaxValue(23);
        minuteView.setMinValue(0);
        minuteView.setMaxValue(59);

        Calendar now = Calendar.getInstance();
        turn(yearView, now.get(Calendar.YEAR));
        updateMonthAndDay();
        turn(monthView, now.get(Calendar.MONTH) + 1);
        updateMonthAndDay();
        turn(dayView, now.get(Calendar.DAY_OF_MONTH));
        turn(hourView, now.get(Calendar.HOUR_OF_DAY));
        turn(minuteView, now.get(Calendar.MINUTE));

        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthAndDay();
            }
        };
        yearView.setOnValueChangedListener(refresh);
        monthView.setOnValueChangedListener(refresh);
        return row;
    }

    private NumberPicker addWheel(LinearLayout row, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        });
        row.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(labelTextColor);
        labelView.setPadding(dp(2), 0, dp(6), 0);
        row.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    /** Keeps the month and day wheels inside the range and the month's length. */
    private void updateMonthAndDay() {
        int year = yearView.getValue();
        monthView.setMinValue(year == startYear ? startMonth : 1);
        monthView.setMaxValue(12);
        int month = monthView.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        dayView.setMinValue(year == startYear && month == startMonth ? startDay : 1);
        dayView.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateTimePicked(String.valueOf(yearView.getValue()), pad(monthView.getValue()),
                    pad(dayView.getValue()), pad(hourView.getValue()), pad(minuteView.getValue()));
        }
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Turns the wheels to the given date and time and presses 确定, as the user would (for tests);
     * a value outside the range stops at its edge, as on the wheels.
     */
    public void pick(int year, int month, int day, int hour, int minute) {
        turn(yearView, year);
        updateMonthAndDay();
        turn(monthView, month);
        updateMonthAndDay();
        turn(dayView, day);
        turn(hourView, hour);
        turn(minuteView, minute);
        submit();
    }

    private static void turn(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
