/*
 * Wires a door-bell video fragment's layout to its fields and click handlers in Butter Knife
 * style, on top of the base video fragment binding. The constructor first lets the base binding
 * bind its own views. It then looks up each required view under the source root, casts it and
 * stores it on the fragment. Tappable views also get a debouncing listener that forwards to a
 * fragment method, and views that only carry a handler are kept in this binding's own fields.
 * unbind may run once: it nulls every fragment field set here, detaches every listener set here,
 * and then hands over to the base unbind.
 */
package com.belvilix.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.SPlayer;
import com.belvilix.base.context.DoorBellBaseVideoFragment_ViewBinding;
import com.belvilix.util.RoundImageView;

public class DoorBellMainFragment_ViewBinding extends DoorBellBaseVideoFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses the null value to detect and reject a
   * second call.
   */
  private DoorBellMainFragment target;

  /**
   * Each ...ClickView field keeps the view a listener was attached to, so unbind can detach it.
   * This matters most for the cloud-open, replay, mobile-play, not-open replay and share views,
   * which have no fragment field.
   */
  private View landScreenShotClickView;

  private View screenShotClickView;

  private View voiceClickView;

  private View landVoiceClickView;

  private View fullScreenClickView;

  private View stopVideoClickView;

  private View captureThumbLandClickView;

  private View captureThumbClickView;

  private View landRecordClickView;

  private View recordClickView;

  private View triangleClickView;

  private View errorPlayClickView;

  private View aginPlayOpenClickView;

  private View letClickView;

  private View landBackClickView;

  private View mobilePlayControlClickView;

  private View playAginClickView;

  private View autoClickView;

  private View cloudOpenClickView;

  private View aginPlayClickView;

  private View mobilePlayClickView;

  private View aginPlayNotOpenClickView;

  private View shareClickView;

  /**
   * source is the root that is searched. Each lookup throws if the id is absent or the view has
   * another type, and the quoted description names the field or method in that error message.
   */
  public DoorBellMainFragment_ViewBinding(DoorBellMainFragment target, View source) {
    // The base binding binds its own fields before any of the ones below.
    super(target, source);

    this.target = target;

    // Reused for every view that gets both a field and a listener: it is found once without a
    // type, cast for the field, and kept as the listener host.
    View view;
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.cloudSDVideoRl = Utils.findRequiredViewAsType(source, R.id.cloud_sd_video_rl, "field 'cloudSDVideoRl'", RelativeLayout.class);
    target.rlPortraitCmd = Utils.findRequiredViewAsType(source, R.id.rl_portrait_cmd, "field 'rlPortraitCmd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_land_screenshot, "field 'btnLandScreenShot' and method 'onClickRecord'");
    target.btnLandScreenShot = Utils.castView(view, R.id.icon_land_screenshot, "field 'btnLandScreenShot'", ImageView.class);
    landScreenShotClickView = view;
    // The anonymous listeners capture the constructor parameter target, not this.target, so they
    // keep the fragment reachable until unbind removes them. DebouncingOnClickListener ignores
    // further clicks on any debounced view until the next frame, so a double tap reaches doClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both screenshot icons, landscape here and portrait next, call onClickRecord and pass the
        // tapped view as its argument.
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_screenshot, "field 'btnScreenShot' and method 'onClickRecord'");
    target.btnScreenShot = Utils.castView(view, R.id.icon_screenshot, "field 'btnScreenShot'", ImageView.class);
    screenShotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    // The portrait and landscape voice buttons share onClickMute, which takes no argument, so the
    // tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClickMute'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_voice, "field 'btnLandsVoice' and method 'onClickMute'");
    target.btnLandsVoice = Utils.castView(view, R.id.btn_land_voice, "field 'btnLandsVoice'", ImageView.class);
    landVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });
    // castView checks against the class given here, so a layout whose view type differs from the
    // field fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullScreen' and method 'onClickFullScreen'");
    target.btnFullScreen = Utils.castView(view, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
    fullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    // These layout containers are bound as fields only and get no listener.
    target.landLayoutC = Utils.findRequiredViewAsType(source, R.id.land_layout_c, "field 'landLayoutC'", LinearLayout.class);
    target.prodControlSubLayout = Utils.findRequiredViewAsType(source, R.id.ll_prod_control_sub, "field 'prodControlSubLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_stop_video, "field 'btnStopVideo' and method 'onClickStopVideo'");
    target.btnStopVideo = Utils.castView(view, R.id.btn_stop_video, "field 'btnStopVideo'", ImageView.class);
    stopVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStopVideo();
      }
    });
    target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
    target.captureThumbRlLand = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl_land, "field 'captureThumbRlLand'", RelativeLayout.class);
    // Both capture thumbnails are RoundImageView, and both route to onClcikCaptureThumb.
    view = Utils.findRequiredView(source, R.id.capture_thumb_land, "field 'captureThumbLand' and method 'onClcikCaptureThumb'");
    target.captureThumbLand = Utils.castView(view, R.id.capture_thumb_land, "field 'captureThumbLand'", RoundImageView.class);
    captureThumbLandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikCaptureThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClcikCaptureThumb'");
    target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
    captureThumbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikCaptureThumb();
      }
    });
    target.Landsback = Utils.findRequiredViewAsType(source, R.id.image_left_back, "field 'Landsback'", LinearLayout.class);
    target.textLandsback = Utils.findRequiredViewAsType(source, R.id.text_left_back, "field 'textLandsback'", TextView.class);
    // The record icons, landscape and portrait, are stored as iconLandCapture and iconCapture and
    // call onClickScreenShot with the tapped view. This is the reverse of the screenshot icons
    // above, which call onClickRecord.
    view = Utils.findRequiredView(source, R.id.icon_land_record, "field 'iconLandCapture' and method 'onClickScreenShot'");
    target.iconLandCapture = Utils.castView(view, R.id.icon_land_record, "field 'iconLandCapture'", ImageView.class);
    landRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_record, "field 'iconCapture' and method 'onClickScreenShot'");
    target.iconCapture = Utils.castView(view, R.id.icon_record, "field 'iconCapture'", ImageView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenShot(p0);
      }
    });
    target.videoPlayNotOpenImg = Utils.findRequiredViewAsType(source, R.id.iv_item_snapshot, "field 'videoPlayNotOpenImg'", ImageView.class);
    // The triangle image is stored as videoPlayNotOpenButton and calls onClickOnPlayVideo, while
    // the snapshot image bound just above has no listener.
    view = Utils.findRequiredView(source, R.id.iv_item_triangle, "field 'videoPlayNotOpenButton' and method 'onClickOnPlayVideo'");
    target.videoPlayNotOpenButton = Utils.castView(view, R.id.iv_item_triangle, "field 'videoPlayNotOpenButton'", ImageView.class);
    triangleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnPlayVideo();
      }
    });
    // The whole error_play_rl RelativeLayout is the click target for onClickErrorPlay, not a
    // button inside it.
    view = Utils.findRequiredView(source, R.id.error_play_rl, "field 'errorPlay' and method 'onClickErrorPlay'");
    target.errorPlay = Utils.castView(view, R.id.error_play_rl, "field 'errorPlay'", RelativeLayout.class);
    errorPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErrorPlay();
      }
    });
    // The seek bar and its two time labels get fields here but no listener.
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", RelativeLayout.class);
    target.video_total_time = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'video_total_time'", TextView.class);
    target.video_now_time = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'video_now_time'", TextView.class);
    target.clips_seekBar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'clips_seekBar'", AppCompatSeekBar.class);
    // Two different views, the open-again layout here and the tv_let text next, both route to
    // onClickAginToOpenCloud.
    view = Utils.findRequiredView(source, R.id.agin_play_rl_open, "field 'aginPlayRlOpen' and method 'onClickAginToOpenCloud'");
    target.aginPlayRlOpen = Utils.castView(view, R.id.agin_play_rl_open, "field 'aginPlayRlOpen'", RelativeLayout.class);
    aginPlayOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAginToOpenCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_let, "field 'mTvLet' and method 'onClickAginToOpenCloud'");
    target.mTvLet = Utils.castView(view, R.id.tv_let, "field 'mTvLet'", TextView.class);
    letClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAginToOpenCloud();
      }
    });
    target.mTvLetTips = Utils.findRequiredViewAsType(source, R.id.tv_let_tips, "field 'mTvLetTips'", TextView.class);
    target.playTipError = Utils.findRequiredViewAsType(source, R.id.play_tip_error, "field 'playTipError'", TextView.class);
    // img_land_back calls onClickBack, while the Landsback layout and its text bound earlier are
    // fields only.
    view = Utils.findRequiredView(source, R.id.img_land_back, "field 'img_land_back' and method 'onClickBack'");
    target.img_land_back = Utils.castView(view, R.id.img_land_back, "field 'img_land_back'", ImageView.class);
    landBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.errorPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_play_error, "field 'errorPlayControlLayout'", LinearLayout.class);
    target.noRecordTip = Utils.findRequiredViewAsType(source, R.id.sd_no_record, "field 'noRecordTip'", TextView.class);
    target.videoPlayNotOpen = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_not_open_play, "field 'videoPlayNotOpen'", LinearLayout.class);
    // A LinearLayout is the tap target for onClcikMobileControl and is also stored as
    // mobilePlayControlLayout.
    view = Utils.findRequiredView(source, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout' and method 'onClcikMobileControl'");
    target.mobilePlayControlLayout = Utils.castView(view, R.id.layout_mobile_play_control, "field 'mobilePlayControlLayout'", LinearLayout.class);
    mobilePlayControlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikMobileControl();
      }
    });
    // Tapping the play-again layout calls onClickInterrupt. The two not-open layouts bound after
    // it are fields only.
    view = Utils.findRequiredView(source, R.id.doorbell_layout_play_agin, "field 'videoPlayAgin' and method 'onClickInterrupt'");
    target.videoPlayAgin = Utils.castView(view, R.id.doorbell_layout_play_agin, "field 'videoPlayAgin'", LinearLayout.class);
    playAginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInterrupt();
      }
    });
    target.videoPlayAginNotOpen = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_not_open_play_agin, "field 'videoPlayAginNotOpen'", LinearLayout.class);
    target.videoPlayAginNotVideoOpen = Utils.findRequiredViewAsType(source, R.id.doorbell_layout_not_open_agin, "field 'videoPlayAginNotVideoOpen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_item_auto, "field 'ivAuto' and method 'onClickAutoPlay'");
    target.ivAuto = Utils.castView(view, R.id.iv_item_auto, "field 'ivAuto'", ImageView.class);
    autoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoPlay();
      }
    });
    // From here on the descriptions name only a method. These views get a listener but no fragment
    // field, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.cloud_rl_open, "method 'onClickToOpenCloud'");
    cloudOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToOpenCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.agin_play_rl, "method 'onClickAginPlay'");
    aginPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAginPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_play_rl, "method 'OnClickMobilePlay'");
    mobilePlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMobilePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.agin_play_rl_not_open, "method 'onClickNotOpenAginPlay'");
    aginPlayNotOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotOpenAginPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'onClickShare'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickShare receives the tapped share icon as its argument.
        target.onClickShare(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise this binding clears its own references and listeners, then the
   * base binding's unbind runs.
   */
  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared at once while the fragment's fields are
    // still reachable through the local.
    DoorBellMainFragment target = this.target;
    // The object reaches this point only if the constructor completed, so a null here means unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that the constructor assigned are cleared here, because the method-only views
    // never had one.
    target.sPlayer = null;
    target.cloudSDVideoRl = null;
    target.rlPortraitCmd = null;
    target.btnLandScreenShot = null;
    target.btnScreenShot = null;
    target.btnVoice = null;
    target.btnLandsVoice = null;
    target.btnFullScreen = null;
    target.landLayoutC = null;
    target.prodControlSubLayout = null;
    target.btnStopVideo = null;
    target.captureThumbRl = null;
    target.captureThumbRlLand = null;
    target.captureThumbLand = null;
    target.captureThumb = null;
    target.Landsback = null;
    target.textLandsback = null;
    target.iconLandCapture = null;
    target.iconCapture = null;
    target.videoPlayNotOpenImg = null;
    target.videoPlayNotOpenButton = null;
    target.errorPlay = null;
    target.seekbar_layout = null;
    target.video_total_time = null;
    target.video_now_time = null;
    target.clips_seekBar = null;
    target.aginPlayRlOpen = null;
    target.mTvLet = null;
    target.mTvLetTips = null;
    target.playTipError = null;
    target.img_land_back = null;
    target.errorPlayControlLayout = null;
    target.noRecordTip = null;
    target.videoPlayNotOpen = null;
    target.mobilePlayControlLayout = null;
    target.videoPlayAgin = null;
    target.videoPlayAginNotOpen = null;
    target.videoPlayAginNotVideoOpen = null;
    target.ivAuto = null;

    // Each listener holds the fragment, so it is removed even though the fragment's fields are
    // already null, and the view reference is dropped after it. A failed lookup would have stopped
    // the constructor, so none of these views is null here.
    landScreenShotClickView.setOnClickListener(null);
    landScreenShotClickView = null;
    screenShotClickView.setOnClickListener(null);
    screenShotClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    landVoiceClickView.setOnClickListener(null);
    landVoiceClickView = null;
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
    stopVideoClickView.setOnClickListener(null);
    stopVideoClickView = null;
    captureThumbLandClickView.setOnClickListener(null);
    captureThumbLandClickView = null;
    captureThumbClickView.setOnClickListener(null);
    captureThumbClickView = null;
    landRecordClickView.setOnClickListener(null);
    landRecordClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    triangleClickView.setOnClickListener(null);
    triangleClickView = null;
    errorPlayClickView.setOnClickListener(null);
    errorPlayClickView = null;
    aginPlayOpenClickView.setOnClickListener(null);
    aginPlayOpenClickView = null;
    letClickView.setOnClickListener(null);
    letClickView = null;
    landBackClickView.setOnClickListener(null);
    landBackClickView = null;
    mobilePlayControlClickView.setOnClickListener(null);
    mobilePlayControlClickView = null;
    playAginClickView.setOnClickListener(null);
    playAginClickView = null;
    autoClickView.setOnClickListener(null);
    autoClickView = null;
    cloudOpenClickView.setOnClickListener(null);
    cloudOpenClickView = null;
    aginPlayClickView.setOnClickListener(null);
    aginPlayClickView = null;
    mobilePlayClickView.setOnClickListener(null);
    mobilePlayClickView = null;
    aginPlayNotOpenClickView.setOnClickListener(null);
    aginPlayNotOpenClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;

    // The base unbind runs last, after this class has released its own views, which reverses the
    // constructor's order where the base binds first.
    super.unbind();
  }
}
