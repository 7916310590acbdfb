/*
 * Connects a VideoDeviceTimeSettingActivity to its layout through ButterKnife. The constructor
 * looks up six views into the activity's fields and attaches debounced click listeners to three
 * more views, which call the activity's back, sync and time-zone handlers. unbind undoes that work
 * a single time: it clears the fields and detaches the listeners, and a second call throws.
 */
package com.velravik.video.settings.time;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoDeviceTimeSettingActivity_ViewBinding implements Unbinder
{
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private VideoDeviceTimeSettingActivity target;
  
  /**
   * Kept only so unbind can later detach the listener from the back view.
   */
  private View view7f0a0393;
  
  private View view7f0a0387;
  
  private View view7f0a0389;
  
  public VideoDeviceTimeSettingActivity_ViewBinding(VideoDeviceTimeSettingActivity activity)
  {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // content. The layout must already be set, or the required lookups below throw.
    this(activity, activity.getWindow().getDecorView());
  }
  
  public VideoDeviceTimeSettingActivity_ViewBinding(final VideoDeviceTimeSettingActivity activity, View source)
  {
    target = activity;
    // Each findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class. The quoted text names the field in that error message.
    activity.timeDisplayName = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_tv, "field 'timeDisplayName'", TextView.class);
    activity.timeZoneTime = Utils.findRequiredViewAsType(source, R.id.time_zone_time, "field 'timeZoneTime'", TextView.class);
    activity.local_time_zone = Utils.findRequiredViewAsType(source, R.id.local_time_zone, "field 'local_time_zone'", TextView.class);
    activity.timeOffset = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_zone_tv, "field 'timeOffset'", TextView.class);
    activity.deviceTimeRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl'", RelativeLayout.class);
    activity.syncPhoneTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_device_time, "field 'syncPhoneTime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view7f0a0393 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a rapid
    // double tap reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sync_phone_rl, "method 'onClickSync'");
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_zone_rl, "method 'onClickDeviceTimeZone'");
    view7f0a0389 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.onClickDeviceTimeZone();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    VideoDeviceTimeSettingActivity target = this.target;
    // A null target means unbind already ran. The exception turns a double unbind into a visible
    // error instead of a silent no-op.
    if (target != null)
    {
      this.target = null;
      target.timeDisplayName = null;
      target.timeZoneTime = null;
      target.local_time_zone = null;
      target.timeOffset = null;
      target.deviceTimeRl = null;
      target.syncPhoneTime = null;
      // Detaching each listener drops the anonymous class's reference to the activity, so the view
      // no longer keeps it reachable.
      view7f0a0393.setOnClickListener(null);
      view7f0a0393 = null;
      view7f0a0387.setOnClickListener(null);
      view7f0a0387 = null;
      view7f0a0389.setOnClickListener(null);
      view7f0a0389 = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
