/*
 * Wires the views of SettingActivity's window to its fields and click handlers, and later undoes
 * that wiring. The constructors look up each required view by id, cast it to the type of the
 * matching activity field and assign it. For clickable views they also keep the view in a private
 * field and attach a debouncing listener that calls one no-argument method on the activity.
 * unbind() reverses this: it clears the activity's fields, removes each stored listener and drops
 * the stored views, and it can succeed only once per binding.
 */
package com.velravik.video.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickTextView;

/**
 * Implements Unbinder so the activity can hold this object and release all bindings through a
 * single unbind() call; a second call throws.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind(), so a null here
   * means the bindings were already cleared and unbind() refuses to run again.
   */
  private SettingActivity target;

  /**
   * Each view field holds one view that got a click listener in the constructor. unbind() uses it
   * to remove that listener, so every such field assigned in the constructor must also be cleared
   * there.
   */
  private View view2131821764;

  private View view2131821768;

  private View view2131821769;

  private View view2131821770;

  private View view2131821774;

  private View view2131821776;

  private View view2131821778;

  private View view2131821779;

  private View view2131821787;

  private View view2131821762;

  private View view2131821791;

  private View view2131821794;

  private View view2131821797;

  private View view2131821800;

  private View view2131821803;

  private View view2131821806;

  private View view2131821788;

  private View view2131821809;

  private View view2131821813;

  private View view2131821763;

  private View view2131821773;

  private View view2131821772;

  private View view2131821780;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window content.
   * The activity's layout must already be set, because each required lookup throws an exception
   * when its id is not found.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup in a fixed order against source. target is final because the anonymous
   * listeners capture it and call its handlers on click. The first missing or wrongly typed view
   * stops the constructor with an exception, and the bindings made before it stay assigned on the
   * activity.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A view-only binding: findRequiredViewAsType finds and casts in one step and attaches no
    // listener, so no view field is kept for unbind().
    target.alarmRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_alarm_rl, "field 'alarmRl'", RelativeLayout.class);
    // Clickable views take two steps: findRequiredView fetches the plain View, then castView
    // narrows it for the activity field. The quoted description names both the field and the
    // method, and it appears only in the exception text if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.velravik_ipchub_security_rl, "field 'ipchubSecurityRl' and method 'onClickIpcHubSecurity'");
    target.ipchubSecurityRl = Utils.castView(view, R.id.velravik_ipchub_security_rl, "field 'ipchubSecurityRl'", RelativeLayout.class);
    // Kept so unbind() can call setOnClickListener(null) on this exact view.
    view2131821764 = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // turns it back on at the next main-thread message. If two taps land together on different
    // rows here, only the first handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpcHubSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_name_rl, "field 'devNameRl' and method 'onClickName'");
    target.devNameRl = Utils.castView(view, R.id.velravik_setting_iot_name_rl, "field 'devNameRl'", RelativeLayout.class);
    view2131821768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_location_rl, "field 'locationRl' and method 'onClickLocation'");
    target.locationRl = Utils.castView(view, R.id.velravik_setting_iot_location_rl, "field 'locationRl'", RelativeLayout.class);
    view2131821769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_security_rl, "field 'securityRl' and method 'onClickSecurity'");
    target.securityRl = Utils.castView(view, R.id.velravik_setting_iot_security_rl, "field 'securityRl'", RelativeLayout.class);
    view2131821770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_configure_rl, "field 'configureRl' and method 'onClickConfiguration'");
    target.configureRl = Utils.castView(view, R.id.velravik_setting_iot_configure_rl, "field 'configureRl'", RelativeLayout.class);
    view2131821774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfiguration();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl' and method 'onClickFirmware'");
    target.firmwareRl = Utils.castView(view, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl'", RelativeLayout.class);
    view2131821776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmware();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_unit_rl, "field 'uintRl' and method 'onClickUnit'");
    target.uintRl = Utils.castView(view, R.id.velravik_setting_iot_unit_rl, "field 'uintRl'", RelativeLayout.class);
    view2131821778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnit();
      }
    });
    // Text view for the unit value, bound without a listener; only the row above it reacts to
    // taps.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_motion_rl, "field 'motionRl' and method 'onClickMotiondetect'");
    target.motionRl = Utils.castView(view, R.id.velravik_setting_iot_motion_rl, "field 'motionRl'", RelativeLayout.class);
    view2131821779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotiondetect();
      }
    });
    // Bound as a Button rather than a RelativeLayout, so the activity field must be declared with
    // a type that a Button can be assigned to, or castView throws.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn' and method 'onClickDelete'");
    target.deleteBtn = Utils.castView(view, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn'", Button.class);
    view2131821787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // These three views only hold references for display and get no listener.
    target.enterpriseIv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_enterprise_iv, "field 'enterpriseIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_name, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_location, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_face_detect, "field 'hqFrs' and method 'onClickHQfrs'");
    target.hqFrs = Utils.castView(view, R.id.velravik_setting_face_detect, "field 'hqFrs'", RelativeLayout.class);
    view2131821762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHQfrs();
      }
    });
    target.hqfrsStausTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_face_status, "field 'hqfrsStausTv'", TextView.class);
    target.firmwareTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_firmware_tv, "field 'firmwareTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_network_rl, "field 'networkRl' and method 'onClickNetWork'");
    target.networkRl = Utils.castView(view, R.id.velravik_setting_iot_network_rl, "field 'networkRl'", RelativeLayout.class);
    view2131821791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNetWork();
      }
    });
    // The toggle is bound by its fully qualified class name and gets no click handler, so nothing
    // in this binding reacts to its state.
    target.alarmStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_alarm_stb, "field 'alarmStb'", com.galvotra.toggle.SmoothToggleButton.class);
    // ClickTextView is a project view type; castView checks that the found view is an instance of
    // it before the assignment.
    view = Utils.findRequiredView(source, R.id.tv_curtain_check, "field 'tvCurtainCheck' and method 'onClickCurtainCheck'");
    target.tvCurtainCheck = Utils.castView(view, R.id.tv_curtain_check, "field 'tvCurtainCheck'", ClickTextView.class);
    view2131821794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurtainCheck();
      }
    });
    target.aqiSnRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_sn_rl, "field 'aqiSnRl'", RelativeLayout.class);
    target.tvAqiSn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_sn, "field 'tvAqiSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_night_mode_rl, "field 'aqiNithtModeRl' and method 'onClickAqiNightMode'");
    target.aqiNithtModeRl = Utils.castView(view, R.id.velravik_setting_aqi_night_mode_rl, "field 'aqiNithtModeRl'", RelativeLayout.class);
    view2131821797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAqiNightMode();
      }
    });
    target.tvAqiNithtMode = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_night_mode, "field 'tvAqiNithtMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_set_time_rl, "field 'aqiSettimeRl' and method 'onClickAqiSetTime'");
    target.aqiSettimeRl = Utils.castView(view, R.id.velravik_setting_aqi_set_time_rl, "field 'aqiSettimeRl'", RelativeLayout.class);
    view2131821800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAqiSetTime();
      }
    });
    target.tvAqiSetTime = Utils.findRequiredViewAsType(source, R.id.velravik_setting_aqi_set_time, "field 'tvAqiSetTime'", TextView.class);
    target.tvSecurityState = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security, "field 'tvSecurityState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_sensor_bell_msg_rl, "field 'sensorBellRl' and method 'onClickSensorBellMsg'");
    target.sensorBellRl = Utils.castView(view, R.id.velravik_sensor_bell_msg_rl, "field 'sensorBellRl'", RelativeLayout.class);
    view2131821803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSensorBellMsg();
      }
    });
    // hubguardRl is display-only, while the next row, hubSecurityRl, carries the onClickHubDefence
    // handler; the two use separate ids, so changing one does not affect the other.
    target.hubguardRl = Utils.findRequiredViewAsType(source, R.id.hub_security_mode_control_rl, "field 'hubguardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_hub_security_rl, "field 'hubSecurityRl' and method 'onClickHubDefence'");
    target.hubSecurityRl = Utils.castView(view, R.id.velravik_setting_hub_security_rl, "field 'hubSecurityRl'", RelativeLayout.class);
    view2131821806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHubDefence();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_lock_pwd_rl, "field 'lockSetPwdRl' and method 'onClickSetPwd'");
    target.lockSetPwdRl = Utils.castView(view, R.id.velravik_setting_lock_pwd_rl, "field 'lockSetPwdRl'", RelativeLayout.class);
    view2131821788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetPwd();
      }
    });
    // The row and its toggle are bound separately, and neither gets a listener.
    target.norleZoRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_rl, "field 'norleZoRl'", RelativeLayout.class);
    target.norleZoStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'norleZoStb'", com.galvotra.toggle.SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ir_romote_rl, "field 'remoteRl' and method 'onClickRemote'");
    target.remoteRl = Utils.castView(view, R.id.ir_romote_rl, "field 'remoteRl'", RelativeLayout.class);
    view2131821809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemote();
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_rl, "field 'qualityRl' and method 'onClickQuality'");
    target.qualityRl = Utils.castView(view, R.id.quality_rl, "field 'qualityRl'", RelativeLayout.class);
    view2131821813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuality();
      }
    });
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality_value, "field 'tvQuality'", TextView.class);
    // securityStb is bound apart from the hub security rows above and, like the other toggles,
    // gets no listener.
    target.securityStb = Utils.findRequiredViewAsType(source, R.id.hub_security_mode_stb, "field 'securityStb'", com.galvotra.toggle.SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.screen_rl, "field 'screenRl' and method 'onClickScreen'");
    target.screenRl = Utils.castView(view, R.id.screen_rl, "field 'screenRl'", RelativeLayout.class);
    view2131821763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreen();
      }
    });
    // The anonymous listener calls onCalibrateGarager directly, so renaming that method on the
    // activity requires changing the name here too.
    view = Utils.findRequiredView(source, R.id.velravik_setting_screen_calibrate_rl, "field 'calibrateRl' and method 'onCalibrateGarager'");
    target.calibrateRl = Utils.castView(view, R.id.velravik_setting_screen_calibrate_rl, "field 'calibrateRl'", RelativeLayout.class);
    view2131821773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalibrateGarager();
      }
    });
    target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_screen_value, "field 'tvFlip'", TextView.class);
    // Bound as a LinearLayout container; only its reference is set, with no handler.
    target.llBasicInfo = Utils.findRequiredViewAsType(source, R.id.basic_info_ll, "field 'llBasicInfo'", LinearLayout.class);
    // The enterprise row and the back button below are bound only for clicks. No activity field
    // receives them, so unbind() only removes their listeners.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_enterprise_rl, "method 'onClickEnterprise'");
    view2131821772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterprise();
      }
    });
    // Looked up as a plain View with no cast, so any widget type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131821780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Clears the target, then the activity fields, then every stored listener, in that order.
   * Calling it twice throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before anything else, a repeated call fails at the check above even
    // if a later step here throws.
    this.target = null;

    // Dropping these references means the activity no longer keeps its views reachable through
    // these fields; activity code that reads them after unbind() gets null.
    target.alarmRl = null;
    target.ipchubSecurityRl = null;
    target.devNameRl = null;
    target.locationRl = null;
    target.securityRl = null;
    target.configureRl = null;
    target.firmwareRl = null;
    target.uintRl = null;
    target.tvUnit = null;
    target.motionRl = null;
    target.deleteBtn = null;
    target.enterpriseIv = null;
    target.nameTv = null;
    target.locationTv = null;
    target.hqFrs = null;
    target.hqfrsStausTv = null;
    target.firmwareTv = null;
    target.networkRl = null;
    target.alarmStb = null;
    target.tvCurtainCheck = null;
    target.aqiSnRl = null;
    target.tvAqiSn = null;
    target.aqiNithtModeRl = null;
    target.tvAqiNithtMode = null;
    target.aqiSettimeRl = null;
    target.tvAqiSetTime = null;
    target.tvSecurityState = null;
    target.sensorBellRl = null;
    target.hubguardRl = null;
    target.hubSecurityRl = null;
    target.lockSetPwdRl = null;
    target.norleZoRl = null;
    target.norleZoStb = null;
    target.remoteRl = null;
    target.qualityRl = null;
    target.tvQuality = null;
    target.securityStb = null;
    target.screenRl = null;
    target.calibrateRl = null;
    target.tvFlip = null;
    target.llBasicInfo = null;

    // Each listener captures target, so removing it breaks the path from the view back to the
    // activity. The view field is then nulled so this binding holds no views either. These pairs
    // must cover every view that got a listener in the constructor.
    view2131821764.setOnClickListener(null);
    view2131821764 = null;
    view2131821768.setOnClickListener(null);
    view2131821768 = null;
    view2131821769.setOnClickListener(null);
    view2131821769 = null;
    view2131821770.setOnClickListener(null);
    view2131821770 = null;
    view2131821774.setOnClickListener(null);
    view2131821774 = null;
    view2131821776.setOnClickListener(null);
    view2131821776 = null;
    view2131821778.setOnClickListener(null);
    view2131821778 = null;
    view2131821779.setOnClickListener(null);
    view2131821779 = null;
    view2131821787.setOnClickListener(null);
    view2131821787 = null;
    view2131821762.setOnClickListener(null);
    view2131821762 = null;
    view2131821791.setOnClickListener(null);
    view2131821791 = null;
    view2131821794.setOnClickListener(null);
    view2131821794 = null;
    view2131821797.setOnClickListener(null);
    view2131821797 = null;
    view2131821800.setOnClickListener(null);
    view2131821800 = null;
    view2131821803.setOnClickListener(null);
    view2131821803 = null;
    view2131821806.setOnClickListener(null);
    view2131821806 = null;
    view2131821788.setOnClickListener(null);
    view2131821788 = null;
    view2131821809.setOnClickListener(null);
    view2131821809 = null;
    view2131821813.setOnClickListener(null);
    view2131821813 = null;
    view2131821763.setOnClickListener(null);
    view2131821763 = null;
    view2131821773.setOnClickListener(null);
    view2131821773 = null;
    view2131821772.setOnClickListener(null);
    view2131821772 = null;
    view2131821780.setOnClickListener(null);
    view2131821780 = null;
  }
}
