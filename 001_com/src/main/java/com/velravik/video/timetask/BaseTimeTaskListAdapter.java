/*
 * Base adapter for the timed-task list: getView inflates or reuses a row, hands its time text,
 * event text and toggle to the subclass's fillIn, and tags the toggle with the row's position.
 * Toggle changes come back through onSwitch, which reads that tag and calls onToggleChecked with
 * the position.
 */
package com.velravik.video.timetask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;

public abstract class BaseTimeTaskListAdapter extends BaseAdapter implements SmoothToggleButton.OnToggleSwitchListener {

    protected abstract Context getContext();

    protected abstract void fillIn(TextView time, TextView event, SmoothToggleButton smoothToggleButton, int position);

    protected abstract void onToggleChecked(int position, View view, boolean b);

    @Override
    public View getView(int positioni, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and the ViewHolder is stored in the tag so
            // reused rows skip the findViewById calls.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.base_time_task_list_adapter, null);

            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            viewHolder.toggle.setOnToggleSwitchListener(this);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        fillIn(holder.timeTv, holder.eventTv, holder.toggle, positioni);

        // Recycled rows move to new positions, so the tag is rewritten on each bind.
        holder.toggle.setTag(positioni);
        holder.toggle.setOnToggleSwitchListener(this);

        return convertView;
    }

    @Override
    public void onSwitch(View view, boolean e) {
        // The tag holds the position set in getView.
        int position = (Integer) view.getTag();
        onToggleChecked(position, view, e);
    }

    class ViewHolder {
        TextView timeTv;
        TextView eventTv;
        SmoothToggleButton toggle;

        public ViewHolder(View convertView) {
            timeTv = (TextView) convertView.findViewById(R.id.velravik_base_time_task_adapter_tv_time);
            eventTv = (TextView) convertView.findViewById(R.id.velravik_base_time_task_adapter_tv_event);
            toggle = (SmoothToggleButton) convertView.findViewById(R.id.velravik_base_time_task_adapter_toggle);
        }
    }
}
