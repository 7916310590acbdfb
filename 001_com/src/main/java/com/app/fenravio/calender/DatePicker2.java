/*
 * Builds a calendar panel by inflating a layout that holds a MonthView, previous, next, today,
 * cancel and confirm controls and a weekday header, and routes all five controls to this view's
 * onClick. initView fills the title from the current month and year and starts the MonthView in
 * SINGLE mode with the selectable-day count. It also listens to the MonthView for month and year
 * changes, which retitle the panel and are forwarded to dateChangeListener, for horizontal
 * scrolls, which update monthOffset, and for limit events, which dim the arrow buttons. Confirm
 * and cancel are forwarded to dateSelectedListener. The setters pass options straight to
 * monthView, which exists once the constructor's initView call has run.
 */
package com.app.fenravio.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DPDecor;
import com.lanlevio.adapter.lemon.DimenProvider;
import com.lanlevio.adapter.lemon.LocaleStrings;
import com.lanlevio.adapter.lemon.RecordDateStore;

import java.util.Calendar;
import java.util.Map;

/**
 * Calendar layout
 */
public class DatePicker2 extends LinearLayout implements View.OnClickListener {

    public MonthView monthView;

    public ImageView preMonthButton;
    public ImageView nextMonthButton;
    public TextView todayButton;
    public TextView titleDateText;
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout weekLayout;

    /**
     * Month name shown in the title; it is kept apart from yearText so either callback can rebuild
     * the title from both parts.
     */
    public String currentMonth = "";
    public String yearText = "";
    public DimenProvider calendarStore;
    public LocaleStrings textProvider;
    /**
     * Net count of scrollLeft minus scrollRight callbacks; the today button loops until this
     * returns to 0.
     */
    public int monthOffset = 0;
    public OnDateChangListener dateChangeListener;
    /**
     * Numeric year last reported; it is forwarded with each month change because onMonthChange
     * only receives the month.
     */
    public int currentYear;
    public DatePicker.OnDateSelectedListener dateSelectedListener;
    /**
     * Defaults to the dialog's 60-day value unless the int constructor overrides it.
     */
    public int selectableDays = DatePickerDialog.MAGIC_DEFAULT_SELECTABLE_DAYS;
    public Map<String, MonthView.Direction> outOfSelectScope;
    public DatePicker2(Context context) {
        super(context);
        initView(context);
    }

    public DatePicker2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DatePicker2(Context context, Map<String, MonthView.Direction> outOfSelectScope, AttributeSet attrs) {
        super(context, attrs);
        this.outOfSelectScope = outOfSelectScope;
        initView(context);
    }

    public DatePicker2(Context context, int selectableDays, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initView because initView passes it to monthView.setOutOfSelectScope.
        this.selectableDays = selectableDays;
        initView(context);
    }

