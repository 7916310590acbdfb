/*
 * Connects RepeatTimeSpanActivity's bound fields to views in its layout and sends clicks on five
 * of them to the activity's handler methods. The constructor finds each view by id, casts it to
 * the field's type, stores it on the target and attaches a DebouncingOnClickListener. unbind
 * undoes this by nulling the target's fields and removing the listeners, and it can run only once.
 */
package com.belvilix.settings.timespan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class RepeatTimeSpanActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second call then sees null and throws.
     */
    private RepeatTimeSpanActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View view7f09010a;

    private View view7f09020b;

    private View view7f090358;

    private View view7f090359;

    private View view7f090357;

    public RepeatTimeSpanActivity_ViewBinding(RepeatTimeSpanActivity target) {
        // Uses the window's decor view as the root for looking up every view.
        this(target, target.getWindow().getDecorView());
    }

    public RepeatTimeSpanActivity_ViewBinding(final RepeatTimeSpanActivity target, View source) {
        this.target = target;

        View view;
        // The title is looked up but gets no click handler.
        target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
        // The description string names the field and method, for the error raised if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "field 'titleIconLeft' and method 'onClickLeftIcon'");
        target.titleIconLeft = Utils.castView(view, R.id.velravik_socket_title_back, "field 'titleIconLeft'", ImageView.class);
        view7f09010a = view;
        // The debouncing listener keeps rapid repeat taps from calling onClickLeftIcon several
        // times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftIcon();
            }
        });
        // The right icon's listener is attached here, before onCreate turns off its clickability.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'titleIconRight' and method 'onClickRightIcon'");
        target.titleIconRight = Utils.castView(view, R.id.iv_menu, "field 'titleIconRight'", ImageView.class);
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightIcon();
            }
        });
        // Clicks on the three setting rows open the repeat, start time and end time dialogs in the
        // activity.
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_repeat, "field 'repeatItem' and method 'onClickRepeat'");
        target.repeatItem = Utils.castView(view, R.id.setting_repeat_time_span_repeat, "field 'repeatItem'", NormalSettingItem.class);
        view7f090358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_start_time, "field 'startTimeItem' and method 'onClickStartTime'");
        target.startTimeItem = Utils.castView(view, R.id.setting_repeat_time_span_start_time, "field 'startTimeItem'", NormalSettingItem.class);
        view7f090359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_end_time, "field 'endTimeItem' and method 'onClickEndTime'");
        target.endTimeItem = Utils.castView(view, R.id.setting_repeat_time_span_end_time, "field 'endTimeItem'", NormalSettingItem.class);
        view7f090357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndTime();
            }
        });
    }

    @Override
    public void unbind() {
        RepeatTimeSpanActivity target = this.target;
        // Guards against a second unbind after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.titleIconLeft = null;
        target.titleIconRight = null;
        target.repeatItem = null;
        target.startTimeItem = null;
        target.endTimeItem = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it alive.
        view7f09010a.setOnClickListener(null);
        view7f09010a = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
        view7f090358.setOnClickListener(null);
        view7f090358 = null;
        view7f090359.setOnClickListener(null);
        view7f090359 = null;
        view7f090357.setOnClickListener(null);
        view7f090357 = null;
    }
}
