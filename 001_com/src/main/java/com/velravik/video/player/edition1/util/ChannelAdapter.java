/*
 * Binds a list of ChannelBean items to grid cells. Each cell is a CheckBox labelled with the
 * channel number, and its checked and selected flags follow the bean's state. The list is held by
 * reference, so when its owner edits bean states and calls notifyDataSetChanged, the cells redraw.
 */
package com.velravik.video.player.edition1.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garviza.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 */
public class ChannelAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelBean> channelBeanList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so state changes made to its beans appear on the
     * next redraw.
     */
    public ChannelAdapter(Context context, List<ChannelBean> channelBeanList) {
        this.context = context;
        this.channelBeanList.clear();
        this.channelBeanList = channelBeanList;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return channelBeanList == null ? 0 : channelBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelBeanList == null ? null : channelBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells are inflated and get a ViewHolder; recycled cells reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.edition1_channel_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChannelBean channelBean = channelBeanList.get(position);
        // State 1 shows selected and 2 shows checked; any other state shows neither. Both flags
        // are set every time because a recycled cell still carries the previous item's flags.
        if (channelBean.getState() == 1) {
            holder.channel.setChecked(false);
            holder.channel.setSelected(true);
        } else if (channelBean.getState() == 2) {
            holder.channel.setSelected(false);
            holder.channel.setChecked(true);
        } else {
            holder.channel.setChecked(false);
            holder.channel.setSelected(false);
        }
        holder.channel.setText(String.valueOf(channelBean.channel));
        return convertView;
    }

    public static class ViewHolder {
        CheckBox channel;

        public ViewHolder(View view) {
            channel = (CheckBox) view.findViewById(R.id.item_channel);
        }
    }
}
