/*
 * Splits a flat list of channel items into pages of five checkboxes, where each RecyclerView item
 * is one page. The orientation given at construction picks a landscape or portrait page layout for
 * every page. On bind, the page position selects items position*5 through position*5+4. Boxes with
 * no item behind them are hidden. A tap on a box reports its checked state and channel number to
 * the listener set through setOnItemSelectedListener.
 */
package com.velravik.video.player.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.listener.OnItemCheckedListener;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    protected SparseArray<View> mViews;
    Context context;
    /**
     * Slots per page; the holder array, the bind loop and the five location ids in both layouts
     * all assume this count.
     */
    public static final int pageSize = 5;
    List<ChannelItem> channelItems;
    OnItemCheckedListener onItemSelectedListener;
    /**
     * Fixed for the adapter's life; a rotation needs a new adapter to switch layouts.
     */
    private int orientation;

    public ChannelAdapter(Context context, List<ChannelItem> channelItems, int orientation) {
        this.context = context;
        this.channelItems = channelItems;
        this.orientation = orientation;
        mViews = new SparseArray<View>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        int layoutId;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            layoutId = R.layout.channel_page_land;
        else
            layoutId = R.layout.channel_page;
        View itemView = LayoutInflater.from(context).inflate(
                layoutId, parent, false);

        holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initChannels(position, holder.channelBox);
    }

    @Override
    public int getItemCount() {
        // Ceiling division of items by page size: 12 items give 12/5 = 2 plus 1 for the remainder,
        // so 3 pages; 10 give 2; an empty list gives 0.
        if (channelItems.size() % pageSize == 0)
            return channelItems.size() / pageSize;
        else
            return channelItems.size() / pageSize + 1;
    }

    public void setOnItemSelectedListener(OnItemCheckedListener listener) {
        onItemSelectedListener = listener;
    }


    /**
     * Fills the five boxes of page i from items i*pageSize+j, so every bind overwrites text,
     * visibility and checked state left by a recycled holder.
     */
    private void initChannels(int i, final CheckBox[] channelBox) {
        for (int j = 0; j < pageSize; j++) {
            final CheckBox checkBox = channelBox[j];
            final int channel;
            // Same as i*pageSize+j < size: with 12 items on page 2, j=1 gives 12-10-1-1 = 0 (item
            // 11 shown) and j=2 gives -1 (hidden).
            if ((channelItems.size() - i * pageSize - j - 1) >= 0) {
                channel = channelItems.get(i * pageSize + j).channel;
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(channel + "");
                checkBox.setChecked(channelItems.get(i * pageSize + j).isSelect);
            } else {
                // Hidden slots still get a listener, with channel 0. INVISIBLE rather than GONE
                // keeps the page's spacing.
                channel = 0;
                checkBox.setVisibility(View.INVISIBLE);
            }

            // Replaced on every bind so the listener captures the channel of the current page, not
            // of a recycled one.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the box checked before reporting, so the listener always receives
                    // true and a tap never unchecks a box.
                    checkBox.setChecked(true);
                    if (onItemSelectedListener != null)
                        onItemSelectedListener.onCheckedChanged(checkBox.isChecked(), channel);
                }
            });
        }
    }

    /**
     * Caches the five checkboxes in order location1 to location5, matching index j in
     * initChannels.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox[] channelBox = new CheckBox[pageSize];

        public ViewHolder(View view) {
            super(view);
            channelBox[0] = (CheckBox) view.findViewById(R.id.location1);
            channelBox[1] = (CheckBox) view.findViewById(R.id.location2);
            channelBox[2] = (CheckBox) view.findViewById(R.id.location3);
            channelBox[3] = (CheckBox) view.findViewById(R.id.location4);
            channelBox[4] = (CheckBox) view.findViewById(R.id.location5);
        }
    }

}
