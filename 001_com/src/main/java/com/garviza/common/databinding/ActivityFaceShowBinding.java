/*
 * Wraps a layout whose root is a RelativeLayout holding a PhotoView. bind looks up the PhotoView
 * by id, reuses the root itself as containerLayout, and throws an exception naming img_pic_show if
 * that view is absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityFaceShowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PhotoView imgPicShow;

  /**
   * This is the same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  public ActivityFaceShowBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView imgPicShow,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.imgPicShow = imgPicShow;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params; addView below attaches the root
    // only when asked.
    View root = inflater.inflate(R.layout.activity_face_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_pic_show;
      PhotoView imgPicShow = ViewBindings.findChildViewById(rootView, id);
      if (imgPicShow == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the container. This step can fail only
      // with a ClassCastException, when the root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ActivityFaceShowBinding((RelativeLayout) rootView, imgPicShow, containerLayout);
    }
    // Reached only when img_pic_show is missing, since that is the only lookup that can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
