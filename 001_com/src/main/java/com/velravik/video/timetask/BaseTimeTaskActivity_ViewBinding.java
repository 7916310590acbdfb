/*
 * ButterKnife binding for BaseTimeTaskActivity: the constructor looks up each view by id, stores
 * it in the activity's package-visible fields, and attaches click listeners that call
 * onClickSubmit, onClickBack and onClickRepeat. The three clicked views are kept here so unbind
 * can detach their listeners. unbind then nulls the activity's fields and may be called only once.
 */
package com.velravik.video.timetask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;
import com.galvotra.view.NumberPickerView;

public class BaseTimeTaskActivity_ViewBinding implements Unbinder {
    private BaseTimeTaskActivity target;

    private View submitIvView1326;

    private View view1012;

    private View repeatView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public BaseTimeTaskActivity_ViewBinding(BaseTimeTaskActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    public BaseTimeTaskActivity_ViewBinding(final BaseTimeTaskActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'titleTv'", TextView.class);
        // One lookup serves both the submitIv field and the submit click; findRequiredView throws
        // if the id is absent, and the quoted text names what needed it.
        view = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "field 'submitIv' and method 'onClickSubmit'");
        target.submitIv = Utils.castView(view, R.id.velravik_light_title_setting, "field 'submitIv'", ImageView.class);
        submitIvView1326 = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, so a fast
        // double tap triggers submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_share, "field 'shareIv'", ImageView.class);
        target.hourNpv = Utils.findRequiredViewAsType(source, R.id.time_task_hour, "field 'hourNpv'", NumberPickerView.class);
        target.minuteNpv = Utils.findRequiredViewAsType(source, R.id.time_task_minute, "field 'minuteNpv'", NumberPickerView.class);
        target.switchStb = Utils.findRequiredViewAsType(source, R.id.time_task_alarm_stb, "field 'switchStb'", SmoothToggleButton.class);
        target.repeatTv = Utils.findRequiredViewAsType(source, R.id.time_task_repeat_tv, "field 'repeatTv'", TextView.class);
        target.customeFl = Utils.findRequiredViewAsType(source, R.id.time_task_custom_layout, "field 'customeFl'", FrameLayout.class);
        // The back view has no field; only its listener is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onClickBack'");
        view1012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_task_repeat, "method 'onClickRepeat'");
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepeat();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        BaseTimeTaskActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.submitIv = null;
        target.shareIv = null;
        target.hourNpv = null;
        target.minuteNpv = null;
        target.switchStb = null;
        target.repeatTv = null;
        target.customeFl = null;

        // Removing the listeners drops the views' references to target, whose fields were just
        // nulled.
        submitIvView1326.setOnClickListener(null);
        submitIvView1326 = null;
        view1012.setOnClickListener(null);
        view1012 = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
    }
}
