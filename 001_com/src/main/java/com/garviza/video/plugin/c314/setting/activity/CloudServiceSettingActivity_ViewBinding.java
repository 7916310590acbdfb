/*
 * Binds CloudServiceSettingActivity's title and two setting items to their layout views and routes
 * the title-bar back arrow to onClickBack; unbind clears those fields and that listener. Lookups
 * throw if an id is missing or a view is not the expected type.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class CloudServiceSettingActivity_ViewBinding implements Unbinder {
    private CloudServiceSettingActivity target;

    /**
     * Only the back arrow gets a listener, so it is the only view this object holds.
     */
    private View backView;

    public CloudServiceSettingActivity_ViewBinding(CloudServiceSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; the one-argument constructor passes the window's
     * decor view.
     */
    public CloudServiceSettingActivity_ViewBinding(final CloudServiceSettingActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        target.mCalreRioItem = Utils.findRequiredViewAsType(source, R.id.cloud_record_item, "field 'mCalreRioItem'", SwitchableSettingItem.class);
        target.mDeleteCalreRioItem = Utils.findRequiredViewAsType(source, R.id.delete_cloud_record_item, "field 'mDeleteCalreRioItem'", NormalSettingItem.class);
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CloudServiceSettingActivity target = this.target;
        // Throws on a repeated unbind because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mCalreRioItem = null;
        target.mDeleteCalreRioItem = null;

        // Detaching the listener drops the anonymous listener's captured reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
