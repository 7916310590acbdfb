/*
 * Binds the views of the setting_sd_plan_repeat_custom_popup layout, whose root is a LinearLayout
 * holding seven weekday rows, each with its own icon, plus OK and cancel CheckedTextViews and a
 * divider. Callers either use an inflate overload, which inflates the layout and passes the new
 * root to bind, or call bind directly on a view inflated elsewhere. bind resolves all seventeen
 * child views by id before it builds the holder, so a binding either has every field set or is
 * never created.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * Every field is final and assigned once in the constructor, so the views a binding holds cannot
 * be swapped after bind returns.
 */
public final class SettingSdPlanRepeatCustomPopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckedTextView cancelButton;

    @NonNull
    public final CheckedTextView okButton;

    /**
     * By field name, each weekday has a pair: an ImageView icon found under a
     * velravik_setting_alarm_popup_custom_* id and a RelativeLayout row found under a
     * velravik_setting_sd_plan_custom_* id.
     */
    @NonNull
    public final ImageView fridayIcon;

    @NonNull
    public final RelativeLayout fridayRow;

    @NonNull
    public final RelativeLayout mondayRow;

    @NonNull
    public final ImageView mondayIcon;

    @NonNull
    public final RelativeLayout saturdayRow;

    @NonNull
    public final ImageView saturdayIcon;

    @NonNull
    public final RelativeLayout sundayRow;

    @NonNull
    public final ImageView sundayIcon;

    @NonNull
    public final RelativeLayout thursdayRow;

    @NonNull
    public final ImageView thursdayIcon;

    @NonNull
    public final RelativeLayout tuesdayRow;

    @NonNull
    public final ImageView tuesdayIcon;

    @NonNull
    public final RelativeLayout wednesdayRow;

    @NonNull
    public final ImageView wednesdayIcon;

    /**
     * Typed only as View, so callers get no widget-specific methods on it; bind looks it up under
     * R.id.id_line.
     */
    @NonNull
    public final View divider;

    /**
     * The parameters are not in field order: the seven icons come first, then cancel and OK, then
     * the seven rows and the divider. bind passes its arguments in exactly this order, and because
     * many parameters share a type, a swapped pair would still compile but would put views into
     * the wrong fields.
     */
    public SettingSdPlanRepeatCustomPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView fridayIcon,
                                                  @NonNull ImageView mondayIcon, @NonNull ImageView saturdayIcon,
                                                  @NonNull ImageView sundayIcon, @NonNull ImageView thursdayIcon,
                                                  @NonNull ImageView tuesdayIcon, @NonNull ImageView wednesdayIcon,
                                                  @NonNull CheckedTextView cancelButton, @NonNull CheckedTextView okButton,
                                                  @NonNull RelativeLayout fridayRow, @NonNull RelativeLayout mondayRow,
                                                  @NonNull RelativeLayout saturdayRow, @NonNull RelativeLayout sundayRow,
                                                  @NonNull RelativeLayout thursdayRow, @NonNull RelativeLayout tuesdayRow,
                                                  @NonNull RelativeLayout wednesdayRow, @NonNull View divider) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.fridayIcon = fridayIcon;
        this.fridayRow = fridayRow;
        this.mondayRow = mondayRow;
        this.mondayIcon = mondayIcon;
        this.saturdayRow = saturdayRow;
        this.saturdayIcon = saturdayIcon;
        this.sundayRow = sundayRow;
        this.sundayIcon = sundayIcon;
        this.thursdayRow = thursdayRow;
        this.thursdayIcon = thursdayIcon;
        this.tuesdayRow = tuesdayRow;
        this.tuesdayIcon = tuesdayIcon;
        this.wednesdayRow = wednesdayRow;
        this.wednesdayIcon = wednesdayIcon;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout the binding was built on, which is the view a caller adds to a
        // dialog or parent.
        return rootView;
    }

    @NonNull
    public static SettingSdPlanRepeatCustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingSdPlanRepeatCustomPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // parent. Passing parent still lets the root's layout attributes be resolved against it,
        // and attaching is done separately below. With attachToParent false, parent may be null.
        View root = inflater.inflate(R.layout.setting_sd_plan_repeat_custom_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so if a view is missing the root has already been added
        // to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static SettingSdPlanRepeatCustomPopupBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id and is reported if that view is missing.
        int id;
        // Labelled block: each failed lookup breaks out of it, which skips the return, so control
        // falls through to the exception code with id still naming the view that was not found.
        missingId: {
            id = R.id.velravik_setting_alarm_popup_custom_friday;
            // findChildViewById searches the views under rootView. The lookups run in this fixed
            // order, so when several views are absent only the first missing one is reported.
            ImageView fridayIcon = ViewBindings.findChildViewById(rootView, id);
            if (fridayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_monday;
            ImageView mondayIcon = ViewBindings.findChildViewById(rootView, id);
            if (mondayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_saturday;
            ImageView saturdayIcon = ViewBindings.findChildViewById(rootView, id);
            if (saturdayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_sunday;
            ImageView sundayIcon = ViewBindings.findChildViewById(rootView, id);
            if (sundayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_thurday;
            ImageView thursdayIcon = ViewBindings.findChildViewById(rootView, id);
            if (thursdayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_tuesday;
            ImageView tuesdayIcon = ViewBindings.findChildViewById(rootView, id);
            if (tuesdayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_custom_wedneaday;
            ImageView wednesdayIcon = ViewBindings.findChildViewById(rootView, id);
            if (wednesdayIcon == null) {
                break missingId;
            }

            id = R.id.velravik_setting_popup_cancel;
            CheckedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.velravik_setting_popup_ok;
            CheckedTextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_friday;
            RelativeLayout fridayRow = ViewBindings.findChildViewById(rootView, id);
            if (fridayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_monday;
            RelativeLayout mondayRow = ViewBindings.findChildViewById(rootView, id);
            if (mondayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_saturday;
            RelativeLayout saturdayRow = ViewBindings.findChildViewById(rootView, id);
            if (saturdayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_sunday;
            RelativeLayout sundayRow = ViewBindings.findChildViewById(rootView, id);
            if (sundayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_thursday;
            RelativeLayout thursdayRow = ViewBindings.findChildViewById(rootView, id);
            if (thursdayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_tuesday;
            RelativeLayout tuesdayRow = ViewBindings.findChildViewById(rootView, id);
            if (tuesdayRow == null) {
                break missingId;
            }

            id = R.id.velravik_setting_sd_plan_custom_wednesday;
            RelativeLayout wednesdayRow = ViewBindings.findChildViewById(rootView, id);
            if (wednesdayRow == null) {
                break missingId;
            }

            id = R.id.id_line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A root of any other type throws
            // ClassCastException, and it does so only after all seventeen lookups have succeeded.
            return new SettingSdPlanRepeatCustomPopupBinding((LinearLayout) rootView, fridayIcon, mondayIcon,
                    saturdayIcon, sundayIcon, thursdayIcon, tuesdayIcon, wednesdayIcon, cancelButton, okButton,
                    fridayRow, mondayRow, saturdayRow, sundayRow, thursdayRow, tuesdayRow, wednesdayRow, divider);
        }
        // getResourceName gives the full package:type/name form. For example, if the Friday and
        // Monday icons are found but the Saturday icon is not, id still holds
        // R.id.velravik_setting_alarm_popup_custom_saturday and the message ends with that entry's
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
