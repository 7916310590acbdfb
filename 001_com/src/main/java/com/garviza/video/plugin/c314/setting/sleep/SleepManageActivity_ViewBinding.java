/*
 * Connects a SleepManageActivity to its layout: each view field on the activity is looked up by id
 * under a root view and cast to its declared type. Three of those views get click listeners that
 * forward to the activity's handlers. Those three views are also kept here so unbind can detach
 * their listeners and drop every reference, after which a second unbind throws.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.kyleduo.switchbutton.SwitchButton;

public class SleepManageActivity_ViewBinding implements Unbinder {
    private SleepManageActivity target;

    /**
     * The three views that received listeners, kept only so unbind can detach them.
     */
    private View reloadView;
    private View sleepPlanTimerView;
    private View backView;

    public SleepManageActivity_ViewBinding(SleepManageActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SleepManageActivity_ViewBinding(final SleepManageActivity target, View source) {
        this.target = target;

        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.sleepProgress = Utils.findRequiredViewAsType(source, R.id.sleep_status_progress, "field 'sleepProgress'", HMLoadingAnimView.class);
        target.sleepRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.toggle_sleep_recognize, "field 'sleepRecognizeToggle'", SwitchButton.class);
        View view;
        // One lookup serves both the sleepReload field and the click source; the description
        // string only appears in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.sleep_status_reload, "field 'sleepReload' and method 'onSleepReload'");
        target.sleepReload = Utils.castView(view, R.id.sleep_status_reload, "field 'sleepReload'", TextView.class);
        reloadView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap calls
        // onSleepReload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSleepReload();
            }
        });
        view = Utils.findRequiredView(source, R.id.slee_plan_timer_rl, "field 'sleepPlanRl' and method 'onSleepPlanTimer'");
        target.sleepPlanRl = Utils.castView(view, R.id.slee_plan_timer_rl, "field 'sleepPlanRl'", RelativeLayout.class);
        sleepPlanTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSleepPlanTimer();
            }
        });
        target.sleepPlanTv = Utils.findRequiredViewAsType(source, R.id.slee_plan_timer_tv, "field 'sleepPlanTv'", TextView.class);
        target.sleepPlanTimeLayout = Utils.findRequiredViewAsType(source, R.id.sleep_plan_time_layout, "field 'sleepPlanTimeLayout'", LinearLayout.class);
        // The back arrow has no field on the activity; only its listener is bound, so backView is
        // its only reference.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SleepManageActivity target = this.target;
        // Reading and nulling target first makes a second unbind fail loudly instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTitle = null;
        target.sleepProgress = null;
        target.sleepRecognizeToggle = null;
        target.sleepReload = null;
        target.sleepPlanRl = null;
        target.sleepPlanTv = null;
        target.sleepPlanTimeLayout = null;

        // Removing the listeners stops the retained views from referencing the activity through
        // the anonymous classes.
        reloadView.setOnClickListener(null);
        reloadView = null;
        sleepPlanTimerView.setOnClickListener(null);
        sleepPlanTimerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
