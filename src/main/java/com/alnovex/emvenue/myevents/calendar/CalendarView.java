/*
 * Draws a horizontally paged month calendar, one month per page, starting one month before the
 * current month, and reports page changes and day taps to optional listeners. Dates are packed
 * into ints: a page month is year*100 + zero-based month, and a day is that value times 100 plus
 * the day of month. drawPage lays out the header, week names and up to six week rows, and records
 * a tap rectangle for each drawn day. Each redraw starts by clearing those rectangles in
 * beforeDraw. pressed then matches taps against them to update the selected day, which clicked
 * reports to the listener. Per-month event counts, set through setEventCounter, decide which days
 * get an event oval.
 */
package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alnovex.emvenue.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Calendar view.
 */
public class CalendarView extends DrawHorizontalPager {

    public interface OnResize {
        public void resize(int old_size, int new_size);
    }

    /**
     * The offset is the new page index minus the previously selected page index, so +1 means one
     * month forward.
     */
    public interface OnSelection {
        public void onSelectionChanged(int offset);
    }

    public interface OnFirstLast {
        public void firstPageReached(boolean reached);
        public void lastPageReached(boolean reached);
    }

    /**
     * selectedPage passes the month here as 1-based (stored zero-based month + 1), despite the
     * parameter name.
     */
    public interface OnSelectedMonth {
        void selectedMonth(int year, int month_0);
    }

    /**
     * clicked passes the month here as 1-based, decoded from clickedDay.
     */
    public interface OnSelectedDay {
        void selectedDay(int year, int month_0, int day);
    }

    /* Week day names, starting on Sunday */
    String dayNames[] = {"SU","MO","TU","WE","TH","FR","SA"};

    /* Listener */
    private OnSelectedMonth monthListener;
    private OnSelectedDay dayListener;
    private OnResize resizeListener;
    private OnSelection selectionChanged;
    private OnFirstLast firstLastListener;


    /* Drawings */
    private TextPaint monthName;
    private Paint lineSeparator;
    private TextPaint weekName;
    private TextPaint dayNumber;
    private TextPaint dayNumAther;
    private TextPaint actualTextColor;
    private TextPaint eventTextColor;
    private Paint externalEventDayOvalColor;
    private Paint internalEventDayOvalColor;

    private float monthNameHeight;
    private float separatorHeight;
    private float ovalSize;
    private float selectSize;

    private Paint externalSelectedDayOvalColor;
    private Paint internalSelectedDayOvalColor;

    /**
     * Packed year*100 + zero-based month for each page, filled by initData from one month before
     * today onward.
     */
    private int[] tabDates = null;
    private Calendar calendar = null;

    /**
     * Base cell height in pixels, derived from screen width in init; row spacing and measured
     * height scale it.
     */
    private int rowSize = 0;
    private int oldSize = 0;

    private int monthTopSize = 0;
    /**
     * Packed year*10000 + zero-based month*100 + day; -1 after discardClickedDay, which never
     * matches a drawn date.
     */
    private int clickedDay = 0;
    private int current_selection;

