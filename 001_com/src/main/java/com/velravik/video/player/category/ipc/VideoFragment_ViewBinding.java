/*
 * Connects the views of a video player fragment's layout to fields of a VideoFragment, sends their
 * clicks to its single onClick method, and later undoes all of it. The constructor looks up each
 * required view under the given source view, casts it to the field's type and stores it on the
 * target. Each clickable view also gets a DebouncingOnClickListener that forwards to
 * target.onClick(v), and the same view is kept in a view… field of this binding. unbind() clears
 * the target's fields and detaches every listener through those kept references; it works once,
 * because a second call finds target null and throws.
 */
package com.velravik.video.player.category.ipc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.view.BatteryView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding holds it and calls unbind()
 * when the fragment's views go away. Between construction and unbind the binding and the fragment
 * share the view references.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; a null value here is how unbind() detects that the
   * bindings were already cleared.
   */
  private com.velravik.video.player.category.ipc.VideoFragment target;

  /**
   * Each view… field holds one clickable view, the same object handed to a listener in the
   * constructor, so unbind() can remove that listener without searching the hierarchy again. There
   * is exactly one such field per listener set, nineteen in all, and unbind() clears each.
   */
  private View view2131298802;

  private View view2131298773;

  private View view2131298797;

  private View view2131298777;

  private View view2131298806;

  private View view2131298775;

  private View view2131298799;

  private View view2131298809;

  private View view2131299217;

  private View view2131299220;

  private View view2131299222;

  private View view2131299219;

  private View view2131299223;

  private View view2131299221;

  private View view2131299224;

  private View view2131299218;

  private View view2131298801;

  /**
   * Holds the view bound to mScreenV, which is stored as a plain View with no cast, unlike the
   * ImageView-backed clickable fields.
   */
  private View view2131299859;

  private View view2131299857;

  /**
   * Precondition: every id looked up below must exist under source with a compatible type, since
   * each lookup is a required one; ButterKnife reports a missing or wrongly typed view with an
   * IllegalStateException whose message includes the quoted description string.
   */
  public VideoFragment_ViewBinding(com.velravik.video.player.category.ipc.VideoFragment target,
      View source) {
    this.target = target;

    // Reused for every clickable view: it is found once as a plain View, then cast for the
    // fragment field, saved in this binding, and given its listener, so all three uses refer to
    // one object.
    View view;
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.controlTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_top_layout, "field 'controlTopLayout'", LinearLayout.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_player_title_layout, "field 'videoTitleLayout'", RelativeLayout.class);
    target.controlBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_controller_bottom_layout, "field 'controlBottomLayout'", LinearLayout.class);
    target.recordTimerLayoutInclude = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'recordTimerLayoutInclude'", LinearLayout.class);
    target.LSRecordTimerLayout= Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_land, "field 'LSRecordTimerLayout'", LinearLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoWeek = Utils.findRequiredViewAsType(source, R.id.video_week, "field 'videoWeek'", TextView.class);
    // Clickable views use findRequiredView followed by castView, rather than
    // findRequiredViewAsType, because the uncast View is still needed for the listener and for the
    // view… field. The description names both the field and the method, so an error points at
    // both.
    view = Utils.findRequiredView(source, R.id.video_switch, "field 'videoSwitch' and method 'onClick'");
    target.videoSwitch = Utils.castView(view, R.id.video_switch, "field 'videoSwitch'", ImageView.class);
    view2131298802 = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click and calls doClick instead
    // of onClick, so a double tap on a control reaches the fragment as a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nineteen listeners call the same target.onClick and pass the clicked view, so that
        // one method must tell the controls apart from v alone.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
    target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
    view2131298773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_message, "field 'videoMessage' and method 'onClick'");
    target.videoMessage = Utils.castView(view, R.id.video_message, "field 'videoMessage'", ImageView.class);
    view2131298797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_history, "field 'videoHistory' and method 'onClick'");
    target.videoHistory = Utils.castView(view, R.id.video_history, "field 'videoHistory'", ImageView.class);
    view2131298777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
    target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
    view2131298806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_capture, "field 'videoCapture' and method 'onClick'");
    target.videoCapture = Utils.castView(view, R.id.video_capture, "field 'videoCapture'", ImageView.class);
    view2131298775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The talk control is bound as a VoiceTab without a click listener here, so it gets no view…
    // field and is not touched in the listener cleanup of unbind().
    target.videoTalk = Utils.findRequiredViewAsType(source, R.id.video_talk, "field 'videoTalk'", VoiceTab.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'onClick'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageView.class);
    view2131298799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two text fields for the recording time, one plain and one land variant; both must exist in
    // the layout even if only one is shown at a time.
    target.record_time = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'record_time'", TextView.class);
    target.record_time_land = Utils.findRequiredViewAsType(source, R.id.video_record_time_land, "field 'record_time_land'", TextView.class);
    target.video_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'video_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_preset_point, "field 'videoPreset' and method 'onClick'");
    target.videoPreset = Utils.castView(view, R.id.video_preset_point, "field 'videoPreset'", ImageView.class);
    view2131298809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start of the LS-prefixed controls, which mirror the earlier video… controls (back, more,
    // share, list, switch, audio, record, capture, preset). Each has its own listener but reaches
    // the same onClick, so a shared action needs only one branch there that accepts both views.
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'LSBack' and method 'onClick'");
    target.LSBack = Utils.castView(view, R.id.video_land_back, "field 'LSBack'", ImageView.class);
    view2131299217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_more, "field 'LSMore' and method 'onClick'");
    target.LSMore = Utils.castView(view, R.id.video_land_more, "field 'LSMore'", ImageView.class);
    view2131299220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_share, "field 'LSShare' and method 'onClick'");
    target.LSShare = Utils.castView(view, R.id.video_land_share, "field 'LSShare'", ImageView.class);
    view2131299222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_list, "field 'LSDeviceList' and method 'onClick'");
    target.LSDeviceList = Utils.castView(view, R.id.video_land_list, "field 'LSDeviceList'", ImageView.class);
    view2131299219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_switch, "field 'LSSwitch' and method 'onClick'");
    target.LSSwitch = Utils.castView(view, R.id.video_land_switch, "field 'LSSwitch'", ImageView.class);
    view2131299223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_audio, "field 'LSAudio' and method 'onClick'");
    target.LSAudio = Utils.castView(view, R.id.video_land_audio, "field 'LSAudio'", ImageView.class);
    view2131299221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_record, "field 'LSRecord' and method 'onClick'");
    target.LSRecord = Utils.castView(view, R.id.video_land_record, "field 'LSRecord'", ImageView.class);
    view2131299224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like videoTalk, the LS talk control is a VoiceTab bound without a listener.
    target.LSTalk = Utils.findRequiredViewAsType(source, R.id.video_land_talk, "field 'LSTalk'", VoiceTab.class);
    view = Utils.findRequiredView(source, R.id.video_land_capture, "field 'LSCapture' and method 'onClick'");
    target.LSCapture = Utils.castView(view, R.id.video_land_capture, "field 'LSCapture'", ImageView.class);
    view2131299218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.LSFlag = Utils.findRequiredViewAsType(source, R.id.video_land_flag, "field 'LSFlag'", TextView.class);
    target.LSName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'LSName'", TextView.class);
    // The LS preset view is saved in view2131298801, and unbind() clears that field after the
    // other LS views, in the same order as here.
    view = Utils.findRequiredView(source, R.id.video_land_preset_point, "field 'LSVideoPreset' and method 'onClick'");
    target.LSVideoPreset = Utils.castView(view, R.id.video_land_preset_point, "field 'LSVideoPreset'", ImageView.class);
    view2131298801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_bottom, "field 'LSBottom'", RelativeLayout.class);
    target.LSController = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_controller, "field 'LSController'", LinearLayout.class);
    // Bound as a plain View through findRequiredView with no type argument, so no cast check
    // happens; the same holds for mScreenVideoV, fillOfScreenBottom, fillOfScreenRight and
    // fisherRight.
    target.divideView = Utils.findRequiredView(source, R.id.video_divider_1, "field 'divideView'");
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_listview, "field 'videoLandList'", ListView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.messageDot = Utils.findRequiredViewAsType(source, R.id.video_message_dot, "field 'messageDot'", ImageView.class);
    target.cloudDot = Utils.findRequiredViewAsType(source, R.id.video_cloud_dot, "field 'cloudDot'", ImageView.class);
    target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
    // mScreenV receives the found view directly without castView, yet still gets a debouncing
    // listener and a saved view… field like the ImageView controls.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    view2131299859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
    // Two ViewPager2 instances for channel pages, a plain one and a land one, both required in the
    // layout.
    target.channelPage = Utils.findRequiredViewAsType(source, R.id.video_channel_page, "field 'channelPage'", ViewPager2.class);
    target.channelPageLand = Utils.findRequiredViewAsType(source, R.id.video_channel_page_land, "field 'channelPageLand'", ViewPager2.class);
    target.channelTip = Utils.findRequiredViewAsType(source, R.id.video_channel_tip, "field 'channelTip'", TextView.class);
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
    target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'videoBottom'", RelativeLayout.class);
    target.mPortraitVisualizerLayout = Utils.findRequiredViewAsType(source, R.id.visualizer_layout, "field 'mPortraitVisualizerLayout'", LinearLayout.class);
    target.mLandscapeVisualizerLayout = Utils.findRequiredViewAsType(source, R.id.landscape_visualizer_layout, "field 'mLandscapeVisualizerLayout'", LinearLayout.class);
    target.fisherRight=Utils.findRequiredView(source, R.id.fisher_right, "field 'fisherRight'");
    // fisherLocation is the last clickable view; its listener and its view2131299857 field follow
    // the same find, cast, save, listen order as the others.
    view = Utils.findRequiredView(source, R.id.fisher_location, "field 'fisherLocation' and method 'onClick'");
    target.fisherLocation=Utils.castView(view, R.id.fisher_location, "field 'fisherLocation'", ImageView.class);
    view2131299857=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The battery bindings close the constructor; batteryView is checked against the custom
    // BatteryView type, so a layout using a different class for this id fails at binding time.
    target.batterLayout=Utils.findRequiredViewAsType(source, R.id.battery_layout, "field 'batterLayout'", LinearLayout.class);
    target.batteryTv=Utils.findRequiredViewAsType(source, R.id.battery_value, "field 'batteryTv'", TextView.class);
    target.batteryView=Utils.findRequiredViewAsType(source, R.id.battery, "field 'batteryView'", BatteryView.class);


  }

  /**
   * Order matters here: the target is read into a local and this.target is nulled first, so any
   * later call fails fast. Then the fragment's fields are nulled, and finally each saved view
   * loses its listener.
   */
  @Override
  public void unbind() {
    com.velravik.video.player.category.ipc.VideoFragment target = this.target;
    // A second unbind() lands here with an IllegalStateException instead of clearing the fields of
    // a fragment that may already have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field of the fragment is null, so fragment code that runs after
    // unbind() and touches these views gets a NullPointerException unless it checks for null
    // first.
    target.playerLayout = null;
    target.controlTopLayout = null;
    target.videoTitleLayout = null;
    target.controlBottomLayout = null;
    target.recordTimerLayoutInclude = null;
    target.LSRecordTimerLayout= null;
    target.sPlayer = null;
    target.videoTime = null;
    target.videoWeek = null;
    target.videoSwitch = null;
    target.videoAudio = null;
    target.videoMessage = null;
    target.videoHistory = null;
    target.videoScale = null;
    target.videoCapture = null;
    target.videoTalk = null;
    target.videoRecord = null;
    target.record_time = null;
    target.record_time_land = null;
    target.video_type = null;
    target.videoPreset = null;
    target.LSBack = null;
    target.LSMore = null;
    target.LSShare = null;
    target.LSDeviceList = null;
    target.LSSwitch = null;
    target.LSAudio = null;
    target.LSRecord = null;
    target.LSTalk = null;
    target.LSCapture = null;
    target.LSFlag = null;
    target.LSName = null;
    target.LSVideoPreset = null;
    target.LSTitle = null;
    target.LSBottom = null;
    target.LSController = null;
    target.divideView = null;
    target.videoLandList = null;
    target.videoThumbnail = null;
    target.messageDot = null;
    target.cloudDot = null;
    target.mScreenShotMask = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.mScreenShotIv = null;
    target.channelPage = null;
    target.channelPageLand = null;
    target.channelTip = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;
    target.videoBottom = null;
    target.mPortraitVisualizerLayout = null;
    target.mLandscapeVisualizerLayout = null;
    target.fisherRight=null;
    target.fisherLocation=null;
    target.batterLayout=null;
    target.batteryTv=null;
    target.batteryView=null;

    // Each anonymous listener holds the fragment passed to the constructor, so clearing it stops a
    // view that lives on from keeping the fragment reachable. Nulling the saved field then drops
    // this binding's own reference to the view.
    view2131298802.setOnClickListener(null);
    view2131298802 = null;
    view2131298773.setOnClickListener(null);
    view2131298773 = null;
    view2131298797.setOnClickListener(null);
    view2131298797 = null;
    view2131298777.setOnClickListener(null);
    view2131298777 = null;
    view2131298806.setOnClickListener(null);
    view2131298806 = null;
    view2131298775.setOnClickListener(null);
    view2131298775 = null;
    view2131298799.setOnClickListener(null);
    view2131298799 = null;
    view2131298809.setOnClickListener(null);
    view2131298809 = null;
    view2131299217.setOnClickListener(null);
    view2131299217 = null;
    view2131299220.setOnClickListener(null);
    view2131299220 = null;
    view2131299222.setOnClickListener(null);
    view2131299222 = null;
    view2131299219.setOnClickListener(null);
    view2131299219 = null;
    view2131299223.setOnClickListener(null);
    view2131299223 = null;
    view2131299221.setOnClickListener(null);
    view2131299221 = null;
    view2131299224.setOnClickListener(null);
    view2131299224 = null;
    view2131299218.setOnClickListener(null);
    view2131299218 = null;
    view2131298801.setOnClickListener(null);
    view2131298801 = null;
    view2131299859.setOnClickListener(null);
    view2131299859 = null;
    // Last pair, for fisherLocation; after it no view created in the constructor keeps a listener
    // from this binding, and the binding holds no views.
    view2131299857.setOnClickListener(null);
    view2131299857 = null;
  }
}
