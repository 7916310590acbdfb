/*
 * Gives typed access to the item_edit_user_face_name2 views without data binding: an add icon, a
 * check icon and a RoundImageView under a RelativeLayout root. inflate builds the tree and passes
 * its root to bind. bind looks up iv_add, iv_check and riv_img in that order and throws a
 * NullPointerException that names the first id it cannot find. The root must be a RelativeLayout,
 * or the final cast throws ClassCastException.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public final class ItemEditUserFaceName2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final RoundImageView image;

  /**
   * Expects non-null views; bind is the path that checks the three children before calling this.
   */
  public ItemEditUserFaceName2Binding(@NonNull RelativeLayout root, @NonNull ImageView addImage,
      @NonNull ImageView checkImage, @NonNull RoundImageView image) {
    this.root = root;
    this.addImage = addImage;
    this.checkImage = checkImage;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEditUserFaceName2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserFaceName2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent.
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_user_face_name2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserFaceName2Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup records its id and breaks out of the block; for example, a missing iv_check
    // sets id to R.id.iv_check and riv_img is never searched.
    missingId: {
      ImageView addImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_add);
      if (addImage == null) {
        id = R.id.iv_add;
        break missingId;
      }
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_check);
      if (checkImage == null) {
        id = R.id.iv_check;
        break missingId;
      }
      RoundImageView image = (RoundImageView) ViewBindings.findChildViewById(rootView, R.id.riv_img);
      if (image == null) {
        id = R.id.riv_img;
        break missingId;
      }
      return new ItemEditUserFaceName2Binding((RelativeLayout) rootView, addImage, checkImage,
          image);
    }
    // The resource name, such as package:id/iv_check, makes the failure message readable; an id
    // with no name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
