/*
 * View-binding holder for the pause/play overlay layout, whose root FrameLayout holds a required
 * image view. inflate inflates the layout without attaching it, adds the root to the parent if
 * asked, and then calls bind. bind looks up the image by id and either builds the holder or throws
 * an exception naming the missing id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class LayoutPausePlayOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final FrameLayout playOverlay;

  public LayoutPausePlayOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPlay,
      @NonNull FrameLayout playOverlay) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.playOverlay = playOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPausePlayOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPausePlayOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false, then calling addView, lets the parent supply layout params
    // while bind still runs on the root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pause_play_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPausePlayOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        // Jumps past the return to the error path, with id still holding the id that was not
        // found.
        break missingId;
      }

      // The overlay and the root are the same FrameLayout object. The cast throws
      // ClassCastException if the layout's root is of another type.
      FrameLayout playOverlay = (FrameLayout) rootView;

      return new LayoutPausePlayOverlayBinding((FrameLayout) rootView, imgPlay, playOverlay);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