    public final void initView(Context context) {
        calendarStore = DimenProvider.getInstance();
        textProvider = LocaleStrings.getInstance();
        // Inflates with this as parent and attaches the children, so the findViewById lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.calender_body_layout, this);

        monthView = (MonthView) findViewById(R.id.calender_month_view);
        preMonthButton = (ImageView) findViewById(R.id.pre_month);
        nextMonthButton = (ImageView) findViewById(R.id.next_month);
        titleDateText = (TextView) findViewById(R.id.title_date_str);
        todayButton = (TextView) findViewById(R.id.calender_title_today);
        cancelButton = (TextView) findViewById(R.id.calender_cancel);
        confirmButton = (TextView) findViewById(R.id.calender_confirm);
        weekLayout = (LinearLayout) findViewById(R.id.calender_week);
        // All five controls share this listener; onClick tells them apart by view id.
        preMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Child i takes entry i of getWeekdayNames(), so that array needs at least as many entries
        // as weekLayout has children.
        if (weekLayout != null){
            int len = weekLayout.getChildCount();
            for(int i = 0;i<len;i++){
                TextView textView = (TextView) weekLayout.getChildAt(i);
                textView.setText(textProvider.getWeekdayNames()[i]);
            }
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so month runs 1 to 12 and the name array is indexed by
        // month-1; in March MONTH is 2, month is 3 and entry 2 is used.
        int month = calendar.get(Calendar.MONTH) + 1;
        currentYear = year;
        currentMonth = textProvider.getMonthNames()[month-1];
        String yearTextTemp = String.valueOf(year);
        // A negative year has its minus sign replaced by the hint text; year -5 gives the hint
        // text followed by 5.
        if(yearTextTemp.startsWith("-")) {
            yearTextTemp = yearTextTemp.replace("-", textProvider.getHintText());
        }
        yearText = yearTextTemp;
        titleDateText.setText(textProvider.formatText(currentMonth,yearText));
        monthView.A(year,month);
        // SINGLE is set here so that setOnDatePickedListener's mode check passes until setMode
        // picks another mode.
        monthView.setDPMode(DPMode.SINGLE);
        monthView.setOutOfSelectScope(selectableDays);
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onMonthChange(int month) {
                // month arrives as 1 to 12; the stored year text is reused, so a month change
                // alone keeps the year already shown in the title.
                currentMonth = textProvider.getMonthNames()[month -1];
                titleDateText.setText(textProvider.formatText(currentMonth, yearText));
                if (dateChangeListener != null) {
                    // Forwards the stored currentYear and a day of 0 along with the month.
                    dateChangeListener.onMonthChange(month, currentYear, 0);
                }
            }

            @Override
            public void onYearChange(int year) {
                // Updated before the title so later month callbacks forward the new year.
                currentYear = year;
                String yearTextTemp = String.valueOf(year);
                if(yearTextTemp.startsWith("-")) {
                    yearTextTemp = yearTextTemp.replace("-", textProvider.getHintText());
                }
                yearText = yearTextTemp;
                titleDateText.setText(textProvider.formatText(currentMonth, yearText));
                if (dateChangeListener != null) {
                    dateChangeListener.onYearChange(year);
                }
            }

            @Override
            public void onAllChange(int month, int year) {

            }
        });
        monthView.setOnDateScrollChangeListener(new MonthView.OnDateScrollChangeListener() {
            @Override
            public void scrollTop(int width, int height) {

            }

            @Override
            public void scrollBottom(int width, int height) {

            }

            @Override
            public void scrollLeft(int width, int height) {
                monthOffset++;
            }

            @Override
            public void scrollRight(int width, int height) {
                monthOffset--;
            }
        });
        monthView.setOnMonthLimitReachedListener(new MonthView.MonthLimitListener() {
            @Override
            public void onLimit(int direction) {
                // 0 restores both arrows to full opacity, 1 dims the next arrow to half, 2 dims
                // the previous arrow to half; any other value leaves both alphas unchanged.
                switch (direction) {
                    case 0:
                        preMonthButton.setAlpha(1);
                        nextMonthButton.setAlpha(1);
                        break;
                    case 1:
                        preMonthButton.setAlpha((float)1.0);
                        nextMonthButton.setAlpha((float)0.5);
                     break;
                    case 2:
                        preMonthButton.setAlpha((float)0.5);
                        nextMonthButton.setAlpha((float)1.0);
                     break;
                }
            }
        });
    }

    /**
     * requestLayout together with invalidate makes the month view re-measure and redraw, which the
     * dialog relies on after replacing the stored records.
     */
    public void refreshView() {
        if (monthView != null) {
            monthView.requestLayout();
            monthView.invalidate();
        }
    }

    public MonthView getMonthView() {
        return monthView;
    }

    /**
     * Clears the shared RecordDateStore singleton, so every reader of that store sees the change,
     * not just this picker.
     */
    public void clearRecords() {
        RecordDateStore.getInstance().clearRecords();
    }

    public void showDate(int year, int month) {
        monthView.A(year, month);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_month) {
            if (monthView == null){
                return;
            }
            monthView.x(-1);
        } else if (id == R.id.next_month) {
            if (monthView == null){
                return;
            }
            monthView.x(+1);
        } else if (id == R.id.calender_cancel) {
            dateSelectedListener.onDateCancel();
        } else if (id == R.id.calender_confirm) {
            // Confirm acts only when exactly one date is selected; otherwise it returns without
            // calling the listener, so the dialog stays open.
            if (monthView.getDateSelected() == null || monthView.getDateSelected().size() != 1){
                return;
            }
            // When monthView.f returns true for that single date, the illegal-date callback runs
            // instead of onDateSelected.
            if (monthView.f(monthView.getDateSelected().get(0))) {
                dateSelectedListener.onSelectIllegalDate();
            } else {
                dateSelectedListener.onDateSelected(monthView.getDateSelected());
            }
        } else if (id == R.id.calender_title_today) {
            if (monthView == null) {
                return;
            }
            // Each loop ends only when monthOffset reaches 0, and in this class monthOffset
            // changes only in the scrollLeft and scrollRight callbacks, so each monthView.x call
            // must trigger one of them.
            if (monthOffset > 0) {
                while (monthOffset != 0) {
                    monthView.x(-1);
                }
            } else if (monthOffset < 0) {
                while (monthOffset != 0) {
                    monthView.x(1);
                }
            }
            monthView.B();
            monthView.invalidate();
        }
    }

    /**
     * Set Listener
     */
    public void setOnDatePickedListener(DatePicker.OnDatePickedListener onDatePickedListener) {
        // Throws unless the month view is in SINGLE mode; initView sets SINGLE, so this fails only
        // after setMode has chosen another mode.
        if (monthView.getDPMode() != DPMode.SINGLE) {
            throw new RuntimeException("Current DPMode does not SINGLE! Please call setMode set DPMode to SINGLE!");
        }
        monthView.setOnDatePickedListener(onDatePickedListener);
    }




    public void setChangListener(OnDateChangListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }


    public void setMode(DPMode dpMode) {
        DPMode multipleMode = DPMode.MULTIPLE;
        monthView.setDPMode(dpMode);
    }

    /**
     * A null decor is ignored, leaving the month view's current decor in place.
     */
    public void setDPDecor(DPDecor decorBG) {
        if (decorBG != null) {
            monthView.setDPDecor(decorBG);
        }
    }



    public void setDeferredDisplay(boolean deferredDisplay) {
        monthView.setDeferredDisplay(deferredDisplay);
    }

    public void setFestivalDisplay(boolean festivalDisplay) {
        monthView.setFestivalDisplay(festivalDisplay);
    }
    public void setTodayDisplay(boolean todayDisplay) {
        monthView.setTodayDisplay(todayDisplay);
    }

    /**
     * Must be set before cancel or confirm is clicked, since onClick calls this listener without a
     * null check.
     */
    public void setOnDateSelectedListener(DatePicker.OnDateSelectedListener onDateSelectedListener) {
        this.dateSelectedListener = onDateSelectedListener;
    }

    public void setHolidayDisplay(boolean holiday) {
        monthView.setHolidayDisplay(holiday);
    }

    /******************************** callback Listener ***********************************/

    /**
     * DatePicker change Listener
     */
    public interface OnDateChangListener {

        /**
         * year was changed
         */
        void onYearChange(int year);

        /**
         * month was changed
         */
        void onMonthChange(int month, int year, int day);

        /**
         * day was changed
         */
        void onDayChange(int day);

    }

}
