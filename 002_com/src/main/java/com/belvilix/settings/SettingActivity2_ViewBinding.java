/*
 * Connects the fields and click handlers of SettingActivity2 to the views in its inflated layout.
 * The constructor works through the layout once. For each entry it looks up a required view by id,
 * casts it, and stores it in a field of the target activity. For clickable entries it also keeps
 * the view in a private field and attaches a debouncing listener that calls one method on the
 * target. unbind reverses this: it nulls each target field it set, then detaches and forgets each
 * stored click view, and it may run only once.
 */
package com.belvilix.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class SettingActivity2_ViewBinding implements Unbinder {
  private SettingActivity2 target;

  /**
   * Each ...ClickView field keeps the exact view that got a listener. This lets unbind detach it,
   * even for entries whose view is never stored in the activity, such as the enterprise, position
   * or back rows.
   */
  private View devNameRlClickView;
  private View indlampRlClickView;
  private View settingSetClickView;
  private View tvCloudReloadClickView;
  private View removeCloudRlClickView;
  private View powerSavingReloadClickView;
  private View tamperReloadClickView;
  private View cancelBindRlClickView;
  private View calreRioReloadClickView;
  private View rlHelpCenterClickView;
  private View reloadHumanDetectionClickView;
  private View netConfigRlClickView;
  private View albumRlClickView;
  private View denyTermServiceRlClickView;
  private View mRlCallEnhanceClickView;
  private View meeTimeMenuLayoutClickView;
  private View rlFirmwareClickView;
  private View enterpriseClickView;
  private View positionClickView;
  private View fastClickView;
  private View floatWinClickView;
  private View aboutClickView;
  private View faceRecognitionClickView;
  private View humanDetectionClickView;
  private View bellConnectClickView;
  private View doorbellReportClickView;
  private View disturbClickView;
  private View instructionsClickView;
  private View messageClickView;
  private View backClickView;
  private View cloudClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup below throws.
   */
  public SettingActivity2_ViewBinding(SettingActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Entries bind in the order written. The first missing id or wrong view type throws from Utils
   * and stops binding, leaving earlier fields already set. The quoted description strings are used
   * only in those error messages.
   */
  public SettingActivity2_ViewBinding(final SettingActivity2 target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable entry. The view is found once, optionally cast
    // into the target, then remembered and given a listener.
    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_device_name, "field 'nameTv'", TextView.class);
    // For an entry bound to both a field and a method, the view is found untyped first and then
    // cast. The same instance is stored in the activity and saved for later listener removal.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_name_rl, "field 'devNameRl' and method 'onClickName'");
    target.devNameRl = Utils.castView(view, R.id.velravik_setting_iot_name_rl, "field 'devNameRl'", RelativeLayout.class);
    devNameRlClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a fast double tap reaches onClickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.ivNameNext = Utils.findRequiredViewAsType(source, R.id.name_next, "field 'ivNameNext'", ImageView.class);
    target.ivPositionNext = Utils.findRequiredViewAsType(source, R.id.next_, "field 'ivPositionNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_indlamp_rl, "field 'indlampRl' and method 'onClickIndlampSetting'");
    target.indlampRl = Utils.castView(view, R.id.velravik_setting_indlamp_rl, "field 'indlampRl'", RelativeLayout.class);
    indlampRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIndlampSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_setting_set, "field 'settingSet' and method 'onClickDoorbellSetting'");
    target.settingSet = Utils.castView(view, R.id.doorbell_setting_set, "field 'settingSet'", RelativeLayout.class);
    settingSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoorbellSetting();
      }
    });
    // These three views are only stored in the activity and get no listener, so unbind just nulls
    // them with no click view to detach.
    target.llNotShowWhenShare = Utils.findRequiredViewAsType(source, R.id.ll_not_show_when_share, "field 'llNotShowWhenShare'", LinearLayout.class);
    target.mTvFloatWinState = Utils.findRequiredViewAsType(source, R.id.tv_float_win_value, "field 'mTvFloatWinState'", TextView.class);
    target.progressCloud = Utils.findRequiredViewAsType(source, R.id.progress_cloud_stop, "field 'progressCloud'", ProgressBar.class);
    // The cloud reload text is clickable and calls reloadCloud, while the progressCloud bar above
    // is only stored.
    view = Utils.findRequiredView(source, R.id.reload_cloud_stop, "field 'tvCloudReload' and method 'reloadCloud'");
    target.tvCloudReload = Utils.castView(view, R.id.reload_cloud_stop, "field 'tvCloudReload'", TextView.class);
    tvCloudReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCloud();
      }
    });
    target.deviceInfoTitleDot = Utils.findRequiredViewAsType(source, R.id.device_info_title_red_dot, "field 'deviceInfoTitleDot'", ImageView.class);
    target.stopCloudRl = Utils.findRequiredViewAsType(source, R.id.stop_cloud_rl, "field 'stopCloudRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remove_cloud_rl, "field 'removeCloudRl' and method 'onClickRemoveCloud'");
    target.removeCloudRl = Utils.castView(view, R.id.remove_cloud_rl, "field 'removeCloudRl'", RelativeLayout.class);
    removeCloudRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveCloud();
      }
    });
    target.devicePosition = Utils.findRequiredViewAsType(source, R.id.tv_position_value, "field 'devicePosition'", TextView.class);
    target.powerSaving = Utils.findRequiredViewAsType(source, R.id.progress_power_saving_mode, "field 'powerSaving'", ProgressBar.class);
    // Power saving binds a progress bar, a Switch and a reload text. Only the reload text gets a
    // listener, which calls onClickReload.
    target.powerSavingSwitch = Utils.findRequiredViewAsType(source, R.id.power_saving_mode_switch, "field 'powerSavingSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.power_saving_mode_reload, "field 'powerSavingReload' and method 'onClickReload'");
    target.powerSavingReload = Utils.castView(view, R.id.power_saving_mode_reload, "field 'powerSavingReload'", TextView.class);
    powerSavingReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload();
      }
    });
    target.tamperCloud = Utils.findRequiredViewAsType(source, R.id.progress_tamper_alarm, "field 'tamperCloud'", ProgressBar.class);
    target.tamperSwitch = Utils.findRequiredViewAsType(source, R.id.tamper_alarm_switch, "field 'tamperSwitch'", Switch.class);
    // The tamper reload text calls the activity's tamperCloud method, which shares its name with
    // the ProgressBar field bound two lines above. Java keeps fields and methods in separate
    // namespaces, so both can exist.
    view = Utils.findRequiredView(source, R.id.tamper_alarm_reload, "field 'tamperReload' and method 'tamperCloud'");
    target.tamperReload = Utils.castView(view, R.id.tamper_alarm_reload, "field 'tamperReload'", TextView.class);
    tamperReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tamperCloud();
      }
    });
    target.tvCloud = Utils.findRequiredViewAsType(source, R.id.doorbell_cloud_text, "field 'tvCloud'", TextView.class);
    // The delete button is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_delete_btn, "field 'cancelBindRl' and method 'onClickDelete'");
    target.cancelBindRl = view;
    cancelBindRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // Cloud recording follows the same pattern: a progress bar, a Switch and a reload text, with
    // only the reload text clickable.
    target.calreRioProgress = Utils.findRequiredViewAsType(source, R.id.progress_cloud_record_mode, "field 'calreRioProgress'", ProgressBar.class);
    target.calreRioToggle = Utils.findRequiredViewAsType(source, R.id.toggle_cloud, "field 'calreRioToggle'", Switch.class);
    view = Utils.findRequiredView(source, R.id.power_cloud_record_reload, "field 'calreRioReload' and method 'reloadCalreRioState'");
    target.calreRioReload = Utils.castView(view, R.id.power_cloud_record_reload, "field 'calreRioReload'", TextView.class);
    calreRioReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCalreRioState();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_center, "field 'rl_help_center' and method 'onClickHelpCenter'");
    target.rl_help_center = Utils.castView(view, R.id.rl_help_center, "field 'rl_help_center'", RelativeLayout.class);
    rlHelpCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpCenter();
      }
    });
    // Human detection repeats the pattern: a status text, a progress bar and a clickable reload
    // text calling reloadHumanDetection.
    target.tvHumanDetection = Utils.findRequiredViewAsType(source, R.id.tv_human_detection, "field 'tvHumanDetection'", TextView.class);
    target.progressHumanDetection = Utils.findRequiredViewAsType(source, R.id.progress_human_detection, "field 'progressHumanDetection'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.reload_human_detection, "field 'reloadHumanDetection' and method 'reloadHumanDetection'");
    target.reloadHumanDetection = Utils.castView(view, R.id.reload_human_detection, "field 'reloadHumanDetection'", TextView.class);
    reloadHumanDetectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadHumanDetection();
      }
    });
    target.tvFaceRecognition = Utils.findRequiredViewAsType(source, R.id.tv_face_recognition, "field 'tvFaceRecognition'", TextView.class);
    target.progressFaceRecognition = Utils.findRequiredViewAsType(source, R.id.progress_face_recognition, "field 'progressFaceRecognition'", ProgressBar.class);
    // The face recognition reload text is only looked up and stored. It gets no listener, so it
    // has no click view field, and unbind only nulls it.
    target.reloadFaceRecognition = Utils.findRequiredViewAsType(source, R.id.reload_face_recognition, "field 'reloadFaceRecognition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_net_config_rl, "field 'netConfigRl' and method 'onClickNetConfig'");
    target.netConfigRl = Utils.castView(view, R.id.velravik_net_config_rl, "field 'netConfigRl'", RelativeLayout.class);
    netConfigRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNetConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.album_rl, "field 'albumRl' and method 'onClickPhoto'");
    target.albumRl = Utils.castView(view, R.id.album_rl, "field 'albumRl'", RelativeLayout.class);
    albumRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.deny_term_service_rl, "field 'deny_term_service_rl' and method 'onClickService'");
    target.deny_term_service_rl = Utils.castView(view, R.id.deny_term_service_rl, "field 'deny_term_service_rl'", RelativeLayout.class);
    denyTermServiceRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickService();
      }
    });
    // The title texts and the auto play Switch are stored only. No change or click listener is
    // attached to the Switch here.
    target.tvBaseTitle1 = Utils.findRequiredViewAsType(source, R.id.base_title_1, "field 'tvBaseTitle1'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.autoSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_auto_play, "field 'autoSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_call_enhance, "field 'mRlCallEnhance' and method 'onClickCallEnhance'");
    target.mRlCallEnhance = Utils.castView(view, R.id.velravik_setting_call_enhance, "field 'mRlCallEnhance'", RelativeLayout.class);
    mRlCallEnhanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallEnhance();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tv_cloud_status = Utils.findRequiredViewAsType(source, R.id.tv_cloud_status, "field 'tv_cloud_status'", TextView.class);
    // Like the delete button, this layout is kept uncast as a View, so its type is not checked.
    view = Utils.findRequiredView(source, R.id.menu_mee_time_layout, "field 'meeTimeMenuLayout' and method 'onClickMeeTimeLayout'");
    target.meeTimeMenuLayout = view;
    meeTimeMenuLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMeeTimeLayout();
      }
    });
    // The firmware row is cast to RelativeLayout and made clickable, while tvFirmwareVersion below
    // is stored without a listener.
    view = Utils.findRequiredView(source, R.id.rlFirmware, "field 'rlFirmware' and method 'onClickFirmwareVersion'");
    target.rlFirmware = Utils.castView(view, R.id.rlFirmware, "field 'rlFirmware'", RelativeLayout.class);
    rlFirmwareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmwareVersion();
      }
    });
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_FirmwareVersion, "field 'tvFirmwareVersion'", TextView.class);
    // From here on, entries carry only a method. The view is found, but no activity field receives
    // it, so its ...ClickView field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_enterprise_rl, "method 'onClickEnterprise'");
    enterpriseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterprise();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_rl, "method 'onClickPosition'");
    positionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_fast_rl, "method 'onClickFast'");
    fastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFast();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_float_win, "method 'onClickCheckFloatWin'");
    floatWinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckFloatWin();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClickAbout'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.face_recognition_menu, "method 'onClickFaceRecognition'");
    faceRecognitionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaceRecognition();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_human_detection_layout, "method 'onClickHumanDetection'");
    humanDetectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHumanDetection();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_bell_connect_rl, "method 'onClickBellConnect'");
    bellConnectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBellConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_report, "method 'onClickDoorbellReport'");
    doorbellReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoorbellReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disturb, "method 'onClickDisTurbLayout'");
    disturbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisTurbLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_instructions, "method 'onClickInstructions'");
    instructionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstructions();
      }
    });
    // The message row calls getPushSetting on click. Like every method-only entry, it must exist
    // in the layout, or binding throws.
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'getPushSetting'");
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPushSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The cloud row is the last binding. If every lookup above succeeded, every click view field
    // is non-null when the constructor returns.
    view = Utils.findRequiredView(source, R.id.cloud_rl, "method 'onClickCloud'");
    cloudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud();
      }
    });
  }

  /**
   * May run at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SettingActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the nulling below means a repeat call fails fast, even if a
    // later step of this call throws.
    this.target = null;

    // Nulls each view field the constructor assigned, so the activity stops referencing views of a
    // layout that may be discarded. Method-only entries set no fields, so they have none here.
    target.nameTv = null;
    target.devNameRl = null;
    target.ivNameNext = null;
    target.ivPositionNext = null;
    target.indlampRl = null;
    target.settingSet = null;
    target.llNotShowWhenShare = null;
    target.mTvFloatWinState = null;
    target.progressCloud = null;
    target.tvCloudReload = null;
    target.deviceInfoTitleDot = null;
    target.stopCloudRl = null;
    target.removeCloudRl = null;
    target.devicePosition = null;
    target.powerSaving = null;
    target.powerSavingSwitch = null;
    target.powerSavingReload = null;
    target.tamperCloud = null;
    target.tamperSwitch = null;
    target.tamperReload = null;
    target.tvCloud = null;
    target.cancelBindRl = null;
    target.calreRioProgress = null;
    target.calreRioToggle = null;
    target.calreRioReload = null;
    target.rl_help_center = null;
    target.tvHumanDetection = null;
    target.progressHumanDetection = null;
    target.reloadHumanDetection = null;
    target.tvFaceRecognition = null;
    target.progressFaceRecognition = null;
    target.reloadFaceRecognition = null;
    target.netConfigRl = null;
    target.albumRl = null;
    target.deny_term_service_rl = null;
    target.tvBaseTitle1 = null;
    target.title = null;
    target.autoSwitch = null;
    target.mRlCallEnhance = null;
    target.tvVersion = null;
    target.tv_cloud_status = null;
    target.meeTimeMenuLayout = null;
    target.rlFirmware = null;
    target.tvFirmwareVersion = null;

    // Removing each listener drops the anonymous listener that captured the final target
    // parameter, so views that outlive this binding no longer reach the activity. Each click view
    // is then nulled. All are non-null here, because a constructor that returns has set every one
    // of them.
    devNameRlClickView.setOnClickListener(null);
    devNameRlClickView = null;
    indlampRlClickView.setOnClickListener(null);
    indlampRlClickView = null;
    settingSetClickView.setOnClickListener(null);
    settingSetClickView = null;
    tvCloudReloadClickView.setOnClickListener(null);
    tvCloudReloadClickView = null;
    removeCloudRlClickView.setOnClickListener(null);
    removeCloudRlClickView = null;
    powerSavingReloadClickView.setOnClickListener(null);
    powerSavingReloadClickView = null;
    tamperReloadClickView.setOnClickListener(null);
    tamperReloadClickView = null;
    cancelBindRlClickView.setOnClickListener(null);
    cancelBindRlClickView = null;
    calreRioReloadClickView.setOnClickListener(null);
    calreRioReloadClickView = null;
    rlHelpCenterClickView.setOnClickListener(null);
    rlHelpCenterClickView = null;
    reloadHumanDetectionClickView.setOnClickListener(null);
    reloadHumanDetectionClickView = null;
    netConfigRlClickView.setOnClickListener(null);
    netConfigRlClickView = null;
    albumRlClickView.setOnClickListener(null);
    albumRlClickView = null;
    denyTermServiceRlClickView.setOnClickListener(null);
    denyTermServiceRlClickView = null;
    mRlCallEnhanceClickView.setOnClickListener(null);
    mRlCallEnhanceClickView = null;
    meeTimeMenuLayoutClickView.setOnClickListener(null);
    meeTimeMenuLayoutClickView = null;
    rlFirmwareClickView.setOnClickListener(null);
    rlFirmwareClickView = null;
    enterpriseClickView.setOnClickListener(null);
    enterpriseClickView = null;
    positionClickView.setOnClickListener(null);
    positionClickView = null;
    fastClickView.setOnClickListener(null);
    fastClickView = null;
    floatWinClickView.setOnClickListener(null);
    floatWinClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    faceRecognitionClickView.setOnClickListener(null);
    faceRecognitionClickView = null;
    humanDetectionClickView.setOnClickListener(null);
    humanDetectionClickView = null;
    bellConnectClickView.setOnClickListener(null);
    bellConnectClickView = null;
    doorbellReportClickView.setOnClickListener(null);
    doorbellReportClickView = null;
    disturbClickView.setOnClickListener(null);
    disturbClickView = null;
    instructionsClickView.setOnClickListener(null);
    instructionsClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    // After the last click view is cleared, the binding holds no views and no activity.
    cloudClickView.setOnClickListener(null);
    cloudClickView = null;
  }
}
