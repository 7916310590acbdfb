/*
 * Bottom-anchored picker for a cruise interval, made of an hour wheel (0–23) and a minute wheel in
 * steps of five. When OK is tapped, it returns the chosen hour and minute values through
 * TimeCallback. The minute wheel switches between a reduced list while the hour is 0 and the full
 * 0–55 list for any other hour, and keeps the selected minute where both lists contain it.
 * selectedHour and selectedMin hold wheel indices rather than values and feed setSureEnabled,
 * which decides whether OK is usable and whether the limit hint shows. The callback must be set
 * before OK is tapped.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.view.WheelView;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.Arrays;
import java.util.List;

public class CruiseSelectTimeDialog extends BaseDialog implements View.OnClickListener {

    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;
    private TextView txtGapMinHint;
    private TimeCallback callback;

    /**
     * Each hour label's index equals its value, so setDefaultSelect can match by value and store
     * the index.
     */
    private final String[] PLANETSHour = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17","18", "19", "20", "21", "22", "23"};
    private String[] PLANETSMinutesAll = {"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50","55"};
    /**
     * Minutes offered at hour 0. The default list leaves out "0", so hour 0 cannot be paired with
     * minute 0.
     */
    private String[] PLANETSMinutes = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50","55"};

    private WheelView mHourWheelView;
    private WheelView mMinuteWheelView;
    /**
     * Wheel indices, not values. Both start at 0 and are updated by the wheel listeners and by
     * setDefaultSelect.
     */
    private int selectedHour = 0;
    private int selectedMin = 0;
    /**
     * The minute list currently on the wheel; setDefaultSelect searches it for the requested
     * minute.
     */
    private List<String> minuteList;
    private Context mContext;
    private final boolean isOldStep;

    public CruiseSelectTimeDialog(Context context, boolean isOldStep) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        this.isOldStep = isOldStep;
        // isOldStep narrows the hour-0 minutes to 0, 20 and 40. The double-device check runs
        // afterwards and wins when both apply, which gives 10–55.
        if (isOldStep) {
            PLANETSMinutes = new String[]{"0", "20", "40"};
        }
        if(ProductFeature.get().isDoubleDev()){
            PLANETSMinutes= new String[]{"10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        }
        View view = getLayoutInflater().inflate(
                R.layout.setting_cruise_gap_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutParams lp = this.getWindow().getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        initView(view);
    }

    public static CruiseSelectTimeDialog create(Context context, String title, boolean isOldStep) {
        CruiseSelectTimeDialog popup = new CruiseSelectTimeDialog(context, isOldStep);
        popup.setAlarmTitle(title);
        return popup;
    }

    private void initView(View rootView) {
        okBtn = (CheckedTextView) rootView
                .findViewById(R.id.velravik_setting_cruise_popup_ok);
        cancelBtn = (CheckedTextView) rootView
                .findViewById(R.id.velravik_setting_cruise_popup_cancel);
        txtTitle = (TextView) rootView
                .findViewById(R.id.c314_setting_cruise_time_popup_title);
        txtGapMinHint = (TextView) rootView
                .findViewById(R.id.cruise_gap_min_hint);
        mHourWheelView = (WheelView) rootView
                .findViewById(R.id.wheel_selected_hour_time);
        mMinuteWheelView = (WheelView) rootView
                .findViewById(R.id.wheel_selected_minute_time);
        // The tags tell the buttons apart in onClick: 0 is OK, 1 is cancel.
        okBtn.setTag(0);
        cancelBtn.setTag(1);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        mHourWheelView.setOffset(2);
        mHourWheelView.setLabel(mContext.getResources().getString(R.string.hour_gap));
        mHourWheelView.setItems(Arrays.asList(PLANETSHour));
        mHourWheelView.setSeletion(0);
        mHourWheelView.setLineWidth(0);

        mMinuteWheelView.setOffset(2);
        mMinuteWheelView.setLabel(mContext.getResources().getString(R.string.minute_gap));
        // Backs the hour-0 list; the hour listener below captures it.
        final List<String> minutes = Arrays.asList(PLANETSMinutes);
        minuteList = minutes;
        mMinuteWheelView.setItems(minutes);
        mMinuteWheelView.setSeletion(0);
        mMinuteWheelView.setLineWidth(0);

        final List<String> minutesAll = Arrays.asList(PLANETSMinutesAll);


        // Both indices are still 0 here, so OK starts enabled and the hint hidden.
        setSureEnabled();

        // With zero hours only the reduced minute list is offered, otherwise the full list
        mHourWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String str) {
                selectedHour = mHourWheelView.getSeletedIndex();
                Log.d(CruiseSelectTimeDialog.class.getSimpleName(), "onSelected,selectedHour="+selectedHour);
                // Example with the default lists: at hour 2 with "0" selected, going back to hour
                // 0 looks up "0" in the 5–55 list. That returns -1, so the wheel falls back to
                // index 0, which is "5".
                if (selectedHour == 0) {
                    String minutesStr = mMinuteWheelView.getSeletedItem();
                    int minuteIndex = minutes.indexOf(minutesStr);
                    if (minuteIndex == -1 ){
                        minuteIndex = 0;
                    }
                    Log.d(CruiseSelectTimeDialog.class.getSimpleName(), "onSelected,minu size="+minutesStr+"  minuteIndex "+minuteIndex);

                    minuteList = minutes;
                    mMinuteWheelView.setItems(minuteList);
                    mMinuteWheelView.setSeletionX(minuteIndex);

                } else {
                    Log.d(CruiseSelectTimeDialog.class.getSimpleName(), "onSelected,minu size="+mMinuteWheelView.getRealItemSize());
                    // The list size shows which list is on the wheel: the full list has 12 entries
                    // and each reduced list has fewer. Every reduced value also appears in the
                    // full list, so indexOf finds it; for example, "15" moves from index 2 to
                    // index 3.
                    if (mMinuteWheelView.getRealItemSize() != minutesAll.size() ){
                        String minutesStr = mMinuteWheelView.getSeletedItem();
                        int minuteIndex = minutesAll.indexOf(minutesStr);
                        minuteList = minutesAll;
                        mMinuteWheelView.setItems(minuteList);
                        mMinuteWheelView.setSeletionX(minuteIndex);
                    }
                }
                setSureEnabled();
            }
        });

        mMinuteWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {


            @Override
            public void onSelected(int selectedIndex, String str) {
                selectedMin = mMinuteWheelView.getSeletedIndex();
                Log.d(CruiseSelectTimeDialog.class.getSimpleName(), "onSelected,selectedMin="+selectedMin);
                setSureEnabled();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // OK parses the displayed strings, so the callback gets real values; for example, wheels
        // on "1" and "15" give onTimeSelected(1, 15). Both buttons dismiss the dialog.
        int tag = (Integer) v.getTag();
        if (tag == 0) {
            String hour = mHourWheelView.getSeletedItem();
            String minute = mMinuteWheelView.getSeletedItem();

            callback.onTimeSelected(
                    Integer.parseInt(hour), Integer.parseInt(minute));
            dismiss();
        } else {
            dismiss();
        }
    }

    public CruiseSelectTimeDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    //设置默认选中
    public void setDefaultSelect(int hour, int min) {
        // A non-zero hour first loads the full minute list so that minutes such as 0 can be found.
        // Hour 0 keeps whichever list is on the wheel. A minute missing from that list, such as 0
        // with the default hour-0 list, leaves the minute wheel and selectedMin unchanged.
        if (hour != 0){
            List<String> minutesAll = Arrays.asList(PLANETSMinutesAll);
            minuteList = minutesAll;
            mMinuteWheelView.setItems(minuteList);
        }
        for (int i = 0;i < PLANETSHour.length;i++){
            if (Integer.parseInt(PLANETSHour[i]) == hour){
                mHourWheelView.setSeletion(i);
                selectedHour = i;
                break;
            }
        }
        for (int i = 0; i<minuteList.size() ; i++){
            if (Integer.parseInt(minuteList.get(i)) == min){
                mMinuteWheelView.setSeletion(i);
                selectedMin = i;
                break;
            }
        }
        setSureEnabled();
    }

    //设置确定是否可用
    public void setSureEnabled() {
        // OK is blocked and the maximum-interval hint shown only when selectedHour is 24 and
        // selectedMin is above 0; every other combination enables OK and hides the hint.
        // setClickable(false) stops the OK click from reaching onClick.
        if (selectedHour == 24 && selectedMin > 0) {
            okBtn.setChecked(true);
            okBtn.setClickable(false);
            txtGapMinHint.setText(mContext.getResources().getString(R.string.cruise_gap_time_max_detail));
            txtGapMinHint.setVisibility(View.VISIBLE);
        } else {
            okBtn.setChecked(false);
            okBtn.setClickable(true);
            txtGapMinHint.setVisibility(View.GONE);
        }
    }

    public CruiseSelectTimeDialog setOnDialogCallback(TimeCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface TimeCallback {
        void onTimeSelected(int hour, int minute);
    }

}
