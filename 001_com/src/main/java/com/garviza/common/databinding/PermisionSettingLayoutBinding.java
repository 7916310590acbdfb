/*
 * Binds permision_setting_layout: a LinearLayout holding a title, a message text, cancel and OK
 * buttons, and a divider view. inflate builds the tree without attaching it, adds it to the parent
 * when asked, and calls bind. bind fetches the five children by ID in order and builds the binding
 * only if all of them are present. Otherwise it throws an exception with the resource name of the
 * first ID not found.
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

public final class PermisionSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as a plain View because it is only required to exist. It is found by the ID line.
     */
    @NonNull
    public final View divider;

    public PermisionSettingLayoutBinding(@NonNull LinearLayout root,
            @NonNull TextView cancelBtn,
            @NonNull TextView messageText,
            @NonNull TextView okBtn,
            @NonNull TextView titleText,
            @NonNull View divider) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.messageText = messageText;
        this.okBtn = okBtn;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermisionSettingLayoutBinding bind(@NonNull View rootView) {
        // Records the ID of the current lookup so that the exception can report which one failed.
        int id;

        // The lookup order is cancel, message, OK, title, divider. A layout that lacks only the
        // title throws for dialog_title after the three earlier lookups succeed, and the divider
        // is never searched.
        missingId: {
            id = R.id.velravik_info_dialog_cancel_btn;
            TextView _cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (_cancelBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_message;
            TextView _messageText = ViewBindings.findChildViewById(rootView, id);
            if (_messageText == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_ok_btn;
            TextView _okBtn = ViewBindings.findChildViewById(rootView, id);
            if (_okBtn == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView _titleText = ViewBindings.findChildViewById(rootView, id);
            if (_titleText == null) {
                break missingId;
            }

            id = R.id.line;
            View _divider = ViewBindings.findChildViewById(rootView, id);
            if (_divider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a lookup, so a different root type fails
            // here with ClassCastException.
            return new PermisionSettingLayoutBinding((LinearLayout) rootView,
                    _cancelBtn, _messageText, _okBtn, _titleText, _divider);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static PermisionSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates without attaching so that bind gets the layout's root. Adding it to parent
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.permision_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermisionSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and returns the view unattached.
        return inflate(inflater, null, false);
    }
}
