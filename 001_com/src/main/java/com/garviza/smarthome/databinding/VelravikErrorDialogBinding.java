/*
 * Gives callers the root and the error text view of velravik_error_dialog as fields. inflate
 * builds the tree, attaches it to the parent only on request, and then calls bind. bind resolves
 * velravik_error_tv, and a missing text view ends in a NullPointerException naming that id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

/**
 * View binding for R.layout.velravik_error_dialog, with a single required text view under a
 * RelativeLayout root.
 */
public final class VelravikErrorDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Bound from R.id.velravik_error_tv.
     */
    @NonNull
    public final TextView errorText;

    public VelravikErrorDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView errorText) {
        this.root = rootView;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static VelravikErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VelravikErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.velravik_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VelravikErrorDialogBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the labeled block has a single break, and id is the only value the
        // error path can report.
        missingId: {
            id = R.id.velravik_error_tv;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a RelativeLayout.
            return new VelravikErrorDialogBinding((RelativeLayout) rootView, errorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
