/*
 * Draws a one-month calendar with a year and month header, Sunday-first weekday labels, day
 * numbers with today in red and outlined circles on days found in a sign list. The calendar field
 * holds the shown month. drawMove shifts it and recomputes indexofweek, maxday and
 * changeyear/changemonth/changeday, which onDraw and drawDown then read. drawDown turns a point
 * into a day number and rejects it through listener callbacks if it falls before today plus
 * dayafter or inside a disabled range. Otherwise it records a start or end selection according to
 * currentstyle and reports it to onDateDownAction. Sign dates are matched as yyyy-MM-dd strings.
 */
package com.torrato.youhuiba.ui.mine.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrato.youhuiba.R;

import foundation.util.ListUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TrackDateSelectView extends View {
    /**
     * Index 0 is Sunday, matching indexofweek, which is DAY_OF_WEEK minus 1.
     */
    String[] weeks = new String[]{"天", "一", "二", "三", "四", "五", "六"};
    //不可选日期
    List<HashMap<String, Long>> noenableday;
    public static String STARTKEY = "STARTKEY";
    public static String ENDKEY = "ENDKEY";
    /**
     * Ranges 0 to 6 and equals the number of blank cells before day 1 in the grid's first row.
     */
    int indexofweek;//第一天是星期几
    int maxday;//本月最大天数
    int textheight;//单个文字高度
    int padding;
    int daytoppading;
    Paint textpaint;
    int itemheight;
    int itemwidth;
    Calendar calendar;
    int topheight;
    Paint topbgpaint;
    int timeheight;
    Paint bgpaint;
    Context context;
    /**
     * Today's date, fixed in init; currentmonth is 1-based, unlike Calendar.MONTH.
     */
    int currentyear;
    int currentmonth;
    int currentday;

    /**
     * Year, 1-based month and day of the displayed month, updated by drawMove and used by
     * drawDown, getDate(int) and isnoenable.
     */
    int changeyear;
    int changemonth;
    int changeday;

    /**
     * downyear/downmonth belong to the start selection theonedownindex, and downyear1/downmonth1
     * to the end selection thetwodownindex.
     */
    int downyear;
    int downmonth;
    int downyear1;
    int downmonth1;
    //左上角的日期信息
    String infodate;
    String infotime;

    ArrayList<String> signDate;

    public List<HashMap<String, Long>> getNoenableday() {
        return noenableday;
    }

    /**
     * 设置不可选日期
     *
     * @param noenableday
     */
    public void setNoenableday(List<HashMap<String, Long>> noenableday) {
        this.noenableday = noenableday;
        postInvalidate();
    }

    public int getDayafter() {
        return dayafter;
    }

    /**
     * 设置多少以后才能预约
     *
     * @param dayafter
     */
    public void setDayafter(int dayafter) {
        this.dayafter = dayafter;
    }

    /**
     * The default is Integer.MIN_VALUE + 1. drawDown multiplies it by DAY_IN_MILLIS as a long,
     * which gives a huge negative bound, so no day counts as too early until setDayafter is
     * called.
     */
    int dayafter = -2147483647;

    onDateDownAction onDateDownAction;

    public void setOnDateDownAction(onDateDownAction onDateDownAction) {
        this.onDateDownAction = onDateDownAction;
    }

    /**
     * Rounds half up, e.g. 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, truncated to 41px.
     */
    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    Paint.FontMetricsInt fontMetricsInt;

    public int getCurrentmonth() {
        return currentmonth;
    }

    enum ThisAction {
        down, rightmove, leftmove
    }

    ThisAction currentaction;


    /**
     * Chooses how drawDown assigns a tapped day to the start or end selection.
     */
    public enum DateStyle {
        onlystarttime, onlyendtime, startandendtime
    }

    public DateStyle getCurrentstyle() {
        return currentstyle;
    }

    DateStyle currentstyle = DateStyle.onlystarttime;

    public void setDateStyle(DateStyle style) {
        currentstyle = style;
    }

    /**
     * Measures font heights, then reads the weekday of the 1st and the month length for the
     * current month. It then resets calendar to now, so that drawMove carries today's day of
     * month.
     */
    void init() {
        textpaint = new Paint();
        textpaint.setColor(0xff616161);
        textpaint.setTextSize(dp2px(15));
        textpaint.setAntiAlias(true);

        topbgpaint = new Paint();
        topbgpaint.setTextSize(dp2px(17));
        topbgpaint.setAntiAlias(true);
        topbgpaint.setColor(0xfff46a39);

        bgpaint = new Paint();
        bgpaint.setColor(0xffffffff);

        daytoppading = dp2px(30);
        fontMetricsInt = textpaint.getFontMetricsInt();

        // ascent is negative, so negating it and adding descent gives the full text height.
        textheight = -fontMetricsInt.ascent + fontMetricsInt.descent;


        timeheight = -topbgpaint.getFontMetricsInt().ascent
                + topbgpaint.getFontMetricsInt().descent;
        calendar = Calendar.getInstance();
        // The weekday and month length must be read from the 1st before calendar is set back to
        // today.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        indexofweek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.setTime(new Date());
        currentyear = changeyear = calendar.get(Calendar.YEAR);

        currentmonth = changemonth = calendar.get(Calendar.MONTH) + 1;

        currentday = changeday = calendar.get(Calendar.DAY_OF_MONTH);
        infodate = currentyear + "";
        infotime = calendar.get(Calendar.MONTH) + 1 + "月";

        // From here topbgpaint strokes, so the header rectangle and the sign circles are drawn as
        // greenyellow outlines.
        topbgpaint.setColor(getResources().getColor(R.color.greenyellow));
        topbgpaint.setStrokeWidth(dp2px(1));
        topbgpaint.setStyle(Paint.Style.STROKE);
    }

    public TrackDateSelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TrackDateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TrackDateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Parses local time in yyyy-MM-dd HH:mm:ss form and returns 0 when parsing fails.
     */
    public long getTimetoLong(String time) {
        long r = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        try {
            r = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawRect(0, 0, getWidth(), topheight, topbgpaint);
        canvas.drawRect(0, topheight, getWidth(), getHeight(), bgpaint);

        // Seven equal columns share the width left after padding.
        itemwidth = (int) ((getWidth() - padding) / 7.0f);
        // Six rows are used when the blank cells before the 1st and the month's days need more than
        // five weeks (35 cells); otherwise five.
        itemheight = (int) ((getHeight() - topheight - daytoppading) / (indexofweek + maxday > 35 ? 6.0f : 5.0f));
        canvas.drawText(infodate, padding * 2, topheight / 2.0f - textheight / 3.0f, topbgpaint);
        canvas.drawText(infotime, padding * 2, topheight - textheight, topbgpaint);

        textpaint.setColor(0xff616161);
        for (int i = 0; i < weeks.length; i++) {
            canvas.drawText(weeks[i], padding + itemwidth * i + (itemwidth - textpaint.measureText(weeks[i])) / 2.0f, topheight + textheight
                    + padding / 2.0f, textpaint);
        }

        // Day i + 1 goes to column (indexofweek + i) % 7 and row (indexofweek + i) / 7; with
        // indexofweek 3, day 5 gives 7, which is column 0 of row 1.
        for (int i = 0; i < maxday; i++) {
            if (onSignList(i + 1))
                canvas.drawCircle(
                        padding + (indexofweek + i) % 7 * itemwidth + itemwidth / 2.0f,
                        topheight + (indexofweek + i) / 7 * itemheight + daytoppading + itemheight / 2.0f, itemheight / 3.0f, topbgpaint);
            // Red marks today only while today's month and year are displayed.
            if (currentyear == changeyear && currentmonth == changemonth &&
                    currentday ==
                            i + 1) {
                textpaint.setColor(0xffff0000);
            } else
                textpaint.setColor(0xff616161);
            canvas.drawText("" + (i + 1), padding + (indexofweek + i) % 7 * itemwidth + (itemwidth - textpaint.measureText("" + (i + 1))) / 2.0f, topheight + (indexofweek + i) / 7 * itemheight + daytoppading + (itemheight / 2.0f + textheight / 4.0f), textpaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 300dp, whatever the parent allows.
        this.setMeasuredDimension(widthMeasureSpec, dp2px(300));
    }

    float oldx;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Moves the displayed month by i. Calendar clamps the day when the month is shorter, e.g. the
     * 31st plus one month lands on the last day of a 30-day month. The day is saved so the weekday
     * of the 1st can be read and then restored.
     */
    void drawMove(int i) {
        calendar.add(Calendar.MONTH, i);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        indexofweek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.set(Calendar.DAY_OF_MONTH, day);
        maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        changeyear = calendar.get(Calendar.YEAR);
        changemonth = calendar.get(Calendar.MONTH) + 1;
        changeday = calendar.get(Calendar.DAY_OF_MONTH);
        infodate = "" + changeyear;
        infotime = calendar.get(Calendar.MONTH) + 1 + "月";
        postInvalidate();
    }

    int theonedownindex = -1;
    int thetwodownindex = -1;

    /**
     * Only points inside the horizontal padding and below the header and weekday band are handled.
     */
    void drawDown(float x, float y) {
        if (x < padding || x > getWidth() - padding
                || y < topheight + daytoppading || y > getHeight() - daytoppading + itemheight) {
            return;
        }
        // heng is the column and su the row of the tapped cell.
        int heng = (int) (x - padding) / itemwidth;
        int su = (int) (y - topheight - daytoppading) / itemheight;


        // Converts the cell to a day number: with indexofweek 3, row 1 and column 2 give 7 + 2 - 3
        // + 1 = 7. Blank leading cells and cells past maxday give values outside 1..maxday and are
        // ignored.
        int temp = su * 7 + heng - indexofweek + 1;
        if (temp > maxday || temp < 1) {
            return;
        }

        {
            Calendar calendar1 = Calendar.getInstance();
            // Both calendars use 01:01 so the difference mostly reflects whole days. With dayafter
            // 2 and today the 10th, the 11th is about one day ahead, under two days, so beforeDown
            // fires, while the 13th passes.
            calendar1.set(currentyear, currentmonth - 1, currentday, 1, 1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(changeyear, changemonth - 1, temp, 1, 1);
            if (calendar2.getTime().getTime() - calendar1.getTime().getTime() <
                    DateUtils.DAY_IN_MILLIS * dayafter) {
                if (onDateDownAction != null)
                    onDateDownAction.beforeDown(changeyear, changemonth, temp);
                return;
            }
        }
        // Disabled ranges are checked only after the dayafter limit.
        if (isnoenable(temp)) {
            if (onDateDownAction != null)
                onDateDownAction.noEnableDown(changeyear, changemonth, temp);
            return;
        }
        switch (currentstyle) {
            case onlyendtime:
                // In end-only mode every accepted tap replaces the end date.
                thetwodownindex = temp;
                downyear1 = changeyear;
                downmonth1 = changemonth;
                if (onDateDownAction != null)
                    onDateDownAction.Down(changeyear, changemonth, thetwodownindex, false);
                break;
            case onlystarttime:
                // Once an end exists, a tap on or after it moves the end; an earlier tap sets the
                // start instead.
                if (thetwodownindex != -1) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(downyear1, downmonth1 - 1, thetwodownindex, 1, 1);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(changeyear, changemonth - 1, temp, 1, 1);
                    if (calendar2.compareTo(calendar1) >= 0) {
                        thetwodownindex = temp;
                        downyear1 = changeyear;
                        downmonth1 = changemonth;
                        if (onDateDownAction != null)
                            onDateDownAction.Down(changeyear, changemonth, thetwodownindex, false);
                    } else {
                        theonedownindex = temp;
                        downyear = changeyear;
                        downmonth = changemonth;
                        if (onDateDownAction != null)
                            onDateDownAction.Down(changeyear, changemonth, theonedownindex, true);
                    }
                } else {
                    theonedownindex = temp;
                    downyear = changeyear;
                    downmonth = changemonth;
                    if (onDateDownAction != null)
                        onDateDownAction.Down(changeyear, changemonth, theonedownindex, true);
                }
                break;
            case startandendtime:
                // The first tap sets the start. Later taps on or before the start move it, and
                // later ones move the end.
                if (theonedownindex == -1) {
                    theonedownindex = temp;
                    downyear = changeyear;
                    downmonth = changemonth;
                    if (onDateDownAction != null)
                        onDateDownAction.Down(changeyear, changemonth, theonedownindex, true);
                } else {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(downyear, downmonth - 1, theonedownindex, 1, 1);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(changeyear, changemonth - 1, temp, 1, 1);
                    if (calendar2.compareTo(calendar1) <= 0) {
                        theonedownindex = temp;
                        downyear = changeyear;
                        downmonth = changemonth;
                        if (onDateDownAction != null)
                            onDateDownAction.Down(changeyear, changemonth, theonedownindex, true);
                    } else {
                        thetwodownindex = temp;
                        downyear1 = changeyear;
                        downmonth1 = changemonth;
                        if (onDateDownAction != null)
                            onDateDownAction.Down(changeyear, changemonth, thetwodownindex, false);
                    }
                }
                break;
            default:
                break;

        }
        postInvalidate();
    }

    /**
     * Builds local midnight of the given day in the displayed month before comparing it with each
     * range.
     */
    boolean isnoenable(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(changeyear, changemonth - 1, day);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long time = calendar.getTime().getTime();
        System.out.println(time);
        if (noenableday == null || noenableday.size() == 0) {
            return false;
        }
        for (HashMap<String, Long> h : noenableday) {
            if (time >= h.get(STARTKEY) && time <= h.get(ENDKEY)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> getSignDate() {
        return signDate;
    }

    public void setSignDate(ArrayList<String> signDate) {
        this.signDate = signDate;
    }

    /**
     * Today's date, zero-padded, e.g. month 3 and day 5 become "03" and "05".
     */
    public String getDate() {
        return currentyear + "-" + String.format("%02d", currentmonth) + "-" + String.format("%02d", currentday);
    }

    /**
     * Same format, but for a day of the displayed month; onSignList compares against it.
     */
    public String getDate(int day) {
        return changeyear + "-" + String.format("%02d", changemonth) + "-" + String.format("%02d", day);
    }

    /**
     * Linear scan; an empty or null list yields false.
     */
    public boolean onSignList(int day) {
        boolean r = false;
        if (!ListUtils.isEmpty(signDate)) {
            for (String date : signDate) {
                if (date.equals(getDate(day))) {
                    r = true;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Creates the list on first use and appends today's string; a repeated call adds an equal
     * entry, which onSignList matches the same way.
     */
    public void signToday() {
        if (signDate == null)
            signDate = new ArrayList<>();
        signDate.add(getDate());
        postInvalidate();
    }

    /**
     * drawDown passes starttype true for a start selection and false for an end selection, and
     * does not use the value Down returns.
     */
    public interface onDateDownAction {
        /**
         * @param year
         * @param month
         * @param day
         * @param starttype 是否是选择的开始日期
         */
        boolean Down(int year, int month, int day, boolean starttype);

        void beforeDown(int year, int month, int day);

        void noEnableDown(int year, int month, int day);
    }

}
