/*
 * Binds the third-voice web layout, exposing a LinearLayout root that holds a progress bar, a
 * VelravikCloudTitleBar and a WebView. bind looks up the three children in that order and stops at
 * the first absent one, throwing a NullPointerException that names it. Otherwise it passes the
 * three views, with the cast root, to the constructor. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and end in bind.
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
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;

public final class ActivityThirdVoiceWebBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, there is no separate rootLayout field; the root is held only
   * in this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBarDeterminate velravikCloudLoadingProgress;

  @NonNull
  public final VelravikCloudTitleBar velravikCloudTransportMainTitlebar;

  @NonNull
  public final WebView thirdVoiceWebView;

  public ActivityThirdVoiceWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBarDeterminate velravikCloudLoadingProgress,
      @NonNull VelravikCloudTitleBar velravikCloudTransportMainTitlebar,
      @NonNull WebView thirdVoiceWebView) {
    this.rootView = rootView;
    this.velravikCloudLoadingProgress = velravikCloudLoadingProgress;
    this.velravikCloudTransportMainTitlebar = velravikCloudTransportMainTitlebar;
    this.thirdVoiceWebView = thirdVoiceWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Lookup order decides the reported id. If both the progress bar and the WebView are absent, the
   * message carries the resource name of velravik_cloud_loading_progress, since that id is checked
   * first.
   */
  @NonNull
  public static ActivityThirdVoiceWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.velravik_cloud_loading_progress;
      ProgressBarDeterminate velravikCloudLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (velravikCloudLoadingProgress == null) {
        break missingId;
      }

      id = R.id.velravik_cloud_transport_main_titlebar;
      VelravikCloudTitleBar velravikCloudTransportMainTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (velravikCloudTransportMainTitlebar == null) {
        break missingId;
      }

      id = R.id.third_voice_webView;
      WebView thirdVoiceWebView = ViewBindings.findChildViewById(rootView, id);
      if (thirdVoiceWebView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type gives
      // ClassCastException here rather than earlier.
      return new ActivityThirdVoiceWebBinding((LinearLayout) rootView, velravikCloudLoadingProgress,
          velravikCloudTransportMainTitlebar, thirdVoiceWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityThirdVoiceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdVoiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attachment waits for the
    // addView below, which runs before bind, so a later missing-view exception can leave root
    // attached.
    View root = inflater.inflate(R.layout.activity_third_voice_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
