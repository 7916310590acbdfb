/*
 * Shows a DatePicker2 as a bottom-anchored dialog and relays the user's choice to an
 * IDateSelectListener. Each constructor may first load record date strings into the shared
 * RecordDateStore and then runs initDialog. initDialog builds the picker with a selectable-day
 * count, styles the window, and installs a decor that draws a small circle below a cell's centre,
 * plus a listener that dismisses on confirm or cancel. setRecordList later replaces the stored
 * records and redraws the picker through the RecordListReceiver callback.
 */
package com.app.fenravio.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DPDecor;
import com.lanlevio.adapter.lemon.RecordDateStore;
import com.lanlevio.adapter.lemon.RecordListReceiver;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 带录像记录的日期选择控件弹窗
 */
public class DatePickerDialog extends BaseHuaweiUIDialog implements RecordListReceiver {

    /**
     * selectableDays value used by the two basic constructors and the deprecated one; the other
     * constructors take it from the caller.
     */
    public static final int MAGIC_DEFAULT_SELECTABLE_DAYS = 60;
    public static final int SD_CALENDAR_SELECTABLE_ONE_YEAR = 360;
    private static final String TAG = "DatePickerDialog";
    private DatePicker2 picker;
    /**
     * Holds the records last supplied; setRecordList replaces this reference rather than copying
     * into it.
     */
    List<String> recordList = new ArrayList<>();
    private IDateSelectListener listener;
    private Map<String, MonthView.Direction> outOfSelectScope = new HashMap<>();
    /**
     * Must be assigned before initDialog, which hands it to the picker; only the four-argument
     * constructor sets it, so the others pass null.
     */
    private DatePicker2.OnDateChangListener onDateChangListener;

    public DatePickerDialog(Context context) {
        super(context);
        initDialog(MAGIC_DEFAULT_SELECTABLE_DAYS);
    }

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
        initDialog(MAGIC_DEFAULT_SELECTABLE_DAYS);
    }

    /**
     * @param outOfSelectScope 不可选日期范围
     */
    @Deprecated
    public DatePickerDialog(Context context, List<String> recordData, Map<String, MonthView.Direction> outOfSelectScope) {
        super(context);
        // Null or empty record data leaves the store untouched, so records set earlier stay in the
        // singleton.
        if (recordData != null && !recordData.isEmpty()) {
            recordList.clear();
            recordList.addAll(recordData);
            RecordDateStore.getInstance().setRecords(recordList);
        }
        // An empty map is not stored, leaving the field's own empty HashMap in place.
        if (outOfSelectScope != null && !outOfSelectScope.isEmpty()) {
            this.outOfSelectScope = outOfSelectScope;
        }
        initDialog(MAGIC_DEFAULT_SELECTABLE_DAYS);
    }

    public DatePickerDialog(Context context, List<String> recordData, int selectableDays) {
        this(context, recordData, selectableDays, null);
    }

    public DatePickerDialog(Context context, List<String> recordData, int selectableDays, DatePicker2.OnDateChangListener onDateChangListener) {
        super(context);
        if (recordData != null && !recordData.isEmpty()) {
            recordList.clear();
            recordList.addAll(recordData);
            RecordDateStore.getInstance().setRecords(recordList);
        }
        this.onDateChangListener = onDateChangListener;
        initDialog(selectableDays);
    }

    private void initDialog(int selectableDays) {
        picker = new DatePicker2(getContext(), selectableDays, null);
        picker.setChangListener(onDateChangListener);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(picker, params);
        // Transparent background, full width, bottom gravity and a 0.2 dim give a bottom sheet;
        // with outside touch and back cancelling both disabled, only the picker's cancel and
        // confirm buttons close it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.2F);

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (picker != null) {
            picker.setMode(DPMode.SINGLE);
            picker.setTodayDisplay(true);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            // Shows the current month again, the same month initView already displayed.
            picker.showDate(year, month);
            picker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorBG(Canvas canvas, Rect rect, float d, Paint paint) {
                    paint.setColor(getContext().getResources().getColor(R.color.recordColor));
                    paint.setAntiAlias(true);
                    // The circle has a 6-pixel radius, is centred horizontally, and sits d plus 4
                    // dp below the cell's vertical centre.
                    float y = rect.centerY() + d + ScreenUtil.dpToPxContext(getContext(), 4f);
                    canvas.drawCircle(rect.centerX(), y, 6, paint);
                }
            });
            picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(List<String> date) {
                    // Dismisses before building the string, so the listener runs with the dialog
                    // already closed.
                    dismiss();
                    String selectDate = "";
                    //设置日期的显示
                    final Iterator<String> iter = date.iterator();
                    while (iter.hasNext()){
                        final String temp = iter.next();
                        selectDate += temp;
                        if (iter.hasNext()){
                            selectDate +="\n";
                        }
                    }
                    if (listener!=null){
                        listener.onDateSelect(selectDate);
                    }
                }

                @Override
                public void onDateCancel() {
                    dismiss();
                }

                @Override
                public void onSelectIllegalDate() {
                    // An illegal date does not dismiss, so the user can pick again.
                    if (listener != null) {
                        listener.onSelectIllegalDate();
                    }

                }
            });
        }
    }

    /**
     * Set current day
     *
     * @param currentDay current day
     * @return true : set up successfully
     */
    public boolean setCurrentDay(String currentDay) {
        // Returns false without effect when the picker or its month view is missing.
        if (picker == null || picker.getMonthView() == null) {
            return false;
        }
        picker.getMonthView().setCurrentDay(currentDay);
        return true;
    }

    @Override
    public void setRecordList(List<String> recordDataList) {
        // A null list is ignored; otherwise the store is cleared before the new records are set,
        // so old dates do not remain.
        if (recordDataList != null) {
            recordList = recordDataList;
            clear();
            RecordDateStore.getInstance().setRecords(recordList);
            if (picker != null) {
                Log.d(TAG, "setRecordList 刷新monthview");
                picker.refreshView();
            }
        }
    }

    public void clear() {
        picker.clearRecords();
    }

    /**
     * 设置选择日期回调
     */
    public void setDateSelectListener(IDateSelectListener listener) {
        this.listener = listener;
    }

    public interface IDateSelectListener {
        void onDateSelect(String date);

        void onSelectIllegalDate();
    }

}
