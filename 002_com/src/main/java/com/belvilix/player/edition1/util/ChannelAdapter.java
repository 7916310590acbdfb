/*
 * Supplies a list of ChannelBean items to an Android adapter view, showing one CheckBox per
 * channel labelled with its number. Each bean's state sets the box's look: pressed sets selected
 * only, checked sets checked only, and any other value clears both. Row views are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.belvilix.player.edition1.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garviza.video.plugin.db001.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private List<ChannelBean> channelBeanList = new ArrayList<>();
    private Context context;

    public ChannelAdapter(Context context, List<ChannelBean> channelBeans) {
        this.context=context;
        channelBeanList.clear();
        // The caller's list is kept by reference, so changes made to it show after
        // notifyDataSetChanged. A null list gives zero rows.
        this.channelBeanList=channelBeans;
    }

    static class ViewHolder {
        CheckBox channel;

        ViewHolder(View itemView) {
            channel=itemView.findViewById(R.id.item_channel);
        }
    }


    @Override
    public int getCount() {
        if (channelBeanList == null) {
            return 0;
        }
        return channelBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        if (channelBeanList == null) {
            return null;
        }
        return channelBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // resolved against the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.edition1_channel_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelBean finalChannelBean =channelBeanList.get(position);
        // Both flags are set on every bind because a reused CheckBox may still carry another row's
        // state.
        if(finalChannelBean.getState()==ChannelBean.STATE_PRESSED){
            holder.channel.setChecked(false);
            holder.channel.setSelected(true);
        }else if(finalChannelBean.getState()==ChannelBean.STATE_CHECKED){
            holder.channel.setSelected(false);
            holder.channel.setChecked(true);
        }else {
            holder.channel.setChecked(false);
            holder.channel.setSelected(false);
        }
            // The int is converted to a String, because setText with an int would treat it as a
            // resource id.
            holder.channel.setText(String.valueOf(finalChannelBean.getChannel()));

        return convertView;
    }
}
