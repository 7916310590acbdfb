/*
 * View binding for the top cloud tips dialog layout, which holds a root ConstraintLayout, two
 * images and a text view. bind looks up each child in a fixed order and throws as soon as one is
 * missing. inflateInParent inflates the layout without attaching it, adds it to the parent only
 * when asked, then binds the new view. inflate is the same call with no parent.
 */
package com.garviza.common.databinding;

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

import com.garviza.common.R;

public final class TopCloudTipsDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivCloudTips;

    @NonNull
    public final ImageView ivCloudTipsClose;

    @NonNull
    public final TextView tvCloudTips;

    public TopCloudTipsDialogBinding(@NonNull ConstraintLayout constraintLayout,
                                     @NonNull ImageView imageView, @NonNull ImageView imageView2,
                                     @NonNull TextView textView) {
        this.rootLayout = constraintLayout;
        this.ivCloudTips = imageView;
        this.ivCloudTipsClose = imageView2;
        this.tvCloudTips = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static TopCloudTipsDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the exception names the view that failed; for
        // example, if the close image is absent, the message names ivCloudTipsClose.
        int id = R.id.ivCloudTips;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivCloudTipsClose;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.tvCloudTips;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The bound view itself becomes the root and must be a ConstraintLayout, or
                    // the cast throws ClassCastException.
                    return new TopCloudTipsDialogBinding((ConstraintLayout) view, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TopCloudTipsDialogBinding inflateInParent(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false gives the view layout params from that parent; a
        // null parent with attachToParent true fails at addView.
        View view = layoutInflater.inflate(R.layout.top_cloud_tips_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Binds the inflated view, not the parent, so lookups search only the new layout.
        return bind(view);
    }

    @NonNull
    public static TopCloudTipsDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateInParent(layoutInflater, null, false);
    }
}
