/*
 * Draws one month as a 7-column, 6-row grid and keeps two separate states: the displayed month
 * (mCurrYear/mCurrMonth) and the selected date (mSelYear/mSelMonth/mSelDay). Month navigation
 * changes only the displayed month, while a tap selects a day of the displayed month and copies
 * that month into the selection. Each state change refreshes the optional header TextViews through
 * updateText and redraws. Day positions come from firstColumn and daysInMonth, which onDraw and
 * onTouchEvent both use, so drawing and hit-testing agree.
 */
package com.beltevio.wp.view.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历: 七列的日期格子，有比赛的日子下面画一个点，点一下选中该日并通知 DateClickListener。
 * 月份从 0 开始，与 Calendar 一致。
 */
public class MonthDateView extends View {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrYear;
    private int mCurrMonth;
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    /**
     * True only after the user has tapped a day; the constructor clears it after setTodayToView,
     * and setTodayToView itself does not reset it.
     */
    private boolean dateChanged;
    /**
     * Day-of-month numbers for the displayed month that get a dot; onDraw calls contains on it, so
     * it must not be null.
     */
    private List<Integer> daysHasThingList = new ArrayList<>();
    private TextView dateText;
    private TextView weekText;
    private DateClickListener dateClick;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTodayToView();
        // Runs after setTodayToView so that the initial selection of today does not count as a
        // change; the text views are still null here, so updateText changes nothing yet.
        dateChanged = false;
    }

    public interface DateClickListener {
        void onDateClick();
    }

    public void setDateClick(DateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    public void setTextView(TextView dateText, TextView weekText) {
        this.dateText = dateText;
        this.weekText = weekText;
        updateText();
    }

    /**
     * Keeps the given list itself, so later changes to it show on the next redraw.
     */
    public void setDaysHasThingList(List<Integer> days) {
        daysHasThingList = days;
        invalidate();
    }

    // 回到今天所在的月份并选中今天
    public void setTodayToView() {
        Calendar c = Calendar.getInstance();
        mCurrYear = mSelYear = c.get(Calendar.YEAR);
        mCurrMonth = mSelMonth = c.get(Calendar.MONTH);
        mSelDay = c.get(Calendar.DAY_OF_MONTH);
        updateText();
        invalidate();
    }

    public void previousMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    private void moveMonth(int add) {
        Calendar c = Calendar.getInstance();
        // Starting from day 1 keeps the month arithmetic independent of the selected day;
        // Calendar.add carries across years, so month 11 plus one becomes month 0 of the next
        // year.
        c.set(mCurrYear, mCurrMonth, 1);
        c.add(Calendar.MONTH, add);
        mCurrYear = c.get(Calendar.YEAR);
        mCurrMonth = c.get(Calendar.MONTH);
        updateText();
        invalidate();
    }

    // 选中当前显示月份的某一天
    private void setSelectedDay(int day) {
        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;
        mSelDay = day;
        dateChanged = true;
        updateText();
        invalidate();
        if (dateClick != null) {
            dateClick.onDateClick();
        }
    }

    private void updateText() {
        if (dateText != null) {
            // Shows the displayed month, adding 1 because the stored month starts at 0.
            dateText.setText(mCurrYear + "年" + (mCurrMonth + 1) + "月");
        }
        if (weekText != null) {
            Calendar c = Calendar.getInstance();
            // The weekday label follows the selected date, not the displayed month, so it stays
            // unchanged while paging months.
            c.set(mSelYear, mSelMonth, mSelDay);
            weekText.setText(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
        }
    }

    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.set(mCurrYear, mCurrMonth, 1);
        // DAY_OF_WEEK is 1 for Sunday, so Sunday maps to column 0, matching the order of WEEK.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.set(mCurrYear, mCurrMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        paint.setTextSize(cellH / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int day = 1; day <= daysInMonth(); day++) {
            // Grid cell counted from the top-left: if the 1st falls on a Wednesday, firstColumn is
            // 3 and day 10 lands in cell 12, which is row 1, column 5.
            int cell = firstColumn() + day - 1;
            float x = (cell % 7 + 0.5f) * cellW;
            float y = (cell / 7 + 0.5f) * cellH;
            // The highlight circle is drawn only when the selected date lies in the month being
            // shown.
            boolean selected = mSelYear == mCurrYear && mSelMonth == mCurrMonth && mSelDay == day;
            if (selected) {
                paint.setColor(Color.parseColor("#FF4B4B"));
                canvas.drawCircle(x, y, Math.min(cellW, cellH) / 2.5f, paint);
            }
            paint.setColor(selected ? Color.WHITE : Color.BLACK);
            // Lowering the baseline by a third of the text size roughly centres the digits on the
            // cell centre.
            canvas.drawText(String.valueOf(day), x, y + paint.getTextSize() / 3, paint);
            if (daysHasThingList.contains(day)) {
                paint.setColor(Color.parseColor("#FF9800"));
                // The dot sits a third of a cell below the centre, under the number.
                canvas.drawCircle(x, y + cellH / 3, cellH / 16, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Reverses the drawing formula: row from y times 7 plus column from x gives the cell,
            // then subtracting firstColumn gives the day; taps on empty leading or trailing cells
            // fall outside 1..daysInMonth and are ignored.
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int day = cell - firstColumn() + 1;
            if (day >= 1 && day <= daysInMonth()) {
                setSelectedDay(day);
            }
        }
        // Returns true for every event so the view keeps receiving the gesture through ACTION_UP,
        // where selection happens.
        return true;
    }

    public boolean isDateChanged() {
        return dateChanged;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    /**
     * Month index starts at 0, like Calendar.MONTH.
     */
    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }
}
