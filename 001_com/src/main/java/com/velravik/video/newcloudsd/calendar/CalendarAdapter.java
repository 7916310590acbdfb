/*
 * Shows a list of WrapDate days as "month/day" cells in a RecyclerView and lets the user pick one.
 * The constructor copies only the days that are not UNSELECTABLE. Each bind stores the row
 * position as the view's tag, and the shared click handler reads that tag to find the tapped day.
 * A tap on a SELECTABLE day, when a listener is set and editing is off, turns the previous day
 * back to SELECTABLE, marks the tapped day SELECTED, redraws both rows and reports the day's Date.
 */
package com.velravik.video.newcloudsd.calendar;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类的描述：自定义日历的日期选择
 */

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {
    /**
     * Selection lives in each WrapDate's state; mSelectedIndex remembers the SELECTED day given to
     * the constructor, or the row last bound as SELECTED.
     */
    private static final String TAG = "CalendarAdapter";
    private List<WrapDate> mDates = new ArrayList<>();
    private OnDateSelectedListener mDateSelectedListener;
    private int mSelectedIndex = -1;
    /**
     * When true, every tap is ignored, so the selection can't change; it is set through
     * setEditingMsg.
     */
    private boolean isEditingMsg;

    /**
     * Positions refer to the filtered list, not to the caller's list. If several days are
     * SELECTED, the last one's index is kept. A null list gives an empty adapter.
     */
    public CalendarAdapter(List<WrapDate> dates) {
        mDates.clear();
        if (dates != null) {
            for (int i = 0 ;i < dates.size() ;i ++) {
                if (dates.get(i).getSelectedState() != SelectedState.UNSELECTABLE) {
                    mDates.add(dates.get(i));
                    if (dates.get(i).getSelectedState() == SelectedState.SELECTED) {
                        mSelectedIndex = mDates.size() - 1;
                    }
                }
            }
        }
    }

    public void setEditingMsg(boolean newValue) { isEditingMsg = newValue; }

    public List<WrapDate> getWrapDates() {
        // Returns the adapter's own filtered list, not a copy; changes made to it show only after
        // a notify call.
        return mDates;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mDateSelectedListener = listener;
    }

    public void setDateSlected(WrapDate date) {

    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_calendar_recyclerview_item, parent, false);
        // One listener is created per view, and it depends on the position tag that
        // onBindViewHolder sets.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDateSelectedListener != null) {
                    WrapDate date = mDates.get((int) v.getTag());
                    // Taps on the already SELECTED day, on any other non-SELECTABLE day, and all
                    // taps while editing are dropped.
                    if (date.getSelectedState() != SelectedState.SELECTABLE || isEditingMsg) {
                        return;
                    }

                    // The old day is cleared first. mSelectedIndex is not moved here: bindData
                    // updates it when the newly SELECTED row is redrawn after notifyItemChanged.
                    if (mSelectedIndex != -1) {
                        mDates.get(mSelectedIndex).setSelectedState(SelectedState.SELECTABLE);
                        notifyItemChanged(mSelectedIndex);
                    }

                    date.setSelectedState(SelectedState.SELECTED);
                    notifyItemChanged((int) v.getTag());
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
        // The click handler uses this tag to look up the row's WrapDate.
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
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            boolean dark = true;
            if (true) {
                dark = false;
            } else {
                dark = true;
            }
            Log.e(TAG, "dark :" + dark);
            // Calendar.MONTH counts from 0, hence the +1, so 5 March shows as "3/5"; the default
            // time zone is used.
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

            if (date.getSelectedState() == SelectedState.SELECTED) {
                // indexOf matches by equals, that is by date and state, so it returns the first
                // entry with this date that is also SELECTED.
                mSelectedIndex = mDates.indexOf(date);
                mTvDate.setVisibility(View.VISIBLE);
                mTvDate.setTextColor(Color.parseColor("#007DFF"));
            } else if (date.getSelectedState() == SelectedState.SELECTABLE) {
                mTvDate.setVisibility(View.VISIBLE);
                mTvDate.setTextColor(Color.parseColor("#80000000"));
            } else {
                // Any other state hides the cell and clears its background.
                mTvDate.setVisibility(View.GONE);
                mTvDate.setTextColor(Color.parseColor("#777777"));
                mTvDate.setBackgroundDrawable(null);
            }
        }

        private ShapeDrawable getDateSelectedBackground() {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setColor(Color.parseColor("#FF5757"));
            return shapeDrawable;
        }
    }
}
