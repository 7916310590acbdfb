/*
 * Binds the mobile_start_dialog_layout layout to typed fields. inflate creates the view tree
 * without attaching it, adds it to the parent when asked, and then hands it to bind. bind looks up
 * the cancel and OK buttons, the line view and the version text by ID, then builds the binding. A
 * missing child ends the lookup and throws an exception naming the ID that failed, so a caller
 * gets either a binding with every field set or an exception.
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

public final class MobileStartDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final View line;

    @NonNull
    public final TextView versionText;

    public MobileStartDialogLayoutBinding(@NonNull LinearLayout root,
                                          @NonNull TextView cancelBtn,
                                          @NonNull TextView okBtn,
                                          @NonNull View line,
                                          @NonNull TextView versionText) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
        this.line = line;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MobileStartDialogLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the child being looked up. After a break it still names the child that
        // was not found, and the exception message reports that name.
        int id;

        // Any failed lookup breaks out of this labelled block. That skips the constructor call and
        // falls through to the throw below.
        missingId: {
            id = R.id.velravik_info_dialog_cancel_btn;
            TextView _cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (_cancelBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_ok_btn;
            TextView _okBtn = ViewBindings.findChildViewById(rootView, id);
            if (_okBtn == null) {
                break missingId;
            }

            id = R.id.id_line;
            View _line = ViewBindings.findChildViewById(rootView, id);
            if (_line == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView _versionText = ViewBindings.findChildViewById(rootView, id);
            if (_versionText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so bind expects the outermost view of this
            // layout to be a LinearLayout. A view of another type throws ClassCastException here.
            return new MobileStartDialogLayoutBinding((LinearLayout) rootView,
                    _cancelBtn, _okBtn, _line, _versionText);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static MobileStartDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters. Attaching
        // is done separately so that bind always receives the inflated root itself. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.mobile_start_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileStartDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so LayoutInflater does not apply the root's layout_
        // attributes until the caller places the view in a container.
        return inflate(inflater, null, false);
    }
}
