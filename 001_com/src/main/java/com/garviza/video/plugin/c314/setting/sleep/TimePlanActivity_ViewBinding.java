/*
 * Connects a TimePlanActivity to its layout: each bound field is looked up by id under a root view
 * and cast to its declared type. The confirm, close and repeat-row views get click listeners that
 * forward to the activity's handlers. Those three views are kept here so unbind can detach their
 * listeners and null every reference; a second unbind throws.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.common.view.WheelView;

public class TimePlanActivity_ViewBinding implements Unbinder {
    private TimePlanActivity target;

    private View ensureView;
    private View closeView;
    private View repeatRowView;

    public TimePlanActivity_ViewBinding(TimePlanActivity target) {
        // The decor view is searched, so the content view must already be set, as it is in
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public TimePlanActivity_ViewBinding(final TimePlanActivity target, View source) {
        this.target = target;

        target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
        View view;
        // The confirm image serves both as imgEnsure and as the onClickEnsure source; the activity
        // hides it and makes it unclickable while nothing is modified.
        view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
        target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
        ensureView = view;
        // Debouncing suppresses rapid repeat taps, so a double tap runs onClickEnsure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEnsure();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
        target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
        target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
        target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
        // The repeat row has no field of its own; only its listener is bound, and the view is kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
        repeatRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickRepeat();
            }
        });
    }

    @Override
    public void unbind() {
        TimePlanActivity target = this.target;
        // Nulling target before clearing makes a repeated unbind fail instead of acting on cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.repeatTv = null;
        target.imgEnsure = null;
        target.imgClose = null;
        target.tvTitle = null;
        target.wheelCruiseFrom = null;
        target.wheelCruiseTo = null;
        target.wheelRL = null;

        // Detaching the listeners stops the retained views from referencing the activity through
        // the anonymous classes.
        ensureView.setOnClickListener(null);
        ensureView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        repeatRowView.setOnClickListener(null);
        repeatRowView = null;
    }
}
