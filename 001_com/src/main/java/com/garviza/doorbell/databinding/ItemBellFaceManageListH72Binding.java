/*
 * Wraps one inflated face-management list row whose root is a LinearLayout, holding direct
 * references to its face image, selection icon, body layout, name text and divider line. Both
 * inflate overloads inflate the row layout and pass the root to bind, which looks each child up by
 * id once and throws if any is absent. After that, callers read the public fields without further
 * lookups.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.CircleImageView;
import com.garviza.doorbell.R;

public final class ItemBellFaceManageListH72Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CircleImageView ivFace;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final RelativeLayout rlBody;

    @NonNull
    public final TextView tvFaceuserName;

    @NonNull
    public final View viewLine;

    /**
     * Takes views that are already resolved; bind is the usual entry point, because it confirms
     * that every one of them exists before calling here.
     */
    public ItemBellFaceManageListH72Binding(
            @NonNull LinearLayout rootView1,
            @NonNull CircleImageView ivFace,
            @NonNull ImageView ivSelect,
            @NonNull RelativeLayout rlBody,
            @NonNull TextView tvFaceuserName,
            @NonNull View viewLine
    ) {
        this.rootView = rootView1;
        this.ivFace = ivFace;
        this.ivSelect = ivSelect;
        this.rlBody = rlBody;
        this.tvFaceuserName = tvFaceuserName;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBellFaceManageListH72Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row with no parent, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBellFaceManageListH72Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attachToRoot false so the root still gets layout params computed from
        // parent, then adds it by hand only when asked; parent may be null only when
        // attachToParent is false, otherwise addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_bell_face_manage_list_h72, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBellFaceManageListH72Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Children are checked in a fixed order, so if both iv_face and view_line are absent
            // the error names iv_face, the first one tried.
            id = R.id.iv_face;
            CircleImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.rl_body;
            RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
            if (rlBody == null) {
                break missingId;
            }

            id = R.id.tv_faceuser_name;
            TextView tvFaceuserName = ViewBindings.findChildViewById(rootView, id);
            if (tvFaceuserName == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; otherwise this cast throws
            // ClassCastException even though every child was found.
            return new ItemBellFaceManageListH72Binding((LinearLayout) rootView, ivFace,
                ivSelect, rlBody, tvFaceuserName, viewLine);
        }
        // Reached only through a break; for example, if iv_select is absent, id still holds
        // R.id.iv_select and the message carries its full resource name in package:id/iv_select
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
