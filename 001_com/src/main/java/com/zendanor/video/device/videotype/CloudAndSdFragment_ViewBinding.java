/*
 * Binds the views of a layout to the fields of a CloudAndSdFragment by resource id and attaches
 * its click handlers. The constructor first lets the base binding do its own lookups. It then
 * stores each view in the target, cast to the field's type. Clickable views also get a listener
 * that forwards to a method on the target. unbind() undoes this in reverse: it clears the target's
 * fields, detaches and drops every listener view held here, and finally lets the base binding
 * clear its own state. A binding is meant to be unbound once.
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
import com.velravik.player.SPlayer;

/**
 * Extends the base fragment binding, so the views the base fragment declares are found by the
 * superclass and only this fragment's own views are handled here.
 */
public class CloudAndSdFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
  /**
   * The fragment being bound. It stays non-null until unbind(), and unbind() uses null as the
   * marker that the bindings are already gone.
   */
  private CloudAndSdFragment target;

  /**
   * Every click view is kept in its own field, even when the target also holds it. This lets
   * unbind() remove the listener after the target's fields are nulled, and it covers the back and
   * download views that have no target field.
   */
  private View screenshotRlView;

  private View btnRecordView;

  private View btnLandRecordView;

  private View btnScreenShotView;

  private View btnLandScreenShotView;

  private View btnVoiceView;

  private View btnLandVoiceView;

  private View btnFullScreenView;

  private View imgCancelNotifyView;

  private View btnLandBackView;

  private View noCloudDownloadView;

  /**
   * All lookups run against source and are required. If an id is missing, or a view has the wrong
   * type, binding fails at once, and the quoted description names the field or method that needed
   * it.
   */
  public CloudAndSdFragment_ViewBinding(final CloudAndSdFragment target, View source) {
    // Runs first, so the inherited fields are bound before this class touches the target.
    super(target, source);

    this.target = target;

    // Finds the view and casts it to the requested class in one call. This is used for fields that
    // have no click handler.
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'videoTime'", TextView.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.videoAudio = Utils.findRequiredViewAsType(source, R.id.icon_mute, "field 'videoAudio'", ImageView.class);
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom2 = Utils.findRequiredView(source, R.id.rl_video_bottom_2, "field 'rlVideoBottom2'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    target.rlLandVideoCmd = Utils.findRequiredViewAsType(source, R.id.rl_land_video_cmd, "field 'rlLandVideoCmd'", LinearLayout.class);
    target.LSAudio = Utils.findRequiredViewAsType(source, R.id.icon_land_mute, "field 'LSAudio'", ImageView.class);
    target.noCloudRl = Utils.findRequiredViewAsType(source, R.id.nocloud_rl, "field 'noCloudRl'", RelativeLayout.class);
    target.noSdRl = Utils.findRequiredViewAsType(source, R.id.nosd_rl, "field 'noSdRl'", RelativeLayout.class);
    // Click views take two steps. The plain View is looked up and kept for the listener, then cast
    // for the target's field. Its description names both the field and the handler method.
    screenshotRlView = Utils.findRequiredView(source, R.id.rl_screenshot, "field 'screenshotRl' and method 'onClickShotImage'");
    target.screenshotRl = Utils.castView(screenshotRlView, R.id.rl_screenshot, "field 'screenshotRl'", RelativeLayout.class);
    // A debouncing listener drops rapid repeat clicks, so one tap triggers one screenshot preview
    // action.
    screenshotRlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShotImage();
      }
    });
    target.ivScreenShotPerview = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_preview, "field 'ivScreenShotPerview'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.record_play, "field 'imgRecord'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvLandRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_land_record_time, "field 'tvLandRecordTime'", TextView.class);
    btnRecordView = Utils.findRequiredView(source, R.id.btn_record_bg, "field 'btnRecord' and method 'onClickRecord'");
    target.btnRecord = Utils.castView(btnRecordView, R.id.btn_record_bg, "field 'btnRecord'", RelativeLayout.class);
    // The clicked view is passed on, so onClickRecord is told which of the two record buttons was
    // pressed.
    btnRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    btnLandRecordView = Utils.findRequiredView(source, R.id.btn_land_record_bg, "field 'btnLandRecord' and method 'onClickRecord'");
    target.btnLandRecord = Utils.castView(btnLandRecordView, R.id.btn_land_record_bg, "field 'btnLandRecord'", RelativeLayout.class);
    // The landscape record button calls the same onClickRecord as the portrait one. The two
    // controls share one behaviour and differ only in the view passed.
    btnLandRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    btnScreenShotView = Utils.findRequiredView(source, R.id.btn_screenshot_bg, "field 'btnScreenShot' and method 'onClickScreenShot'");
    target.btnScreenShot = Utils.castView(btnScreenShotView, R.id.btn_screenshot_bg, "field 'btnScreenShot'", RelativeLayout.class);
    btnScreenShotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    btnLandScreenShotView = Utils.findRequiredView(source, R.id.btn_land_screenshot_bg, "field 'btnLandScreenShot' and method 'onClickScreenShot'");
    target.btnLandScreenShot = Utils.castView(btnLandScreenShotView, R.id.btn_land_screenshot_bg, "field 'btnLandScreenShot'", RelativeLayout.class);
    // Landscape and portrait screenshot buttons both go to onClickScreenShot, each passing itself
    // as the argument.
    btnLandScreenShotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    btnVoiceView = Utils.findRequiredView(source, R.id.btn_mute_bg, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(btnVoiceView, R.id.btn_mute_bg, "field 'btnVoice'", RelativeLayout.class);
    // The mute handler takes no argument. The portrait and landscape mute buttons therefore cannot
    // be told apart by the fragment.
    btnVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    btnLandVoiceView = Utils.findRequiredView(source, R.id.btn_land_mute_bg, "field 'btnLandVoice' and method 'onClickMute'");
    target.btnLandVoice = Utils.castView(btnLandVoiceView, R.id.btn_land_mute_bg, "field 'btnLandVoice'", RelativeLayout.class);
    // Same onClickMute as the portrait mute button.
    btnLandVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    btnFullScreenView = Utils.findRequiredView(source, R.id.btn_fullscreen_bg, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(btnFullScreenView, R.id.btn_fullscreen_bg, "field 'btnFullScreen'", RelativeLayout.class);
    btnFullScreenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.noCloudStub = Utils.findRequiredViewAsType(source, R.id.cloud_not_open_stub, "field 'noCloudStub'", RelativeLayout.class);
    target.iconRecord = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'iconRecord'", ImageView.class);
    target.landIconRecord = Utils.findRequiredViewAsType(source, R.id.icon_land_record, "field 'landIconRecord'", ImageView.class);
    target.mobileTipRl = Utils.findRequiredViewAsType(source, R.id.mobile_notify_tip, "field 'mobileTipRl'", RelativeLayout.class);
    imgCancelNotifyView = Utils.findRequiredView(source, R.id.img_cancle_notify, "field 'imgCanleMobieTip' and method 'onClickCancleNotify'");
    target.imgCanleMobieTip = Utils.castView(imgCancelNotifyView, R.id.img_cancle_notify, "field 'imgCanleMobieTip'", ImageView.class);
    imgCancelNotifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancleNotify();
      }
    });
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    // This view is only wired to a handler. There is no field for it on the fragment, so this
    // binding keeps the only reference to it.
    btnLandBackView = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    btnLandBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Routed to the fragment's general onClick with the view as argument. The fragment has to
    // switch on the view if it gives onClick more sources.
    noCloudDownloadView = Utils.findRequiredView(source, R.id.nocloud_download_btn, "method 'onClick'");
    noCloudDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings. It clears the target fields first, then detaches each stored listener,
   * and calls the base unbind last so the inherited views go after this class's own.
   */
  @Override
  public void unbind() {
    CloudAndSdFragment target = this.target;
    // A second call fails loudly here and does not run on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below. Even if something later throws, the binding already counts
    // as released and a retry is rejected.
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding a view hierarchy that has been torn
    // down. Code in the fragment that reads these fields after unbind will see null.
    target.videoTime = null;
    target.videoPlayerPluginLayout = null;
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.videoAudio = null;
    target.rlVideoTop = null;
    target.rlVideoBottom2 = null;
    target.rlLandTitleBar = null;
    target.rlLandVideoCmd = null;
    target.LSAudio = null;
    target.noCloudRl = null;
    target.noSdRl = null;
    target.screenshotRl = null;
    target.ivScreenShotPerview = null;
    target.imgRecord = null;
    target.tvRecordTime = null;
    target.tvLandRecordTime = null;
    target.btnRecord = null;
    target.btnLandRecord = null;
    target.btnScreenShot = null;
    target.btnLandScreenShot = null;
    target.btnVoice = null;
    target.btnLandVoice = null;
    target.btnFullScreen = null;
    target.noRecordTip = null;
    target.noCloudStub = null;
    target.iconRecord = null;
    target.landIconRecord = null;
    target.mobileTipRl = null;
    target.imgCanleMobieTip = null;
    target.tvMobileTip = null;

    // Detaching each listener drops the anonymous class's hold on the target, and then the view
    // reference itself is released.
    screenshotRlView.setOnClickListener(null);
    screenshotRlView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnLandRecordView.setOnClickListener(null);
    btnLandRecordView = null;
    btnScreenShotView.setOnClickListener(null);
    btnScreenShotView = null;
    btnLandScreenShotView.setOnClickListener(null);
    btnLandScreenShotView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnLandVoiceView.setOnClickListener(null);
    btnLandVoiceView = null;
    btnFullScreenView.setOnClickListener(null);
    btnFullScreenView = null;
    imgCancelNotifyView.setOnClickListener(null);
    imgCancelNotifyView = null;
    btnLandBackView.setOnClickListener(null);
    btnLandBackView = null;
    noCloudDownloadView.setOnClickListener(null);
    noCloudDownloadView = null;

    // Last, so the base binding's own checks and clears run after this subclass is done.
    super.unbind();
  }
}
