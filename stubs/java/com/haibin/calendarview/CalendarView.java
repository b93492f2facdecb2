// Stand-in for CalendarView (com.haibin.calendarview): shows the current month as a grid of days
// (weeks from Sunday) under a "yyyy年M月" heading, today marked. Inflatable from XML.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Here the attributes go only to LinearLayout, so any calendar settings in XML are ignored and
     * this stub always shows the current month with Sunday first, unlike the library, which reads
     * its own attributes and lets the user page between months.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        TextView heading = cell(year + "年" + (month + 1) + "月");
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        addView(heading, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));

        LinearLayout weekRow = row();
        for (String w : WEEK) {
            TextView name = cell(w);
            name.setTextColor(0xFF999999);
            weekRow.addView(name, new LayoutParams(0, dp(28), 1f));
        }
        addView(weekRow);

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < lead + days || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                week = row();
                addView(week);
            }
            int d = i - lead + 1;
            TextView cell = cell(d >= 1 && d <= days ? String.valueOf(d) : "");
            if (d == day) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(0xFFC8161D);
                cell.setBackground(mark);
                cell.setTextColor(0xFFFFFFFF);
            }
            week.addView(cell, new LayoutParams(0, dp(32), 1f));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setTextColor(0xFF333333);
        return cell;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
