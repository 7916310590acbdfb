/*
 * Binds the item_local_record_prepare layout, whose root is a ConstraintLayout, to fields for one
 * status ImageView and two TextViews. inflate produces the tree and forwards its root to bind.
 * bind requires all three children and otherwise throws naming the first missing id.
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

public final class ItemLocalRecordPrepareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPrePareCheckStatus;

  @NonNull
  public final TextView tvPrePareDesc;

  @NonNull
  public final TextView tvPrePareTitle;

  public ItemLocalRecordPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPrePareCheckStatus, @NonNull TextView tvPrePareDesc,
      @NonNull TextView tvPrePareTitle) {
    this.rootView = rootView;
    this.ivPrePareCheckStatus = ivPrePareCheckStatus;
    this.tvPrePareDesc = tvPrePareDesc;
    this.tvPrePareTitle = tvPrePareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalRecordPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalRecordPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the item root, not the parent, reaches bind. Attaching is
    // done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_local_record_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalRecordPrepareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivPrePareCheckStatus, tvPrePareDesc, tvPrePareTitle. Because id is updated
    // before each one, a layout lacking both text views reports tvPrePareDesc.
    missingId: {
      id = R.id.ivPrePareCheckStatus;
      ImageView ivPrePareCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPrePareCheckStatus == null) {
        break missingId;
      }

      id = R.id.tvPrePareDesc;
      TextView tvPrePareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePareDesc == null) {
        break missingId;
      }

      id = R.id.tvPrePareTitle;
      TextView tvPrePareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePareTitle == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ItemLocalRecordPrepareBinding((ConstraintLayout) rootView, ivPrePareCheckStatus,
          tvPrePareDesc, tvPrePareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
