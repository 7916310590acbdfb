/*
 * Holds the views of the activity_device_position layout: a LinearLayout root, a ListView with id
 * lv_position, and the included title bar wrapped in a TitlebarBinding. inflate builds the view
 * tree and hands it to bind. bind looks each required child up by id and throws if one is absent,
 * so a returned binding always has every field set.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityDevicePositionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ListView listView;

    /**
     * Wraps the view with id titlebar through TitlebarBinding.bind, rather than storing that view
     * directly.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    public ActivityDevicePositionBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
                                         @NonNull TitlebarBinding titlebar) {
        this.root = rootView;
        this.listView = listView;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDevicePositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDevicePositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed to inflate only for layout params; attaching is done separately
        // below. If attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.activity_device_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDevicePositionBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the error after the block can name whichever view was
        // missing.
        int id;
        missingId:
        {
            id = R.id.lv_position;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                // Leaving the labeled block skips the return and falls through to the exception.
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            // The cast assumes the layout's top view is a LinearLayout.
            return new ActivityDevicePositionBinding((LinearLayout) rootView, listView,
                    binding_titlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if lv_position is absent, the message ends with that id's full resource
        // name from getResourceName, and the titlebar lookup never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
