/*
 * Binds the calendar_group layout: a LinearLayout root holding a CalendarPickerView and two
 * FrameLayout overlays. The inflate methods build the view tree and then call bind. bind looks up
 * each child by id in a fixed order and builds the holder only when all three are present. The
 * first missing id is turned into its resource name and thrown as a NullPointerException, so a
 * mismatched layout fails at bind time rather than when a field is later used.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.squareup.timessquare.CalendarPickerView;

public final class CalendarGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout buttomOverlay;

    @NonNull
    public final CalendarPickerView calendarView;

    @NonNull
    public final FrameLayout topOverlay;

    public CalendarGroupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttomOverlay,
            @NonNull CalendarPickerView calendarView, @NonNull FrameLayout topOverlay) {
        this.root = rootView;
        this.buttomOverlay = buttomOverlay;
        this.calendarView = calendarView;
        this.topOverlay = topOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; attaching is done
        // by the separate addView below. With attachToParent true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.calendar_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarGroupBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path while id still
        // holds the id that failed.
        missingId: {
            id = R.id.buttom_overlay;
            FrameLayout buttomOverlay = ViewBindings.findChildViewById(rootView, id);
            if (buttomOverlay == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.top_overlay;
            FrameLayout topOverlay = ViewBindings.findChildViewById(rootView, id);
            if (topOverlay == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new CalendarGroupBinding((LinearLayout) rootView, buttomOverlay, calendarView,
                    topOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
