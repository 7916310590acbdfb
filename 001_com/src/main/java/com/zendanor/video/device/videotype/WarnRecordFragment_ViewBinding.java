/*
 * Binds a WarnRecordFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment's matching field, and, for clickable views, installs a debouncing
 * listener that forwards the click to one of the fragment's handler methods. Paired portrait and
 * landscape controls for mute, screenshot and record reach the same handlers. Each clickable view
 * is also kept in a private field so that unbind, which may run only once, can null the fragment's
 * view fields, detach every listener and then defer to the base class.
 */
package com.zendanor.video.device.videotype;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

import uk.co.senab.photoview.PhotoView;

public class WarnRecordFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
  private WarnRecordFragment target;

  /**
   * These thirteen fields each hold one view that receives a listener in the constructor. They are
   * read only in unbind, to call setOnClickListener(null) on each.
   */
  private View viewIconLandMute;

  private View viewRlScreenshot;

  private View viewBtnMute;

  private View viewBtnScreenshotBg;

  private View viewBtnRecordBg;

  private View viewIconLandRecord;

  private View viewIconLandScreenshot;

  private View viewImgCancleNotify;

  private View viewTvLocalFile;

  private View viewIvItemAuto;

  private View viewMobilePlayRl;

  private View viewBtnFullscreen;

  private View viewBtnLandBack;

  public WarnRecordFragment_ViewBinding(final WarnRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    // This landscape mute icon and btn_mute further down both call onClickMute with no argument,
    // so that handler gets nothing telling the two taps apart.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'icLandMute' and method 'onClickMute'");
    target.icLandMute = Utils.castView(view, R.id.icon_land_mute, "field 'icLandMute'", ImageView.class);
    viewIconLandMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMute();
      }
    });
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    // Unlike rlVideoTop and rlVideoBottom2, which are bound as plain View, this lookup casts, so
    // the id must resolve to a RelativeLayout or binding fails.
    target.rlVideoBottom1 = Utils.findRequiredViewAsType(source, R.id.vertical_cmd_rl, "field 'rlVideoBottom1'", RelativeLayout.class);
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    // The screenshot container reports to onClickShotImage, which is a separate handler from the
    // onClickScreenShot used by the two screenshot buttons.
    view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    viewRlScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShotImage();
      }
    });
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    viewBtnMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMute();
      }
    });
    // The clicked view is forwarded because onClickScreenShot is also reached from
    // icon_land_screenshot. The argument v is the only thing that differs between the two calls.
    view = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn' and method 'onClickScreenShot'");
    target.ivScreenshotBtn = Utils.castView(view, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn'", ImageView.class);
    viewBtnScreenshotBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScreenShot(v);
      }
    });
    // Recording follows the same pattern: btn_record_bg here and icon_land_record below both call
    // onClickRecord with their own view.
    view = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'ivRecordBtn' and method 'onClickRecord'");
    target.ivRecordBtn = Utils.castView(view, R.id.btn_record_bg, "field 'ivRecordBtn'", ImageView.class);
    viewBtnRecordBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord(v);
      }
    });
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'ivLandRecordBtn' and method 'onClickRecord'");
    target.ivLandRecordBtn = Utils.castView(view, R.id.icon_land_record, "field 'ivLandRecordBtn'", ImageView.class);
    viewIconLandRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord(v);
      }
    });
    // noCloudStub and the lookups that follow it up to the mobile tip area are stored without any
    // listener.
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn' and method 'onClickScreenShot'");
    target.ivLandScreenshotBtn = Utils.castView(view, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn'", ImageView.class);
    viewIconLandScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScreenShot(v);
      }
    });
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.mobilePlayControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    // onClickCancleNotify, like onClickLocalFile, onClickAutoPlay and the handlers below, is bound
    // to just this one view and gets no argument.
    view = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(view, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    viewImgCancleNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    // mPhotoView must be a PhotoView from the uk.co.senab photoview library; a view of any other
    // type fails the cast and stops binding.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_localfile, "field 'tvLocalFile' and method 'onClickLocalFile'");
    target.tvLocalFile = Utils.castView(view, R.id.tv_localfile, "field 'tvLocalFile'", TextView.class);
    viewTvLocalFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocalFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    viewIvItemAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAutoPlay();
      }
    });
    // mobile_play_rl, btn_fullscreen and btn_land_back get only a listener and no fragment field.
    // Their views can be reached only through the private fields that unbind uses.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    viewMobilePlayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMobilePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onClickFullScreen'");
    viewBtnFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    viewBtnLandBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WarnRecordFragment target = this.target;
    // Nulling target first means a repeated unbind throws here, rather than calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views from this layout. The
    // fragment must not use them after unbind.
    target.tvNowTime = null;
    target.icLandMute = null;
    target.rlVideoTop = null;
    target.rlVideoBottom1 = null;
    target.rlVideoBottom2 = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.screenshotRl = null;
    target.ivScreenShotPerview = null;
    target.imgRecord = null;
    target.tvRecordTime = null;
    target.ivMuteBtn = null;
    target.ivScreenshotBtn = null;
    target.ivRecordBtn = null;
    target.tvLandRecordTime = null;
    target.ivLandRecordBtn = null;
    target.noCloudStub = null;
    target.videoPlayerPluginLayout = null;
    target.ivLandScreenshotBtn = null;
    target.cloudSDVideoRl = null;
    target.mobilePlayControlLayout = null;
    target.mobileTipRl = null;
    target.imgCanleMobieTip = null;
    target.tvMobileTip = null;
    target.mPhotoView = null;
    target.tvLocalFile = null;
    target.ivAuto = null;

    // The anonymous listeners capture target, so each is removed while its view is still
    // reachable. Leaving them attached would keep the fragment referenced from the views.
    viewIconLandMute.setOnClickListener(null);
    viewIconLandMute = null;
    viewRlScreenshot.setOnClickListener(null);
    viewRlScreenshot = null;
    viewBtnMute.setOnClickListener(null);
    viewBtnMute = null;
    viewBtnScreenshotBg.setOnClickListener(null);
    viewBtnScreenshotBg = null;
    viewBtnRecordBg.setOnClickListener(null);
    viewBtnRecordBg = null;
    viewIconLandRecord.setOnClickListener(null);
    viewIconLandRecord = null;
    viewIconLandScreenshot.setOnClickListener(null);
    viewIconLandScreenshot = null;
    viewImgCancleNotify.setOnClickListener(null);
    viewImgCancleNotify = null;
    viewTvLocalFile.setOnClickListener(null);
    viewTvLocalFile = null;
    viewIvItemAuto.setOnClickListener(null);
    viewIvItemAuto = null;
    viewMobilePlayRl.setOnClickListener(null);
    viewMobilePlayRl = null;
    viewBtnFullscreen.setOnClickListener(null);
    viewBtnFullscreen = null;
    viewBtnLandBack.setOnClickListener(null);
    viewBtnLandBack = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
