/*
 * Binds custom_content_dialog_layout: a LinearLayout root with a FrameLayout container and two
 * text views used as cancel and ok controls. The flow is inflate, add to the parent only on
 * request, then bind. bind resolves each child by id and fails fast on the first absent one.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class CustomContentDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Only the container itself is referenced; any views placed inside it are added by the caller.
     */
    @NonNull
    public final FrameLayout customContentLayout;

    /**
     * Found through velravik_info_dialog_cancel_btn, the same id VelravikInfoDialogBinding uses,
     * but typed here as TextView rather than Button.
     */
    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView okBtn;

    public CustomContentDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout customContentLayout, @NonNull TextView cancelBtn,
            @NonNull TextView okBtn) {
        this.root = rootView;
        this.customContentLayout = customContentLayout;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomContentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomContentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; with attachToParent true it must be non-null
        // for addView below.
        View root = inflater.inflate(R.layout.custom_content_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomContentDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Checked in the order custom_content_layout, cancel id, ok id; the first null stops the
        // search, and id keeps that value for the message.
        missingId: {
            id = R.id.custom_content_layout;
            FrameLayout customContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (customContentLayout == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a LinearLayout.
            return new CustomContentDialogLayoutBinding((LinearLayout) rootView,
                    customContentLayout, cancelBtn, okBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
