/*
 * Gives typed access to the third install-guide layout: two image views and a body container under
 * a LinearLayout root. The inflate overloads inflate the layout resource and always finish in
 * bind. bind fetches each required child by id in order and gives up at the first one that is
 * absent, reporting its resource name in a NullPointerException. An instance therefore exists only
 * when all three children were found.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

/**
 * @noinspection unused
 */
public final class FragmentInstallGuide3Binding implements ViewBinding {
  /**
   * Root of the inflated layout; must be a LinearLayout, since bind casts it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDoorbellInstallVideo;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final ImageView videoPlayerStart;

  public FragmentInstallGuide3Binding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView ivDoorbellInstallVideo, @NonNull final LinearLayout mainBody,
      @NonNull final ImageView videoPlayerStart) {
    this.rootView = rootView;
    this.ivDoorbellInstallVideo = ivDoorbellInstallVideo;
    this.mainBody = mainBody;
    this.videoPlayerStart = videoPlayerStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallGuide3Binding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallGuide3Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflated unattached so the method gets the layout root back; attaching happens
    // afterwards. Requesting attachment with a null parent throws on addView.
    final View root = inflater.inflate(R.layout.fragment_install_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallGuide3Binding bind(@NonNull final View rootView) {
    // Kept outside the labeled block so the failure path below can read the last id tried.
    int id;
    // A break from inside jumps straight to the exception, skipping the constructor.
    missingId: {
      id = R.id.iv_doorbell_install_video;
      final ImageView ivDoorbellInstallVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorbellInstallVideo == null) {
        break missingId;
      }

      id = R.id.main_body;
      final LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      // A third required child; the view has to be an ImageView, or the assignment throws
      // ClassCastException.
      id = R.id.video_player_start;
      final ImageView videoPlayerStart = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerStart == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, which here matches the lookup order.
      return new FragmentInstallGuide3Binding((LinearLayout) rootView, ivDoorbellInstallVideo,
          mainBody, videoPlayerStart);
    }
    // For example, if video_player_start is absent, id still holds that id and the message ends
    // with its full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
