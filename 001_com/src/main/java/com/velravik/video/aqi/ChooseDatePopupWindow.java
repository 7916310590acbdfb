/*
 * Shows a popup holding a date picker with Cancel and OK buttons. The constructor inflates the
 * layout, wires the buttons, and sets full width, focus and an animation style. Cancel only closes
 * it. OK closes it and, if a listener is registered, reports the picked date as a year/month/day
 * string.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.smarthome.R;

/**
 * 选择日期的
 */
public class ChooseDatePopupWindow extends PopupWindow {

    private Context mContext;
    private TextView mTvCancel;
    private TextView mTvSave;
    private DatePicker mDp;
    private TextView mTvTitle;

    public ChooseDatePopupWindow(Context context) {
        mContext = context;
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.aqi_select_time_pop, null);
        initViews(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置动画效果
        setAnimationStyle(R.style.PopupWindowAnimationStyle);
    }

    private void initViews(View view) {
        setContentView(view);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSave = (TextView) view.findViewById(R.id.tv_ok);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mDp = (DatePicker) view.findViewById(R.id.dp_choose_date);
        // The cap is taken once when the popup is built, so later dates can't be picked even if
        // the popup is reused on a following day.
        mDp.setMaxDate(System.currentTimeMillis());
        mDp.setCalendarViewShown(false);
        setClickListeners();
    }

    private void setClickListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and whether or not a listener is set, so OK always closes the
                // popup.
                dismiss();
                if (onDateChangeListener != null) {
                    // DatePicker months are 0-based, hence the +1. The parts are not zero-padded,
                    // so month index 2 and day 7 give year/3/7.
                    String date = mDp.getYear() + "/" + (mDp.getMonth() + 1) + "/" + mDp.getDayOfMonth();
                    onDateChangeListener.onDateChange(date);
                }
            }
        });
    }

    private OnDateChangeListener onDateChangeListener;

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    public interface OnDateChangeListener {
        void onDateChange(String date);
    }

}
