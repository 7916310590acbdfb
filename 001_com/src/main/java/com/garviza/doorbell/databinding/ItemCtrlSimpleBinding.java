/*
 * Wraps a control button item: a ConstraintLayout root with one image and one text label. The
 * inflate overloads build item_ctrl_simple and pass it to bind, which finds the image and text by
 * id and throws if either is missing. The container field is not looked up as a child; it is the
 * root itself.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

/**
 * 按键条目，带有单独的图片和文字
 */
public final class ItemCtrlSimpleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemImage;

    /**
     * Same object as rootView, exposed under a second name so callers can address the clickable
     * area directly.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView itemText;

    public ItemCtrlSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemImage,
            @NonNull ConstraintLayout container, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.container = container;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only contributes layout params; a null parent with
        // attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.item_ctrl_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCtrlSimpleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The image view is looked up under R.id.img_item, while the field is named itemImage.
            id = R.id.img_item;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // No lookup is needed because the root is the container; a root that is not a
            // ConstraintLayout throws ClassCastException here, before tv_item is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tv_item;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new ItemCtrlSimpleBinding((ConstraintLayout) rootView, itemImage, container,
                    itemText);
        }
        // If img_item is present but tv_item is absent, id holds R.id.tv_item and the message
        // names it; a missing img_item is reported first because it is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
