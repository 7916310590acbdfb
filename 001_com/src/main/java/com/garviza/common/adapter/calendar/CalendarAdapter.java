/*
 * Shows DateSelection entries in a RecyclerView as month/day labels and tracks one selected entry
 * by its index, selectedPosition. A click or setSelectedDate resets the entry at that index to
 * SELECTABLE, marks the new one SELECTED, refreshes both rows and calls the listeners.
 * selectedPosition is shared state that clicks, setSelectedDate and setDataSet change, and binding
 * a SELECTED row also sets it.
 */
package com.garviza.common.adapter.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.DateClickedListener;
import com.lanlevio.adapter.lemon.DateSelection;
import com.lanlevio.adapter.lemon.EventHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {

    /**
     * Holds either the filtered copy made by the constructor or the caller's own list passed to
     * setDataSet.
     */
    public List<DateSelection> dataSet;

    public boolean selectionDisabled;
    public DateClickedListener dateClickedListener;
    public EventHandler dateSelectedListener;
    /**
     * A value of -1 means no selected entry is known.
     */
    public int selectedPosition;

    public CalendarAdapter(List<DateSelection> dateList) {
        dataSet = new ArrayList<>();
        selectedPosition = -1;
        dataSet.clear();
        if (dateList != null) {
            for (int i = 0; i < dateList.size(); i++) {
                // UNSELECTABLE dates are dropped, so indexes here can differ from the input:
                // states [SELECTABLE, UNSELECTABLE, SELECTED] become two entries, with SELECTED at
                // index 1.
                if (dateList.get(i).getState() != SelectedState.UNSELECTABLE) {
                    dataSet.add(dateList.get(i));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(CalendarAdapter.CalendarHolder holder, int position) {
        DateSelection item = dataSet.get(position);
        // The click listener is created once per holder, so it reads this tag to find the entry
        // the row shows now.
        holder.itemView.setTag(position);
        holder.bind(item);
    }

    @Override
    public CalendarAdapter.CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.calendar_recyclerview_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateClickedListener != null) {
                    DateSelection selectedDate = dataSet.get((Integer) v.getTag());
                    // Clicks act only on SELECTABLE entries while selection is enabled; clicking
                    // the already SELECTED date does nothing.
                    if (selectedDate.getState() == SelectedState.SELECTABLE && !selectionDisabled) {
                        dateClickedListener.onDateClicked(selectedDate);
                    }
                }
                if (dateSelectedListener != null) {
                    DateSelection selectedDate = dataSet.get((Integer) v.getTag());
                    if (selectedDate.getState() == SelectedState.SELECTABLE && !selectionDisabled) {
                        // The old entry is reset and redrawn here; selectedPosition is not changed
                        // in this handler but when the new SELECTED row is bound.
                        if (selectedPosition != -1) {
                            dataSet.get(selectedPosition).setState(SelectedState.SELECTABLE);
                            notifyItemChanged(selectedPosition);
                        }

                        selectedDate.setState(SelectedState.SELECTED);
                        notifyItemChanged((Integer) v.getTag());
                        // The listener runs after the state change, so it sees the date already
                        // marked SELECTED.
                        dateSelectedListener.handle(selectedDate);
                    }
                }
            }
        });
        return new CalendarAdapter.CalendarHolder(view);
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public DecimalFormat dayFormat = new DecimalFormat("00");


        public CalendarHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.tv_date);
        }

        public void bind(DateSelection date) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date.getDate());

            int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int currentMonth = calendar.get(Calendar.MONTH);

            isNightMode();

            // The month is 1-based and the day is zero-padded, so March 5 shows as 3/05.
            dateText.setText((currentMonth + 1) + "/" + dayFormat.format(calendar.get(Calendar.DAY_OF_MONTH)));
            if (date.getState() == SelectedState.SELECTED) {
                // indexOf uses equals and returns the first match.
                selectedPosition = dataSet.indexOf(date);
                dateText.setVisibility(View.VISIBLE);
                dateText.setBackgroundResource(R.drawable.bg_delete_record_date_selected);
            } else if (date.getState() == SelectedState.SELECTABLE) {

                dateText.setVisibility(View.VISIBLE);
                dateText.setBackgroundResource(R.drawable.bg_delete_record_date_selectable);

            } else {
                // UNSELECTABLE entries can reach this point only through setDataSet, which does no
                // filtering; they are hidden.
                dateText.setVisibility(View.GONE);
                dateText.setTextColor(Color.parseColor("#777777"));
                dateText.setBackgroundDrawable(null);
            }
        }

        /**
         * Builds a filled oval drawable in a fixed red; its size comes from whatever bounds the
         * caller sets.
         */
        public final ShapeDrawable createRedDot() {
            ShapeDrawable redDot = new ShapeDrawable(new OvalShape());
            redDot.getPaint().setColor(Color.parseColor("#FF5757"));
            return redDot;
        }

        public boolean isNightMode() {
            Configuration configuration = VelravikApplication.get().getResources().getConfiguration();
            int uiMode = configuration.uiMode;
            // The night bits are read from the application configuration; an undefined night mode
            // counts as not night.
            switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    return false;
                case Configuration.UI_MODE_NIGHT_YES:
                    //当前夜间模式打开
                    return true;
            }
            return false;
        }

    }

    public void setSelectedDate(DateSelection date) {
        if (date == null) return;
        // An out-of-range index is ignored; picking the entry that is already selected returns
        // early and notifies no one.
        if (selectedPosition >= 0 && selectedPosition < dataSet.size()) {
            DateSelection selectedDate = dataSet.get(selectedPosition);
            if (date != selectedDate) {
                selectedDate.setState(SelectedState.SELECTABLE);
                notifyItemChanged(selectedPosition);
            } else {
                return;
            }
        }


        // If the date is not in dataSet, selectedPosition becomes -1 and no row is refreshed, but
        // the listeners below are still called.
        selectedPosition = dataSet.indexOf(date);
        if (selectedPosition != -1) {
            DateSelection selectedDate = dataSet.get(selectedPosition);
            selectedDate.setState(SelectedState.SELECTABLE);
            date.setState(SelectedState.SELECTED);
            notifyItemChanged(selectedPosition);
        }

        // Unlike a click, both listeners are called here whatever the date's state and
        // selectionDisabled.
        if (dateSelectedListener != null) {
            dateSelectedListener.handle(date);
        }

        if (dateClickedListener != null) {
            dateClickedListener.handle(date);
        }
    }

    /**
     * The list is kept as given, without copying or filtering. selectedPosition moves to a SELECTED
     * date in it, if any, even one not bound yet.
     */
    public synchronized void setDataSet(@NonNull List<DateSelection> dateSets) {
        dataSet = dateSets;
        // With several SELECTED entries the last one wins; with none, selectedPosition keeps its
        // old value, which may now point at an unrelated entry.
        for (int i = 0; i < dateSets.size(); i++) {
            if (dateSets.get(i).getState() == SelectedState.SELECTED) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * This is the adapter's live list, so changes made through it are not followed by any notify
     * call.
     */
    public List<DateSelection> getDataSet() {
        return dataSet;
    }


    /**
     * This blocks only selection by click; setSelectedDate ignores it.
     */
    public void setSelectionDisabled(boolean disabled) {
        selectionDisabled = disabled;
    }


    public void setOnDateClickedListener(DateClickedListener listener) {
        this.dateClickedListener = listener;
    }

    public void setOnDateSelectedListener(EventHandler listener) {
        this.dateSelectedListener = listener;
    }
}
