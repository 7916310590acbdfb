/*
 * Connects SettingActivity2's view fields and click handlers to the widgets of its settings layout
 * through Butter Knife's Utils helpers. The constructor looks up each widget by id under a root
 * view and stores it in the activity's field. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to the matching method on the activity. Clickable views
 * are kept in this object's own fields, so that unbind can strip their listeners after nulling
 * every activity field. unbind runs once per binding, and afterwards the activity no longer
 * reaches the layout through these fields.
 */
package com.velravik.video.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * Holds the activity until unbind; a null value marks a binding that has already been released.
 */
public class SettingActivity2_ViewBinding implements Unbinder {
  private SettingActivity2 target;

  /**
   * Each of these keeps a clicked view so its listener can be removed in unbind. This includes the
   * enterprise, delete and back views, which have no activity field.
   */
  private View devNameRlView;
  private View timezoneRlView;
  private View indlampRlView;
  private View orientationRlView;
  private View nightVisionRlView;
  private View motorPairRlView;
  private View detectTvView;
  private View doorbellChimeRlView;
  private View norleZoRlView;
  private View remoteControlManageTvView;
  private View msgPushRlView;
  private View storageManageRlView;
  private View shareManageRlView;
  private View netConfigRlView;
  private View initManageRlView;
  private View firmwareManageRlView;
  private View enterpriseRlView;
  private View deleteBtnView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * view set or the required lookups below fail.
   */
  public SettingActivity2_ViewBinding(SettingActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can run against a view hierarchy other than the
   * window's.
   */
  public SettingActivity2_ViewBinding(final SettingActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view found below. Its value is copied into a named field before
    // the next lookup replaces it.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.enterpriseIv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_enterprise_iv, "field 'enterpriseIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_name, "field 'nameTv'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the view, then castView checks its
    // type for the field. One view thus serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_name_rl, "field 'devNameRl' and method 'onClickName'");
    target.devNameRl = Utils.castView(view, R.id.velravik_setting_iot_name_rl, "field 'devNameRl'", RelativeLayout.class);
    devNameRlView = view;
    // Rapid repeat clicks are dropped by the debouncing listener, so a quick double tap calls
    // onClickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    // The timezone, indicator lamp, orientation, night vision and motor pair rows each follow the
    // same pattern: find, cast, keep and listen.
    view = Utils.findRequiredView(source, R.id.velravik_setting_timezone_rl, "field 'timezoneRl' and method 'onClickTimeZone'");
    target.timezoneRl = Utils.castView(view, R.id.velravik_setting_timezone_rl, "field 'timezoneRl'", RelativeLayout.class);
    timezoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_indlamp_rl, "field 'indlampRl' and method 'onClickIndlampSetting'");
    target.indlampRl = Utils.castView(view, R.id.velravik_setting_indlamp_rl, "field 'indlampRl'", RelativeLayout.class);
    indlampRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIndlampSetting();
      }
    });
    // The toggle is bound separately from its row; only the row gets a click listener here.
    target.indlampSmoothBtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_indlamp_stb, "field 'indlampSmoothBtn'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_orientation_rl, "field 'orientationRl' and method 'onClickOrientationSet'");
    target.orientationRl = Utils.castView(view, R.id.velravik_setting_orientation_rl, "field 'orientationRl'", RelativeLayout.class);
    orientationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrientationSet();
      }
    });
    target.orientationTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_orientation, "field 'orientationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_night_vision_rl, "field 'nightVisionRl' and method 'onClickSettingNightVersion'");
    target.nightVisionRl = Utils.castView(view, R.id.velravik_setting_night_vision_rl, "field 'nightVisionRl'", RelativeLayout.class);
    nightVisionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingNightVersion();
      }
    });
    // This lookup fails if the layout lacks tv_ir_night, an id that does not share the prefix used
    // by its neighbours.
    target.nightVisionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_night_vision, "field 'nightVisionTv'", TextView.class);
    target.nightVisionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ir_night, "field 'nightVisionTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_motor_pair_rl, "field 'motorPairRl' and method 'onClickMotorPair'");
    target.motorPairRl = Utils.castView(view, R.id.velravik_setting_motor_pair_rl, "field 'motorPairRl'", RelativeLayout.class);
    motorPairRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotorPair();
      }
    });
    target.motorPairTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_motor_pair, "field 'motorPairTv'", TextView.class);
    // The detect RelativeLayout is bound without a listener; the click is taken by the separate
    // detectTv view instead.
    target.detectRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_detect_rl, "field 'detectRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_detect, "field 'detectTv' and method 'onClickDetect'");
    target.detectTv = Utils.castView(view, R.id.velravik_setting_iot_detect, "field 'detectTv'", TextView.class);
    detectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetect();
      }
    });
    // Bound only as fields; no handler is wired to the human detect row or its toggle here.
    target.humanDetectRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_pir_rl, "field 'humanDetectRl'", RelativeLayout.class);
    target.humanDetectSmoothBtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_pir_stb, "field 'humanDetectSmoothBtn'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_doorbell_chime_rl, "field 'doorbellChimeRl' and method 'onClickDoorbellChime'");
    target.doorbellChimeRl = Utils.castView(view, R.id.velravik_setting_doorbell_chime_rl, "field 'doorbellChimeRl'", RelativeLayout.class);
    doorbellChimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoorbellChime();
      }
    });
    // The norleZo row is found under the motion track id. The field name and the id differ, so the
    // layout must keep this id for the binding to succeed.
    view = Utils.findRequiredView(source, R.id.velravik_setting_motion_track_rl, "field 'norleZoRl' and method 'onClickNorleZo'");
    target.norleZoRl = Utils.castView(view, R.id.velravik_setting_motion_track_rl, "field 'norleZoRl'", RelativeLayout.class);
    norleZoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNorleZo();
      }
    });
    // Toggle for the norleZo row, bound as a field without a listener.
    target.norleZoSmoothBtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'norleZoSmoothBtn'", SmoothToggleButton.class);
    // As with detect, this row is bound only as a field, and the text view carries
    // onClickRemoteControlManage.
    target.remoteControlManageRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_remote_control_manage_rl, "field 'remoteControlManageRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_remote_control_manage, "field 'remoteControlManageTv' and method 'onClickRemoteControlManage'");
    target.remoteControlManageTv = Utils.castView(view, R.id.velravik_setting_iot_remote_control_manage, "field 'remoteControlManageTv'", TextView.class);
    remoteControlManageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoteControlManage();
      }
    });
    // The message push, storage, share, network config, init and firmware entries each pair a
    // clickable RelativeLayout with a TextView bound only as a field.
    view = Utils.findRequiredView(source, R.id.velravik_setting_msg_push_rl, "field 'msgPushRl' and method 'onClickMsgPush'");
    target.msgPushRl = Utils.castView(view, R.id.velravik_setting_msg_push_rl, "field 'msgPushRl'", RelativeLayout.class);
    msgPushRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsgPush();
      }
    });
    target.msgPushTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_msg_push, "field 'msgPushTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_storage_manage_rl, "field 'storageManageRl' and method 'onClickStoreManage'");
    target.storageManageRl = Utils.castView(view, R.id.velravik_storage_manage_rl, "field 'storageManageRl'", RelativeLayout.class);
    storageManageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStoreManage();
      }
    });
    target.storageManageTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_storage_manage, "field 'storageManageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_share_manage_rl, "field 'shareManageRl' and method 'onClickShareManage'");
    target.shareManageRl = Utils.castView(view, R.id.velravik_share_manage_rl, "field 'shareManageRl'", RelativeLayout.class);
    shareManageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareManage();
      }
    });
    target.shareManageTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_share_manage, "field 'shareManageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_net_config_rl, "field 'netConfigRl' and method 'onClickNetConfig'");
    target.netConfigRl = Utils.castView(view, R.id.velravik_net_config_rl, "field 'netConfigRl'", RelativeLayout.class);
    netConfigRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNetConfig();
      }
    });
    target.netConfigTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_net_config, "field 'netConfigTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.init_manage_rl, "field 'initManageRl' and method 'onClickInitManage'");
    target.initManageRl = Utils.castView(view, R.id.init_manage_rl, "field 'initManageRl'", RelativeLayout.class);
    initManageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInitManage();
      }
    });
    target.initManageTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_init_manage, "field 'initManageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_manage_rl, "field 'firmwareManageRl' and method 'onClickFirmwaveManage'");
    target.firmwareManageRl = Utils.castView(view, R.id.firmware_manage_rl, "field 'firmwareManageRl'", RelativeLayout.class);
    firmwareManageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmwaveManage();
      }
    });
    target.firmwareManageTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_firmwave_manage, "field 'firmwareManageTv'", TextView.class);
    // The four base title views and llBasicInfo are bound only as fields, with no handlers.
    target.tvBaseTitle1 = Utils.findRequiredViewAsType(source, R.id.base_title_1, "field 'tvBaseTitle1'", TextView.class);
    target.tvBaseTitle2 = Utils.findRequiredViewAsType(source, R.id.base_title_2, "field 'tvBaseTitle2'", TextView.class);
    target.tvBaseTitle3 = Utils.findRequiredViewAsType(source, R.id.base_title_3, "field 'tvBaseTitle3'", TextView.class);
    target.tvBaseTitle4 = Utils.findRequiredViewAsType(source, R.id.base_title_4, "field 'tvBaseTitle4'", TextView.class);
    // Bound as a LinearLayout; the lookup throws if the layout uses another type for
    // basic_info_ll.
    target.llBasicInfo = Utils.findRequiredViewAsType(source, R.id.basic_info_ll, "field 'llBasicInfo'", LinearLayout.class);
    // The last three views have only click handlers and no activity field, so the description
    // passes only the method name.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_enterprise_rl, "method 'onClickEnterprise'");
    enterpriseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterprise();
      }
    });
    // onClickDelete goes through the same debounce, so a rapid second tap on delete is dropped.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_delete_btn, "method 'onClickDelete'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // The back view's click goes to onClickBack. Like the two before it, this view stays reachable
    // afterwards only through its own field here.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Releases the binding in a fixed order: guard, detach the target, clear the activity fields,
   * then remove the listeners.
   */
  @Override
  public void unbind() {
    SettingActivity2 target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call even if a step below
    // throws.
    this.target = null;

    // Nulling these stops the activity from holding the views. Activity code that uses them after
    // unbind sees null.
    target.enterpriseIv = null;
    target.nameTv = null;
    target.devNameRl = null;
    target.timezoneRl = null;
    target.indlampRl = null;
    target.indlampSmoothBtn = null;
    target.orientationRl = null;
    target.orientationTv = null;
    target.nightVisionRl = null;
    target.nightVisionTv = null;
    target.nightVisionTitleTv = null;
    target.motorPairRl = null;
    target.motorPairTv = null;
    target.detectRl = null;
    target.detectTv = null;
    target.humanDetectRl = null;
    target.humanDetectSmoothBtn = null;
    target.doorbellChimeRl = null;
    target.norleZoRl = null;
    target.norleZoSmoothBtn = null;
    target.remoteControlManageRl = null;
    target.remoteControlManageTv = null;
    target.msgPushRl = null;
    target.msgPushTv = null;
    target.storageManageRl = null;
    target.storageManageTv = null;
    target.shareManageRl = null;
    target.shareManageTv = null;
    target.netConfigRl = null;
    target.netConfigTv = null;
    target.initManageRl = null;
    target.initManageTv = null;
    target.firmwareManageRl = null;
    target.firmwareManageTv = null;
    target.tvBaseTitle1 = null;
    target.tvBaseTitle2 = null;
    target.tvBaseTitle3 = null;
    target.tvBaseTitle4 = null;
    // Every activity field set in the constructor is cleared here; a field added there must also
    // be cleared here.
    target.llBasicInfo = null;

    // The anonymous listeners captured the activity, so removing them breaks the path from each
    // view back to the activity; the view fields are then cleared too.
    devNameRlView.setOnClickListener(null);
    devNameRlView = null;
    timezoneRlView.setOnClickListener(null);
    timezoneRlView = null;
    indlampRlView.setOnClickListener(null);
    indlampRlView = null;
    orientationRlView.setOnClickListener(null);
    orientationRlView = null;
    nightVisionRlView.setOnClickListener(null);
    nightVisionRlView = null;
    motorPairRlView.setOnClickListener(null);
    motorPairRlView = null;
    detectTvView.setOnClickListener(null);
    detectTvView = null;
    doorbellChimeRlView.setOnClickListener(null);
    doorbellChimeRlView = null;
    norleZoRlView.setOnClickListener(null);
    norleZoRlView = null;
    remoteControlManageTvView.setOnClickListener(null);
    remoteControlManageTvView = null;
    msgPushRlView.setOnClickListener(null);
    msgPushRlView = null;
    storageManageRlView.setOnClickListener(null);
    storageManageRlView = null;
    shareManageRlView.setOnClickListener(null);
    shareManageRlView = null;
    netConfigRlView.setOnClickListener(null);
    netConfigRlView = null;
    initManageRlView.setOnClickListener(null);
    initManageRlView = null;
    firmwareManageRlView.setOnClickListener(null);
    firmwareManageRlView = null;
    // The views without an activity field are released the same way as the rest.
    enterpriseRlView.setOnClickListener(null);
    enterpriseRlView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
