/*
 * Holds the views of the activity_edit_face_url layout: a RelativeLayout root, a LinearLayout, a
 * RecyclerView, a RelativeLayout with id rl_del_face_url, a TextView with id text_delete, and the
 * included title bar as a TitlebarBinding. inflate makes the view tree and hands it to bind. bind
 * finds each required child by id in a fixed order and throws a NullPointerException naming the
 * first one missing.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityEditFaceUrlBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout editFaceMain;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlDelFaceUrl;

    @NonNull
    public final TextView textDelete;

    /**
     * Nested binding for the view with id titlebar, made by TitlebarBinding.bind.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    /**
     * Stores the references only; bind is what looks them up and checks them.
     */
    public ActivityEditFaceUrlBinding(@NonNull RelativeLayout rootView,
                                      @NonNull LinearLayout editFaceMain,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull RelativeLayout rlDelFaceUrl,
                                      @NonNull TextView textDelete,
                                      @NonNull TitlebarBinding titlebar) {
        this.root = rootView;
        this.editFaceMain = editFaceMain;
        this.recyclerView = recyclerView;
        this.rlDelFaceUrl = rlDelFaceUrl;
        this.textDelete = textDelete;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEditFaceUrlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, and the result is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditFaceUrlBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView does the attaching. That call needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_face_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditFaceUrlBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception can name the view that was not found.
        int id;
        missingId:
        {
            id = R.id.edit_face_main;
            LinearLayout editFaceMain = ViewBindings.findChildViewById(rootView, id);
            if (editFaceMain == null) {
                // Any failed lookup leaves the block and skips the return.
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_del_face_url;
            RelativeLayout rlDelFaceUrl = ViewBindings.findChildViewById(rootView, id);
            if (rlDelFaceUrl == null) {
                break missingId;
            }

            id = R.id.text_delete;
            TextView textDelete = ViewBindings.findChildViewById(rootView, id);
            if (textDelete == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // Made only after the titlebar view is found, so TitlebarBinding.bind never receives
            // null from this method.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            // The cast assumes the layout's top view is a RelativeLayout.
            return new ActivityEditFaceUrlBinding((RelativeLayout) rootView, editFaceMain,
                    recyclerView, rlDelFaceUrl, textDelete, binding_titlebar);
        }
        // For example, if text_delete is absent, id is R.id.text_delete here, and the titlebar
        // lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
