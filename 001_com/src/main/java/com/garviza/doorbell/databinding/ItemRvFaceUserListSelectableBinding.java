/*
 * Wraps a selectable face-user list row: a LinearLayout root holding a checkbox image, a circular
 * face, a delete area, a body layout, a name label and a divider. The inflate overloads inflate
 * item_rv_face_user_list_selectable and pass the root to bind. bind resolves all six children by
 * id in a fixed order and throws NullPointerException naming the first missing one. Callers then
 * reach every view through the final public fields.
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

public final class ItemRvFaceUserListSelectableBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from the view with id checkbox_button_img, although the field name drops the img
     * suffix.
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
     * Expects every view to be resolved already; bind is the path that guarantees none of them is
     * null before calling here.
     */
    public ItemRvFaceUserListSelectableBinding(@NonNull LinearLayout rootView,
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
    public static ItemRvFaceUserListSelectableBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a row with no parent, so the root has no layout params from a list container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRvFaceUserListSelectableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params, which a RecyclerView row needs
        // to size itself correctly; adding happens below only on request.
        View root = inflater.inflate(R.layout.item_rv_face_user_list_selectable, parent, false);
        if (attachToParent) {
            // Runs only for attachToParent true, and then parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvFaceUserListSelectableBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Order matters for the error: checkbox_button_img is tried first, so a row missing
            // both it and view_line reports checkbox_button_img.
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
            // ll_delete must exist in the layout even if a caller never shows it, because its
            // absence makes bind fail.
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

            // The root must itself be a LinearLayout, otherwise this cast throws
            // ClassCastException after all six lookups succeed.
            return new ItemRvFaceUserListSelectableBinding((LinearLayout) rootView, checkboxButton,
                    ivFace, llDelete, rlBody, tvFaceuserName, viewLine);
        }
        // For example, if only rl_body is absent, the first three lookups pass, id holds
        // R.id.rl_body and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
