/*
 * Binds the activity_bell_unnoted_face layout, a LinearLayout root holding a RecyclerView and an
 * included title bar, into final fields. Inflation always goes through bind, which looks up the
 * two children in order and throws a NullPointerException naming the first missing id.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;

public final class ActivityBellUnnotedFaceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitlebarBinding titlebar;

    public ActivityBellUnnotedFaceBinding(@NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull TitlebarBinding titlebar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityBellUnnotedFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBellUnnotedFaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps parent only for LayoutParams; the view is added below
        // when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_bell_unnoted_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBellUnnotedFaceBinding bind(@NonNull View rootView) {
        // Holds the id last searched, so the error after the block names it; for example, if
        // recyclerView is found but titlebar is not, id is R.id.titlebar.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // Wraps the included title bar in its own binding.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            // The root is cast to LinearLayout, which throws ClassCastException if the layout's
            // root is another type.
            return new ActivityBellUnnotedFaceBinding((LinearLayout) rootView, recyclerView,
                    binding_titlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
