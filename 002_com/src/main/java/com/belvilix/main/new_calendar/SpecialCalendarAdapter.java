/*
 * Same selection flow as CalendarAdapter, but over the caller's list without filtering, so
 * UNSELECTABLE dates are drawn in grey and ignore clicks. A click on a SELECTABLE cell reads its
 * position from the view tag, turns the previous SELECTED item back to SELECTABLE, marks the
 * clicked item SELECTED, refreshes both rows and reports the date to the listener. The holder
 * updates the shared mSelectedIndex when it binds a SELECTED item. The click handler falls back to
 * scanning the list while that index is still -1. There is no editing-mode block here.
 */
package com.belvilix.main.new_calendar;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.db001.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpecialCalendarAdapter extends RecyclerView.Adapter<SpecialCalendarAdapter.CalendarHolder> {
    /**
     * Holds the list passed in, not a copy, so the caller and this adapter see the same items in
     * the same order.
     */
    private List<WrapDate> mDates;


    /**
     * Stays -1 until a SELECTED item is bound or found by the scan in the click handler.
     */
    private int mSelectedIndex = -1;
    private OnDateSelectedListener mDateSelectedListener;

    public SpecialCalendarAdapter(List<WrapDate> dates) {
        mDates = dates;
    }

    public List<WrapDate> getWrapDates() {
        return mDates;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.doorbell_calendar_recyclerview_item, parent, false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDateSelectedListener != null) {
                    WrapDate wrapDate = mDates.get((Integer) view.getTag());
                    if (wrapDate.getSelectedState() == SelectedState.SELECTABLE) {
                        // Needed because the constructor records no index: if no SELECTED row has
                        // been bound yet, the scan finds one, and with several the last one wins.
                        if (mSelectedIndex == -1) {
                            for (int i = 0; i < mDates.size(); i++) {
                                if (mDates.get(i).getSelectedState() == SelectedState.SELECTED) {
                                    mSelectedIndex = i;
                                }
                            }
                        }
                        if (mSelectedIndex != -1) {
                            mDates.get(mSelectedIndex).setSelectedState(SelectedState.SELECTABLE);
                            notifyItemChanged(mSelectedIndex);
                        }
                        wrapDate.setSelectedState(SelectedState.SELECTED);
                        notifyItemChanged((int) view.getTag());
                        mDateSelectedListener.onDateSelected(wrapDate.getDate());
                    }
                }
            }
        });
        return new CalendarHolder(v);
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int i) {
        WrapDate wrapDate = mDates.get(i);
        holder.itemView.setTag(i);
        holder.bindData(wrapDate);
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public void setDateSlected(WrapDate date) {
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;

        public CalendarHolder(View v) {
            super(v);
            mTvDate = v.findViewById(R.id.tv_date);
        }

        public void bindData(WrapDate wrapDate) {
            Date date = wrapDate.getDate();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if (wrapDate.getSelectedState() == SelectedState.SELECTED) {
                // Same index sync as CalendarAdapter; it relies on WrapDate.equals, which compares
                // both date and state.
                mSelectedIndex = mDates.indexOf(wrapDate);
                mTvDate.setTextColor(Color.WHITE);
            } else if (wrapDate.getSelectedState() == SelectedState.SELECTABLE) {
                int color = Color.parseColor("#BBBBBB");
                mTvDate.setTextColor(color);
            } else {
                int color = Color.parseColor("#777777");
                mTvDate.setTextColor(color);
                mTvDate.setBackgroundDrawable(null);
            }
        }


    }
}
