/*
 * Wraps the row variant inflated from item_rv_face_user_list_selectable_h72; it holds the same six
 * child views under the same ids and types as ItemRvFaceUserListSelectableBinding. Inflation hands
 * the root to bind, which resolves the children in order and throws on the first id it cannot
 * find. Code that fills rows can therefore treat both variants alike, differing only in which
 * layout is inflated and in the binding class returned.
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

public final class ItemRvFaceUserListSelectableH72Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Taken from the view with id checkbox_button_img, which the checkbox field name shortens.
     */
    @NonNull
    public final ImageView checkboxButton;

    @NonNull
    public final CircleImageView ivFace;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final RelativeLayout rlBody;

    @NonNull
    public final TextView tvFaceuserName;

    @NonNull
    public final View viewLine;

    /**
     * Receives views that are already resolved; bind checks all of them before calling here, so
     * constructing directly skips that check.
     */
    public ItemRvFaceUserListSelectableH72Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView checkboxButton,
            @NonNull CircleImageView ivFace,
            @NonNull LinearLayout llDelete,
            @NonNull RelativeLayout rlBody,
            @NonNull TextView tvFaceuserName,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.checkboxButton = checkboxButton;
        this.ivFace = ivFace;
        this.llDelete = llDelete;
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
    public static ItemRvFaceUserListSelectableH72Binding inflate(@NonNull LayoutInflater inflater) {
        // Yields a row with no parent, so no layout params are derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRvFaceUserListSelectableH72Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent contributes only layout params; the row is attached below
        // only when attachToParent is true.
        View root = inflater
            .inflate(R.layout.item_rv_face_user_list_selectable_h72, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvFaceUserListSelectableH72Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The lookup order fixes which id the error reports: with both checkbox_button_img and
            // tv_faceuser_name missing, the message names checkbox_button_img.
            id = R.id.checkbox_button_img;
            ImageView checkboxButton = ViewBindings.findChildViewById(rootView, id);
            if (checkboxButton == null) {
                break missingId;
            }

            id = R.id.iv_face;
            CircleImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            // ll_delete is required like every other child, so a layout without it fails here
            // instead of yielding a partly bound row.
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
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

            // The root must be a LinearLayout; any other root type throws ClassCastException here
            // even though every child lookup succeeded.
            return new ItemRvFaceUserListSelectableH72Binding((LinearLayout) rootView, checkboxButton,
                ivFace, llDelete, rlBody, tvFaceuserName, viewLine);
        }
        // For example, with only view_line absent, five lookups succeed, id holds R.id.view_line
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
