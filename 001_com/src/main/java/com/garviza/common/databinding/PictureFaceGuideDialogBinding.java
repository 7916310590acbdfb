/*
 * Binds picture_face_guide_dialog, which holds an OK button and an image view under a LinearLayout
 * root. inflate creates the view tree, optionally attaches it to the parent, and passes it to
 * bind. bind looks up btn_ok and then img, and throws an exception naming the first ID it cannot
 * find.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * 图片人脸引导框的ViewBinding
 */
public final class PictureFaceGuideDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button okButton;

    @NonNull
    public final ImageView image;

    public PictureFaceGuideDialogBinding(@NonNull LinearLayout root,
            @NonNull Button okButton,
            @NonNull ImageView image) {
        this.root = root;
        this.okButton = okButton;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PictureFaceGuideDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it names the missing child.
        int id;

        // A break skips the constructor call and reaches the throw below. If both children are
        // missing, only btn_ok is reported.
        missingId: {
            id = R.id.btn_ok;
            Button _okButton = ViewBindings.findChildViewById(rootView, id);
            if (_okButton == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView _image = ViewBindings.findChildViewById(rootView, id);
            if (_image == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the root of the bound view must be of that
            // type.
            return new PictureFaceGuideDialogBinding((LinearLayout) rootView,
                    _okButton, _image);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static PictureFaceGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates detached so that bind receives the inflated root itself. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.picture_face_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureFaceGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }
}
