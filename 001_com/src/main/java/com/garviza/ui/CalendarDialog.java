/*
 * Shows a calendar view inside a dialog that cannot be cancelled by back or outside taps, lets the
 * user browse months and pick a day, and reports the choice to OnDateSelectListener when confirm
 * is tapped. The constructor inflates the layout, sizes the window, wires the month and selection
 * callbacks, and limits the range to the span from the first of the current month five years back
 * up to today. Callers chain setters such as orientation, dim amount, view mode, record dates,
 * preselected day and listener before show(). show() scrolls to the held date and applies window
 * sizing again. mCalendar is the shared selection: setSelectDay or a tap while showing writes it,
 * and confirm reads it.
 */
package com.garviza.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.ui.calendarview.CalendarBean;
import com.garviza.ui.calendarview.CalendarView;
import com.garviza.veiws.R;
import com.garviza.veiws.databinding.DialogCalenderBinding;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class CalendarDialog extends BaseHuaweiUIDialog {
    private static final String TAG = "CalendarDialog";
    private DialogCalenderBinding mBinding;
    /**
     * Current chosen date. It stays null until setSelectDay runs or the user taps a day while the
     * dialog is showing.
     */
    private CalendarBean mCalendar;
    public final static int MAGIC_DEFAULT_SELECTABLE_DAYS = 60;
    /**
     * Read by setSize. The first setSize call runs inside the constructor before any setter, so a
     * later setOrientation only takes effect when show() sizes the window again.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Holds the last non-empty list passed to setRecordList. A null or empty list leaves it
     * unchanged.
     */
    List<String> recordList = new ArrayList<>();
    private OnDateSelectListener listener;
    public static final int SD_CALENDAR_SELECTABLE_ONE_YEAR = 360;
    public static final int DEFAULT_MODE = 0;
    public static final int VERTICAL_POSITION_MODE = 1;
    /**
     * Chooses which sizing routine show() runs. A value other than the two mode constants makes
     * show() skip resizing.
     */
    private int viewMode = DEFAULT_MODE;
    /**
     * Window dim amount, applied by setSize and setSizeV2. A value set through setAmount therefore
     * appears only once show() sizes the window again.
     */
    private float amount = 0.2F;


    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    public CalendarDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CalendarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Builds a date bean marked with scheme "Y". It is used both for record markers and for the
     * preselected day.
     */
    private CalendarBean getSchemeCalendar(int y, int m, int d) {
        CalendarBean calendar = new CalendarBean();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        calendar.setScheme("Y");

        return calendar;
    }


    private void initDialog(Context context) {
        // The title joins year and month with a dash and no zero padding, e.g. 2024-3.
        mBinding.calendarView.setOnMonthChangeListener((year, month) -> mBinding.titleDateText.setText(year + "-" + month));

        mBinding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {


            @Override
            public void onCalendarSelect(CalendarBean calendar, boolean isClick) {
                Log.d(TAG, "onCalendarSelect " + calendar.toString() + " isClick " + isClick);
                // Callbacks that arrive while the dialog is hidden leave mCalendar untouched, so
                // only real taps on a visible dialog replace the chosen date.
                if (CalendarDialog.this.isShowing()) {
                    mCalendar = calendar;
                }
            }

            @Override
            public void onCalendarOutOfRange(CalendarBean calendar) {
                Log.d(TAG, "onCalendarOutOfRange " + calendar.toString());
            }
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12 for the view and the title.
        int month = calendar.get(calendar.MONTH) + 1;
        int today = calendar.get(calendar.DAY_OF_MONTH);
        // The range runs from day 1 of the same month five years earlier up to today. For example,
        // on 2024-03-15 it spans 2019-03-01 to 2024-03-15.
        mBinding.calendarView.setRange(year - 5, month, 1, year, month, today);
        mBinding.titleDateText.setText(year + "-" + month);


    }

    private void initView(Context context) {


        // The binding must exist before setSize and initDialog run, because both use its views.
        mBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getMContext()), R.layout.dialog_calender, null, false);
        setContentView(mBinding.getRoot());
        // This call runs before any setter, so it always uses the defaults: portrait and a dim
        // amount of 0.2.
        setSize();
        // With both flags off, the dialog closes only through the cancel or confirm buttons or a
        // dismiss() from the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initDialog(context);


        mBinding.preMonthButton.setOnClickListener(v -> mBinding.calendarView.scrollToPre(true));

        mBinding.nextMonthButton.setOnClickListener(v -> mBinding.calendarView.scrollToNext(true));

        mBinding.todayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.calendarView.scrollToCurrent(true);
            }
        });


        mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCalendar is set by setSelectDay or by a tap while showing; with neither, no
                // date is reported. The listener runs after the dialog is dismissed.
                dismiss();
                if (listener != null && mCalendar != null) {
                    listener.onDateSelected(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay());
                }
            }
        });

    }

    private void resetLandHeight() {
        String brand = Build.BRAND;
        // Build.BRAND is lowercased and compared with one brand string. That brand gets a shorter
        // week bar, cells and title (26/32/40 dp) than all others (32/35/46 dp).
        if (TextUtils.equals(brand.toLowerCase(), "huawei")) {
            Log.d(TAG, "resetLandHeight huawei 6");
            setLandSize(26, 32, 40);
        } else {
            setLandSize(32, 35, 46);
        }

    }

    /**
     * Landscape metrics. Each dp value is converted to pixels for this context, and the content
     * width is fixed at 360 dp instead of full width.
     */
    private void setLandSize(int weekBarHeight, int calendarItemHeight, int titleHeight) {
        Log.d(TAG, "setLandSize ");
        mBinding.calendarView.setWeekBarHeight(ScreenUtil.dpToPxContext(getMContext(), weekBarHeight));
        mBinding.calendarView.setCalendarItemHeight(ScreenUtil.dpToPxContext(getMContext(), calendarItemHeight));
        mBinding.titleArea.getLayoutParams().height = ScreenUtil.dpToPxContext(getMContext(), titleHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.bottomArea.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.dpToPxContext(getMContext(), 4.0F), 0, ScreenUtil.dpToPxContext(getMContext(), 8.0F));
        // Passing the params back with setLayoutParams makes the bottom area request a layout with
        // its new margins.
        mBinding.bottomArea.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mBinding.lLayout.getLayoutParams();
        layoutParams1.width = ScreenUtil.dpToPxContext(getMContext(), 360.0F);
        mBinding.lLayout.setLayoutParams(layoutParams1);
    }

    private void setSize() {

        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //背景透明
        getWindow().setDimAmount(amount);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Any orientation value other than portrait takes the landscape branch.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.calendarView.setCalendarItemHeight(ScreenUtil.dpToPxContext(getMContext(), 40.0F));
            mBinding.titleArea.getLayoutParams().height = ScreenUtil.dpToPxContext(getMContext(), 56.0F);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.bottomArea.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dpToPxContext(getMContext(), 6.0F), 0, ScreenUtil.dpToPxContext(getMContext(), 16.0F));

            ViewGroup.LayoutParams layoutParams1 = mBinding.lLayout.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mBinding.lLayout.setLayoutParams(layoutParams1);

            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            resetLandHeight();
        }
        // Anchors the dialog window to the bottom edge, centred horizontally, in both
        // orientations.
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The attributes must be written back before the window applies the new width and gravity.
        getWindow().setAttributes(attributes);
    }


    /**
     * Uses the same portrait metrics as setSize whatever the orientation. Gravity is only
     * horizontal centre, so the window is not pinned to the bottom.
     */
    private void setSizeV2() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //背景透明
        getWindow().setDimAmount(amount);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        mBinding.calendarView.setCalendarItemHeight(ScreenUtil.dpToPxContext(getMContext(), 40.0F));
        mBinding.titleArea.getLayoutParams().height = ScreenUtil.dpToPxContext(getMContext(), 56.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.bottomArea.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.dpToPxContext(getMContext(), 6.0F), 0, ScreenUtil.dpToPxContext(getMContext(), 16.0F));
        ViewGroup.LayoutParams layoutParams1 = mBinding.lLayout.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.lLayout.setLayoutParams(layoutParams1);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);
    }



    /*
    设置日历范围
     */
    public void setRange(int startYear, int starMonth, int startDay) {

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The end of the range is always today. The start comes from the caller, with months
        // 1-based as in initDialog.
        mBinding.calendarView.setRange(startYear, starMonth, startDay, year, month, today);
    }

    /**
     * setRecordList desc 当前日期如果有录像就传入当前日期的年月日
     */
    public CalendarDialog setRecordList(List<String> recordList) {
        // A null or empty list clears all record markers from the view.
        if (recordList != null && recordList.size() > 0) {
            this.recordList = recordList;
            Log.d(TAG, "setRecordList " + this.recordList.size());
            Map<String, CalendarBean> map = new HashMap<>();
            for (String record : this.recordList) {
                // Each entry is split on "-" as year-month-day. Entries with fewer than three
                // parts are skipped and extra parts are ignored. A non-numeric part throws
                // NumberFormatException. For example, "2024-03-05" marks 2024-3-5.
                String[] split = record.split("-");
                if (split.length >= 3) {
                    CalendarBean schemeCalendar = getSchemeCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    // The map is keyed by the bean's toString, so duplicate dates collapse into
                    // one marker.
                    map.put(schemeCalendar.toString(), schemeCalendar);
                }
            }
            mBinding.calendarView.setSchemeDate(map);
        } else {
            mBinding.calendarView.clearSchemeDate();
            Log.d(TAG, "setRecordList null ");
        }

        return this;
    }

    public CalendarDialog setSelectDay(int year, int month, int day) {
        // Writes mCalendar directly, so confirm reports this date even if the user taps nothing.
        // The month is 1-based.
        mCalendar = getSchemeCalendar(year, month, day);
        mBinding.titleDateText.setText(year + "-" + month);
        mBinding.calendarView.setSelectDay(mCalendar);
        return this;
    }

    @Override
    public void show() {
        Log.d(TAG, "show mCalendar " + mCalendar + "  orientation " + orientation);
        if (mCalendar != null) {
            // Scrolls before super.show() so the view opens on the held date.
            mBinding.calendarView.scrollToCalendar(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay(), true);
        }
        super.show();
        // Sizing runs after super.show() so that orientation, dim and view mode set after
        // construction take effect.
        if (viewMode == DEFAULT_MODE) {
            setSize();
        } else if (viewMode == VERTICAL_POSITION_MODE) {
            setSizeV2();
        }


    }


    public CalendarDialog setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public CalendarDialog setAmount(float amount) {
        this.amount = amount;
        return this;
    }
    public CalendarDialog setViewMode(int viewMode) {
        this.viewMode = viewMode;
        return this;
    }

    public CalendarDialog setDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /***
     * @param call 改变月份的回调, 返回变化后的年和月
     */
    public void setMonthChangeCallback(Function2<Integer, Integer, Unit> call) {
        // Passed straight to the calendar view. It is a separate call from the title-updating
        // month listener set in initDialog.
        mBinding.calendarView.setMonthChangeCallback(call);
    }
}
