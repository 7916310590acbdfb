/*
 * Binds the overall draw layout, a LinearLayout root holding four ImageViews, into final fields.
 * The inflate methods inflate the layout resource and pass the root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind resolves cover_overall, overall, overall_close and
 * overall_draw in that order and builds the instance only if all four are found.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutOverallDrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverOverall;

  @NonNull
  public final ImageView overall;

  @NonNull
  public final ImageView overallClose;

  @NonNull
  public final ImageView overallDraw;

  public LayoutOverallDrawBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView coverOverall, @NonNull ImageView overall, @NonNull ImageView overallClose,
      @NonNull ImageView overallDraw) {
    this.rootView = rootView;
    this.coverOverall = coverOverall;
    this.overall = overall;
    this.overallClose = overallClose;
    this.overallDraw = overallDraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOverallDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOverallDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_overall_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOverallDrawBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // naming the view that was not found. Only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.cover_overall;
      ImageView coverOverall = ViewBindings.findChildViewById(rootView, id);
      if (coverOverall == null) {
        break missingId;
      }

      id = R.id.overall;
      ImageView overall = ViewBindings.findChildViewById(rootView, id);
      if (overall == null) {
        break missingId;
      }

      id = R.id.overall_close;
      ImageView overallClose = ViewBindings.findChildViewById(rootView, id);
      if (overallClose == null) {
        break missingId;
      }

      id = R.id.overall_draw;
      ImageView overallDraw = ViewBindings.findChildViewById(rootView, id);
      if (overallDraw == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new LayoutOverallDrawBinding((LinearLayout) rootView, coverOverall, overall,
          overallClose, overallDraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
