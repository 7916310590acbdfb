/*
 * Plain view binding, without data binding, for the fragment_local_record_prepare layout. It holds
 * the ConstraintLayout root, a Group of tip views, a status icon and text, a check list and two
 * tip text views. Both inflate overloads inflate the layout and then call bind. bind looks up each
 * child by id and either builds the binding or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class FragmentLocalRecordPrepareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group gPrepareTips;

  @NonNull
  public final ImageView ivLocalCheckStatus;

  @NonNull
  public final RecyclerView rvLocalCheck;

  @NonNull
  public final TextView tvLocalCheckStatus;

  @NonNull
  public final TextView tvPrepareTipTitle;

  @NonNull
  public final TextView tvPrepareTips;

  /**
   * References only; all lookup and checking happens in bind.
   */
  public FragmentLocalRecordPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gPrepareTips, @NonNull ImageView ivLocalCheckStatus,
      @NonNull RecyclerView rvLocalCheck, @NonNull TextView tvLocalCheckStatus,
      @NonNull TextView tvPrepareTipTitle, @NonNull TextView tvPrepareTips) {
    this.rootView = rootView;
    this.gPrepareTips = gPrepareTips;
    this.ivLocalCheckStatus = ivLocalCheckStatus;
    this.rvLocalCheck = rvLocalCheck;
    this.tvLocalCheckStatus = tvLocalCheckStatus;
    this.tvPrepareTipTitle = tvPrepareTipTitle;
    this.tvPrepareTips = tvPrepareTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalRecordPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new view unattached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalRecordPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent can still supply layout params; attaching is
    // done by hand below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_local_record_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalRecordPrepareBinding bind(@NonNull View rootView) {
    // Each step writes the id it is about to look up, so after a break, id names the view that was
    // missing.
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it.
    missingId: {
      id = R.id.gPrepareTips;
      // findChildViewById searches under rootView; a null result means the layout has no view with
      // this id.
      Group gPrepareTips = ViewBindings.findChildViewById(rootView, id);
      if (gPrepareTips == null) {
        break missingId;
      }

      id = R.id.ivLocalCheckStatus;
      ImageView ivLocalCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCheckStatus == null) {
        break missingId;
      }

      id = R.id.rvLocalCheck;
      RecyclerView rvLocalCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalCheck == null) {
        break missingId;
      }

      id = R.id.tvLocalCheckStatus;
      TextView tvLocalCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalCheckStatus == null) {
        break missingId;
      }

      id = R.id.tvPrepareTipTitle;
      TextView tvPrepareTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareTipTitle == null) {
        break missingId;
      }

      id = R.id.tvPrepareTips;
      TextView tvPrepareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareTips == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout.
      return new FragmentLocalRecordPrepareBinding((ConstraintLayout) rootView, gPrepareTips,
          ivLocalCheckStatus, rvLocalCheck, tvLocalCheckStatus, tvPrepareTipTitle, tvPrepareTips);
    }
    // Lookups run in field order, so only the first missing id is reported. For example, if
    // rvLocalCheck is absent, the lookups for gPrepareTips and ivLocalCheckStatus pass, id holds
    // R.id.rvLocalCheck, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
