/*
 * Binds the time-picker dialog layout. inflateAttach inflates layout_setting_dialog_time_picker,
 * optionally adds it to a parent, and passes the root to bind. bind finds ten child views by id: a
 * container, six text views, a spacer view and two WheelView instances. It stores them with the
 * root in final fields. Lookups run in a fixed order, and the first one that finds nothing ends
 * binding with a NullPointerException, so a returned object has every field non-null.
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
import com.garviza.common.view.WheelView;

public final class LayoutSettingDialogTimePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A child LinearLayout found by R.id.container; it is a separate view from rootLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final TextView negativeText;

    @NonNull
    public final TextView positiveText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed only as View, so bind accepts any view class that carries R.id.dialog_view_time_space.
     */
    @NonNull
    public final View timeSpaceView;

    @NonNull
    public final WheelView hourWheel;

    @NonNull
    public final WheelView minuteWheel;

    /**
     * Arguments go straight into fields in the order bind passes them. Many share the TextView
     * type, so swapping two of them would still compile but wire the wrong views.
     */
    public LayoutSettingDialogTimePickerBinding(@NonNull LinearLayout rootView,
                                                @NonNull LinearLayout container, @NonNull TextView hourText,
                                                @NonNull TextView minuteText, @NonNull TextView negativeText, @NonNull TextView positiveText,
                                                @NonNull TextView tipText, @NonNull TextView titleText, @NonNull View timeSpaceView,
                                                @NonNull WheelView hourWheel, @NonNull WheelView minuteWheel) {
        this.rootLayout = rootView;
        this.container = container;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.tipText = tipText;
        this.titleText = titleText;
        this.timeSpaceView = timeSpaceView;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutSettingDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingDialogTimePickerBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_setting_dialog_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSettingDialogTimePickerBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the id that failed. For
        // example, if the tip text is absent, the first five lookups succeed, id equals
        // R.id.dialog_tv_tip at the break, and the message ends with that id's resource name.
        missingId:
        {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dialog_tv_hour;
            TextView hourText = ViewBindings.findChildViewById(rootView, id);
            if (hourText == null) {
                break missingId;
            }

            id = R.id.dialog_tv_minute;
            TextView minuteText = ViewBindings.findChildViewById(rootView, id);
            if (minuteText == null) {
                break missingId;
            }

            id = R.id.dialog_tv_negative;
            TextView negativeText = ViewBindings.findChildViewById(rootView, id);
            if (negativeText == null) {
                break missingId;
            }

            id = R.id.dialog_tv_positive;
            TextView positiveText = ViewBindings.findChildViewById(rootView, id);
            if (positiveText == null) {
                break missingId;
            }

            id = R.id.dialog_tv_tip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.dialog_tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.dialog_view_time_space;
            View timeSpaceView = ViewBindings.findChildViewById(rootView, id);
            if (timeSpaceView == null) {
                break missingId;
            }

            id = R.id.setting_dialog_time_span_hour_wheel;
            WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
            if (hourWheel == null) {
                break missingId;
            }

            id = R.id.setting_dialog_time_span_minute_wheel;
            WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
            if (minuteWheel == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so a layout whose root is another type fails here
            // with a ClassCastException even when all ten children were found.
            return new LayoutSettingDialogTimePickerBinding((LinearLayout) rootView, container,
                    hourText, minuteText, negativeText, positiveText, tipText, titleText,
                    timeSpaceView, hourWheel, minuteWheel);
        }
        // getResourceName turns the failing integer id into its package:type/name form for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
