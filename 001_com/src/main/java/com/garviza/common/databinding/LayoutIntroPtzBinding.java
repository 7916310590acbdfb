/*
 * Binds the PTZ intro layout, whose root is a LinearLayout, to five typed child views. inflate
 * builds the tree, attaches it only on request and then calls bind. bind looks up each child by id
 * in a fixed order. If every child is found it builds the binding, and otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class LayoutIntroPtzBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivControl;

    @NonNull
    public final ImageView ivControl2;

    @NonNull
    public final TextView tvDesTip;

    public LayoutIntroPtzBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
            @NonNull ConstraintLayout clTop, @NonNull ImageView ivControl,
            @NonNull ImageView ivControl2, @NonNull TextView tvDesTip) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clTop = clTop;
        this.ivControl = ivControl;
        this.ivControl2 = ivControl2;
        this.tvDesTip = tvDesTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received as rootView.
        return rootView;
    }

    @NonNull
    public static LayoutIntroPtzBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_ attributes are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIntroPtzBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so bind receives the layout's own root. parent,
        // if given, only supplies layout params.
        View root = inflater.inflate(R.layout.layout_intro_ptz, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIntroPtzBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it on the first view that was not found.
        // For example, if btn_next and cl_top exist but iv_control does not, the message names
        // iv_control and the remaining ids are not checked.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.iv_control;
            ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
            if (ivControl == null) {
                break missingId;
            }

            id = R.id.iv_control2;
            ImageView ivControl2 = ViewBindings.findChildViewById(rootView, id);
            if (ivControl2 == null) {
                break missingId;
            }

            id = R.id.tv_des_tip;
            TextView tvDesTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDesTip == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout. Any other root type throws
            // ClassCastException here, after all five lookups have succeeded.
            return new LayoutIntroPtzBinding((LinearLayout) rootView, btnNext, clTop, ivControl,
                ivControl2, tvDesTip);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
