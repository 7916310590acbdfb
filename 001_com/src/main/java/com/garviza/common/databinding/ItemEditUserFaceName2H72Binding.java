/*
 * Gives typed access to the item_edit_user_face_name2_h72 views without data binding: add and
 * check ImageViews and a RoundImageView under a RelativeLayout root. The ids and lookup order
 * match the item_edit_user_face_name2 binding; only the inflated layout differs. inflate creates
 * the tree and passes its root to bind, which checks iv_add, iv_check and riv_img in turn. bind
 * throws a NullPointerException naming the first id that is missing.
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

public final class ItemEditUserFaceName2H72Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final RoundImageView image;

  /**
   * Takes the root and its three children as already found by bind; none may be null.
   */
  public ItemEditUserFaceName2H72Binding(@NonNull RelativeLayout root,
      @NonNull ImageView addImage, @NonNull ImageView checkImage, @NonNull RoundImageView image) {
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
  public static ItemEditUserFaceName2H72Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserFaceName2H72Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind always gets the layout root.
    // A null parent together with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_user_face_name2_h72, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserFaceName2H72Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup saves its id and leaves the block, so only the first missing view is
    // reported; for example, a missing iv_add stops the search before iv_check.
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
      // rootView is cast to RelativeLayout here, so a root of any other type throws
      // ClassCastException even when all children were found.
      return new ItemEditUserFaceName2H72Binding((RelativeLayout) rootView, addImage, checkImage,
          image);
    }
    // getResourceName turns the saved id into a name such as package:id/riv_img for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
