/*
 * Holds direct references to the views of the activity_bell_ir_night layout, looked up once by id
 * so callers need no repeated view searches. Both inflate overloads end in bind, which resolves
 * every required child in a fixed order and then either builds the instance or throws a
 * NullPointerException naming the first id it could not find. The included title bar is wrapped in
 * its own TitlebarBinding rather than stored as a raw view. Every field is final and set only by
 * the constructor, so an instance stays tied to the views it was built with.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SingleCheckbox;
import com.garviza.doorbell.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityBellIrNightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divideLine1;

    @NonNull
    public final View divideLine2;

    @NonNull
    public final View divideLine3;

    @NonNull
    public final SingleCheckbox irAuto;

    @NonNull
    public final NormalSettingItem irAutoSensitivity;

    @NonNull
    public final SingleCheckbox irOff;

    @NonNull
    public final SingleCheckbox irOn;

    @NonNull
    public final LinearLayout layoutDoorBellScreenSetting;

    @NonNull
    public final LinearLayout mainBody;

    /**
     * Binding for the included title bar, built by TitlebarBinding.bind from the view found under
     * R.id.titlebar; the title bar's own children are reached through it.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    public ActivityBellIrNightBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View divideLine1, @NonNull View divideLine2, @NonNull View divideLine3,
            @NonNull SingleCheckbox irAuto, @NonNull NormalSettingItem irAutoSensitivity,
            @NonNull SingleCheckbox irOff, @NonNull SingleCheckbox irOn,
            @NonNull LinearLayout layoutDoorBellScreenSetting, @NonNull LinearLayout mainBody,
            @NonNull TitlebarBinding titlebar) {
        this.rootLayout = rootLayout;
        this.divideLine1 = divideLine1;
        this.divideLine2 = divideLine2;
        this.divideLine3 = divideLine3;
        this.irAuto = irAuto;
        this.irAutoSensitivity = irAutoSensitivity;
        this.irOff = irOff;
        this.irOn = irOn;
        this.layoutDoorBellScreenSetting = layoutDoorBellScreenSetting;
        this.mainBody = mainBody;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the view that bind casts from the inflated root, so it is the outermost view of
        // the layout.
        return rootLayout;
    }

    @NonNull
    public static ActivityBellIrNightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to resolve the root's layout_* attributes
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBellIrNightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below lets the inflater use parent to build the
        // root's LayoutParams without attaching it; attachment happens only when asked.
        View root = inflater.inflate(R.layout.activity_bell_ir_night, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBellIrNightBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just tried, so after a break it names the view that
        // was missing.
        int id;
        // Each lookup breaks out of this labeled block on null; only when all ten children are
        // found does the method return from inside it.
        missingId: {
            id = R.id.divide_line_1;
            View divideLine1 = ViewBindings.findChildViewById(rootView, id);
            if (divideLine1 == null) {
                break missingId;
            }

            id = R.id.divide_line_2;
            View divideLine2 = ViewBindings.findChildViewById(rootView, id);
            if (divideLine2 == null) {
                break missingId;
            }

            id = R.id.divide_line_3;
            View divideLine3 = ViewBindings.findChildViewById(rootView, id);
            if (divideLine3 == null) {
                break missingId;
            }

            id = R.id.ir_auto;
            SingleCheckbox irAuto = ViewBindings.findChildViewById(rootView, id);
            if (irAuto == null) {
                break missingId;
            }

            id = R.id.ir_auto_sensitivity;
            NormalSettingItem irAutoSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (irAutoSensitivity == null) {
                break missingId;
            }

            id = R.id.ir_off;
            SingleCheckbox irOff = ViewBindings.findChildViewById(rootView, id);
            if (irOff == null) {
                break missingId;
            }

            id = R.id.ir_on;
            SingleCheckbox irOn = ViewBindings.findChildViewById(rootView, id);
            if (irOn == null) {
                break missingId;
            }

            id = R.id.layout_door_bell_screen_setting;
            LinearLayout layoutDoorBellScreenSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutDoorBellScreenSetting == null) {
                break missingId;
            }

            id = R.id.main_body;
            LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
            if (mainBody == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // The title bar is bound only after its view is found, so a missing included layout is
            // reported by its own id rather than failing inside TitlebarBinding.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new ActivityBellIrNightBinding((ConstraintLayout) rootView, divideLine1,
                    divideLine2, divideLine3, irAuto, irAutoSensitivity, irOff, irOn,
                    layoutDoorBellScreenSetting, mainBody, binding_titlebar);
        }
        // For example, if ir_off is absent, the last assignment before the break was R.id.ir_off,
        // so getResourceName yields a name ending in id/ir_off and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
