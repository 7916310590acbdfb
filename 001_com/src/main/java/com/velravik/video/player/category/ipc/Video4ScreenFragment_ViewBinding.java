/*
 * Connects the fields of a Video4ScreenFragment to views in its layout and sends clicks from five
 * of them to the fragment's onClick. The constructor looks up each id under the source view and
 * assigns it to the matching fragment field. It keeps the five clickable views in its own fields
 * so unbind can later detach their listeners. unbind nulls every bound field and clears those
 * listeners, and may be called only once.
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

public class Video4ScreenFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and treats null as "already cleared".
   */
  private Video4ScreenFragment target;

  /**
   * The five clickable views are kept here only so unbind can remove their listeners; each field
   * name is derived from the view's resource id.
   */
  private View view7f0a0ea6;

  private View view7f0a0ea9;

  private View view7f0a0eb3;

  private View view7f0a0a9d;

  private View view7f0a071b;

  /**
   * The description strings passed to each lookup name the field and method involved, for use in
   * the error ButterKnife raises when a required view is missing or has the wrong type.
   */
  public Video4ScreenFragment_ViewBinding(final Video4ScreenFragment target, View source) {
    this.target = target;

    View view;
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    // Clickable views are found first as plain Views and then cast, so the same reference can be
    // both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.video_land_back, "field 'LSBack' and method 'onClick'");
    target.LSBack = Utils.castView(view, R.id.video_land_back, "field 'LSBack'", ImageView.class);
    view7f0a0ea6 = view;
    // A DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
    // been processed, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same three steps repeat for each clickable view: find it, cast it into the field,
    // remember it, then forward its clicks.
    view = Utils.findRequiredView(source, R.id.video_land_list, "field 'LSDeviceList' and method 'onClick'");
    target.LSDeviceList = Utils.castView(view, R.id.video_land_list, "field 'LSDeviceList'", ImageView.class);
    view7f0a0ea9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_land_switch, "field 'LSSwitch' and method 'onClick'");
    target.LSSwitch = Utils.castView(view, R.id.video_land_switch, "field 'LSSwitch'", ImageView.class);
    view7f0a0eb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.LSName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'LSName'", TextView.class);
    target.LSTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_title, "field 'LSTitle'", RelativeLayout.class);
    target.LSsubTitle = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_subtitle, "field 'LSsubTitle'", LinearLayout.class);
    target.LSName1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'LSName1'", TextView.class);
    target.LSName2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'LSName2'", TextView.class);
    target.LSName3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'LSName3'", TextView.class);
    target.LSName4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'LSName4'", TextView.class);
    target.LSBottom = Utils.findRequiredViewAsType(source, R.id.layout_video_orientation_bottom, "field 'LSBottom'", RelativeLayout.class);
    target.rlVideoLandListview = Utils.findRequiredViewAsType(source, R.id.rl_video_land_listview, "field 'rlVideoLandListview'", LinearLayout.class);
    target.videoLandList = Utils.findRequiredViewAsType(source, R.id.video_land_listview, "field 'videoLandList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_collapse, "field 'ivScreenCollapse' and method 'onClick'");
    target.ivScreenCollapse = Utils.castView(view, R.id.iv_screen_collapse, "field 'ivScreenCollapse'", ImageView.class);
    view7f0a071b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    // mScreenV is kept as a plain View with no cast, so it only needs to be clickable, whatever
    // its actual widget class.
    view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
    target.mScreenV = view;
    view7f0a0a9d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept uncast like mScreenV; the fill views below are also bound as plain Views.
    target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
    // The portrait and landscape ViewPager2 instances are separate required views, so the layout
    // must contain both.
    target.channelPage = Utils.findRequiredViewAsType(source, R.id.video_channel_page, "field 'channelPage'", ViewPager2.class);
    target.channelPageLand = Utils.findRequiredViewAsType(source, R.id.video_channel_page_land, "field 'channelPageLand'", ViewPager2.class);
    target.channelTip = Utils.findRequiredViewAsType(source, R.id.video_channel_tip, "field 'channelTip'", TextView.class);
    target.fillOfScreenBottom = Utils.findRequiredView(source, R.id.fill_of_screen_below, "field 'fillOfScreenBottom'");
    target.fillOfScreenRight = Utils.findRequiredView(source, R.id.fill_of_screen_right, "field 'fillOfScreenRight'");
    target.playerZoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_play_layout, "field 'playerZoneLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Video4ScreenFragment target = this.target;
    // A second unbind fails here instead of clearing the fields of a fragment that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind sees null even if something below
    // throws.
    this.target = null;

    target.playerLayout = null;
    target.sPlayer = null;
    target.LSBack = null;
    target.LSDeviceList = null;
    target.LSSwitch = null;
    target.LSName = null;
    target.LSTitle = null;
    target.LSsubTitle = null;
    target.LSName1 = null;
    target.LSName2 = null;
    target.LSName3 = null;
    target.LSName4 = null;
    target.LSBottom = null;
    target.rlVideoLandListview = null;
    target.videoLandList = null;
    target.ivScreenCollapse = null;
    target.videoThumbnail = null;
    target.mScreenV = null;
    target.mScreenVideoV = null;
    target.channelPage = null;
    target.channelPageLand = null;
    target.channelTip = null;
    target.fillOfScreenBottom = null;
    target.fillOfScreenRight = null;
    target.playerZoneLayout = null;

    // Each anonymous listener captures the fragment; removing them keeps the views from holding it
    // after unbind.
    view7f0a0ea6.setOnClickListener(null);
    view7f0a0ea6 = null;
    view7f0a0ea9.setOnClickListener(null);
    view7f0a0ea9 = null;
    view7f0a0eb3.setOnClickListener(null);
    view7f0a0eb3 = null;
    view7f0a071b.setOnClickListener(null);
    view7f0a071b = null;
    view7f0a0a9d.setOnClickListener(null);
    view7f0a0a9d = null;
  }
}
