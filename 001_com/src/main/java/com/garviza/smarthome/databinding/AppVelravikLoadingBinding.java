/*
 * Provides typed access to a layout with a loading bar and text. inflate builds it and bind finds
 * both children by id, then returns a binding or throws NullPointerException with the missing
 * resource name.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

/**
 * Binding for app_velravik_loading, made of a progress bar and a text view under a RelativeLayout
 * root.
 */
public final class AppVelravikLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar velravikLoadingPb;

  @NonNull
  public final TextView velravikLoadingTv;

  /**
   * Stores the references unchecked; bind calls this only after both lookups have returned
   * non-null views.
   */
  public AppVelravikLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar velravikLoadingPb, @NonNull TextView velravikLoadingTv) {
    this.rootView = rootView;
    this.velravikLoadingPb = velravikLoadingPb;
    this.velravikLoadingTv = velravikLoadingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppVelravikLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppVelravikLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater builds layout params from parent when given but does not attach here.
    // attachToParent true then adds the root itself; with a null parent, that addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_velravik_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppVelravikLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked bar first. If both are missing, only velravik_loading_pb is named in the
      // exception.
      id = R.id.velravik_loading_pb;
      ProgressBar velravikLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (velravikLoadingPb == null) {
        break missingId;
      }

      id = R.id.velravik_loading_tv;
      TextView velravikLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (velravikLoadingTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new AppVelravikLoadingBinding((RelativeLayout) rootView, velravikLoadingPb,
          velravikLoadingTv);
    }
    // getResourceName gives the id's full name in package:type/entry form, which becomes the
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
