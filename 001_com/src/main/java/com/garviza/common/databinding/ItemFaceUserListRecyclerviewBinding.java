/*
 * Turns the item_face_user_list_recyclerview layout into an object holding typed references to its
 * root and six named children. Both inflate methods build the view tree and pass its root to bind.
 * bind looks each child up by id in a fixed order, then either constructs the binding or throws
 * naming the first id it could not find. After construction the binding only holds these final
 * references.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.CircleImageView;

/**
 * All fields are non-null once bind succeeds. The root is cast to LinearLayout, so a layout with
 * another top element fails in bind with ClassCastException.
 */
public final class ItemFaceUserListRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivFace;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final TextView tvFaceuserName;

  @NonNull
  public final TextView txtArrowNext;

  @NonNull
  public final View viewLine;

  public ItemFaceUserListRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivFace, @NonNull LinearLayout llDelete,
      @NonNull RelativeLayout rlBody, @NonNull TextView tvFaceuserName,
      @NonNull TextView txtArrowNext, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.llDelete = llDelete;
    this.rlBody = rlBody;
    this.tvFaceuserName = tvFaceuserName;
    this.txtArrowNext = txtArrowNext;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is given only so the root gets layout params suited to
    // it. Attaching happens by hand so bind still receives the item root. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceUserListRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so when a break leaves this block it still holds the
    // first missing id. If ll_delete is absent, checking stops there and the message names
    // ll_delete.
    missingId: {
      id = R.id.iv_face;
      CircleImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.ll_delete;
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

      id = R.id.txt_arrow_next;
      TextView txtArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (txtArrowNext == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemFaceUserListRecyclerviewBinding((LinearLayout) rootView, ivFace, llDelete,
          rlBody, tvFaceuserName, txtArrowNext, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