    /**
     * Tap areas of the days drawn in the latest frame, rebuilt on every draw.
     */
    private ArrayList<ClickRect> tabToClick = new ArrayList<ClickRect>();
    /**
     * Keyed by year*100 + zero-based month; inner map goes from day of month to event count and
     * holds only positive counts.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> eventCounter = new HashMap<Integer, HashMap<Integer, Integer>>();


    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Calendar height uses 6 rows plus month name height, separators and week names. Height mode AT_MOST
        // (and EXACT without problem)
        if( View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            // The height is the month name strip, two separators, one and a half week-name text
            // heights plus half a text height of padding, and six rows at 0.65 of rowSize. Only
            // AT_MOST is adjusted; other modes keep the size from super.onMeasure.
            setMeasuredDimension(widthMeasureSpec, (int)(float)(monthNameHeight+(separatorHeight*2)+(weekName.getTextSize()+weekName.getTextSize()/2f)+weekName.getTextSize()/2f+rowSize*0.65*6));
        }
    }

    public void setOnSelectedMonth(OnSelectedMonth listener) {
        this.monthListener = listener;
    }

    public void setOnSelectedDay(OnSelectedDay listener) {
        this.dayListener = listener;
    }

    public void setOnResize(OnResize listener) {
        this.resizeListener = listener;
    }

    public void setOnSelection(OnSelection listener) {
        this.selectionChanged = listener;
    }

    public void setOnFirstLast(OnFirstLast listener) {
        this.firstLastListener = listener;
    }

    public void setEventCounter(int year, int month, int count[]) {
        // month is 1-based, keys use the 0-based month
        int key = year*100 + month - 1;
        HashMap<Integer, Integer> map;

        // An existing month map is cleared first, so a day missing from the new counts loses its
        // old value.
        if(eventCounter.containsKey(key)) {
            map = eventCounter.get(key);
            map.clear();
        } else {
            map = new HashMap<Integer, Integer>();
            eventCounter.put(key, map);
        }

        // Each index of count is used directly as the day number, so count[5] is the count for day
        // 5; zero and negative entries are skipped.
        for(int i=0;i<count.length;++i) {
            if(count[i] > 0) {
                map.put(i, count[i]);
            }
        }

        postInvalidate();
    }

    public int getSize() {
        return getCalendarSize(current_selection);
    }

    public int getMonthTop() {
        return monthTopSize;
    }

    public Bundle getState() {
        Bundle ret = new Bundle();
        ret.putInt("CURR_SCREEN", currentScreen);
        ret.putSerializable("DATA", eventCounter);
        return ret;
    }

    public void setState(Bundle bd) {
        if(bd.containsKey("CURR_SCREEN"))
            setCurrentScreen(bd.getInt("CURR_SCREEN"), false);
        // Replaces the whole event map with the saved one, so restored counts override any set
        // earlier.
        eventCounter = (HashMap<Integer, HashMap<Integer, Integer>>)bd.getSerializable("DATA");
    }

    public int getSelectedDay() {
        // Example: clickedDay 20240215 yields 15.
        return this.clickedDay % 100;
    }

    public void discardClickedDay() {
        this.clickedDay = -1;
    }

    private void init() {
        // Resources
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float monthNameSize = getResources().getDimension(R.dimen.calendar_month_name_size);
        monthNameHeight = getResources().getDimension(R.dimen.calendar_month_name_height);
        separatorHeight = getResources().getDimension(R.dimen.calendar_separator_heigh);

        // Calendar don't keep the all screen.
        rowSize = (int)((getResources().getDisplayMetrics().widthPixels/7)*0.9f);

        Paint textBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBackground.setColor(ContextCompat.getColor(getContext(), R.color.calendar_oval_with));

        Paint user_circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        user_circle.setColor(ContextCompat.getColor(getContext(), R.color.lipstick));

        Paint whiteTextBigPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextBigPain.setColor(ContextCompat.getColor(getContext(),R.color.calendar_main));

        externalSelectedDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        externalSelectedDayOvalColor.setColor(ContextCompat.getColor(getContext(),R.color.lipstick));

        internalSelectedDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        internalSelectedDayOvalColor.setColor(ContextCompat.getColor(getContext(),R.color.lipstick));

        externalEventDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        externalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_external));

        internalEventDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        internalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_internal));

        internalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_internal));

        float mainTextSize = 15.8f*scaledDensity;
        ovalSize = 14f*scaledDensity;
        selectSize = 15f*scaledDensity;

        Paint highLightTextBigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highLightTextBigPaint.setColor(ContextCompat.getColor(getContext(),R.color.calendar_bg_with));

        // Text paint for month name (january... feb...)
        monthName = new TextPaint(user_circle);
        monthName.setTextAlign(Paint.Align.CENTER);
        monthName.setTextSize(monthNameSize);

        lineSeparator = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineSeparator.setColor(ContextCompat.getColor(getContext(),R.color.calendar_line_separator));

        // Text paint for week day names (SU, MO...)
        weekName = new TextPaint(user_circle);
        weekName.setTextAlign(Paint.Align.CENTER);
        weekName.setTextSize(11.8f*scaledDensity);

        // Text paint for day numbers (1, 3, 5, 6...)
        dayNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumber.setColor(ContextCompat.getColor(getContext(),R.color.calendar_without));
        dayNumber.setTextAlign(Paint.Align.CENTER);
        dayNumber.setTextSize(mainTextSize);

        weekName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        weekName.setColor(ContextCompat.getColor(getContext(),R.color.calendar_week_name_text));
        weekName.setTextAlign(Paint.Align.CENTER);
        weekName.setTextSize(mainTextSize);

        dayNumAther = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumAther.setColor(ContextCompat.getColor(getContext(),R.color.calendar_ather));
        dayNumAther.setTextAlign(Paint.Align.CENTER);
        dayNumAther.setTextSize(mainTextSize);

        // Text paint for the selected day number
        actualTextColor = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        actualTextColor.setColor(ContextCompat.getColor(getContext(),R.color.calendar_actual_day_text));
        actualTextColor.setTextAlign(Paint.Align.CENTER);
        actualTextColor.setTextSize(mainTextSize);

        eventTextColor = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        eventTextColor.setColor(ContextCompat.getColor(getContext(),R.color.calendar_event_text));
        eventTextColor.setTextAlign(Paint.Align.CENTER);
        eventTextColor.setTextSize(mainTextSize);

        initData();
    }

    private void initData() {
        // Page 1 is the current month because tabDates[0] is the month before it.
        setScreenCount(13);
        current_selection = 1;
        setCurrentScreen(current_selection, false);

        tabDates = new int[14];

        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month_0 = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Example: 15 March 2024 has zero-based month 2 and packs to 20240215, so today starts out
        // selected.
        clickedDay = year *100*100 + month_0*100 + day;

        // Pages start one month before the current one
        calendar.add(Calendar.MONTH, -1);
        year = calendar.get(Calendar.YEAR);
        month_0 = calendar.get(Calendar.MONTH);

        for(int i=0;i<tabDates.length;++i) {
            tabDates[i] = year*100 + month_0;
            ++month_0;
            // Rolls December over to January of the next year; for example, 202311 is followed by
            // 202400.
            if(month_0 > 11) {
                month_0 = 0;
                ++year;
            }
        }
    }

    private int getCalendarSize(int position) {
        calendar.set(tabDates[position] / 100, tabDates[position] % 100, 1, 0, 0, 0);
        // DAY_OF_WEEK counts Sunday as 1, so (days + first weekday - 2) / 7 + 1 is the number of
        // week rows. Two header rows are added, and each row is 0.8 of rowSize. Example: a 31-day
        // month starting on Saturday (7) gives 36 / 7 = 5, then 6 weeks plus 2 = 8 rows.
        return (int) (((((calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.DAY_OF_WEEK) - 2) / 7) + 1) + 2) * (rowSize*0.8));
    }

    private void resizeIfNeed(int position) {
        int newSize = getCalendarSize(position);
        if(resizeListener != null) {
            // The listener gets the previous page height and the new one; oldSize is 0 until the
            // first page change.
            resizeListener.resize(this.oldSize, newSize);
        }
        this.oldSize = newSize;
    }

    @Override
    protected void beforeDraw() {
        tabToClick.clear();
    }

    @Override
    protected void drawPage(Canvas can, int i, int screen_left, int screen_top, int screen_right, int screen_bottom) {
        float dst = monthNameHeight/2f + (monthName.getTextSize()/2f);

        int year = tabDates[i] / 100;
        int month_0 = tabDates[i] % 100;

        calendar = Calendar.getInstance();
        // Packed the same way as clickedDay, so today's cell is found by plain equality.
        int today = calendar.get(Calendar.YEAR)*100*100 + calendar.get(Calendar.MONTH)*100 + calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month_0, 1, 0, 0, 0);

        can.drawText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US), (screen_left+screen_right)/2, dst, monthName);

        monthTopSize = (int)monthNameHeight;

        // Day of month shown in the first cell (zero or negative for days of the previous month)
        int currentDateIndex = 2 - calendar.get(Calendar.DAY_OF_WEEK);
        if(currentDateIndex > 1) {
            currentDateIndex -= 7;
        }

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Day -1 in a lenient Calendar rolls back into the previous month, so getActualMaximum
        // returns that month's length.
        calendar.set(year, month_0, -1);
        int prevMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        dst = monthNameHeight;
        can.drawRect(screen_left, dst, screen_right, dst+separatorHeight, lineSeparator);
        dst += weekName.getTextSize() + (weekName.getTextSize()/2f);

        for(int j=0;j<7;++j) {
            int center_col = ((j*2) + 1);
            // Week names are centered at odd fourteenths of the width, matching the centers of the
            // seven day cells.
            int left_col = (screen_right - screen_left) *center_col / 14;
            can.drawText(dayNames[j], screen_left + left_col, dst, weekName);
        }

        dst += weekName.getTextSize() / 2f;

        can.drawRect(screen_left, dst, screen_right, dst+separatorHeight, lineSeparator);

        int key = year*100 + month_0;
        Map<Integer, Integer> map = null;
        if(eventCounter.containsKey(key)) {
            map = eventCounter.get(key);
        }

        boolean end = false;

        for(int j=0;j<6&&!end;++j) {
            // Cells are rowSize tall but rows advance only 0.75 of rowSize, so neighboring tap
            // areas overlap; pressed takes the first match, which is the upper row.
            float height = dst + rowSize;
            // A row without any day of this month ends the drawing
            end = true;
            for(int k=0;k<7;++k) {
                int left_col = (screen_right - screen_left) *k / 7;
                int right_col = (screen_right - screen_left) *(k+1) / 7;

                int day = (1+(currentDateIndex-1) + j*7)+k;
                if(day <= 0) {
                    // Leading cells become negative previous-month days: with prevMaxDay 31, cell
                    // value -2 gives -29.
                    day = -(prevMaxDay+day);
                }
                if(day > maxDay) {
                    // Trailing cells become negative next-month days: day 32 of a 31-day month
                    // gives -1.
                    day = -(day-maxDay);
                }

                int date = (key*100)+day;
                if(day > 0) {
                    end = false;
                }
                int counter = 0;
                if(day > 0 && map != null && map.containsKey(day)) {
                    counter = map.get(day);
                }
                // Only days of this month are drawn and made tappable; negative days just keep the
                // row blank.
                if(day > 0) {
                    drawNum(can, (date == clickedDay), (day>0&&date==today), counter, day, screen_left + left_col, dst, screen_left + right_col, height);
                    tabToClick.add(new ClickRect(date, new RectF(screen_left + left_col, dst, screen_left + right_col, height)));
                }
            }
            dst += rowSize*0.75;
        }
    }

    private void drawNum(Canvas can, boolean selected, boolean today, int count, int day, float left, float top, float right, float bottom) {
        float x = (left+right)/2f;
        float y = (top+bottom)/2f;

        // An event day gets a circle of radius selectSize plus an oval of radius ovalSize, but
        // only when it is not selected, so the selection ring takes priority.
        if(count > 0 && !selected) {
            RectF rc = new RectF(x, y, x, y);
            rc.inset(-ovalSize, -ovalSize);
            can.drawCircle(x,y,selectSize, externalEventDayOvalColor);
            can.drawOval(rc,internalEventDayOvalColor);
        }

        if(selected) {
            RectF rc = new RectF(x, y, x, y);
            rc.inset(-ovalSize, -ovalSize);
            can.drawCircle(x,y,selectSize, externalSelectedDayOvalColor);
            can.drawOval(rc,internalSelectedDayOvalColor);
        }
        Rect rc = new Rect((int)x, (int)y,(int)x,(int)y);
        rc.inset((int)-ovalSize,(int)-ovalSize);

        // Adding a third of the text size moves the baseline down so digits sit about centered.
        // The paint is chosen in order: other-month day, then selected, then event or today, then
        // normal.
        can.drawText(Integer.toString(Math.abs(day)), x, y + (dayNumAther.getTextSize()/3f), (day<0)?dayNumAther:(selected)?actualTextColor:(count>0||today)?eventTextColor:dayNumber);

        if(count != 0) {
            float num_offset = ovalSize/8f;
            float text_size = ovalSize/8f;
            Rect num_rc = new Rect((int)x, (int)y, (int)x, (int)y);
            num_rc.inset((int)text_size, (int)text_size);
            float sub_offset = ovalSize;
            num_rc.offset((int)(sub_offset-(int)(num_offset*1.5)*1.5), (int)(sub_offset-(int)(num_offset*1.5)*1.5));
        }
    }

    @Override
    protected void pressed(float x, float y) {
        if(tabToClick != null) {
            for(ClickRect rc : tabToClick) {
                // The first rectangle containing the point wins, in drawing order: rows top to
                // bottom, then columns left to right.
                if(rc.isClick(x,y)) {
                    clickedDay = rc.getDay();
                    invalidate();
                    return;
                }
            }
        }
    }

    @Override
    protected void clicked(float x, float y) {
        playSoundEffect(SoundEffectConstants.CLICK);
        // The threshold rules out the -1 from discardClickedDay and the initial 0, since any real
        // packed date is far larger.
        if(clickedDay > 100000 && dayListener != null) {
            // Example: 20240215 decodes to year 2024, month 2 + 1 = 3, day 15.
            dayListener.selectedDay(clickedDay/10000, clickedDay/100%100 + 1, clickedDay%100);
        }
        invalidate();
    }

    @Override
    protected void released(float x, float y) {
        invalidate();
    }

    @Override
    protected void selectedPage(int i) {
        if(selectionChanged != null) {
            // The offset must be computed before current_selection is overwritten.
            selectionChanged.onSelectionChanged(i - current_selection);
        }
        current_selection = i;
        resizeIfNeed(current_selection);
        if(monthListener != null) {
            monthListener.selectedMonth(tabDates[i]/100, tabDates[i]%100 + 1);
        }
        if(firstLastListener != null) {
            firstLastListener.firstPageReached(i==0);
            // Lets listeners disable backward or forward navigation at the ends of the page range.
            firstLastListener.lastPageReached(i==getScreenCount()-1);
        }
    }

    private class ClickRect {
        private int day;
        private RectF tap_area;

        public ClickRect(int day, RectF tap_area) {
            this.day = day;
            this.tap_area = tap_area;
        }

        public boolean isClick(float x, float y) {
            // Strict comparisons mean a tap exactly on a cell edge matches neither neighbor.
            return tap_area.left < x && tap_area.right > x
                    && tap_area.top < y && tap_area.bottom > y;
        }

        public int getDay() {
            return day;
        }
    }
}
