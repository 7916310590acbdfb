/*
 * Holds typed references to the garage install screen's root LinearLayout, its loading progress
 * bar and its WebView. bind checks that both children exist and throws, naming the resource, if
 * one is missing. Both inflate methods go through bind, so a binding is only returned when every
 * required view was found.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;

/**
 * A view binding class for the activity_garage_install layout.
 * {@link ActivityGarageInstallBinding#inflate(LayoutInflater)}
 * {@link ActivityGarageInstallBinding#inflateAttached(LayoutInflater, ViewGroup, boolean)}
 */
public final class ActivityGarageInstallBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBarDeterminate velravikCloudLoadingProgress;

  @NonNull
  public final WebView webGarageInstall;

  /**
   * When built through bind, rootView and container refer to the same LinearLayout, since both
   * come from the root view.
   */
  public ActivityGarageInstallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ProgressBarDeterminate velravikCloudLoadingProgress, @NonNull WebView webGarageInstall) {
    this.rootView = rootView;
    this.container = container;
    this.velravikCloudLoadingProgress = velravikCloudLoadingProgress;
    this.webGarageInstall = webGarageInstall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the activity_garage_install layout from the given layout inflater.
   */
  @NonNull
  public static ActivityGarageInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityGarageInstallBinding.inflateAttached(inflater, null, false);
  }

  /**
   * Inflates the activity_garage_install layout into the provided parent view.
   */
  @NonNull
  public static ActivityGarageInstallBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards still lets a non-null parent supply
    // layout params; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_garage_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityGarageInstallBinding.bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link ActivityGarageInstallBinding}.
   */
  @NonNull
  public static ActivityGarageInstallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so it needs no lookup and cannot be missing; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.velravik_cloud_loading_progress;
      ProgressBarDeterminate velravikCloudLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (velravikCloudLoadingProgress == null) {
        break missingId;
      }

      id = R.id.web_garage_install;
      WebView webGarageInstall = ViewBindings.findChildViewById(rootView, id);
      if (webGarageInstall == null) {
        break missingId;
      }

      return new ActivityGarageInstallBinding((LinearLayout) rootView, container,
          velravikCloudLoadingProgress, webGarageInstall);
    }
    // id still holds whichever lookup failed, for example R.id.web_garage_install when only the
    // progress bar was found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
