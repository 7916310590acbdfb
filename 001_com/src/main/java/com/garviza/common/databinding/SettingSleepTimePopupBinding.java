/*
 * Binds the views of the setting_sleep_time_popup layout: a LinearLayout root with a title
 * TextView, a cancel TextView and four SingleCheckbox views for daily, workday, weekend and custom
 * repeat choices. inflate creates the layout and passes its root to bind, and bind looks up all
 * six children by id. bind either returns a complete holder or throws an exception naming the
 * first id it could not find.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SingleCheckbox;

/**
 * Holds direct references only, so reading a field costs no view lookup, and the fields cannot be
 * reassigned after construction.
 */
public final class SettingSleepTimePopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelView;

    /**
     * The four repeat options are typed as SingleCheckbox, so findChildViewById must return that
     * class for each of their ids or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final SingleCheckbox repeatCustomCheckbox;

    @NonNull
    public final SingleCheckbox repeatDailyCheckbox;

    @NonNull
    public final SingleCheckbox repeatWeekendCheckbox;

    @NonNull
    public final SingleCheckbox repeatWorkdayCheckbox;

    @NonNull
    public final TextView titleView;

    /**
     * cancelView comes directly after rootView, and titleView comes last. bind calls this
     * constructor in the same order, which matters because two parameters are TextViews and four
     * are SingleCheckboxes, so swapped arguments of the same type would compile unnoticed.
     */
    public SettingSleepTimePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelView,
                                         @NonNull SingleCheckbox repeatCustomCheckbox,
                                         @NonNull SingleCheckbox repeatDailyCheckbox,
                                         @NonNull SingleCheckbox repeatWeekendCheckbox,
                                         @NonNull SingleCheckbox repeatWorkdayCheckbox, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.repeatCustomCheckbox = repeatCustomCheckbox;
        this.repeatDailyCheckbox = repeatDailyCheckbox;
        this.repeatWeekendCheckbox = repeatWeekendCheckbox;
        this.repeatWorkdayCheckbox = repeatWorkdayCheckbox;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingSleepTimePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingSleepTimePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflation never attaches by itself; parent only supplies layout parameters, and the view
        // is added to it only when attachToParent is true.
        View root = inflater.inflate(R.layout.setting_sleep_time_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingSleepTimePopupBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id and is reported if that view is missing.
        int id;
        // A missing view breaks out of this block. That skips the constructor call and leaves id
        // holding the failed lookup for the error message.
        missingId: {
            id = R.id.velravik_setting_alarm_popup_cancel;
            // The lookups run in a fixed order: cancel first and title last. If both are missing,
            // only the cancel id is reported.
            TextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_repeat_custom;
            SingleCheckbox repeatCustomCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (repeatCustomCheckbox == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_repeat_daily;
            SingleCheckbox repeatDailyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (repeatDailyCheckbox == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_repeat_weekend;
            SingleCheckbox repeatWeekendCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (repeatWeekendCheckbox == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_repeat_workday;
            SingleCheckbox repeatWorkdayCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (repeatWorkdayCheckbox == null) {
                break missingId;
            }

            id = R.id.popup_repeat_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new SettingSleepTimePopupBinding((LinearLayout) rootView, cancelView, repeatCustomCheckbox,
                    repeatDailyCheckbox, repeatWeekendCheckbox, repeatWorkdayCheckbox, titleView);
        }
        // The id is turned into its resource name so the message shows a readable entry, such as
        // the popup_repeat_title entry when only the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
