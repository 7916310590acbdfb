/*
 * Gives typed access to the views of the activity_home_security layout: a ScrollView root holding
 * one SurfaceView and twenty AppCompatButtons, each exposed as a final field. Either inflate
 * overload builds the view tree and passes its root to bind, and bind is the only caller of the
 * private constructor. bind looks up each view by id in a fixed order and throws on the first one
 * it cannot find. A binding is therefore either created with every field non-null or not created
 * at all. The binding holds no other state and never changes its fields after construction.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;

/**
 * Holds one reference per required view, so callers attach listeners and read views through these
 * fields instead of calling findViewById.
 */
public final class ActivityHomeSecurityBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; getRoot is the only way out, and bind casts the root to
   * this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton callPlayBackBtn;

  @NonNull
  public final AppCompatButton callPrepare15Btn;

  @NonNull
  public final AppCompatButton callPrepare1Btn;

  @NonNull
  public final AppCompatButton callPrepare26Btn;

  @NonNull
  public final AppCompatButton callPrepareBtn;

  @NonNull
  public final AppCompatButton getInfoBtn;

  @NonNull
  public final AppCompatButton getStatusBtn;

  /**
   * The only non-button view in the layout, typed as SurfaceView so callers can reach its surface
   * without a cast.
   */
  @NonNull
  public final SurfaceView player1;

  @NonNull
  public final AppCompatButton ptzClickLeftBtn;

  @NonNull
  public final AppCompatButton ptzHoldLeftBtn;

  @NonNull
  public final AppCompatButton ptzHoldRightBtn;

  @NonNull
  public final AppCompatButton ptzReleaseLeftBtn;

  @NonNull
  public final AppCompatButton sendStartPlayBtn;

  @NonNull
  public final AppCompatButton showPrivacyBtn;

  @NonNull
  public final AppCompatButton signPrivacyBtn;

  @NonNull
  public final AppCompatButton startTalkBtn;

  @NonNull
  public final AppCompatButton startVideoBtn;

  @NonNull
  public final AppCompatButton stopPlayBtn;

  @NonNull
  public final AppCompatButton stopTalkBtn;

  @NonNull
  public final AppCompatButton stopVideoBtn;

  @NonNull
  public final AppCompatButton unsignPrivacyBtn;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null;
   * the constructor stores the references without further checks.
   */
  private ActivityHomeSecurityBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton callPlayBackBtn, @NonNull AppCompatButton callPrepare15Btn,
      @NonNull AppCompatButton callPrepare1Btn, @NonNull AppCompatButton callPrepare26Btn,
      @NonNull AppCompatButton callPrepareBtn, @NonNull AppCompatButton getInfoBtn,
      @NonNull AppCompatButton getStatusBtn, @NonNull SurfaceView player1,
      @NonNull AppCompatButton ptzClickLeftBtn, @NonNull AppCompatButton ptzHoldLeftBtn,
      @NonNull AppCompatButton ptzHoldRightBtn, @NonNull AppCompatButton ptzReleaseLeftBtn,
      @NonNull AppCompatButton sendStartPlayBtn, @NonNull AppCompatButton showPrivacyBtn,
      @NonNull AppCompatButton signPrivacyBtn, @NonNull AppCompatButton startTalkBtn,
      @NonNull AppCompatButton startVideoBtn, @NonNull AppCompatButton stopPlayBtn,
      @NonNull AppCompatButton stopTalkBtn, @NonNull AppCompatButton stopVideoBtn,
      @NonNull AppCompatButton unsignPrivacyBtn) {
    this.rootView = rootView;
    this.callPlayBackBtn = callPlayBackBtn;
    this.callPrepare15Btn = callPrepare15Btn;
    this.callPrepare1Btn = callPrepare1Btn;
    this.callPrepare26Btn = callPrepare26Btn;
    this.callPrepareBtn = callPrepareBtn;
    this.getInfoBtn = getInfoBtn;
    this.getStatusBtn = getStatusBtn;
    this.player1 = player1;
    this.ptzClickLeftBtn = ptzClickLeftBtn;
    this.ptzHoldLeftBtn = ptzHoldLeftBtn;
    this.ptzHoldRightBtn = ptzHoldRightBtn;
    this.ptzReleaseLeftBtn = ptzReleaseLeftBtn;
    this.sendStartPlayBtn = sendStartPlayBtn;
    this.showPrivacyBtn = showPrivacyBtn;
    this.signPrivacyBtn = signPrivacyBtn;
    this.startTalkBtn = startTalkBtn;
    this.startVideoBtn = startVideoBtn;
    this.stopPlayBtn = stopPlayBtn;
    this.stopTalkBtn = stopTalkBtn;
    this.stopVideoBtn = stopVideoBtn;
    this.unsignPrivacyBtn = unsignPrivacyBtn;
  }

  /**
   * Returns the ScrollView passed to bind, the top of the inflated tree; the narrowed return type
   * spares callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root-level layout_ attributes are not turned into
   * LayoutParams, and the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityHomeSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the view is added to it directly;
   * with false, parent only supplies layout params.
   */
  @NonNull
  public static ActivityHomeSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root rather than the parent, which is
    // what bind needs; attaching is done by hand just after.
    View root = inflater.inflate(R.layout.activity_home_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every view under rootView and returns a full binding, or throws NullPointerException
   * naming the first missing view. rootView must be the layout's ScrollView root, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ActivityHomeSecurityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The callPlayBackBtn field is filled from the view with id callPlayBackPage, so a rename in
      // the layout must be matched here rather than under the field's name.
      id = R.id.callPlayBackPage;
      AppCompatButton callPlayBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (callPlayBackBtn == null) {
        break missingId;
      }

      id = R.id.callPrepare15Btn;
      AppCompatButton callPrepare15Btn = ViewBindings.findChildViewById(rootView, id);
      if (callPrepare15Btn == null) {
        break missingId;
      }

      id = R.id.callPrepare1Btn;
      AppCompatButton callPrepare1Btn = ViewBindings.findChildViewById(rootView, id);
      if (callPrepare1Btn == null) {
        break missingId;
      }

      id = R.id.callPrepare26Btn;
      AppCompatButton callPrepare26Btn = ViewBindings.findChildViewById(rootView, id);
      if (callPrepare26Btn == null) {
        break missingId;
      }

      id = R.id.callPrepareBtn;
      AppCompatButton callPrepareBtn = ViewBindings.findChildViewById(rootView, id);
      if (callPrepareBtn == null) {
        break missingId;
      }

      id = R.id.getInfoBtn;
      AppCompatButton getInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (getInfoBtn == null) {
        break missingId;
      }

      id = R.id.getStatusBtn;
      AppCompatButton getStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStatusBtn == null) {
        break missingId;
      }

      // The lookup is generic, so the declared type sets the expected class; a view with this id
      // that is not a SurfaceView fails with ClassCastException here rather than reaching the null
      // check.
      id = R.id.player1;
      SurfaceView player1 = ViewBindings.findChildViewById(rootView, id);
      if (player1 == null) {
        break missingId;
      }

      id = R.id.ptzClickLeftBtn;
      AppCompatButton ptzClickLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzClickLeftBtn == null) {
        break missingId;
      }

      id = R.id.ptzHoldLeftBtn;
      AppCompatButton ptzHoldLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzHoldLeftBtn == null) {
        break missingId;
      }

      id = R.id.ptzHoldRightBtn;
      AppCompatButton ptzHoldRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzHoldRightBtn == null) {
        break missingId;
      }

      id = R.id.ptzReleaseLeftBtn;
      AppCompatButton ptzReleaseLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzReleaseLeftBtn == null) {
        break missingId;
      }

      id = R.id.sendStartPlayBtn;
      AppCompatButton sendStartPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendStartPlayBtn == null) {
        break missingId;
      }

      id = R.id.showPrivacyBtn;
      AppCompatButton showPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.signPrivacyBtn;
      AppCompatButton signPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (signPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.startTalkBtn;
      AppCompatButton startTalkBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTalkBtn == null) {
        break missingId;
      }

      id = R.id.startVideoBtn;
      AppCompatButton startVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (startVideoBtn == null) {
        break missingId;
      }

      id = R.id.stopPlayBtn;
      AppCompatButton stopPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopPlayBtn == null) {
        break missingId;
      }

      id = R.id.stopTalkBtn;
      AppCompatButton stopTalkBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopTalkBtn == null) {
        break missingId;
      }

      id = R.id.stopVideoBtn;
      AppCompatButton stopVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoBtn == null) {
        break missingId;
      }

      id = R.id.unsignPrivacyBtn;
      AppCompatButton unsignPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (unsignPrivacyBtn == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded, so no argument here can be null.
      return new ActivityHomeSecurityBinding((ScrollView) rootView, callPlayBackBtn,
          callPrepare15Btn, callPrepare1Btn, callPrepare26Btn, callPrepareBtn, getInfoBtn,
          getStatusBtn, player1, ptzClickLeftBtn, ptzHoldLeftBtn, ptzHoldRightBtn,
          ptzReleaseLeftBtn, sendStartPlayBtn, showPrivacyBtn, signPrivacyBtn, startTalkBtn,
          startVideoBtn, stopPlayBtn, stopTalkBtn, stopVideoBtn, unsignPrivacyBtn);
    }
    // Turns the numeric id into a "package:id/name" string, e.g.
    // "com.garviza.video.plugin:id/getInfoBtn", so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException so that a layout which no longer matches this class fails at bind
    // time, with the view's resource name, instead of later on the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
