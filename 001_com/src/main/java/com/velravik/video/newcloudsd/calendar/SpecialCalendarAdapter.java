/*
 * Shows WrapDate days as "month/day" cells in a RecyclerView and moves the selection when a day is
 * tapped. It keeps the caller's list as given, so UNSELECTABLE days stay in it and are drawn in
 * grey. Each bound row stores its position as the view tag. A tap on a SELECTABLE day, with a
 * listener set, demotes the previously SELECTED day, marks the tapped day, redraws both rows and
 * reports its Date.
 */
package com.velravik.video.newcloudsd.calendar;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;

import java.util.Calendar;
import java.util.List;

public class SpecialCalendarAdapter extends RecyclerView.Adapter<SpecialCalendarAdapter.CalendarHolder> {
    private List<WrapDate> mDates;
    private OnDateSelectedListener mDateSelectedListener;
    private int mSelectedIndex = -1;

    public SpecialCalendarAdapter(List<WrapDate> data) {
        // Keeps the caller's list by reference, so later changes to the list or to its WrapDate
        // states appear on the next bind.
        mDates = data;
    }

    public List<WrapDate> getWrapDates() {
        return mDates;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mDateSelectedListener = listener;
    }

    public void setDateSlected(WrapDate date) {

    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_calendar_recyclerview_item, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateSelectedListener != null) {
                    WrapDate date = mDates.get((int) v.getTag());
                    if (date.getSelectedState() != SelectedState.SELECTABLE) {
                        return;
                    }
                    // If no SELECTED row has been bound yet, the current selection is found by
                    // scanning the list; when several days are SELECTED, the last one wins.
                    if (mSelectedIndex == -1) {
                        for (int i = 0; i < mDates.size(); i++) {
                            if (mDates.get(i).getSelectedState() == SelectedState.SELECTED) {
                                mSelectedIndex = i;
                            }
                        }
                    }
                    // The old day is demoted and redrawn before the tapped day is marked;
                    // mSelectedIndex is refreshed when that row is bound again.
                    if (mSelectedIndex != -1) {
                        mDates.get(mSelectedIndex).setSelectedState(SelectedState.SELECTABLE);
                        notifyItemChanged(mSelectedIndex);
                    }
                    date.setSelectedState(SelectedState.SELECTED);
                    notifyItemChanged((int)v.getTag());
                    mDateSelectedListener.onDateSelected(date.getDate());
                }
            }
        });

        CalendarHolder holder = new CalendarHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        WrapDate date = mDates.get(position);
        // The click handler reads this position tag back.
        holder.itemView.setTag(position);
        holder.bindData(date);
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {
        //日历
        private TextView mTvDate;
        public CalendarHolder(View itemView) {
            super(itemView);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        public void bindData(WrapDate date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date.getDate());
            // Zero-based Calendar.MONTH plus one, so 31 December prints as "12/31".
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

            if(date.getSelectedState() == SelectedState.SELECTED) {
                // mSelectedIndex is set here when a SELECTED day is bound, or looked up on a tap.
                mSelectedIndex = mDates.indexOf(date);
                mTvDate.setTextColor(Color.WHITE);
            }
            else if(date.getSelectedState() == SelectedState.SELECTABLE ){
                mTvDate.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                // Selectable days get a light grey, and the remaining days stay visible in a
                // darker grey with no background.
                mTvDate.setTextColor(Color.parseColor("#777777"));
                mTvDate.setBackgroundDrawable(null);
            }
        }

    }
}
