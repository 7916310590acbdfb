/*
 * Holds typed references to every view of the fragment_msg_record_video layout, so a screen can
 * reach them without repeated lookups. Callers either use an inflate method, which inflates the
 * layout and hands its root to bind, or call bind directly on a root that already exists. bind
 * looks up each required child in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names its resource id. On success, all references go to the
 * constructor, which stores them in final fields. Three children are included layouts, and each is
 * wrapped in its own binding object.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Every field is final and assigned once in the constructor, so the references stay tied to the
 * one view tree they were bound from.
 */
public final class FragmentMsgRecordVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final ImageView btnLandBack;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final ImageView btnRecordBg;

  @NonNull
  public final ImageView btnScreenshotBg;

  /**
   * This is a binding for an included layout rather than a plain view; bind builds it from the
   * child found under cloud_not_open_stub.
   */
  @NonNull
  public final LayoutCloudNotOpenBinding cloudNotOpenStub;

  /**
   * This is not looked up by id: bind casts the root itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  @NonNull
  public final ImageView iconLandMute;

  @NonNull
  public final ImageView iconLandRecord;

  @NonNull
  public final ImageView iconLandScreenshot;

  /**
   * This is filled from the iv_screenshot_preview id, so the field name and the id differ; search
   * the layout by the id, not the field.
   */
  @NonNull
  public final ImageView ivSyviRia;

  /**
   * This is a nested binding built from the included view under layout_mobile_play_control, just
   * as mobileNotifyTip is built from mobile_notify_tip.
   */
  @NonNull
  public final LayoutMobilePlayControlBinding layoutMobilePlayControl;

  @NonNull
  public final MobilePlayNotifyLayoutBinding mobileNotifyTip;

  @NonNull
  public final PhotoView pvMsgPic;

  @NonNull
  public final ImageView recordPlay;

  @NonNull
  public final RelativeLayout rlLandTitleBar;

  @NonNull
  public final LinearLayout rlLandVideoCmd;

  @NonNull
  public final RelativeLayout rlScreenshot;

  @NonNull
  public final LinearLayout rlVideoBottom2;

  @NonNull
  public final RelativeLayout rlVideoTop;

  /**
   * The player view is looked up like any other child; this class does no setup on it.
   */
  @NonNull
  public final SPlayer splayer;

  @NonNull
  public final TextView tvLandRecordTime;

  @NonNull
  public final TextView tvLocalfile;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final RelativeLayout verticalCmdRl;

  @NonNull
  public final RelativeLayout videoPlayerPlugin;

  /**
   * The constructor assigns each argument without checking it; bind is the path that ensures all
   * views come from one tree and that rootView and videoRoot are one object.
   */
  public FragmentMsgRecordVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFullscreen, @NonNull ImageView btnLandBack, @NonNull ImageView btnMute,
      @NonNull ImageView btnRecordBg, @NonNull ImageView btnScreenshotBg,
      @NonNull LayoutCloudNotOpenBinding cloudNotOpenStub, @NonNull RelativeLayout videoRoot,
      @NonNull ImageView iconLandMute,
      @NonNull ImageView iconLandRecord, @NonNull ImageView iconLandScreenshot,
      @NonNull ImageView ivSyviRia,
      @NonNull LayoutMobilePlayControlBinding layoutMobilePlayControl,
      @NonNull MobilePlayNotifyLayoutBinding mobileNotifyTip, @NonNull PhotoView pvMsgPic,
      @NonNull ImageView recordPlay, @NonNull RelativeLayout rlLandTitleBar,
      @NonNull LinearLayout rlLandVideoCmd, @NonNull RelativeLayout rlScreenshot,
      @NonNull LinearLayout rlVideoBottom2, @NonNull RelativeLayout rlVideoTop,
      @NonNull SPlayer splayer, @NonNull TextView tvLandRecordTime, @NonNull TextView tvLocalfile,
      @NonNull TextView tvNowTime, @NonNull TextView tvRecordTime,
      @NonNull RelativeLayout verticalCmdRl, @NonNull RelativeLayout videoPlayerPlugin) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnLandBack = btnLandBack;
    this.btnMute = btnMute;
    this.btnRecordBg = btnRecordBg;
    this.btnScreenshotBg = btnScreenshotBg;
    this.cloudNotOpenStub = cloudNotOpenStub;
    this.videoRoot = videoRoot;
    this.iconLandMute = iconLandMute;
    this.iconLandRecord = iconLandRecord;
    this.iconLandScreenshot = iconLandScreenshot;
    this.ivSyviRia = ivSyviRia;
    this.layoutMobilePlayControl = layoutMobilePlayControl;
    this.mobileNotifyTip = mobileNotifyTip;
    this.pvMsgPic = pvMsgPic;
    this.recordPlay = recordPlay;
    this.rlLandTitleBar = rlLandTitleBar;
    this.rlLandVideoCmd = rlLandVideoCmd;
    this.rlScreenshot = rlScreenshot;
    this.rlVideoBottom2 = rlVideoBottom2;
    this.rlVideoTop = rlVideoTop;
    this.splayer = splayer;
    this.tvLandRecordTime = tvLandRecordTime;
    this.tvLocalfile = tvLocalfile;
    this.tvNowTime = tvNowTime;
    this.tvRecordTime = tvRecordTime;
    this.verticalCmdRl = verticalCmdRl;
    this.videoPlayerPlugin = videoPlayerPlugin;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers get the root's concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the result is detached and the layout_ attributes of the XML root are not
   * resolved against any container, so the caller must add the view to a hierarchy.
   */
  @NonNull
  public static FragmentMsgRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only uses parent to build layout params. An
    // attaching inflate would return the parent instead, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_msg_record_video, parent, false);
    // With attachToParent true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgRecordVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the reporting code after it; reaching
    // the return means every required view was found.
    missingId: {
      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_land_back;
      ImageView btnLandBack = ViewBindings.findChildViewById(rootView, id);
      if (btnLandBack == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_record_bg;
      ImageView btnRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordBg == null) {
        break missingId;
      }

      id = R.id.btn_screenshot_bg;
      ImageView btnScreenshotBg = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshotBg == null) {
        break missingId;
      }

      // The include's view is found first and then wrapped in its own binding, so an absent
      // include is reported under the outer cloud_not_open_stub id.
      id = R.id.cloud_not_open_stub;
      View cloudNotOpenStub = ViewBindings.findChildViewById(rootView, id);
      if (cloudNotOpenStub == null) {
        break missingId;
      }
      LayoutCloudNotOpenBinding binding_cloudNotOpenStub = LayoutCloudNotOpenBinding.bind(cloudNotOpenStub);

      // The root is cast, not searched for, because ViewBindings.findChildViewById skips the view
      // it starts from. A root that is not a RelativeLayout fails here with a ClassCastException,
      // not with the missing-view message.
      RelativeLayout videoRoot = (RelativeLayout) rootView;

      id = R.id.icon_land_mute;
      ImageView iconLandMute = ViewBindings.findChildViewById(rootView, id);
      if (iconLandMute == null) {
        break missingId;
      }

      id = R.id.icon_land_record;
      ImageView iconLandRecord = ViewBindings.findChildViewById(rootView, id);
      if (iconLandRecord == null) {
        break missingId;
      }

      id = R.id.icon_land_screenshot;
      ImageView iconLandScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (iconLandScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_preview;
      ImageView ivSyviRia = ViewBindings.findChildViewById(rootView, id);
      if (ivSyviRia == null) {
        break missingId;
      }

      // The included view is checked here for presence before its nested binding is built.
      id = R.id.layout_mobile_play_control;
      View layoutMobilePlayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobilePlayControl == null) {
        break missingId;
      }
      LayoutMobilePlayControlBinding binding_layoutMobilePlayControl = LayoutMobilePlayControlBinding.bind(layoutMobilePlayControl);

      id = R.id.mobile_notify_tip;
      View mobileNotifyTip = ViewBindings.findChildViewById(rootView, id);
      if (mobileNotifyTip == null) {
        break missingId;
      }
      MobilePlayNotifyLayoutBinding binding_mobileNotifyTip = MobilePlayNotifyLayoutBinding.bind(mobileNotifyTip);

      id = R.id.pv_msg_pic;
      PhotoView pvMsgPic = ViewBindings.findChildViewById(rootView, id);
      if (pvMsgPic == null) {
        break missingId;
      }

      id = R.id.record_play;
      ImageView recordPlay = ViewBindings.findChildViewById(rootView, id);
      if (recordPlay == null) {
        break missingId;
      }

      id = R.id.rl_land_title_bar;
      RelativeLayout rlLandTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlLandTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_land_video_cmd;
      LinearLayout rlLandVideoCmd = ViewBindings.findChildViewById(rootView, id);
      if (rlLandVideoCmd == null) {
        break missingId;
      }

      id = R.id.rl_screenshot;
      RelativeLayout rlScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenshot == null) {
        break missingId;
      }

      id = R.id.rl_video_bottom_2;
      LinearLayout rlVideoBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoBottom2 == null) {
        break missingId;
      }

      id = R.id.rl_video_top;
      RelativeLayout rlVideoTop = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoTop == null) {
        break missingId;
      }

      id = R.id.splayer;
      SPlayer splayer = ViewBindings.findChildViewById(rootView, id);
      if (splayer == null) {
        break missingId;
      }

      id = R.id.tv_land_record_time;
      TextView tvLandRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLandRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_localfile;
      TextView tvLocalfile = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalfile == null) {
        break missingId;
      }

      id = R.id.tv_now_time;
      TextView tvNowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTime == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.vertical_cmd_rl;
      RelativeLayout verticalCmdRl = ViewBindings.findChildViewById(rootView, id);
      if (verticalCmdRl == null) {
        break missingId;
      }

      id = R.id.video_player_plugin;
      RelativeLayout videoPlayerPlugin = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerPlugin == null) {
        break missingId;
      }

      // videoRoot fills both the root parameter and its own field, so rootView and videoRoot end
      // up the same view.
      return new FragmentMsgRecordVideoBinding(videoRoot, btnFullscreen, btnLandBack,
          btnMute, btnRecordBg, btnScreenshotBg, binding_cloudNotOpenStub, videoRoot, iconLandMute,
          iconLandRecord, iconLandScreenshot, ivSyviRia, binding_layoutMobilePlayControl,
          binding_mobileNotifyTip, pvMsgPic, recordPlay, rlLandTitleBar, rlLandVideoCmd,
          rlScreenshot, rlVideoBottom2, rlVideoTop, splayer, tvLandRecordTime, tvLocalfile,
          tvNowTime, tvRecordTime, verticalCmdRl, videoPlayerPlugin);
    }
    // For example, if btn_mute is the first absent view, id still holds R.id.btn_mute, and
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported; views after it were never looked up, so other absent
    // views show up only on later attempts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
