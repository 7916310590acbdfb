/*
 * Looks up the views of a LocalRecordFragment in an inflated layout, stores them in the fragment's
 * fields, and wires the mute, fullscreen and landscape back buttons to its click methods. All
 * binding happens in the constructor, after the base binding's constructor has run. unbind
 * reverses it: it clears the fragment's fields, detaches the three listeners and then defers to
 * the base unbind. It may be called only once.
 */
package com.zendanor.video.device.videotype;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;

public class LocalRecordFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
  private LocalRecordFragment target;

  /**
   * Holds the mute button so unbind can remove its listener. The fullscreen and back buttons below
   * are kept only in these private fields, because the fragment has no field for them.
   */
  private View viewBtnMute;

  private View viewBtnFullscreen;

  private View viewBtnLandBack;

  public LocalRecordFragment_ViewBinding(final LocalRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception quoting the given description if the id is absent
    // from source, so a layout missing any of these ids cannot be bound.
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'sPlayer'", SPlayer.class);
    target.videoPlayerPluginLayout = Utils.findRequiredViewAsType(source, R.id.video_player_plugin, "field 'videoPlayerPluginLayout'", RelativeLayout.class);
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.rlVideoBottom1 = Utils.findRequiredView(source, R.id.vertical_cmd_rl, "field 'rlVideoBottom1'");
    target.rlLandTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_land_title_bar, "field 'rlLandTitleBar'", RelativeLayout.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'ivMuteBtn' and method 'onClickMute'");
    target.ivMuteBtn = Utils.castView(view, R.id.btn_mute, "field 'ivMuteBtn'", ImageView.class);
    viewBtnMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMute();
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
    LocalRecordFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sPlayer = null;
    target.videoPlayerPluginLayout = null;
    target.rlVideoTop = null;
    target.rlVideoBottom1 = null;
    target.rlLandTitleBar = null;
    target.ivMuteBtn = null;

    viewBtnMute.setOnClickListener(null);
    viewBtnMute = null;
    viewBtnFullscreen.setOnClickListener(null);
    viewBtnFullscreen = null;
    viewBtnLandBack.setOnClickListener(null);
    viewBtnLandBack = null;

    super.unbind();
  }
}
