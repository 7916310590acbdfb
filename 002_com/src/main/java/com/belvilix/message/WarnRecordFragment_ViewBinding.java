/*
 * Looks up each required view of a WarnRecordFragment layout from a source view, stores it in the
 * fragment's fields and routes clicks on twelve views to the fragment's handler methods. The
 * constructor runs after the parent binding's constructor. unbind reverses the work: it nulls the
 * fragment fields, detaches every listener it attached, then hands over to the parent binding.
 * Views that only receive a click listener are kept in this class's own fields so that unbind can
 * still reach them.
 */
package com.belvilix.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.belvilix.base.context.BaseVideoFragment_ViewBinding;

import uk.co.senab.photoview.PhotoView;

public class WarnRecordFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private WarnRecordFragment target;

  /**
   * Each view that received a click listener, kept so unbind can remove that listener. The
   * fragment fields are not enough, because three of these views have no fragment field at all.
   */
  private View icLandMuteView;
  private View screenshotRlView;
  private View ivMuteBtnView;
  private View ivScreenshotBtnView;
  private View ivRecordBtnView;
  private View ivLandRecordBtnView;
  private View ivLandScreenshotBtnView;
  private View imgCanleMobieTipView;
  private View tvLocalFileView;
  private View mobilePlayRlView;
  private View btnFullscreenView;
  private View btnLandBackView;

  /**
   * A missing id or a wrong widget type makes the Butter Knife lookups throw, naming the field or
   * method from the description string. The layout must therefore contain every id used here.
   */
  public WarnRecordFragment_ViewBinding(final WarnRecordFragment target, View source) {
    // The parent binding runs first, so its own views are bound before this class adds its fields
    // and listeners.
    super(target, source);

    this.target = target;

    View view;
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the same View
    // object gets the field value and the listener.
    view = Utils.findRequiredView(source, R.id.icon_land_mute, "field 'icLandMute' and method 'onClickMute'");
    target.icLandMute = Utils.castView(view, R.id.icon_land_mute, "field 'icLandMute'", ImageView.class);
    icLandMuteView = view;
    // Butter Knife's DebouncingOnClickListener drops a repeat click that comes in right after one
    // it has just handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom1 = Utils.findRequiredViewAsType(source, R.id.vertical_cmd_rl, "field 'rlVideoBottom1'", RelativeLayout.class);
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(view, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    screenshotRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    // The portrait mute button and the landscape mute icon both call onClickMute, so that handler
    // gets no hint of which orientation's control was tapped.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    ivMuteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn' and method 'onClickScreenShot'");
    target.ivScreenshotBtn = Utils.castView(view, R.id.btn_screenshot_bg, "field 'ivScreenshotBtn'", ImageView.class);
    ivScreenshotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The screenshot and record handlers receive the clicked view, unlike the others. The
        // portrait and landscape buttons share one method each, and the method still gets the view
        // that was pressed.
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'ivRecordBtn' and method 'onClickRecord'");
    target.ivRecordBtn = Utils.castView(view, R.id.btn_record_bg, "field 'ivRecordBtn'", ImageView.class);
    ivRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'ivLandRecordBtn' and method 'onClickRecord'");
    target.ivLandRecordBtn = Utils.castView(view, R.id.icon_land_record, "field 'ivLandRecordBtn'", ImageView.class);
    ivLandRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn' and method 'onClickScreenShot'");
    target.ivLandScreenshotBtn = Utils.castView(view, R.id.icon_land_screenshot, "field 'ivLandScreenshotBtn'", ImageView.class);
    ivLandScreenshotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.mobilePlayControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(view, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    imgCanleMobieTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_localfile, "field 'tvLocalFile' and method 'onClickLocalFile'");
    target.tvLocalFile = Utils.castView(view, R.id.tv_localfile, "field 'tvLocalFile'", TextView.class);
    tvLocalFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalFile();
      }
    });
    // The next three views are bound only for their click handler. No fragment field holds them,
    // so the local field is their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onClickFullScreen'");
    btnFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    btnLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Call it once, after the constructor. The order is fragment fields first, then listeners, then
   * the parent binding.
   */
  @Override
  public void unbind() {
    WarnRecordFragment target = this.target;
    // A second call finds the target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work below. If a later step throws, a repeated call still
    // sees the bindings as cleared.
    this.target = null;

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

    // Removing each listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    icLandMuteView.setOnClickListener(null);
    icLandMuteView = null;
    screenshotRlView.setOnClickListener(null);
    screenshotRlView = null;
    ivMuteBtnView.setOnClickListener(null);
    ivMuteBtnView = null;
    ivScreenshotBtnView.setOnClickListener(null);
    ivScreenshotBtnView = null;
    ivRecordBtnView.setOnClickListener(null);
    ivRecordBtnView = null;
    ivLandRecordBtnView.setOnClickListener(null);
    ivLandRecordBtnView = null;
    ivLandScreenshotBtnView.setOnClickListener(null);
    ivLandScreenshotBtnView = null;
    imgCanleMobieTipView.setOnClickListener(null);
    imgCanleMobieTipView = null;
    tvLocalFileView.setOnClickListener(null);
    tvLocalFileView = null;
    mobilePlayRlView.setOnClickListener(null);
    mobilePlayRlView = null;
    btnFullscreenView.setOnClickListener(null);
    btnFullscreenView = null;
    btnLandBackView.setOnClickListener(null);
    btnLandBackView = null;

    // The parent binding clears its own bindings last, the mirror of the constructor, which bound
    // them first.
    super.unbind();
  }
}
