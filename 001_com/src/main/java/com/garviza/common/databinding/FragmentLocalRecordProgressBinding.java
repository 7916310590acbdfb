/*
 * Plain view binding for the fragment_local_record_progress layout. It holds the ConstraintLayout
 * root, an export icon, a progress bar and six text views for progress, status, description, time
 * and error tips. inflate builds the view tree and hands it to bind. bind resolves each child by
 * id in a fixed order and builds the binding only if all eight are found; otherwise it throws with
 * the resource name of the first missing id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class FragmentLocalRecordProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvErrorTipsTitle;

  @NonNull
  public final TextView tvExportDesc;

  @NonNull
  public final TextView tvExportStatus;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTimeTips;

  /**
   * Stores the resolved views only; checking happens in bind.
   */
  public FragmentLocalRecordProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExport, @NonNull ProgressBar progressBar, @NonNull TextView tvErrorTips,
      @NonNull TextView tvErrorTipsTitle, @NonNull TextView tvExportDesc,
      @NonNull TextView tvExportStatus, @NonNull TextView tvProgress,
      @NonNull TextView tvTimeTips) {
    this.rootView = rootView;
    this.ivExport = ivExport;
    this.progressBar = progressBar;
    this.tvErrorTips = tvErrorTips;
    this.tvErrorTipsTitle = tvErrorTipsTitle;
    this.tvExportDesc = tvExportDesc;
    this.tvExportStatus = tvExportStatus;
    this.tvProgress = tvProgress;
    this.tvTimeTips = tvTimeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalRecordProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalRecordProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so layout params come from parent without adding the view; adding
    // is done below only on request. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_local_record_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups, so inflated and pre-existing views are handled the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentLocalRecordProgressBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the error path knows which view was absent.
    int id;
    // A failed lookup breaks out of this block to the shared throw after it, skipping
    // construction.
    missingId: {
      id = R.id.ivExport;
      // Returns null when no view under rootView carries this id.
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The ProgressBar is found the same way; a view with this id of another type would fail at
      // this assignment.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tvErrorTipsTitle;
      TextView tvErrorTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTipsTitle == null) {
        break missingId;
      }

      id = R.id.tvExportDesc;
      TextView tvExportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExportDesc == null) {
        break missingId;
      }

      id = R.id.tvExportStatus;
      TextView tvExportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExportStatus == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTimeTips;
      TextView tvTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTips == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. rootView must itself be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentLocalRecordProgressBinding((ConstraintLayout) rootView, ivExport,
          progressBar, tvErrorTips, tvErrorTipsTitle, tvExportDesc, tvExportStatus, tvProgress,
          tvTimeTips);
    }
    // getResourceName turns the numeric id into its resource name for the message. Because lookups
    // stop at the first failure, a layout missing both tvProgress and tvTimeTips reports only
    // tvProgress.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
