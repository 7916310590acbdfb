/*
 * Gives typed access to the child views of R.layout.layout_ijk_float_window. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by resource ID
 * in a fixed order and passes the found views to the constructor. The root itself is stored twice,
 * as rootLayout and rootFloat, so it must be a RelativeLayout. If any child is absent, bind throws
 * a NullPointerException naming the first missing ID, so a caller gets either a complete binding
 * or none at all.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.R;
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

/**
 * Every field is final and set once by the constructor, and after a successful bind none of them
 * is null.
 */
public final class LayoutIjkFloatWindowBinding implements ViewBinding {

  /**
   * When built by bind this is the same object as rootFloat; getRoot returns this one.
   */
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final RelativeLayout btnOpenDev;
  @NonNull
  public final ImageView deleteWindow;
  @NonNull
  public final FrameLayout flParent;
  @NonNull
  public final IjkLoadingView ijkLoadingView;
  @NonNull
  public final ImageView ivItemAuto;
  @NonNull
  public final RelativeLayout ivItemAutoRl;
  @NonNull
  public final RelativeLayout ivItemAutoRl1;
  @NonNull
  public final ImageView ivPauseOrResume;
  @NonNull
  public final ImageView ivPip;
  @NonNull
  public final ImageView ivVoice;
  @NonNull
  public final RelativeLayout layoutFloatParent;
  /**
   * Not found by ID: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout rootFloat;
  @NonNull
  public final LinearLayout llLiuliang;
  @NonNull
  public final RelativeLayout loadingViewContainer;
  @NonNull
  public final RelativeLayout mobilePlayRl;
  @NonNull
  public final TextView progressPercent;
  @NonNull
  public final TextView progressTip;
  @NonNull
  public final RelativeLayout rlErrView;
  @NonNull
  public final LinearLayout rlOpenSleep;
  @NonNull
  public final RelativeLayout rlSleep;
  @NonNull
  public final RelativeLayout rlSleepView;
  @NonNull
  public final ScaleTextureView surfaceView;
  @NonNull
  public final LinearLayout tvErrButton;
  @NonNull
  public final TextView tvErrDesc;
  @NonNull
  public final TextView tvOpenTip;

  /**
   * Stores the views as given, with no checks of its own. A caller other than bind must keep this
   * argument order; the parameters ijkloadingView and surfaceview land in ijkLoadingView and
   * surfaceView.
   */
  public LayoutIjkFloatWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnOpenDev, @NonNull ImageView deleteWindow,
      @NonNull FrameLayout flParent, @NonNull IjkLoadingView ijkloadingView,
      @NonNull ImageView ivItemAuto, @NonNull RelativeLayout ivItemAutoRl,
      @NonNull RelativeLayout ivItemAutoRl1, @NonNull ImageView ivPauseOrResume,
      @NonNull ImageView ivPip, @NonNull ImageView ivVoice,
      @NonNull RelativeLayout layoutFloatParent, @NonNull RelativeLayout rootFloat,
      @NonNull LinearLayout llLiuliang, @NonNull RelativeLayout loadingViewContainer,
      @NonNull RelativeLayout mobilePlayRl, @NonNull TextView progressPercent,
      @NonNull TextView progressTip, @NonNull RelativeLayout rlErrView,
      @NonNull LinearLayout rlOpenSleep, @NonNull RelativeLayout rlSleep,
      @NonNull RelativeLayout rlSleepView, @NonNull ScaleTextureView surfaceview,
      @NonNull LinearLayout tvErrButton, @NonNull TextView tvErrDesc,
      @NonNull TextView tvOpenTip) {
    this.rootLayout = rootView;
    this.btnOpenDev = btnOpenDev;
    this.deleteWindow = deleteWindow;
    this.flParent = flParent;
    this.ijkLoadingView = ijkloadingView;
    this.ivItemAuto = ivItemAuto;
    this.ivItemAutoRl = ivItemAutoRl;
    this.ivItemAutoRl1 = ivItemAutoRl1;
    this.ivPauseOrResume = ivPauseOrResume;
    this.ivPip = ivPip;
    this.ivVoice = ivVoice;
    this.layoutFloatParent = layoutFloatParent;
    this.rootFloat = rootFloat;
    this.llLiuliang = llLiuliang;
    this.loadingViewContainer = loadingViewContainer;
    this.mobilePlayRl = mobilePlayRl;
    this.progressPercent = progressPercent;
    this.progressTip = progressTip;
    this.rlErrView = rlErrView;
    this.rlOpenSleep = rlOpenSleep;
    this.rlSleep = rlSleep;
    this.rlSleepView = rlSleepView;
    this.surfaceView = surfaceview;
    this.tvErrButton = tvErrButton;
    this.tvErrDesc = tvErrDesc;
    this.tvOpenTip = tvOpenTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutIjkFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIjkFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only lets it build layout parameters.
    // Attaching happens below, and attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_ijk_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each check leaves the labeled block on the first null, so only a full set of views reaches the
   * constructor call. A root that is a ViewGroup but not a RelativeLayout fails with a
   * ClassCastException instead.
   */
  @NonNull
  public static LayoutIjkFloatWindowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // Order decides the error message. If both delete_window and tv_err_desc are absent, id
      // still holds the btn_open_dev value only until the first check passes, then delete_window
      // when the block exits, so only delete_window is reported.
      id = R.id.btn_open_dev;
      // findChildViewById searches below rootView, not rootView itself, and returns null for every
      // ID if rootView is not a ViewGroup. In that case the first ID, btn_open_dev, is the one
      // reported.
      RelativeLayout btnOpenDev = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDev == null) {
        break missingId;
      }

      id = R.id.delete_window;
      ImageView deleteWindow = ViewBindings.findChildViewById(rootView, id);
      if (deleteWindow == null) {
        break missingId;
      }

      id = R.id.fl_parent;
      FrameLayout flParent = ViewBindings.findChildViewById(rootView, id);
      if (flParent == null) {
        break missingId;
      }

      id = R.id.ijkloading_view;
      IjkLoadingView ijkloadingView = ViewBindings.findChildViewById(rootView, id);
      if (ijkloadingView == null) {
        break missingId;
      }

      id = R.id.iv_item_auto;
      ImageView ivItemAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAuto == null) {
        break missingId;
      }

      id = R.id.iv_item_auto_rl;
      RelativeLayout ivItemAutoRl = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAutoRl == null) {
        break missingId;
      }

      id = R.id.iv_item_auto_rl1;
      RelativeLayout ivItemAutoRl1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAutoRl1 == null) {
        break missingId;
      }

      id = R.id.iv_pause_or_resume;
      ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseOrResume == null) {
        break missingId;
      }

      id = R.id.iv_pip;
      ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.layout_float_parent;
      RelativeLayout layoutFloatParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatParent == null) {
        break missingId;
      }

      // This cast is reached only after the eleven lookups above succeed, so a missing earlier
      // view is reported before the root's type is ever checked.
      RelativeLayout rootFloat = (RelativeLayout) rootView;

      id = R.id.ll_liuliang;
      LinearLayout llLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (llLiuliang == null) {
        break missingId;
      }

      id = R.id.loading_view_container;
      RelativeLayout loadingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewContainer == null) {
        break missingId;
      }

      id = R.id.mobile_play_rl;
      RelativeLayout mobilePlayRl = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayRl == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progress_tip;
      TextView progressTip = ViewBindings.findChildViewById(rootView, id);
      if (progressTip == null) {
        break missingId;
      }

      id = R.id.rl_err_view;
      RelativeLayout rlErrView = ViewBindings.findChildViewById(rootView, id);
      if (rlErrView == null) {
        break missingId;
      }

      id = R.id.rl_open_sleep;
      LinearLayout rlOpenSleep = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenSleep == null) {
        break missingId;
      }

      id = R.id.rl_sleep;
      RelativeLayout rlSleep = ViewBindings.findChildViewById(rootView, id);
      if (rlSleep == null) {
        break missingId;
      }

      id = R.id.rl_sleep_view;
      RelativeLayout rlSleepView = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepView == null) {
        break missingId;
      }

      id = R.id.surfaceview;
      ScaleTextureView surfaceview = ViewBindings.findChildViewById(rootView, id);
      if (surfaceview == null) {
        break missingId;
      }

      id = R.id.tv_err_button;
      LinearLayout tvErrButton = ViewBindings.findChildViewById(rootView, id);
      if (tvErrButton == null) {
        break missingId;
      }

      id = R.id.tv_err_desc;
      TextView tvErrDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrDesc == null) {
        break missingId;
      }

      id = R.id.tv_open_tip;
      TextView tvOpenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTip == null) {
        break missingId;
      }

      // rootView is passed twice, filling both rootLayout and rootFloat with the same object.
      return new LayoutIjkFloatWindowBinding((RelativeLayout) rootView, btnOpenDev, deleteWindow,
          flParent, ijkloadingView, ivItemAuto, ivItemAutoRl, ivItemAutoRl1, ivPauseOrResume, ivPip,
          ivVoice, layoutFloatParent, rootFloat, llLiuliang, loadingViewContainer, mobilePlayRl,
          progressPercent, progressTip, rlErrView, rlOpenSleep, rlSleep, rlSleepView, surfaceview,
          tvErrButton, tvErrDesc, tvOpenTip);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with an exception rather than a null return, so callers never
    // see a half-bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
