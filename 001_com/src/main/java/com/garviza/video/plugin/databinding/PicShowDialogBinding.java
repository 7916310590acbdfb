/*
 * Binds pic_show_dialog, whose RelativeLayout root holds a PhotoView; inflate builds the tree
 * detached and bind checks that the PhotoView is present before wrapping it.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class PicShowDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView imgPicShow;

  /**
   * Points to the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private PicShowDialogBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView imgPicShow,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.imgPicShow = imgPicShow;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; attaching happens below only when asked,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pic_show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicShowDialogBinding bind(@NonNull View rootView) {
    // With one required child a plain null check suffices; the image view is searched below the
    // root, and a missing one throws with its resource name.
    int id = R.id.img_pic_show;
    PhotoView imgPicShow = ViewBindings.findChildViewById(rootView, id);
    if (imgPicShow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is not looked up by id but cast directly, so a root of another type throws
    // ClassCastException.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    return new PicShowDialogBinding(rootLayout, imgPicShow, rootLayout);
  }
}
