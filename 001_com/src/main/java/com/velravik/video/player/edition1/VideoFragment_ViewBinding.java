/*
 * Binds a VideoFragment's player, capture thumbnail, record-time views and two ptz flag images
 * from a given root view, and sends thumbnail clicks to onClickThumb. The only constructor takes
 * the root view, so the caller passes the fragment's inflated view. unbind nulls the fields,
 * detaches the thumbnail listener and throws if called twice.
 */
package com.velravik.video.player.edition1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    private View view7f0a01eb;

    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        View view;
        target.sPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'sPlayer'", SPlayer.class);
        // captureThumb is the only view here with a listener, so it is also kept in view7f0a01eb
        // for unbind.
        view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClickThumb'");
        target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", ImageView.class);
        view7f0a01eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickThumb();
            }
        });
        // recordLayout and recordTime use the land-suffixed ids, so the inflated layout must
        // contain exactly those ids or binding throws.
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'recordLayout'", LinearLayout.class);
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'recordTime'", TextView.class);
        target.ptz_left_flag = Utils.findRequiredViewAsType(source, R.id.ptz_left_flag, "field 'ptz_left_flag'", ImageView.class);
        target.ptz_right_flag = Utils.findRequiredViewAsType(source, R.id.ptz_right_flag, "field 'ptz_right_flag'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sPlayer = null;
        target.captureThumb = null;
        target.recordLayout = null;
        target.recordTime = null;
        target.ptz_left_flag = null;
        target.ptz_right_flag = null;

        view7f0a01eb.setOnClickListener(null);
        view7f0a01eb = null;
    }
}
