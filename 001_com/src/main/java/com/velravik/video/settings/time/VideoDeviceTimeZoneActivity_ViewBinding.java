/*
 * Binds a VideoDeviceTimeZoneActivity's views through ButterKnife. The constructor fills five view
 * fields and wires two debounced click listeners: the clear icon calls onClick and the back button
 * calls onClickBack. unbind clears those fields and listeners a single time and throws if called
 * again.
 */
package com.velravik.video.settings.time;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoDeviceTimeZoneActivity_ViewBinding implements Unbinder
{
  private VideoDeviceTimeZoneActivity target;
  
  private View view7f0a0221;
  
  private View view7f0a0393;
  
  public VideoDeviceTimeZoneActivity_ViewBinding(VideoDeviceTimeZoneActivity activity)
  {
    // Searches the whole window content, starting from the decor view.
    this(activity, activity.getWindow().getDecorView());
  }
  
  public VideoDeviceTimeZoneActivity_ViewBinding(final VideoDeviceTimeZoneActivity activity, View source)
  {
    target = activity;
    activity.select_time_zone = Utils.findRequiredViewAsType(source, R.id.select_time_zone, "field 'select_time_zone'", RelativeLayout.class);
    // One lookup serves both the clean field and its click handler. castView then checks that the
    // view is an ImageView and throws if not.
    View cleanView = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onClick'");
    activity.clean = Utils.castView(cleanView, R.id.clean, "field 'clean'", ImageView.class);
    view7f0a0221 = cleanView;
    cleanView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // Passes the clicked view on, to match the onClick(View) signature.
        activity.onClick(clicked);
      }
    });
    activity.time_zone_display_name = Utils.findRequiredViewAsType(source, R.id.time_zone_display_name, "field 'time_zone_display_name'", TextView.class);
    activity.time_zone_offset = Utils.findRequiredViewAsType(source, R.id.time_zone_offset, "field 'time_zone_offset'", TextView.class);
    // Uses plain findRequiredView, because the field is declared as View and needs no cast.
    activity.time_zone_viewline = Utils.findRequiredView(source, R.id.time_zone_viewline, "field 'time_zone_viewline'");
    View backView = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view7f0a0393 = backView;
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.onClickBack();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    VideoDeviceTimeZoneActivity target = this.target;
    // A null target signals an earlier unbind, which leads to the exception below.
    if (target != null)
    {
      this.target = null;
      target.select_time_zone = null;
      target.clean = null;
      target.time_zone_display_name = null;
      target.time_zone_offset = null;
      target.time_zone_viewline = null;
      // Removing the listeners makes the views drop their references to the activity.
      view7f0a0221.setOnClickListener(null);
      view7f0a0221 = null;
      view7f0a0393.setOnClickListener(null);
      view7f0a0393 = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
