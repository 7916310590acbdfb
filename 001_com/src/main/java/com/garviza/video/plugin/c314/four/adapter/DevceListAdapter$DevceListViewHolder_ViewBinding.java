/*
 * Binds the seven views of one device-list row into the DevceListViewHolder's fields and clears
 * them again on unbind. The constructor finds each view by id in the row view and throws if one is
 * missing or has the wrong class. No listeners are set here, so unbind only nulls the fields and
 * the stored target. A second unbind call throws, because target is already null.
 */
package com.garviza.video.plugin.c314.four.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class DevceListAdapter$DevceListViewHolder_ViewBinding implements Unbinder {
    private DevceListAdapter.DevceListViewHolder target;

    /**
     * Runs from the holder's own constructor, so every field is set before the adapter binds data
     * to the row.
     */
    public DevceListAdapter$DevceListViewHolder_ViewBinding(DevceListAdapter.DevceListViewHolder target, View source) {
        this.target = target;

        target.deviceListLayout = Utils.findRequiredViewAsType(source, R.id.device_list_layout, "field 'deviceListLayout'", RelativeLayout.class);
        target.deviceBody = Utils.findRequiredViewAsType(source, R.id.device_body, "field 'deviceBody'", RelativeLayout.class);
        target.deviceListImage = Utils.findRequiredViewAsType(source, R.id.device_list_image, "field 'deviceListImage'", ImageView.class);
        target.deviceListImageOffine = Utils.findRequiredViewAsType(source, R.id.device_list_image_offine, "field 'deviceListImageOffine'", ImageView.class);
        target.deviceListImageSelect = Utils.findRequiredViewAsType(source, R.id.device_list_image_select, "field 'deviceListImageSelect'", ImageView.class);
        target.closeDeviceVideo = Utils.findRequiredViewAsType(source, R.id.close_device_video, "field 'closeDeviceVideo'", TextView.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    }

    @Override
    public void unbind() {
        DevceListAdapter.DevceListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping target first is what makes a repeated unbind fail instead of silently
            // nulling fields twice.
            this.target = null;
            target.deviceListLayout = null;
            target.deviceBody = null;
            target.deviceListImage = null;
            target.deviceListImageOffine = null;
            target.deviceListImageSelect = null;
            target.closeDeviceVideo = null;
            target.deviceName = null;
        }
    }
}
