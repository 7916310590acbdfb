/*
 * Binds the special_message_retry_layout layout, a RelativeLayout root holding one TextView found
 * under R.id.sd_retry. inflate creates the layout and hands its root to bind. bind returns a
 * holder for the root and that TextView, or throws an exception naming the id when the TextView is
 * absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class SpecialMessageRetryLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView retryView;

    public SpecialMessageRetryLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView retryView) {
        this.rootView = rootView;
        this.retryView = retryView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpecialMessageRetryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpecialMessageRetryLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent only provides layout parameters, and the
        // root is added to it afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.special_message_retry_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialMessageRetryLayoutBinding bind(@NonNull View rootView) {
        // id holds the looked-up view id and is reported if that view is missing.
        int id;
        // With a single lookup, the only way out of this block without returning is a missing
        // sd_retry view, so the message always names that id.
        missingId: {
            id = R.id.sd_retry;
            // findChildViewById searches the views under rootView, so the retry text must be a
            // descendant of the root.
            TextView retryView = ViewBindings.findChildViewById(rootView, id);
            if (retryView == null) {
                break missingId;
            }

            // If the root is not a RelativeLayout, this cast throws ClassCastException.
            return new SpecialMessageRetryLayoutBinding((RelativeLayout) rootView, retryView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
