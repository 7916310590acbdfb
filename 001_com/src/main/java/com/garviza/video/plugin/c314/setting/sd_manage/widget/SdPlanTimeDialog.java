/*
 * Bottom-anchored dialog that picks an hour from 0 to 23 and a minute from a fixed list on two
 * wheels, and returns both as ints through OnDialogCallback. The wheels start at index 0, and
 * setDefaultSelect moves them to given values. The OK button reads the selected strings, parses
 * them and passes them to onEnsure before dismissing.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.WheelView;

import java.util.Arrays;

public class SdPlanTimeDialog extends Dialog implements View.OnClickListener {
        private CheckedTextView okBtn,cancelBtn; //确定，取消
        private TextView    txtTitle; //标题
        private WheelView mMinuteWheelView;
        private WheelView mHourWheelView;
        private OnDialogCallback callback;
        /**
         * Hour labels are plain decimal strings, so Integer.parseInt turns them back into the
         * hour, and each array index equals its hour.
         */
        private static final String[] PLANETSHour = new String[]{"0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

        /**
         * The minutes offered are tens from 00 to 50, plus 59; parsing "00" gives 0.
         */
        private static final String[] PLANETSMinutes = new String[]{"00", "10", "20", "30", "40", "50","59"};
        private Context mContext;
    public SdPlanTimeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View inflate = this.getLayoutInflater().inflate(
                R.layout.setting_plan_select_time_popup, null);

        this.setContentView(inflate,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(attributes);
        initView(inflate);
    }

    private void initView(View v) {
        okBtn = (CheckedTextView)v.findViewById(R.id.velravik_setting_cruise_popup_ok);
        cancelBtn = (CheckedTextView)v.findViewById(R.id.velravik_setting_cruise_popup_cancel);
        txtTitle = (TextView)v.findViewById(R.id.c314_setting_cruise_time_popup_title);
        mHourWheelView = (WheelView)v.findViewById(R.id.wheel_selected_hour_time);
        mMinuteWheelView = (WheelView)v.findViewById(R.id.wheel_selected_minute_time);

        // The tags tell the buttons apart in onClick: 0 is OK, and any other tag only dismisses.
        okBtn.setTag(0);
        cancelBtn.setTag(1);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        mHourWheelView.setOffset(2);
        mHourWheelView.setItems(Arrays.asList(PLANETSHour));
        // Both wheels begin at their first item, so pressing OK without changes returns hour 0 and
        // minute 0.
        mHourWheelView.setSeletion(0);
        mHourWheelView.setLabel(mContext.getResources().getString(R.string.hour));

        mMinuteWheelView.setOffset(2);
        mMinuteWheelView.setItems(Arrays.asList(PLANETSMinutes));
        mMinuteWheelView.setSeletion(0);
        mMinuteWheelView.setLabel(mContext.getResources().getString(R.string.minute));
    }

    /**
     * A null title is skipped by setAlarmTitle, but an empty one is applied and blanks the
     * layout's title.
     */
    public static SdPlanTimeDialog create(Context context, String title) {
        SdPlanTimeDialog dialog = new SdPlanTimeDialog(context);
        dialog.setAlarmTitle(title);
        return dialog;
    }
    public SdPlanTimeDialog setAlarmTitle(String title){
        if(txtTitle!=null&& title !=null)
            txtTitle.setText(title);
        return this;
    }

    public SdPlanTimeDialog setOnDialogCallback(OnDialogCallback call){
        this.callback=call;
        return this;
    }
    /**
     * Searches each list for the value and selects its index. A value not in the list, such as
     * minute 15, leaves that wheel on its earlier selection. For hour 8 and minute 30, the loops
     * stop at indices 8 and 3.
     */
    public void setDefaultSelect(int hour,int minute){
        for (int i = 0; i < PLANETSHour.length; i++) {
            if(Integer.parseInt(PLANETSHour[i])==hour){
                Log.i("", "setDefaultSelect:i== " + i);

                mHourWheelView.setSeletion(i);
                break;
            }
        }
        for (int i = 0; i < PLANETSMinutes.length; i++) {
            if(Integer.parseInt(PLANETSMinutes[i])==minute){
                Log.i("", "setDefaultSelect:i== " + i);

                mMinuteWheelView.setSeletion(i);
                break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        // OK parses the two selected labels and needs a callback to be set; for example, "7" and
        // "40" give onEnsure(7, 40). Cancel closes without calling back.
        if((Integer)v.getTag()==0){
            String hour = mHourWheelView.getSeletedItem();
            String min = mMinuteWheelView.getSeletedItem();
            callback.onEnsure(Integer.parseInt(hour),Integer.parseInt(min));
            dismiss();
        }else
        {
            dismiss();
        }
    }
    public interface OnDialogCallback{
        void onEnsure(int hour,int minute);
    }
}
