/*
 * Wraps the activity_msg_video layout: inflate creates the view tree, and bind finds the back
 * button, fragment container and portrait title bar under the root, requiring each one to exist. A
 * missing view stops binding with a NullPointerException that names its resource id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class ActivityMsgVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final RelativeLayout rlPortraitTitleBar;

  public ActivityMsgVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout flFragment, @NonNull RelativeLayout rlPortraitTitleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.flFragment = flFragment;
    this.rlPortraitTitleBar = rlPortraitTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params
    // without adding the view; it is added below only when asked.
    View root = inflater.inflate(R.layout.activity_msg_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the lookup that
    // failed, so the code after it names exactly that view; for example, if btn_back is found but
    // fl_fragment is not, the message names R.id.fl_fragment.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.rl_portrait_title_bar;
      RelativeLayout rlPortraitTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPortraitTitleBar == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so bind expects the root of this layout.
      return new ActivityMsgVideoBinding((RelativeLayout) rootView, btnBack, flFragment,
          rlPortraitTitleBar);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
