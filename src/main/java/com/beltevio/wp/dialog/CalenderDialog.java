/*
 * A full-screen date picker that shows one month at a time and marks the days that have events.
 * show() runs initWindow, which sets the layout and calls initViews, which wires the listeners and
 * loads the day markers for the starting month. Markers come from the comma-separated day lists
 * cached in AppGlobals.calendarMonthDates, or else from a LiveCalendarApi request whose result is
 * cached. Previous and next move the view and currentMonth together, within bounds read from
 * AppGlobals. Every close goes through cancel(), which passes a changed selection to the listener
 * and logs it.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.request.LiveCalendarApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.LiveCalenderSelectModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.DateUtils;
import com.beltevio.wp.view.date.MonthDateView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalenderDialog extends Dialog implements View.OnClickListener {

    private ImageView prevButton;
    private ImageView nextButton;
    private TextView dateText;
    private TextView todayText;
    private TextView weekText;

    private MonthDateView monthDateView;

    private Context context;
    /**
     * Passed with the month to the calendar API request.
     */
    private String date;
    /**
     * Tracks the month the view shows; it is parsed as an integer for the bound checks and the API
     * parameters.
     */
    private String currentMonth;
    private DateSelectListener listener;

    public CalenderDialog(Context context, String date) {
        super(context,android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.date = date;
        // Date.getMonth is zero-based, so January arrives as 0; the conversion to the month string
        // is left to DateUtils.
        currentMonth = DateUtils.getMonthByYearAndMonth(Calendar.getInstance().get(Calendar.YEAR),new Date().getMonth());
    }

    private void bindListeners(){
        prevButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The lower bound is parsed from AppGlobals.calendarStart and the upper from
                // calendarEnd. Both must be numeric strings in the same form as currentMonth, or
                // parseInt throws.
                int minMonth = Integer.parseInt(AppGlobals.calendarStart);
                // A step back is taken only while currentMonth is above the lower bound; reaching
                // the bound disables further steps back, and the view and string move together.
                int cM = Integer.parseInt(currentMonth);
                if(cM > minMonth){
                    monthDateView.previousMonth();
                    currentMonth = CommonUtils.getMonthOnMonthAddOrDecOne(currentMonth, -1);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                int maxMonth = Integer.parseInt(AppGlobals.calendarEnd);
                int cM = Integer.parseInt(currentMonth);
                // The same rule at the upper bound: no step once currentMonth equals calendarEnd.
                if(cM < maxMonth){
                    monthDateView.nextMonth();
                    currentMonth = CommonUtils.getMonthOnMonthAddOrDecOne(currentMonth, 1);
                }

            }
        });

        todayText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                monthDateView.setTodayToView();
            }
        });

        // A day tap closes through cancel(), which is what delivers the picked date.
        monthDateView.setDateClick(new MonthDateView.DateClickListener() {
            @Override
            public void onDateClick() {
                cancel();
            }
        });
    }

    /**
     * The view's month is zero-based, so month 8 becomes "09" and month 9 becomes "10", while day
     * 5 becomes "05". That gives a string of the form "yyyy-MM-dd 00:00:00", which is converted to
     * a timestamp. The listener receives that timestamp passed through Long.parseLong, plus the
     * compact year, month and day text, for example one ending in "0905".
     */
    @Override
    public void cancel() {
        boolean dateChanged = monthDateView.isDateChanged();

        if(dateChanged){
            final int year = monthDateView.getmSelYear();
            final int month = monthDateView.getmSelMonth();
            final int day = monthDateView.getmSelDay();
            String m = "";
            if(month <= 8){
                m = "0"+(month + 1);
            }else{
                m = "" + (month + 1);
            }
            String d = "";
            if(day <= 9){
                d = "0"+day;
            }else{
                d = "" + day;
            }
            final String timeStamp = DateUtils.date2TimeStamp(year+"-"+m+"-"+d+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
            if(listener != null){
                listener.onDateSelected("" + Long.parseLong(timeStamp), year+m+d);
            }


            // Logged with an empty page URL, the "event" path and the "Date" slot, carrying the
            // same timestamp string.
            ReportService.reportClickWithRefer(getContext(), "", new HashMap<String, String>(){{
                put("path", "event");
                put("slot_id", "Date");
                put("date", timeStamp);
            }});
        }

        // Runs whether or not the date changed, so outside touches and top or bottom taps close
        // the dialog as well.
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_top:
            case R.id.layout_bottom:
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        initWindow();
        super.show();
    }

    /**
     * Caches each month's day list once in AppGlobals.calendarMonthDates, keyed by month, so later loads
     * skip the request; an empty result clears the markers instead.
     */
    private ResultCallback<LiveCalenderSelectModel> dataCallback = new ResultCallback<LiveCalenderSelectModel>() {
        @Override
        public void onSucceed(LiveCalenderSelectModel rs, boolean cache) {
            // Only the first result for a month is cached, so later loads of that month read the
            // stored string.
            if (rs.getDates().size() > 0 ) {
                if(!AppGlobals.calendarMonthDates.containsKey(rs.getMonth())){
                    AppGlobals.calendarMonthDates.put(rs.getMonth(), CommonUtils.arryToString(rs.getDates()));
                }
                if(currentMonth.equals(rs.getMonth())){
                }
            }else{
                // An empty result clears the markers on the view, whichever month was requested.
                monthDateView.setDaysHasThingList(new ArrayList<Integer>());
            }
        }

        @Override
        public void onProgressUpdate(LiveCalenderSelectModel rs, boolean cache) {

        }

        @Override
        public void onFailed(String msg) {
        }
    };

    private void initViews(){
        // All calendar views are looked up under calendarView; setTextView hands the date and week
        // labels to the month view to update.
        final View contentView = findViewById(R.id.calendarView);
        prevButton = (ImageView) contentView.findViewById(R.id.iv_left);
        nextButton = (ImageView) contentView.findViewById(R.id.iv_right);
        monthDateView = (MonthDateView)contentView.findViewById(R.id.monthDateView);
        dateText = (TextView) contentView.findViewById(R.id.date_text);
        weekText = (TextView) contentView.findViewById(R.id.week_text);
        todayText = (TextView) contentView.findViewById(R.id.tv_today);
        monthDateView.setTextView(dateText, weekText);

        bindListeners();
        loadMonthData(currentMonth);

    }

    public static interface DateSelectListener{
        void onDateSelected(String timeStamp, String dateText);
    }

    public void setDateSelectListener(DateSelectListener l){
        listener = l;
    }

    /**
     * Called on every show(), so the content view, views and listeners are rebuilt each time.
     */
    private void initWindow()
    {
        setContentView( R.layout.wp_calendar );
        findViewById(R.id.layout_top).setOnClickListener( this );
        findViewById(R.id.layout_bottom).setOnClickListener( this );
        //点击外边时消失
        final Window window = getWindow();
        //软键盘不会挡着dialog
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
        window.setBackgroundDrawableResource( R.color.vifrification );
        window.setWindowAnimations( R.style.CommonFadeAnimation );
        setCanceledOnTouchOutside( true );

        initViews();
    }

    /**
     * The last cached string read for a month.
     */
    private String cachedDates;
    /**
     * A cached entry such as "3,15,28" is split and parsed into [3, 15, 28] and drawn as markers;
     * an empty cached string leaves the markers unchanged. A month that is not cached is requested
     * with its integer value and the dialog's date, and the result goes to dataCallback.
     */
    private void loadMonthData(final String m){
        List<Integer> dates = new ArrayList();
        if(AppGlobals.calendarMonthDates.containsKey(m)){
            cachedDates = AppGlobals.calendarMonthDates.get(m);
            if(cachedDates != null && !cachedDates.equals("")){
                String[] d = cachedDates.split(",");

                for(int i = 0; i < d.length; i++){
                    dates.add(Integer.parseInt(d[i]));
                }

                monthDateView.setDaysHasThingList(dates);

            }
        }else{
            LiveCalendarApi apiRequest = RequestFactory.getInstance().createLiveCalendarApi(false,false);
            HashMap params = apiRequest.calendarParams(Integer.parseInt(m),date);
            apiRequest.load(params, dataCallback);
        }
    }
}
