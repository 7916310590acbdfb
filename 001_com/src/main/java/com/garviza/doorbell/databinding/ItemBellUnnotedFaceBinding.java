/*
 * Wraps the unsorted-face item, a FrameLayout root holding a CardView container with a face
 * ImageView. The inflate overloads inflate item_bell_unnoted_face and hand the root to bind, which
 * resolves both children by id and throws NullPointerException naming the first one it cannot
 * find. Only views that are fully resolved reach the constructor.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

/**
 * 未归类人脸
 */
public final class ItemBellUnnotedFaceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView container;

    @NonNull
    public final ImageView ivFace;

    public ItemBellUnnotedFaceBinding(
            @NonNull FrameLayout rootView1,
            @NonNull CardView container,
            @NonNull ImageView ivFace
    ) {
        this.rootView = rootView1;
        this.container = container;
        this.ivFace = ivFace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBellUnnotedFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBellUnnotedFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given, so parent only supplies layout params;
        // addView runs only for attachToParent true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_bell_unnoted_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBellUnnotedFaceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // container is looked up before iv_face, so if both are missing the message names
            // container.
            id = R.id.container;
            CardView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_face;
            ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            // The root passed in must be a FrameLayout, or this cast throws ClassCastException
            // after both lookups succeed.
            return new ItemBellUnnotedFaceBinding((FrameLayout) rootView, container, ivFace);
        }
        // id here is the last one assigned before the break, for example R.id.iv_face when only
        // the image is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
