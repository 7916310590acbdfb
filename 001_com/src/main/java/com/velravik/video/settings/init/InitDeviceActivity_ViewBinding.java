/*
 * Wires InitDeviceActivity's views and click handlers by resource id. The SD row and the channel
 * row are both assigned to activity fields and given click handlers. The two text views are
 * assigned only, and the restart, reset and back rows only get handlers. Every clickable view is
 * kept in a field so unbind can remove its debouncing listener. unbind releases all of them and
 * fails if called a second time.
 */
package com.velravik.video.settings.init;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class InitDeviceActivity_ViewBinding implements Unbinder {
    private InitDeviceActivity target;

    private View view2131362588;
    private View view2131362450;
    private View view2131362509;
    private View view2131362508;
    private View view2131362707;

    public InitDeviceActivity_ViewBinding(InitDeviceActivity target) {
        // Uses the window's decor view as the root, so binding must follow setContentView, as it
        // does in the activity's onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public InitDeviceActivity_ViewBinding(final InitDeviceActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a RelativeLayout before assigning it.
        view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "field 'initSdRl' and method 'onClickFormatSd'");
        target.initSdRl = Utils.castView(view, R.id.velravik_init_sd_rl, "field 'initSdRl'", RelativeLayout.class);
        // Kept so unbind can later clear this row's listener.
        view2131362450 = view;
        // The debouncing listener drops a click that arrives while another is pending, so a double
        // tap does not open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFormatSd();
            }
        });
        // The channel row is both the field whose visibility onCreate sets and the tap target that
        // opens the picker.
        view = Utils.findRequiredView(source, R.id.velravik_setting_init_channel_rl, "field 'channelRl' and method 'onClickChannel'");
        target.channelRl = Utils.castView(view, R.id.velravik_setting_init_channel_rl, "field 'channelRl'", RelativeLayout.class);
        view2131362588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChannel();
            }
        });
        // The text views have no click handlers; they are only assigned so the activity can set
        // their text.
        target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.init_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
        target.tvFormatSD = Utils.findRequiredViewAsType(source, R.id.tv_format_sd, "field 'tvFormatSD'", TextView.class);
        // The restart, reset and back rows are not stored in activity fields, only here for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "method 'onClickRestart'");
        view2131362509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRestart();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "method 'onClickReset'");
        view2131362508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
        view2131362707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        InitDeviceActivity target = this.target;
        // A repeated unbind fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled first, then each stored row loses its listener and
        // reference.
        target.initSdRl = null;
        target.channelRl = null;
        target.mChannnelSelectedTv = null;
        target.tvFormatSD = null;

        // Removing the listeners stops the views from holding handlers that capture the activity.
        view2131362450.setOnClickListener(null);
        view2131362450 = null;
        view2131362588.setOnClickListener(null);
        view2131362588 = null;
        view2131362509.setOnClickListener(null);
        view2131362509 = null;
        view2131362508.setOnClickListener(null);
        view2131362508 = null;
        view2131362707.setOnClickListener(null);
        view2131362707 = null;
    }
}
