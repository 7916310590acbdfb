/*
 * Connects DevWifiInfoActivity's fields and click handlers to views found by id, and undoes that
 * on unbind. The constructor looks up listView and failRl and attaches debounced click listeners
 * to the retry and back buttons. It keeps those two views so unbind can detach their listeners.
 * unbind clears the target and each reference the constructor set.
 */
package com.velravik.video.settings.devwifi.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class DevWifiInfoActivity_ViewBinding implements Unbinder {
    private DevWifiInfoActivity target;

    private View view7f0a013e;
    private View view7f0a0664;

    public DevWifiInfoActivity_ViewBinding(DevWifiInfoActivity target) {
        // The one-argument form searches the window's decor view, so it must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DevWifiInfoActivity_ViewBinding(final DevWifiInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception that names the field if the id is missing
        // from the layout or the view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_devwifi, "field 'listView'", ListView.class);
        target.failRl = Utils.findRequiredViewAsType(source, R.id.fail_rl, "field 'failRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_firmware_retry, "method 'onClickRetry'");
        view7f0a013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClickTitleBack'");
        view7f0a0664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitleBack();
            }
        });
    }

    @Override
    public void unbind() {
        DevWifiInfoActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.failRl = null;

        view7f0a013e.setOnClickListener(null);
        view7f0a013e = null;
        view7f0a0664.setOnClickListener(null);
        view7f0a0664 = null;
    }
}
