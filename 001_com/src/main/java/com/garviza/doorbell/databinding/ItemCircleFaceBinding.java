/*
 * Binds a layout whose root view is itself the circular face image, so no child lookups are
 * needed. inflate builds item_circle_face and bind casts the root, exposing it under two field
 * names.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.doorbell.R;

/**
 * 展示圆形的人脸图片。
 */
public final class ItemCircleFaceBinding implements ViewBinding {
    @NonNull
    public final CircleImageView rootView;

    @NonNull
    public final CircleImageView rootFace;

    public ItemCircleFaceBinding(@NonNull CircleImageView rootView, @NonNull CircleImageView rootFace) {
        this.rootView = rootView;
        this.rootFace = rootFace;
    }

    @Override
    @NonNull
    public CircleImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCircleFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCircleFaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.item_circle_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCircleFaceBinding bind(@NonNull View rootView) {
        // There are no child lookups that could fail first, so a null root is rejected here with a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same CircleImageView fills both rootView and rootFace; a root of any other type
        // throws ClassCastException.
        CircleImageView rootFace = (CircleImageView) rootView;
        return new ItemCircleFaceBinding(rootFace, rootFace);
    }
}
