/*
 * Connects RepeatTimeSpanActivity to its layout. The constructor finds seven views by id inside a
 * root view and stores them in the activity's fields. It attaches click listeners to five of them,
 * and each listener calls the matching activity handler. The five clickable views are also kept in
 * this object so that unbind can later detach their listeners. A binding is used once: unbind
 * clears the activity fields and listeners, and a second unbind throws.
 */
package com.garviza.video.plugin.c314.setting.timespan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class RepeatTimeSpanActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RepeatTimeSpanActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; the four fields below serve the
     * same purpose.
     */
    private View leftIconView;

    private View rightIconView;

    private View repeatItemView;

    private View startTimeItemView;

    private View endTimeItemView;

    /**
     * Uses the window's decor view as the search root, so every bound id must be somewhere in the
     * activity's window.
     */
    public RepeatTimeSpanActivity_ViewBinding(RepeatTimeSpanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RepeatTimeSpanActivity_ViewBinding(final RepeatTimeSpanActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired helpers throw IllegalStateException naming the field when the
        // id is absent or the view has the wrong type, so a layout change fails at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        // One lookup serves both the field and the listener, so the description names both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'titleIconLeft' and method 'onClickLeftIcon'");
        target.titleIconLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'titleIconLeft'", ImageView.class);
        leftIconView = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it; DebouncingOnClickListener drops extra taps that arrive before the current
        // click is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_right, "field 'titleIconRight' and method 'onClickRightIcon'");
        target.titleIconRight = Utils.castView(view, R.id.img_title_right, "field 'titleIconRight'", ImageView.class);
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRightIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_repeat, "field 'repeatItem' and method 'onClickRepeat'");
        target.repeatItem = Utils.castView(view, R.id.setting_repeat_time_span_repeat, "field 'repeatItem'", NormalSettingItem.class);
        repeatItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRepeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_start_time, "field 'startTimeItem' and method 'onClickStartTime'");
        target.startTimeItem = Utils.castView(view, R.id.setting_repeat_time_span_start_time, "field 'startTimeItem'", NormalSettingItem.class);
        startTimeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_repeat_time_span_end_time, "field 'endTimeItem' and method 'onClickEndTime'");
        target.endTimeItem = Utils.castView(view, R.id.setting_repeat_time_span_end_time, "field 'endTimeItem'", NormalSettingItem.class);
        endTimeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndTime();
            }
        });
        // Bound as a field only; it gets no listener and so is not tracked for unbind.
        target.repeatTimeMain = Utils.findRequiredViewAsType(source, R.id.repeat_time_main, "field 'repeatTimeMain'", ScrollView.class);
    }

    @Override
    public void unbind() {
        RepeatTimeSpanActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding is marked as finished even if a later step
        // throws.
        this.target = null;

        target.title = null;
        target.titleIconLeft = null;
        target.titleIconRight = null;
        target.repeatItem = null;
        target.startTimeItem = null;
        target.endTimeItem = null;
        target.repeatTimeMain = null;

        // Removing each listener drops that listener's reference to the activity, so the views no
        // longer keep it alive.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        repeatItemView.setOnClickListener(null);
        repeatItemView = null;
        startTimeItemView.setOnClickListener(null);
        startTimeItemView = null;
        endTimeItemView.setOnClickListener(null);
        endTimeItemView = null;
    }
}
