/*
 * Feeds a RecyclerView with month/day cells built from WrapDate items and lets the user move the
 * selection among them. The constructor keeps only dates that are not UNSELECTABLE.
 * onBindViewHolder stores each cell's position in its view tag, and the click handler made in
 * onCreateViewHolder reads that tag to turn the old SELECTED item back to SELECTABLE, mark the
 * clicked one SELECTED and tell the OnDateSelectedListener. The inner holder shares mSelectedIndex
 * with the adapter and rewrites it whenever it binds a SELECTED item. Clicks do nothing until a
 * listener is set, or while editing mode is on.
 */
package com.belvilix.main.new_calendar;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.db001.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {
    /**
     * The adapter's own list, so the constructor's filtering leaves the caller's list alone; the
     * WrapDate objects are shared, so state changes show in the caller's items too.
     */
    private List<WrapDate> mDates = new ArrayList<>();

    /**
     * Position in mDates of the SELECTED item, or -1 when none is known; set by the constructor,
     * and again by bindData whenever a SELECTED item is drawn.
     */
    private int mSelectedIndex = -1;
    private OnDateSelectedListener mDateSelectedListener;

    /**
     * When true, clicks leave both the selection and the listener untouched.
     */
    private boolean isEditingMsg;

    public CalendarAdapter(List<WrapDate> dates) {
        mDates.clear();
        if (dates != null) {
            for (int i = 0; i < dates.size(); i++) {
                // Example: states SELECTABLE, UNSELECTABLE, SELECTED keep two items and set
                // mSelectedIndex to 1, because the index is counted in mDates after skipping; with
                // several SELECTED items the last one wins.
                if (dates.get(i).getSelectedState() == SelectedState.UNSELECTABLE) {
                    continue;
                }
                mDates.add(dates.get(i));
                if (dates.get(i).getSelectedState() == SelectedState.SELECTED) {
                    mSelectedIndex = mDates.size() - 1;
                }
            }
        }

    }

    public void setEditingMsg(boolean editingMsg) {
        isEditingMsg = editingMsg;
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
                    // The tag holds the position written by onBindViewHolder; this listener is
                    // made once per view, and the view is reused for other positions.
                    WrapDate wrapDate = mDates.get((Integer) view.getTag());
                    // Only SELECTABLE cells react, so clicking the current selection again does
                    // nothing.
                    if (wrapDate.getSelectedState() == SelectedState.SELECTABLE && !isEditingMsg) {
                        // The old cell is demoted first so both rows redraw; mSelectedIndex itself
                        // is updated later, when bindData draws the newly SELECTED item.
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
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar gives the month as 0-11, hence the +1; the fifth day of the third month
            // shows as 3/5, with no zero padding.
            mTvDate.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

            if (wrapDate.getSelectedState() == SelectedState.SELECTED) {
                // Keeps the adapter's index in step after a click; indexOf uses WrapDate.equals,
                // so it finds the first item with the same date and state.
                mSelectedIndex = mDates.indexOf(wrapDate);
                mTvDate.setVisibility(View.VISIBLE);
                int color = Color.parseColor("#007DFF");
                mTvDate.setTextColor(color);
            } else if (wrapDate.getSelectedState() == SelectedState.SELECTABLE) {
                mTvDate.setVisibility(View.VISIBLE);
                int color = Color.parseColor("#80000000");
                mTvDate.setTextColor(color);
            } else {
                mTvDate.setVisibility(View.VISIBLE);
                int color = Color.parseColor("#777777");
                mTvDate.setTextColor(color);
                // Only this branch clears the background; the other two keep whatever background
                // the reused view already has.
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
