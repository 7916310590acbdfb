/*
 * Binds dialog_content_background_pop_permission, for which the holder keeps only the LinearLayout
 * root and no child views. With no children to look up, bind just rejects a null view and casts.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.smarthome.R;

public final class DialogContentBackgroundPopPermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public DialogContentBackgroundPopPermissionBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogContentBackgroundPopPermissionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContentBackgroundPopPermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_content_background_pop_permission, parent, 
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContentBackgroundPopPermissionBinding bind(@NonNull View rootView) {
        // No child lookup follows that would otherwise fail on a null root, so null is rejected
        // here with just the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new DialogContentBackgroundPopPermissionBinding((LinearLayout) rootView);
    }
}
