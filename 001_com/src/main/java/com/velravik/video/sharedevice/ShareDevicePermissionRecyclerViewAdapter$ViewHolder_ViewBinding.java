/*
 * Fills the four view fields of a permission row holder by looking up their ids in the inflated
 * row, and empties them again on unbind. The constructor runs once per holder. unbind clears the
 * stored target before it clears the fields, so it can succeed only once.
 */
package com.velravik.video.sharedevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class ShareDevicePermissionRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShareDevicePermissionRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public ShareDevicePermissionRecyclerViewAdapter$ViewHolder_ViewBinding(ShareDevicePermissionRecyclerViewAdapter.ViewHolder target,
                                                                           View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has a different type, so
        // the layout, these types and the holder's annotations must stay in step.
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
        target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_device_checked, "field 'ivChecked'", ImageView.class);
        target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_device_alias, "field 'tvDeviceAlias'", TextView.class);
        target.rlDeviceItem = Utils.findRequiredViewAsType(source, R.id.rl_device_item, "field 'rlDeviceItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDevicePermissionRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDeviceIcon = null;
        target.ivChecked = null;
        target.tvDeviceAlias = null;
        target.rlDeviceItem = null;
    }
}
