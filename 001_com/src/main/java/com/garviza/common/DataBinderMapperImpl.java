/*
 * Turns layout identifiers and root-view tags into ViewDataBinding objects for 119 layouts of this
 * module, and supplies four further mappers through collectDependencies. On the single-view path,
 * getDataBinder uses INTERNAL_LAYOUT_ID_LOOKUP to turn an R.layout value into a local number from
 * 1 to 119. It then requires a non-null tag on the root view and picks one of three block methods
 * by (n - 1) / 50, where the tag must equal "layout/<name>_0" before the binding class is built.
 * getLayoutId runs the other way, from such a tag to the R.layout value, through
 * InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. Every table is
 * filled in a static initializer and the methods here only read them, so the constants, both
 * layout tables and the switch cases have to be edited together.
 */
package com.garviza.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.ActivityAccessRecordsBindingImpl;
import com.garviza.common.databinding.ActivityAccessRecordsV2BindingImpl;
import com.garviza.common.databinding.ActivityBaseSingleCheckBindingImpl;
import com.garviza.common.databinding.ActivityCommonIpcBindingImpl;
import com.garviza.common.databinding.ActivityDbgBindingImpl;
import com.garviza.common.databinding.ActivityDevAddByOtherBindingImpl;
import com.garviza.common.databinding.ActivityDevPinQrCodeBindingImpl;
import com.garviza.common.databinding.ActivityDevicePhotoPlayBindingImpl;
import com.garviza.common.databinding.ActivityElectronicFenceBindingImpl;
import com.garviza.common.databinding.ActivityGestureCallBindingImpl;
import com.garviza.common.databinding.ActivityIjkmutichanelBindingImpl;
import com.garviza.common.databinding.ActivityInterestingPspBindingImpl;
import com.garviza.common.databinding.ActivityIrnightBindingImpl;
import com.garviza.common.databinding.ActivityLocalModeBindingImpl;
import com.garviza.common.databinding.ActivityLocalRecordVideoRecBindingImpl;
import com.garviza.common.databinding.ActivityMotionSetBindingImpl;
import com.garviza.common.databinding.ActivityMyDeviceVoiceBindingImpl;
import com.garviza.common.databinding.ActivityNetChangeBindingImpl;
import com.garviza.common.databinding.ActivityScopeAlarmVoiceBindingImpl;
import com.garviza.common.databinding.ActivityScopeAlertBindingImpl;
import com.garviza.common.databinding.ActivityScreenSetBindingImpl;
import com.garviza.common.databinding.ActivitySettingPhotoBindingImpl;
import com.garviza.common.databinding.ActivitySettingProBindingImpl;
import com.garviza.common.databinding.ActivitySettingVoiceAidesBindingImpl;
import com.garviza.common.databinding.ActivityGaltaNoBindingImpl;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBindingImpl;
import com.garviza.common.databinding.ActivityToneAddBindingImpl;
import com.garviza.common.databinding.ActivityToneSettingBindingImpl;
import com.garviza.common.databinding.ActivityVgregionDetectManagerBindingImpl;
import com.garviza.common.databinding.ActivityVoiceAidesBindingImpl;
import com.garviza.common.databinding.ActivityVoiceAidesForCallBindingImpl;
import com.garviza.common.databinding.ActivityVoiceChannelBindingImpl;
import com.garviza.common.databinding.ActivityVoiceInstructionBindingImpl;
import com.garviza.common.databinding.ActivityVoiceReminderBindingImpl;
import com.garviza.common.databinding.ActivityVoiceSelectBindingImpl;
import com.garviza.common.databinding.ActivityVoipCommonBindingImpl;
import com.garviza.common.databinding.CloudNotOpenLayoutNewBindingImpl;
import com.garviza.common.databinding.ControlViewPanoramaPanelBindingImpl;
import com.garviza.common.databinding.ControlViewPspPanelBindingImpl;
import com.garviza.common.databinding.ControlViewPtzPanelBindingImpl;
import com.garviza.common.databinding.DeviceVoicePopupBarBindingImpl;
import com.garviza.common.databinding.DialogCustomInterestingPspBindingImpl;
import com.garviza.common.databinding.DialogLocalModeBindingImpl;
import com.garviza.common.databinding.DialogPhotoVideoExportBindingImpl;
import com.garviza.common.databinding.DialogQuickReplyBindingImpl;
import com.garviza.common.databinding.DialogQuickReplyLandBindingImpl;
import com.garviza.common.databinding.DialogVoiceRecordBindingImpl;
import com.garviza.common.databinding.FileExploreTitlebarBindingImpl;
import com.garviza.common.databinding.FragmentCloudDownloadBindingImpl;
import com.garviza.common.databinding.FragmentDevicePhotoBindingImpl;
import com.garviza.common.databinding.FragmentIjkMessageBindingImpl;
import com.garviza.common.databinding.FragmentLiveCommonBottomBindingImpl;
import com.garviza.common.databinding.FragmentLiveSimpleBindingImpl;
import com.garviza.common.databinding.FragmentLiveTopBaseBindingImpl;
import com.garviza.common.databinding.FragmentLocalMessageBindingImpl;
import com.garviza.common.databinding.FragmentLocalRecordSelectedTimeWithVideoBindingImpl;
import com.garviza.common.databinding.FragmentMainLiveCommonBindingImpl;
import com.garviza.common.databinding.FragmentMyDeviceVoiceBindingImpl;
import com.garviza.common.databinding.FragmentPhonePhotoBindingImpl;
import com.garviza.common.databinding.ItemAlarmMessageRecyclerviewBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewClBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewPlayerBindingImpl;
import com.garviza.common.databinding.ItemDualLiveServiceBindingImpl;
import com.garviza.common.databinding.ItemIjkMutiBindingImpl;
import com.garviza.common.databinding.ItemPushMsgCardLayoutBindingImpl;
import com.garviza.common.databinding.LayoutAccessRecordsBindingImpl;
import com.garviza.common.databinding.LayoutAiBigModelFloatingBindingImpl;
import com.garviza.common.databinding.LayoutAisettingCloudserviceBindingImpl;
import com.garviza.common.databinding.LayoutCameraLensState2BindingImpl;
import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBindingImpl;
import com.garviza.common.databinding.LayoutCloudNotRealOpenBindingImpl;
import com.garviza.common.databinding.LayoutCloudSdNewBindingImpl;
import com.garviza.common.databinding.LayoutEmptyViewBindingImpl;
import com.garviza.common.databinding.LayoutFloatViewStreamMultiBindingImpl;
import com.garviza.common.databinding.LayoutIjkMobilePlayBindingImpl;
import com.garviza.common.databinding.LayoutLiveTitleBarBindingImpl;
import com.garviza.common.databinding.LayoutLiveVideoFragmentBottomMenuV3BindingImpl;
import com.garviza.common.databinding.LayoutLoadingBindingImpl;
import com.garviza.common.databinding.LayoutLocalRecordPlanRecModeBindingImpl;
import com.garviza.common.databinding.LayoutNasNetworkStorageBindingImpl;
import com.garviza.common.databinding.LayoutNpsTipBindingImpl;
import com.garviza.common.databinding.LayoutPanoramaImageViewBindingImpl;
import com.garviza.common.databinding.LayoutPopHintBindingImpl;
import com.garviza.common.databinding.LayoutPopHintReserveBindingImpl;
import com.garviza.common.databinding.LayoutRecordAllTipsBindingImpl;
import com.garviza.common.databinding.LayoutRecordCardBindingImpl;
import com.garviza.common.databinding.LayoutRecordPicTextBindingImpl;
import com.garviza.common.databinding.LayoutRecordPicTextTextBtnBindingImpl;
import com.garviza.common.databinding.LayoutRecordTipRetryBindingImpl;
import com.garviza.common.databinding.LayoutScalePlayerBindingImpl;
import com.garviza.common.databinding.LayoutSpecialFragmentDownloadContainerBindingImpl;
import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBindingImpl;
import com.garviza.common.databinding.LayoutToneSettingControlBindingImpl;
import com.garviza.common.databinding.LayoutUserGuideBindingImpl;
import com.garviza.common.databinding.LayoutUserGuideDualBindingImpl;
import com.garviza.common.databinding.LiAlertMsgTagBindingImpl;
import com.garviza.common.databinding.NetChangeDialogBindingImpl;
import com.garviza.common.databinding.PlayStatusBarViewBindingImpl;
import com.garviza.common.databinding.PlayStatusViewMobileBindingImpl;
import com.garviza.common.databinding.PlayStatusViewV2BindingImpl;
import com.garviza.common.databinding.PlayerBottomControlViewBindingImpl;
import com.garviza.common.databinding.PlayerLeftControlViewBindingImpl;
import com.garviza.common.databinding.PlayerMultiViewStreamBindingImpl;
import com.garviza.common.databinding.PlayerRightControlViewBindingImpl;
import com.garviza.common.databinding.PspDoubleItemLayoutBindingImpl;
import com.garviza.common.databinding.RecycleViewAccessRecordItemBindingImpl;
import com.garviza.common.databinding.RecyclerItemDateTitleBindingImpl;
import com.garviza.common.databinding.RecyclerItemPhotoBindingImpl;
import com.garviza.common.databinding.RecyclerItemPspBindingImpl;
import com.garviza.common.databinding.RecyclerItemVoiceInstructionBindingImpl;
import com.garviza.common.databinding.RecyclerviewItemWifiBindingImpl;
import com.garviza.common.databinding.SpecialNoSdLayoutDz01BindingImpl;
import com.garviza.common.databinding.SubPlayStatusViewBindingImpl;
import com.garviza.common.databinding.TabItemPhotoBindingImpl;
import com.garviza.common.databinding.TitlebarBindingImpl;
import com.garviza.common.databinding.ViewDragListBindingImpl;
import com.garviza.common.databinding.ViewDualCameraSyviRiaBindingImpl;
import com.garviza.common.databinding.WifiEditDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The static tables and constants hold all state; instances carry no fields of their own, so any
 * instance answers every call the same way. The 119 int constants tie the tables together: each
 * layout has exactly one constant, one put in INTERNAL_LAYOUT_ID_LOOKUP, one tag in
 * InnerLayoutIdLookup and one case in one of the three block methods. A layout that is present in
 * some of these places but absent from others is either unreachable or reaches a switch that
 * returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because getDataBinder reads 0 from INTERNAL_LAYOUT_ID_LOOKUP
   * as "not registered", so a layout given 0 could never be bound. Each constant is a compile-time
   * int, which is what lets it serve as a case label in the switch statements of the block
   * methods.
   */
  public static final int LAYOUT_ACTIVITYACCESSRECORDS = 1;

  /**
   * The numbers run without gaps from 1 to 119. The block index (n - 1) / 50 relies on that
   * packing, so renumbering shifts layouts across the 50-wide boundaries and can move a case from
   * one block method to another.
   */
  public static final int LAYOUT_ACTIVITYACCESSRECORDSV2 = 2;

  /**
   * The numbers follow the alphabetical order of the layout names (activity_access_records,
   * activity_access_records_v2, activity_base_single_check, and so on). A layout added at its
   * sorted place therefore renumbers every constant after it, and each shifted case must still sit
   * in the block method that its new number selects.
   */
  public static final int LAYOUT_ACTIVITYBASESINGLECHECK = 3;

  public static final int LAYOUT_ACTIVITYCOMMONIPC = 4;

  public static final int LAYOUT_ACTIVITYDBG = 5;

  public static final int LAYOUT_ACTIVITYDEVADDBYOTHER = 6;

  public static final int LAYOUT_ACTIVITYDEVPINQRCODE = 7;

  public static final int LAYOUT_ACTIVITYDEVICEPHOTOPLAY = 8;

  public static final int LAYOUT_ACTIVITYELECTRONICFENCE = 9;

  public static final int LAYOUT_ACTIVITYGESTURECALL = 10;

  public static final int LAYOUT_ACTIVITYIJKMUTICHANEL = 11;

  public static final int LAYOUT_ACTIVITYINTERESTINGPSP = 12;

  public static final int LAYOUT_ACTIVITYIRNIGHT = 13;

  public static final int LAYOUT_ACTIVITYLOCALMODE = 14;

  public static final int LAYOUT_ACTIVITYLOCALRECORDVIDEOREC = 15;

  public static final int LAYOUT_ACTIVITYMOTIONSET = 16;

  public static final int LAYOUT_ACTIVITYMYDEVICEVOICE = 17;

  public static final int LAYOUT_ACTIVITYNETCHANGE = 18;

  public static final int LAYOUT_ACTIVITYSCOPEALARMVOICE = 19;

  public static final int LAYOUT_ACTIVITYSCOPEALERT = 20;

  public static final int LAYOUT_ACTIVITYSCREENSET = 21;

  public static final int LAYOUT_ACTIVITYSETTINGPHOTO = 22;

  public static final int LAYOUT_ACTIVITYSETTINGPRO = 23;

  public static final int LAYOUT_ACTIVITYSETTINGVOICEAIDES = 24;

  /**
   * Number 25 falls in block 0, since (25 - 1) / 50 = 0. The constant is named after the layout
   * activity_special_video, but its case builds ActivityGaltaNoBindingImpl, so a search by binding
   * class name will not lead to this constant.
   */
  public static final int LAYOUT_ACTIVITYSPECIALVIDEO = 25;

  public static final int LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW = 26;

  public static final int LAYOUT_ACTIVITYTONEADD = 27;

  public static final int LAYOUT_ACTIVITYTONESETTING = 28;

  public static final int LAYOUT_ACTIVITYVGREGIONDETECTMANAGER = 29;

  public static final int LAYOUT_ACTIVITYVOICEAIDES = 30;

  public static final int LAYOUT_ACTIVITYVOICEAIDESFORCALL = 31;

  public static final int LAYOUT_ACTIVITYVOICECHANNEL = 32;

  public static final int LAYOUT_ACTIVITYVOICEINSTRUCTION = 33;

  public static final int LAYOUT_ACTIVITYVOICEREMINDER = 34;

  public static final int LAYOUT_ACTIVITYVOICESELECT = 35;

  public static final int LAYOUT_ACTIVITYVOIPCOMMON = 36;

  /**
   * From 37 onward the names leave the activity_ prefix. The numbering still follows only the
   * sorted layout names and not any grouping by kind of screen.
   */
  public static final int LAYOUT_CLOUDNOTOPENLAYOUTNEW = 37;

  public static final int LAYOUT_CONTROLVIEWPANORAMAPANEL = 38;

  public static final int LAYOUT_CONTROLVIEWPSPPANEL = 39;

  public static final int LAYOUT_CONTROLVIEWPTZPANEL = 40;

  public static final int LAYOUT_DEVICEVOICEPOPUPBAR = 41;

  public static final int LAYOUT_DIALOGCUSTOMINTERESTINGPSP = 42;

  public static final int LAYOUT_DIALOGLOCALMODE = 43;

  public static final int LAYOUT_DIALOGPHOTOVIDEOEXPORT = 44;

  public static final int LAYOUT_DIALOGQUICKREPLY = 45;

  public static final int LAYOUT_DIALOGQUICKREPLYLAND = 46;

  public static final int LAYOUT_DIALOGVOICERECORD = 47;

  public static final int LAYOUT_FILEEXPLORETITLEBAR = 48;

  /**
   * Number 49. The constant name says cloud download, but the layout it stands for, in both lookup
   * tables and in its case, is fragment_cloud_zendezo, and the tag accepted for it is
   * "layout/fragment_cloud_zendezo_0".
   */
  public static final int LAYOUT_FRAGMENTCLOUDDOWNLOAD = 49;

  /**
   * 50 is the last number of block 0, since (50 - 1) / 50 = 0 under integer division, so its case
   * has to be in internalGetViewDataBinding0.
   */
  public static final int LAYOUT_FRAGMENTDEVICEPHOTO = 50;

  /**
   * 51 starts block 1, since (51 - 1) / 50 = 1, so this number and those up to 100 go to
   * internalGetViewDataBinding1. A case put in the wrong block method is never reached: the
   * selected method finds no matching case and getDataBinder returns null.
   */
  public static final int LAYOUT_FRAGMENTIJKMESSAGE = 51;

  public static final int LAYOUT_FRAGMENTLIVECOMMONBOTTOM = 52;

  public static final int LAYOUT_FRAGMENTLIVESIMPLE = 53;

  public static final int LAYOUT_FRAGMENTLIVETOPBASE = 54;

  public static final int LAYOUT_FRAGMENTLOCALMESSAGE = 55;

  public static final int LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO = 56;

  public static final int LAYOUT_FRAGMENTMAINLIVECOMMON = 57;

  public static final int LAYOUT_FRAGMENTMYDEVICEVOICE = 58;

  public static final int LAYOUT_FRAGMENTPHONEPHOTO = 59;

  public static final int LAYOUT_ITEMALARMMESSAGERECYCLERVIEW = 60;

  public static final int LAYOUT_ITEMCTRLVIEW = 61;

  public static final int LAYOUT_ITEMCTRLVIEWCL = 62;

  public static final int LAYOUT_ITEMCTRLVIEWPLAYER = 63;

  public static final int LAYOUT_ITEMDUALLIVESERVICE = 64;

  public static final int LAYOUT_ITEMIJKMUTI = 65;

  public static final int LAYOUT_ITEMPUSHMSGCARDLAYOUT = 66;

  public static final int LAYOUT_LAYOUTACCESSRECORDS = 67;

  public static final int LAYOUT_LAYOUTAIBIGMODELFLOATING = 68;

  public static final int LAYOUT_LAYOUTAISETTINGCLOUDSERVICE = 69;

  public static final int LAYOUT_LAYOUTCAMERALENSSTATE2 = 70;

  public static final int LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW = 71;

  public static final int LAYOUT_LAYOUTCLOUDNOTREALOPEN = 72;

  public static final int LAYOUT_LAYOUTCLOUDSDNEW = 73;

  public static final int LAYOUT_LAYOUTEMPTYVIEW = 74;

  public static final int LAYOUT_LAYOUTFLOATVIEWSTREAMMULTI = 75;

  public static final int LAYOUT_LAYOUTIJKMOBILEPLAY = 76;

  public static final int LAYOUT_LAYOUTLIVETITLEBAR = 77;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV3 = 78;

  public static final int LAYOUT_LAYOUTLOADING = 79;

  public static final int LAYOUT_LAYOUTLOCALRECORDPLANRECMODE = 80;

  public static final int LAYOUT_LAYOUTNASNETWORKSTORAGE = 81;

  public static final int LAYOUT_LAYOUTNPSTIP = 82;

  public static final int LAYOUT_LAYOUTPANORAMAIMAGEVIEW = 83;

  public static final int LAYOUT_LAYOUTPOPHINT = 84;

  public static final int LAYOUT_LAYOUTPOPHINTRESERVE = 85;

  public static final int LAYOUT_LAYOUTRECORDALLTIPS = 86;

  public static final int LAYOUT_LAYOUTRECORDCARD = 87;

  public static final int LAYOUT_LAYOUTRECORDPICTEXT = 88;

  public static final int LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN = 89;

  public static final int LAYOUT_LAYOUTRECORDTIPRETRY = 90;

  public static final int LAYOUT_LAYOUTSCALEPLAYER = 91;

  public static final int LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER = 92;

  public static final int LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW = 93;

  public static final int LAYOUT_LAYOUTTONESETTINGCONTROL = 94;

  public static final int LAYOUT_LAYOUTUSERGUIDE = 95;

  public static final int LAYOUT_LAYOUTUSERGUIDEDUAL = 96;

  public static final int LAYOUT_LIALERTMSGTAG = 97;

  public static final int LAYOUT_NETCHANGEDIALOG = 98;

  public static final int LAYOUT_PLAYSTATUSBARVIEW = 99;

  /**
   * 100 ends block 1, since (100 - 1) / 50 = 1; the next constant crosses into block 2.
   */
  public static final int LAYOUT_PLAYSTATUSVIEWMOBILE = 100;

  /**
   * 101 starts block 2, since (101 - 1) / 50 = 2, and internalGetViewDataBinding2 handles it.
   */
  public static final int LAYOUT_PLAYSTATUSVIEWV2 = 101;

  public static final int LAYOUT_PLAYERBOTTOMCONTROLVIEW = 102;

  public static final int LAYOUT_PLAYERLEFTCONTROLVIEW = 103;

  /**
   * 104 is the only number that the View[] overload of getDataBinder accepts. It also has a case
   * in internalGetViewDataBinding2, so a single root view with the right tag binds as well.
   */
  public static final int LAYOUT_PLAYERMULTIVIEWSTREAM = 104;

  public static final int LAYOUT_PLAYERRIGHTCONTROLVIEW = 105;

  public static final int LAYOUT_PSPDOUBLEITEMLAYOUT = 106;

  public static final int LAYOUT_RECYCLEVIEWACCESSRECORDITEM = 107;

  public static final int LAYOUT_RECYCLERITEMDATETITLE = 108;

  public static final int LAYOUT_RECYCLERITEMPHOTO = 109;

  public static final int LAYOUT_RECYCLERITEMPSP = 110;

  public static final int LAYOUT_RECYCLERITEMVOICEINSTRUCTION = 111;

  public static final int LAYOUT_RECYCLERVIEWITEMWIFI = 112;

  public static final int LAYOUT_SPECIALNOSDLAYOUTDZ01 = 113;

  public static final int LAYOUT_SUBPLAYSTATUSVIEW = 114;

  public static final int LAYOUT_TABITEMPHOTO = 115;

  public static final int LAYOUT_TITLEBAR = 116;

  public static final int LAYOUT_VIEWDRAGLIST = 117;

  /**
   * Number 118 stands for the layout view_dual_camera_screenshot_preview, and its case builds
   * ViewDualCameraSyviRiaBindingImpl, whose name differs from the layout name.
   */
  public static final int LAYOUT_VIEWDUALCAMERASCREENSHOTPREVIEW = 118;

  /**
   * 119 is both the highest number and the count of layouts, and it matches the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup. It stays in block 2, since (119 - 1) / 50 =
   * 2. A number of 151 or more would give block index 3, for which getDataBinder has no case, so
   * it would return null.
   */
  public static final int LAYOUT_WIFIEDITDIALOGLAYOUT = 119;

  /**
   * Translates the layoutId passed to getDataBinder into a local number from 1 to 119. The 119 is
   * only an initial capacity and matches the number of puts below. SparseIntArray.get returns 0
   * for an absent key, and that is why no layout is ever given 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(119);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not affect lookups. A repeated key would overwrite the earlier number, leaving one
    // layout unreachable through getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_records, LAYOUT_ACTIVITYACCESSRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_records_v2, LAYOUT_ACTIVITYACCESSRECORDSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_single_check, LAYOUT_ACTIVITYBASESINGLECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_ipc, LAYOUT_ACTIVITYCOMMONIPC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dbg, LAYOUT_ACTIVITYDBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_add_by_other, LAYOUT_ACTIVITYDEVADDBYOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_pin_qr_code, LAYOUT_ACTIVITYDEVPINQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_photo_play, LAYOUT_ACTIVITYDEVICEPHOTOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_electronic_fence, LAYOUT_ACTIVITYELECTRONICFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_call, LAYOUT_ACTIVITYGESTURECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ijkmutichanel, LAYOUT_ACTIVITYIJKMUTICHANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interesting_psp, LAYOUT_ACTIVITYINTERESTINGPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_irnight, LAYOUT_ACTIVITYIRNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_mode, LAYOUT_ACTIVITYLOCALMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_record_video_rec, LAYOUT_ACTIVITYLOCALRECORDVIDEOREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motion_set, LAYOUT_ACTIVITYMOTIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_device_voice, LAYOUT_ACTIVITYMYDEVICEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_change, LAYOUT_ACTIVITYNETCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scope_alarm_voice, LAYOUT_ACTIVITYSCOPEALARMVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scope_alert, LAYOUT_ACTIVITYSCOPEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_set, LAYOUT_ACTIVITYSCREENSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_photo, LAYOUT_ACTIVITYSETTINGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_pro, LAYOUT_ACTIVITYSETTINGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_voice_aides, LAYOUT_ACTIVITYSETTINGVOICEAIDES);
    // Registers activity_special_video under 25; internalGetViewDataBinding0 holds the tag check
    // for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_video, LAYOUT_ACTIVITYSPECIALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_title_empty_for_webview, LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tone_add, LAYOUT_ACTIVITYTONEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tone_setting, LAYOUT_ACTIVITYTONESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vgregion_detect_manager, LAYOUT_ACTIVITYVGREGIONDETECTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_aides, LAYOUT_ACTIVITYVOICEAIDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_aides_for_call, LAYOUT_ACTIVITYVOICEAIDESFORCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_channel, LAYOUT_ACTIVITYVOICECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_instruction, LAYOUT_ACTIVITYVOICEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_reminder, LAYOUT_ACTIVITYVOICEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_select, LAYOUT_ACTIVITYVOICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voip_common, LAYOUT_ACTIVITYVOIPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_not_open_layout_new, LAYOUT_CLOUDNOTOPENLAYOUTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_panorama_panel, LAYOUT_CONTROLVIEWPANORAMAPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_psp_panel, LAYOUT_CONTROLVIEWPSPPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_ptz_panel, LAYOUT_CONTROLVIEWPTZPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_voice_popup_bar, LAYOUT_DEVICEVOICEPOPUPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_interesting_psp, LAYOUT_DIALOGCUSTOMINTERESTINGPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_local_mode, LAYOUT_DIALOGLOCALMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photo_video_export, LAYOUT_DIALOGPHOTOVIDEOEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quick_reply, LAYOUT_DIALOGQUICKREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quick_reply_land, LAYOUT_DIALOGQUICKREPLYLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_record, LAYOUT_DIALOGVOICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_explore_titlebar, LAYOUT_FILEEXPLORETITLEBAR);
    // The layout fragment_cloud_zendezo is stored under LAYOUT_FRAGMENTCLOUDDOWNLOAD (49), the
    // number its case in block 0 switches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_zendezo, LAYOUT_FRAGMENTCLOUDDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_photo, LAYOUT_FRAGMENTDEVICEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ijk_message, LAYOUT_FRAGMENTIJKMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_common_bottom, LAYOUT_FRAGMENTLIVECOMMONBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_simple, LAYOUT_FRAGMENTLIVESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_top_base, LAYOUT_FRAGMENTLIVETOPBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_message, LAYOUT_FRAGMENTLOCALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_record_selected_time_with_video, LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_live_common, LAYOUT_FRAGMENTMAINLIVECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_device_voice, LAYOUT_FRAGMENTMYDEVICEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_photo, LAYOUT_FRAGMENTPHONEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm_message_recyclerview, LAYOUT_ITEMALARMMESSAGERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view, LAYOUT_ITEMCTRLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view_cl, LAYOUT_ITEMCTRLVIEWCL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view_player, LAYOUT_ITEMCTRLVIEWPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dual_live_service, LAYOUT_ITEMDUALLIVESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ijk_muti, LAYOUT_ITEMIJKMUTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_msg_card_layout, LAYOUT_ITEMPUSHMSGCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_access_records, LAYOUT_LAYOUTACCESSRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ai_big_model_floating, LAYOUT_LAYOUTAIBIGMODELFLOATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_aisetting_cloudservice, LAYOUT_LAYOUTAISETTINGCLOUDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_camera_lens_state2, LAYOUT_LAYOUTCAMERALENSSTATE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_not_open_ijk_new, LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_not_real_open, LAYOUT_LAYOUTCLOUDNOTREALOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_sd_new, LAYOUT_LAYOUTCLOUDSDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_view, LAYOUT_LAYOUTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_view_stream_multi, LAYOUT_LAYOUTFLOATVIEWSTREAMMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ijk_mobile_play, LAYOUT_LAYOUTIJKMOBILEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_title_bar, LAYOUT_LAYOUTLIVETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_bottom_menu_v3, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_local_record_plan_rec_mode, LAYOUT_LAYOUTLOCALRECORDPLANRECMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nas_network_storage, LAYOUT_LAYOUTNASNETWORKSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nps_tip, LAYOUT_LAYOUTNPSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_panorama_image_view, LAYOUT_LAYOUTPANORAMAIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_hint, LAYOUT_LAYOUTPOPHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_hint_reserve, LAYOUT_LAYOUTPOPHINTRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_all_tips, LAYOUT_LAYOUTRECORDALLTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_card, LAYOUT_LAYOUTRECORDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_pic_text, LAYOUT_LAYOUTRECORDPICTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_pic_text_text_btn, LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_tip_retry, LAYOUT_LAYOUTRECORDTIPRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_scale_player, LAYOUT_LAYOUTSCALEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_fragment_download_container, LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_fragment_share_no_permission_new, LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tone_setting_control, LAYOUT_LAYOUTTONESETTINGCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_guide, LAYOUT_LAYOUTUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_guide_dual, LAYOUT_LAYOUTUSERGUIDEDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_alert_msg_tag, LAYOUT_LIALERTMSGTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.net_change_dialog, LAYOUT_NETCHANGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_status_bar_view, LAYOUT_PLAYSTATUSBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_status_view_mobile, LAYOUT_PLAYSTATUSVIEWMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_status_view_v2, LAYOUT_PLAYSTATUSVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_bottom_control_view, LAYOUT_PLAYERBOTTOMCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_left_control_view, LAYOUT_PLAYERLEFTCONTROLVIEW);
    // player_multi_view_stream maps to 104, and both getDataBinder overloads can reach that
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_multi_view_stream, LAYOUT_PLAYERMULTIVIEWSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_right_control_view, LAYOUT_PLAYERRIGHTCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psp_double_item_layout, LAYOUT_PSPDOUBLEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_access_record_item, LAYOUT_RECYCLEVIEWACCESSRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_date_title, LAYOUT_RECYCLERITEMDATETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_photo, LAYOUT_RECYCLERITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_psp, LAYOUT_RECYCLERITEMPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_voice_instruction, LAYOUT_RECYCLERITEMVOICEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_item_wifi, LAYOUT_RECYCLERVIEWITEMWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_no_sd_layout_dz01, LAYOUT_SPECIALNOSDLAYOUTDZ01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_play_status_view, LAYOUT_SUBPLAYSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_photo, LAYOUT_TABITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.titlebar, LAYOUT_TITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_drag_list, LAYOUT_VIEWDRAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dual_camera_screenshot_preview, LAYOUT_VIEWDUALCAMERASCREENSHOTPREVIEW);
    // Last of the 119 puts. A layout whose put is absent here yields 0 from get, so getDataBinder
    // returns null for it even if it has a constant and a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_edit_dialog_layout, LAYOUT_WIFIEDITDIALOGLAYOUT);
  }

  /**
   * Single-root path. It returns null only when the layoutId is unregistered or when no block
   * method holds the number. For a registered layout it either returns a binding or throws:
   * RuntimeException when the tag is missing, and IllegalArgumentException from the block method
   * when the tag is wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId, for example one that this class never put into the table, comes back as
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For 0 the view's tag is never read and the method falls through to return null. For 1 to 119
    // this mapper owns the layout and goes on to check the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag is rejected before dispatch, so on this path the block methods
      // always receive a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // bindings are split into blocks of 50 layouts, one method per block
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50 give (n - 1) / 50 = 0. For example, 1 gives 0 / 50 = 0 and 50 gives 49 /
        // 50 = 0.
        case 0:
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        // Numbers 51 to 100 give block 1. For example, 51 gives 50 / 50 = 1 and 100 gives 99 / 50
        // = 1.
        case 1:
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        // Numbers 101 to 119 give block 2, for example 104 gives 103 / 50 = 2. There is no case 3
        // because the highest number, 119, gives 118 / 50 = 2.
        case 2:
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when the layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a block index has no
    // case. null here means this mapper has no binding for that layoutId; it does not signal an
    // error.
    return null;
  }

  /**
   * Multi-root path: one layout supplied as an array of root views. Only the first view's tag is
   * checked, and only one layout is handled.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always within
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload. An unregistered layoutId gives 0 and ends in
    // the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null element at index 0 makes the getTag call throw NullPointerException. The tags of
      // views[1] and later are not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Of the 119 local numbers, only LAYOUT_PLAYERMULTIVIEWSTREAM (104) has a case. Any other
      // registered layout leaves the switch and returns null even when its tag is valid, so those
      // layouts bind only through the single-view overload.
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYERMULTIVIEWSTREAM: {
          // The tag must be exactly this string. The array is handed to the binding whole,
          // unchanged.
          if ("layout/player_multi_view_stream_0".equals(tag)) {
            return new PlayerMultiViewStreamBindingImpl(component, views);
          }
          // A wrong tag on views[0] throws rather than returning null, so a registered layout with
          // a mismatched root view is never passed over silently.
          throw new IllegalArgumentException("The tag for player_multi_view_stream is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unregistered layoutId, or for a registered one other than 104.
    return null;
  }

  /**
   * Reverse of the tag checks: returns the R.layout value registered for a full tag string, and 0
   * when there is none.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, which is the same answer as an unknown
    // tag, so the caller cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Only the full string matches. For example, "layout/titlebar_0" returns R.layout.titlebar,
    // while "titlebar" or "layout/titlebar" return 0. A non-zero result is a value that
    // getDataBinder accepts, so the two methods can be chained.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing: returning tmpVal directly when it is null would throw
    // NullPointerException during the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name stored under localId in InnerBrLookup. For example, 0 gives "_all" and 27
   * gives "wifiName".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any localId outside 0..27, negative ones
    // included, yields null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on, as DataBinderMapper requires. Nothing is cached, so
   * each call returns a new list of new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The list keeps the order of the adds. No check for duplicates is made, so adding the same
    // mapper class again would put two instances in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for local numbers 1 to 50, the block that (n - 1) / 50 == 0 selects. It is
   * public, so a direct call is possible; a number outside 1..50 then leaves the switch and
   * returns null, and a null tag reaches a throw whose message ends in "Received: null".
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        // In every case the literal is the receiver of equals. A null tag therefore fails the
        // match and does not throw NullPointerException, and a tag that is not a String never
        // matches, because String.equals is false for other types.
        case LAYOUT_ACTIVITYACCESSRECORDS: {
          if ("layout/activity_access_records_0".equals(tag)) {
            return new ActivityAccessRecordsBindingImpl(component, view);
          }
          // The message names the layout and appends the tag by string concatenation, which calls
          // toString on it. For example, a view tagged "layout/titlebar_0" that arrives with this
          // layout's id lands here, which shows that the id and the view disagree.
          throw new IllegalArgumentException("The tag for activity_access_records is invalid. Received: " + tag);
        }
        // The tags of number 1 and number 2 differ only by "_v2". Because the match is exact, a
        // view of one layout is never accepted as the other.
        case LAYOUT_ACTIVITYACCESSRECORDSV2: {
          if ("layout/activity_access_records_v2_0".equals(tag)) {
            return new ActivityAccessRecordsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_access_records_v2 is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYBASESINGLECHECK: {
          if ("layout/activity_base_single_check_0".equals(tag)) {
            return new ActivityBaseSingleCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_single_check is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCOMMONIPC: {
          if ("layout/activity_common_ipc_0".equals(tag)) {
            return new ActivityCommonIpcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_ipc is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDBG: {
          if ("layout/activity_dbg_0".equals(tag)) {
            return new ActivityDbgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dbg is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDEVADDBYOTHER: {
          if ("layout/activity_dev_add_by_other_0".equals(tag)) {
            return new ActivityDevAddByOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_add_by_other is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDEVPINQRCODE: {
          if ("layout/activity_dev_pin_qr_code_0".equals(tag)) {
            return new ActivityDevPinQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_pin_qr_code is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDEVICEPHOTOPLAY: {
          if ("layout/activity_device_photo_play_0".equals(tag)) {
            return new ActivityDevicePhotoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_photo_play is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYELECTRONICFENCE: {
          if ("layout/activity_electronic_fence_0".equals(tag)) {
            return new ActivityElectronicFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_electronic_fence is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYGESTURECALL: {
          if ("layout/activity_gesture_call_0".equals(tag)) {
            return new ActivityGestureCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_call is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYIJKMUTICHANEL: {
          if ("layout/activity_ijkmutichanel_0".equals(tag)) {
            return new ActivityIjkmutichanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ijkmutichanel is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYINTERESTINGPSP: {
          if ("layout/activity_interesting_psp_0".equals(tag)) {
            return new ActivityInterestingPspBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_interesting_psp is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYIRNIGHT: {
          if ("layout/activity_irnight_0".equals(tag)) {
            return new ActivityIrnightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_irnight is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYLOCALMODE: {
          if ("layout/activity_local_mode_0".equals(tag)) {
            return new ActivityLocalModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_mode is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYLOCALRECORDVIDEOREC: {
          if ("layout/activity_local_record_video_rec_0".equals(tag)) {
            return new ActivityLocalRecordVideoRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_record_video_rec is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYMOTIONSET: {
          if ("layout/activity_motion_set_0".equals(tag)) {
            return new ActivityMotionSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_motion_set is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYMYDEVICEVOICE: {
          if ("layout/activity_my_device_voice_0".equals(tag)) {
            return new ActivityMyDeviceVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_device_voice is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYNETCHANGE: {
          if ("layout/activity_net_change_0".equals(tag)) {
            return new ActivityNetChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_change is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSCOPEALARMVOICE: {
          if ("layout/activity_scope_alarm_voice_0".equals(tag)) {
            return new ActivityScopeAlarmVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scope_alarm_voice is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSCOPEALERT: {
          if ("layout/activity_scope_alert_0".equals(tag)) {
            return new ActivityScopeAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scope_alert is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSCREENSET: {
          if ("layout/activity_screen_set_0".equals(tag)) {
            return new ActivityScreenSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_set is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGPHOTO: {
          if ("layout/activity_setting_photo_0".equals(tag)) {
            return new ActivitySettingPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_photo is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGPRO: {
          if ("layout/activity_setting_pro_0".equals(tag)) {
            return new ActivitySettingProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_pro is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGVOICEAIDES: {
          if ("layout/activity_setting_voice_aides_0".equals(tag)) {
            return new ActivitySettingVoiceAidesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_voice_aides is invalid. Received: " + tag);
        }
        // For the layout activity_special_video this case builds ActivityGaltaNoBindingImpl. A
        // change to either name must keep this pairing, the put under 25 and the tag in
        // InnerLayoutIdLookup in step.
        case LAYOUT_ACTIVITYSPECIALVIDEO: {
          if ("layout/activity_special_video_0".equals(tag)) {
            return new ActivityGaltaNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_special_video is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW: {
          if ("layout/activity_title_empty_for_webview_0".equals(tag)) {
            return new ActivityTitleEmptyForWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_title_empty_for_webview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYTONEADD: {
          if ("layout/activity_tone_add_0".equals(tag)) {
            return new ActivityToneAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tone_add is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYTONESETTING: {
          if ("layout/activity_tone_setting_0".equals(tag)) {
            return new ActivityToneSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tone_setting is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVGREGIONDETECTMANAGER: {
          if ("layout/activity_vgregion_detect_manager_0".equals(tag)) {
            return new ActivityVgregionDetectManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vgregion_detect_manager is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICEAIDES: {
          if ("layout/activity_voice_aides_0".equals(tag)) {
            return new ActivityVoiceAidesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_aides is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICEAIDESFORCALL: {
          if ("layout/activity_voice_aides_for_call_0".equals(tag)) {
            return new ActivityVoiceAidesForCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_aides_for_call is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICECHANNEL: {
          if ("layout/activity_voice_channel_0".equals(tag)) {
            return new ActivityVoiceChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_channel is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICEINSTRUCTION: {
          if ("layout/activity_voice_instruction_0".equals(tag)) {
            return new ActivityVoiceInstructionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_instruction is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICEREMINDER: {
          if ("layout/activity_voice_reminder_0".equals(tag)) {
            return new ActivityVoiceReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_reminder is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICESELECT: {
          if ("layout/activity_voice_select_0".equals(tag)) {
            return new ActivityVoiceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_select is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOIPCOMMON: {
          if ("layout/activity_voip_common_0".equals(tag)) {
            return new ActivityVoipCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voip_common is invalid. Received: " + tag);
        }
        case LAYOUT_CLOUDNOTOPENLAYOUTNEW: {
          if ("layout/cloud_not_open_layout_new_0".equals(tag)) {
            return new CloudNotOpenLayoutNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_not_open_layout_new is invalid. Received: " + tag);
        }
        case LAYOUT_CONTROLVIEWPANORAMAPANEL: {
          if ("layout/control_view_panorama_panel_0".equals(tag)) {
            return new ControlViewPanoramaPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_panorama_panel is invalid. Received: " + tag);
        }
        case LAYOUT_CONTROLVIEWPSPPANEL: {
          if ("layout/control_view_psp_panel_0".equals(tag)) {
            return new ControlViewPspPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_psp_panel is invalid. Received: " + tag);
        }
        case LAYOUT_CONTROLVIEWPTZPANEL: {
          if ("layout/control_view_ptz_panel_0".equals(tag)) {
            return new ControlViewPtzPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_ptz_panel is invalid. Received: " + tag);
        }
        case LAYOUT_DEVICEVOICEPOPUPBAR: {
          if ("layout/device_voice_popup_bar_0".equals(tag)) {
            return new DeviceVoicePopupBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_voice_popup_bar is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGCUSTOMINTERESTINGPSP: {
          if ("layout/dialog_custom_interesting_psp_0".equals(tag)) {
            return new DialogCustomInterestingPspBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_interesting_psp is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGLOCALMODE: {
          if ("layout/dialog_local_mode_0".equals(tag)) {
            return new DialogLocalModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_local_mode is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGPHOTOVIDEOEXPORT: {
          if ("layout/dialog_photo_video_export_0".equals(tag)) {
            return new DialogPhotoVideoExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photo_video_export is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGQUICKREPLY: {
          if ("layout/dialog_quick_reply_0".equals(tag)) {
            return new DialogQuickReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quick_reply is invalid. Received: " + tag);
        }
        // As with numbers 1 and 2, the exact match keeps the "_land" variant apart from
        // dialog_quick_reply (45). Each variant gets its own binding class.
        case LAYOUT_DIALOGQUICKREPLYLAND: {
          if ("layout/dialog_quick_reply_land_0".equals(tag)) {
            return new DialogQuickReplyLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quick_reply_land is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGVOICERECORD: {
          if ("layout/dialog_voice_record_0".equals(tag)) {
            return new DialogVoiceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_record is invalid. Received: " + tag);
        }
        case LAYOUT_FILEEXPLORETITLEBAR: {
          if ("layout/file_explore_titlebar_0".equals(tag)) {
            return new FileExploreTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_explore_titlebar is invalid. Received: " + tag);
        }
        // The constant and the binding class use the cloud download name, while the tag literal,
        // the message and both lookup tables use fragment_cloud_zendezo. The literal here must
        // stay identical to the key in InnerLayoutIdLookup.
        case LAYOUT_FRAGMENTCLOUDDOWNLOAD: {
          if ("layout/fragment_cloud_zendezo_0".equals(tag)) {
            return new FragmentCloudDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_zendezo is invalid. Received: " + tag);
        }
        // Case 50 closes block 0. Any new case for this method must carry a number between 1 and
        // 50, or getDataBinder will never route to it.
        case LAYOUT_FRAGMENTDEVICEPHOTO: {
          if ("layout/fragment_device_photo_0".equals(tag)) {
            return new FragmentDevicePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_photo is invalid. Received: " + tag);
        }
    }
    // Reached only for a number with no case here, which through getDataBinder means the number
    // lies outside 1..50 and was routed here by mistake, or that a case was removed.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100, the block that (n - 1) / 50 == 1 selects. It
   * follows the same rules as internalGetViewDataBinding0: an exact tag match, a throw for any
   * other tag, and null for numbers outside its range.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        // 51 is the first case of this block, so moving it back into block 0 would also require
        // changing its number.
        case LAYOUT_FRAGMENTIJKMESSAGE: {
          if ("layout/fragment_ijk_message_0".equals(tag)) {
            return new FragmentIjkMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ijk_message is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLIVECOMMONBOTTOM: {
          if ("layout/fragment_live_common_bottom_0".equals(tag)) {
            return new FragmentLiveCommonBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_common_bottom is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLIVESIMPLE: {
          if ("layout/fragment_live_simple_0".equals(tag)) {
            return new FragmentLiveSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_simple is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLIVETOPBASE: {
          if ("layout/fragment_live_top_base_0".equals(tag)) {
            return new FragmentLiveTopBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_top_base is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLOCALMESSAGE: {
          if ("layout/fragment_local_message_0".equals(tag)) {
            return new FragmentLocalMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_message is invalid. Received: " + tag);
        }
        // The longest tag literal in this block. Any difference from the key in
        // InnerLayoutIdLookup, even in case, breaks the round trip through getLayoutId.
        case LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO: {
          if ("layout/fragment_local_record_selected_time_with_video_0".equals(tag)) {
            return new FragmentLocalRecordSelectedTimeWithVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_record_selected_time_with_video is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMAINLIVECOMMON: {
          if ("layout/fragment_main_live_common_0".equals(tag)) {
            return new FragmentMainLiveCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_live_common is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMYDEVICEVOICE: {
          if ("layout/fragment_my_device_voice_0".equals(tag)) {
            return new FragmentMyDeviceVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_device_voice is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPHONEPHOTO: {
          if ("layout/fragment_phone_photo_0".equals(tag)) {
            return new FragmentPhonePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_photo is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMALARMMESSAGERECYCLERVIEW: {
          if ("layout/item_alarm_message_recyclerview_0".equals(tag)) {
            return new ItemAlarmMessageRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm_message_recyclerview is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCTRLVIEW: {
          if ("layout/item_ctrl_view_0".equals(tag)) {
            return new ItemCtrlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ctrl_view is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCTRLVIEWCL: {
          if ("layout/item_ctrl_view_cl_0".equals(tag)) {
            return new ItemCtrlViewClBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ctrl_view_cl is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCTRLVIEWPLAYER: {
          if ("layout/item_ctrl_view_player_0".equals(tag)) {
            return new ItemCtrlViewPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ctrl_view_player is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMDUALLIVESERVICE: {
          if ("layout/item_dual_live_service_0".equals(tag)) {
            return new ItemDualLiveServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dual_live_service is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMIJKMUTI: {
          if ("layout/item_ijk_muti_0".equals(tag)) {
            return new ItemIjkMutiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ijk_muti is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPUSHMSGCARDLAYOUT: {
          if ("layout/item_push_msg_card_layout_0".equals(tag)) {
            return new ItemPushMsgCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_push_msg_card_layout is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTACCESSRECORDS: {
          if ("layout/layout_access_records_0".equals(tag)) {
            return new LayoutAccessRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_access_records is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTAIBIGMODELFLOATING: {
          if ("layout/layout_ai_big_model_floating_0".equals(tag)) {
            return new LayoutAiBigModelFloatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ai_big_model_floating is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTAISETTINGCLOUDSERVICE: {
          if ("layout/layout_aisetting_cloudservice_0".equals(tag)) {
            return new LayoutAisettingCloudserviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_aisetting_cloudservice is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTCAMERALENSSTATE2: {
          if ("layout/layout_camera_lens_state2_0".equals(tag)) {
            return new LayoutCameraLensState2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_camera_lens_state2 is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW: {
          if ("layout/layout_cloud_not_open_ijk_new_0".equals(tag)) {
            return new LayoutCloudNotOpenIjkNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cloud_not_open_ijk_new is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTCLOUDNOTREALOPEN: {
          if ("layout/layout_cloud_not_real_open_0".equals(tag)) {
            return new LayoutCloudNotRealOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cloud_not_real_open is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTCLOUDSDNEW: {
          if ("layout/layout_cloud_sd_new_0".equals(tag)) {
            return new LayoutCloudSdNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cloud_sd_new is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTEMPTYVIEW: {
          if ("layout/layout_empty_view_0".equals(tag)) {
            return new LayoutEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTFLOATVIEWSTREAMMULTI: {
          if ("layout/layout_float_view_stream_multi_0".equals(tag)) {
            return new LayoutFloatViewStreamMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_view_stream_multi is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTIJKMOBILEPLAY: {
          if ("layout/layout_ijk_mobile_play_0".equals(tag)) {
            return new LayoutIjkMobilePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ijk_mobile_play is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTLIVETITLEBAR: {
          if ("layout/layout_live_title_bar_0".equals(tag)) {
            return new LayoutLiveTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_title_bar is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV3: {
          if ("layout/layout_live_video_fragment_bottom_menu_v3_0".equals(tag)) {
            return new LayoutLiveVideoFragmentBottomMenuV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_video_fragment_bottom_menu_v3 is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTLOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            return new LayoutLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTLOCALRECORDPLANRECMODE: {
          if ("layout/layout_local_record_plan_rec_mode_0".equals(tag)) {
            return new LayoutLocalRecordPlanRecModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_local_record_plan_rec_mode is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTNASNETWORKSTORAGE: {
          if ("layout/layout_nas_network_storage_0".equals(tag)) {
            return new LayoutNasNetworkStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nas_network_storage is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTNPSTIP: {
          if ("layout/layout_nps_tip_0".equals(tag)) {
            return new LayoutNpsTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nps_tip is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTPANORAMAIMAGEVIEW: {
          if ("layout/layout_panorama_image_view_0".equals(tag)) {
            return new LayoutPanoramaImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_panorama_image_view is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTPOPHINT: {
          if ("layout/layout_pop_hint_0".equals(tag)) {
            return new LayoutPopHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_hint is invalid. Received: " + tag);
        }
        // "layout/layout_pop_hint_0" starts with the same text as this tag but is not equal to it,
        // so a view of number 84 is rejected here and accepted only in case 84.
        case LAYOUT_LAYOUTPOPHINTRESERVE: {
          if ("layout/layout_pop_hint_reserve_0".equals(tag)) {
            return new LayoutPopHintReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_hint_reserve is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTRECORDALLTIPS: {
          if ("layout/layout_record_all_tips_0".equals(tag)) {
            return new LayoutRecordAllTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_all_tips is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTRECORDCARD: {
          if ("layout/layout_record_card_0".equals(tag)) {
            return new LayoutRecordCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_card is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTRECORDPICTEXT: {
          if ("layout/layout_record_pic_text_0".equals(tag)) {
            return new LayoutRecordPicTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_pic_text is invalid. Received: " + tag);
        }
        // Number 89 extends layout_record_pic_text (88) in the same way. The exact match keeps the
        // two bindings apart.
        case LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN: {
          if ("layout/layout_record_pic_text_text_btn_0".equals(tag)) {
            return new LayoutRecordPicTextTextBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_pic_text_text_btn is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTRECORDTIPRETRY: {
          if ("layout/layout_record_tip_retry_0".equals(tag)) {
            return new LayoutRecordTipRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_tip_retry is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSCALEPLAYER: {
          if ("layout/layout_scale_player_0".equals(tag)) {
            return new LayoutScalePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_scale_player is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER: {
          if ("layout/layout_special_fragment_download_container_0".equals(tag)) {
            return new LayoutSpecialFragmentDownloadContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_special_fragment_download_container is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW: {
          if ("layout/layout_special_fragment_share_no_permission_new_0".equals(tag)) {
            return new LayoutSpecialFragmentShareNoPermissionNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_special_fragment_share_no_permission_new is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTTONESETTINGCONTROL: {
          if ("layout/layout_tone_setting_control_0".equals(tag)) {
            return new LayoutToneSettingControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tone_setting_control is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTUSERGUIDE: {
          if ("layout/layout_user_guide_0".equals(tag)) {
            return new LayoutUserGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_guide is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTUSERGUIDEDUAL: {
          if ("layout/layout_user_guide_dual_0".equals(tag)) {
            return new LayoutUserGuideDualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_guide_dual is invalid. Received: " + tag);
        }
        case LAYOUT_LIALERTMSGTAG: {
          if ("layout/li_alert_msg_tag_0".equals(tag)) {
            return new LiAlertMsgTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for li_alert_msg_tag is invalid. Received: " + tag);
        }
        case LAYOUT_NETCHANGEDIALOG: {
          if ("layout/net_change_dialog_0".equals(tag)) {
            return new NetChangeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for net_change_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_PLAYSTATUSBARVIEW: {
          if ("layout/play_status_bar_view_0".equals(tag)) {
            return new PlayStatusBarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_status_bar_view is invalid. Received: " + tag);
        }
        // Case 100 closes block 1, since (100 - 1) / 50 = 1.
        case LAYOUT_PLAYSTATUSVIEWMOBILE: {
          if ("layout/play_status_view_mobile_0".equals(tag)) {
            return new PlayStatusViewMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_status_view_mobile is invalid. Received: " + tag);
        }
    }
    // Through getDataBinder this is reached only for a number outside 51..100.
    return null;
  }

  /**
   * Builds bindings for local numbers 101 to 119, which is 19 cases, while blocks 0 and 1 each
   * hold a full 50. Numbers 120 to 150 would still map to index 2 and belong here.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        // 101 is the first case of block 2, since (101 - 1) / 50 = 2.
        case LAYOUT_PLAYSTATUSVIEWV2: {
          if ("layout/play_status_view_v2_0".equals(tag)) {
            return new PlayStatusViewV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_status_view_v2 is invalid. Received: " + tag);
        }
        case LAYOUT_PLAYERBOTTOMCONTROLVIEW: {
          if ("layout/player_bottom_control_view_0".equals(tag)) {
            return new PlayerBottomControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_bottom_control_view is invalid. Received: " + tag);
        }
        case LAYOUT_PLAYERLEFTCONTROLVIEW: {
          if ("layout/player_left_control_view_0".equals(tag)) {
            return new PlayerLeftControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_left_control_view is invalid. Received: " + tag);
        }
        // PlayerMultiViewStreamBindingImpl takes an array, so the single view is wrapped in a
        // one-element array. The View[] overload of getDataBinder builds the same class, so both
        // entry points yield it for a matching tag.
        case LAYOUT_PLAYERMULTIVIEWSTREAM: {
          if ("layout/player_multi_view_stream_0".equals(tag)) {
            return new PlayerMultiViewStreamBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for player_multi_view_stream is invalid. Received: " + tag);
        }
        case LAYOUT_PLAYERRIGHTCONTROLVIEW: {
          if ("layout/player_right_control_view_0".equals(tag)) {
            return new PlayerRightControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_right_control_view is invalid. Received: " + tag);
        }
        case LAYOUT_PSPDOUBLEITEMLAYOUT: {
          if ("layout/psp_double_item_layout_0".equals(tag)) {
            return new PspDoubleItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psp_double_item_layout is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLEVIEWACCESSRECORDITEM: {
          if ("layout/recycle_view_access_record_item_0".equals(tag)) {
            return new RecycleViewAccessRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_view_access_record_item is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLERITEMDATETITLE: {
          if ("layout/recycler_item_date_title_0".equals(tag)) {
            return new RecyclerItemDateTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_date_title is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLERITEMPHOTO: {
          if ("layout/recycler_item_photo_0".equals(tag)) {
            return new RecyclerItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_photo is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLERITEMPSP: {
          if ("layout/recycler_item_psp_0".equals(tag)) {
            return new RecyclerItemPspBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_psp is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLERITEMVOICEINSTRUCTION: {
          if ("layout/recycler_item_voice_instruction_0".equals(tag)) {
            return new RecyclerItemVoiceInstructionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_voice_instruction is invalid. Received: " + tag);
        }
        case LAYOUT_RECYCLERVIEWITEMWIFI: {
          if ("layout/recyclerview_item_wifi_0".equals(tag)) {
            return new RecyclerviewItemWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_wifi is invalid. Received: " + tag);
        }
        case LAYOUT_SPECIALNOSDLAYOUTDZ01: {
          if ("layout/special_no_sd_layout_dz01_0".equals(tag)) {
            return new SpecialNoSdLayoutDz01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for special_no_sd_layout_dz01 is invalid. Received: " + tag);
        }
        case LAYOUT_SUBPLAYSTATUSVIEW: {
          if ("layout/sub_play_status_view_0".equals(tag)) {
            return new SubPlayStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_play_status_view is invalid. Received: " + tag);
        }
        case LAYOUT_TABITEMPHOTO: {
          if ("layout/tab_item_photo_0".equals(tag)) {
            return new TabItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_photo is invalid. Received: " + tag);
        }
        case LAYOUT_TITLEBAR: {
          if ("layout/titlebar_0".equals(tag)) {
            return new TitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for titlebar is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWDRAGLIST: {
          if ("layout/view_drag_list_0".equals(tag)) {
            return new ViewDragListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_drag_list is invalid. Received: " + tag);
        }
        // For the layout view_dual_camera_screenshot_preview this case builds
        // ViewDualCameraSyviRiaBindingImpl.
        case LAYOUT_VIEWDUALCAMERASCREENSHOTPREVIEW: {
          if ("layout/view_dual_camera_screenshot_preview_0".equals(tag)) {
            return new ViewDualCameraSyviRiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dual_camera_screenshot_preview is invalid. Received: " + tag);
        }
        // Case 119 is the highest number and the last case of all three blocks.
        case LAYOUT_WIFIEDITDIALOGLAYOUT: {
          if ("layout/wifi_edit_dialog_layout_0".equals(tag)) {
            return new WifiEditDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wifi_edit_dialog_layout is invalid. Received: " + tag);
        }
    }
    // Through getDataBinder this is reached only for a number outside 101..119.
    return null;
  }

  /**
   * Serves convertBrIdToString: it maps the integers 0 to 27 to names. The table is public and
   * static and is filled once, when the class is loaded.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 28 matches the 28 puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // After "_all" at 0, the keys run without gaps to 27 in the alphabetical order of the names.
      // The underscore sorts before lowercase letters, which places "_all" first. A second put
      // with the same key would replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountvm");
      sKeys.put(2, "channel");
      sKeys.put(3, "channelCount");
      sKeys.put(4, "debugViewModel");
      sKeys.put(5, "enableConfirm");
      sKeys.put(6, "enableNameAction");
      sKeys.put(7, "enablePasswdAction");
      sKeys.put(8, "enableSet");
      sKeys.put(9, "hideTitleBar");
      sKeys.put(10, "isOwnerDevice");
      sKeys.put(11, "isSelected");
      sKeys.put(12, "panoramaView");
      sKeys.put(13, "showCheckBox");
      sKeys.put(14, "showCustomItem");
      sKeys.put(15, "showCustomItemTwo");
      sKeys.put(16, "showDouble");
      sKeys.put(17, "showHorizontalCenterAdd1");
      sKeys.put(18, "showHorizontalCenterAdd2");
      sKeys.put(19, "showNameEdit");
      sKeys.put(20, "showPspPointUI");
      sKeys.put(21, "showSelectedBox");
      sKeys.put(22, "showSeparatorLine");
      sKeys.put(23, "statusView");
      sKeys.put(24, "tips1");
      sKeys.put(25, "tips2");
      sKeys.put(26, "title");
      sKeys.put(27, "wifiName");
    }
  }

  /**
   * Serves getLayoutId: it maps a full tag string to its R.layout value. The 119 keys are the same
   * literals that the block methods compare against, so getLayoutId and getDataBinder agree only
   * while both spellings stay identical.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 119 matches the 119 entries but is only a sizing hint; lookups do not depend
     * on it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(119);

    static {
      // Keys are matched by String.equals and hashCode, so only the exact text, case included,
      // finds an entry. A second put with an existing key would replace its value.
      sKeys.put("layout/activity_access_records_0", R.layout.activity_access_records);
      sKeys.put("layout/activity_access_records_v2_0", R.layout.activity_access_records_v2);
      sKeys.put("layout/activity_base_single_check_0", R.layout.activity_base_single_check);
      sKeys.put("layout/activity_common_ipc_0", R.layout.activity_common_ipc);
      sKeys.put("layout/activity_dbg_0", R.layout.activity_dbg);
      sKeys.put("layout/activity_dev_add_by_other_0", R.layout.activity_dev_add_by_other);
      sKeys.put("layout/activity_dev_pin_qr_code_0", R.layout.activity_dev_pin_qr_code);
      sKeys.put("layout/activity_device_photo_play_0", R.layout.activity_device_photo_play);
      sKeys.put("layout/activity_electronic_fence_0", R.layout.activity_electronic_fence);
      sKeys.put("layout/activity_gesture_call_0", R.layout.activity_gesture_call);
      sKeys.put("layout/activity_ijkmutichanel_0", R.layout.activity_ijkmutichanel);
      sKeys.put("layout/activity_interesting_psp_0", R.layout.activity_interesting_psp);
      sKeys.put("layout/activity_irnight_0", R.layout.activity_irnight);
      sKeys.put("layout/activity_local_mode_0", R.layout.activity_local_mode);
      sKeys.put("layout/activity_local_record_video_rec_0", R.layout.activity_local_record_video_rec);
      sKeys.put("layout/activity_motion_set_0", R.layout.activity_motion_set);
      sKeys.put("layout/activity_my_device_voice_0", R.layout.activity_my_device_voice);
      sKeys.put("layout/activity_net_change_0", R.layout.activity_net_change);
      sKeys.put("layout/activity_scope_alarm_voice_0", R.layout.activity_scope_alarm_voice);
      sKeys.put("layout/activity_scope_alert_0", R.layout.activity_scope_alert);
      sKeys.put("layout/activity_screen_set_0", R.layout.activity_screen_set);
      sKeys.put("layout/activity_setting_photo_0", R.layout.activity_setting_photo);
      sKeys.put("layout/activity_setting_pro_0", R.layout.activity_setting_pro);
      sKeys.put("layout/activity_setting_voice_aides_0", R.layout.activity_setting_voice_aides);
      sKeys.put("layout/activity_special_video_0", R.layout.activity_special_video);
      sKeys.put("layout/activity_title_empty_for_webview_0", R.layout.activity_title_empty_for_webview);
      sKeys.put("layout/activity_tone_add_0", R.layout.activity_tone_add);
      sKeys.put("layout/activity_tone_setting_0", R.layout.activity_tone_setting);
      sKeys.put("layout/activity_vgregion_detect_manager_0", R.layout.activity_vgregion_detect_manager);
      sKeys.put("layout/activity_voice_aides_0", R.layout.activity_voice_aides);
      sKeys.put("layout/activity_voice_aides_for_call_0", R.layout.activity_voice_aides_for_call);
      sKeys.put("layout/activity_voice_channel_0", R.layout.activity_voice_channel);
      sKeys.put("layout/activity_voice_instruction_0", R.layout.activity_voice_instruction);
      sKeys.put("layout/activity_voice_reminder_0", R.layout.activity_voice_reminder);
      sKeys.put("layout/activity_voice_select_0", R.layout.activity_voice_select);
      sKeys.put("layout/activity_voip_common_0", R.layout.activity_voip_common);
      sKeys.put("layout/cloud_not_open_layout_new_0", R.layout.cloud_not_open_layout_new);
      sKeys.put("layout/control_view_panorama_panel_0", R.layout.control_view_panorama_panel);
      sKeys.put("layout/control_view_psp_panel_0", R.layout.control_view_psp_panel);
      sKeys.put("layout/control_view_ptz_panel_0", R.layout.control_view_ptz_panel);
      sKeys.put("layout/device_voice_popup_bar_0", R.layout.device_voice_popup_bar);
      sKeys.put("layout/dialog_custom_interesting_psp_0", R.layout.dialog_custom_interesting_psp);
      sKeys.put("layout/dialog_local_mode_0", R.layout.dialog_local_mode);
      sKeys.put("layout/dialog_photo_video_export_0", R.layout.dialog_photo_video_export);
      sKeys.put("layout/dialog_quick_reply_0", R.layout.dialog_quick_reply);
      sKeys.put("layout/dialog_quick_reply_land_0", R.layout.dialog_quick_reply_land);
      sKeys.put("layout/dialog_voice_record_0", R.layout.dialog_voice_record);
      sKeys.put("layout/file_explore_titlebar_0", R.layout.file_explore_titlebar);
      // The key uses the layout name fragment_cloud_zendezo, which is the same literal that case
      // 49 accepts.
      sKeys.put("layout/fragment_cloud_zendezo_0", R.layout.fragment_cloud_zendezo);
      sKeys.put("layout/fragment_device_photo_0", R.layout.fragment_device_photo);
      sKeys.put("layout/fragment_ijk_message_0", R.layout.fragment_ijk_message);
      sKeys.put("layout/fragment_live_common_bottom_0", R.layout.fragment_live_common_bottom);
      sKeys.put("layout/fragment_live_simple_0", R.layout.fragment_live_simple);
      sKeys.put("layout/fragment_live_top_base_0", R.layout.fragment_live_top_base);
      sKeys.put("layout/fragment_local_message_0", R.layout.fragment_local_message);
      sKeys.put("layout/fragment_local_record_selected_time_with_video_0", R.layout.fragment_local_record_selected_time_with_video);
      sKeys.put("layout/fragment_main_live_common_0", R.layout.fragment_main_live_common);
      sKeys.put("layout/fragment_my_device_voice_0", R.layout.fragment_my_device_voice);
      sKeys.put("layout/fragment_phone_photo_0", R.layout.fragment_phone_photo);
      sKeys.put("layout/item_alarm_message_recyclerview_0", R.layout.item_alarm_message_recyclerview);
      sKeys.put("layout/item_ctrl_view_0", R.layout.item_ctrl_view);
      sKeys.put("layout/item_ctrl_view_cl_0", R.layout.item_ctrl_view_cl);
      sKeys.put("layout/item_ctrl_view_player_0", R.layout.item_ctrl_view_player);
      sKeys.put("layout/item_dual_live_service_0", R.layout.item_dual_live_service);
      sKeys.put("layout/item_ijk_muti_0", R.layout.item_ijk_muti);
      sKeys.put("layout/item_push_msg_card_layout_0", R.layout.item_push_msg_card_layout);
      sKeys.put("layout/layout_access_records_0", R.layout.layout_access_records);
      sKeys.put("layout/layout_ai_big_model_floating_0", R.layout.layout_ai_big_model_floating);
      sKeys.put("layout/layout_aisetting_cloudservice_0", R.layout.layout_aisetting_cloudservice);
      sKeys.put("layout/layout_camera_lens_state2_0", R.layout.layout_camera_lens_state2);
      sKeys.put("layout/layout_cloud_not_open_ijk_new_0", R.layout.layout_cloud_not_open_ijk_new);
      sKeys.put("layout/layout_cloud_not_real_open_0", R.layout.layout_cloud_not_real_open);
      sKeys.put("layout/layout_cloud_sd_new_0", R.layout.layout_cloud_sd_new);
      sKeys.put("layout/layout_empty_view_0", R.layout.layout_empty_view);
      sKeys.put("layout/layout_float_view_stream_multi_0", R.layout.layout_float_view_stream_multi);
      sKeys.put("layout/layout_ijk_mobile_play_0", R.layout.layout_ijk_mobile_play);
      sKeys.put("layout/layout_live_title_bar_0", R.layout.layout_live_title_bar);
      sKeys.put("layout/layout_live_video_fragment_bottom_menu_v3_0", R.layout.layout_live_video_fragment_bottom_menu_v3);
      sKeys.put("layout/layout_loading_0", R.layout.layout_loading);
      sKeys.put("layout/layout_local_record_plan_rec_mode_0", R.layout.layout_local_record_plan_rec_mode);
      sKeys.put("layout/layout_nas_network_storage_0", R.layout.layout_nas_network_storage);
      sKeys.put("layout/layout_nps_tip_0", R.layout.layout_nps_tip);
      sKeys.put("layout/layout_panorama_image_view_0", R.layout.layout_panorama_image_view);
      sKeys.put("layout/layout_pop_hint_0", R.layout.layout_pop_hint);
      sKeys.put("layout/layout_pop_hint_reserve_0", R.layout.layout_pop_hint_reserve);
      sKeys.put("layout/layout_record_all_tips_0", R.layout.layout_record_all_tips);
      sKeys.put("layout/layout_record_card_0", R.layout.layout_record_card);
      sKeys.put("layout/layout_record_pic_text_0", R.layout.layout_record_pic_text);
      sKeys.put("layout/layout_record_pic_text_text_btn_0", R.layout.layout_record_pic_text_text_btn);
      sKeys.put("layout/layout_record_tip_retry_0", R.layout.layout_record_tip_retry);
      sKeys.put("layout/layout_scale_player_0", R.layout.layout_scale_player);
      sKeys.put("layout/layout_special_fragment_download_container_0", R.layout.layout_special_fragment_download_container);
      sKeys.put("layout/layout_special_fragment_share_no_permission_new_0", R.layout.layout_special_fragment_share_no_permission_new);
      sKeys.put("layout/layout_tone_setting_control_0", R.layout.layout_tone_setting_control);
      sKeys.put("layout/layout_user_guide_0", R.layout.layout_user_guide);
      sKeys.put("layout/layout_user_guide_dual_0", R.layout.layout_user_guide_dual);
      sKeys.put("layout/li_alert_msg_tag_0", R.layout.li_alert_msg_tag);
      sKeys.put("layout/net_change_dialog_0", R.layout.net_change_dialog);
      sKeys.put("layout/play_status_bar_view_0", R.layout.play_status_bar_view);
      sKeys.put("layout/play_status_view_mobile_0", R.layout.play_status_view_mobile);
      sKeys.put("layout/play_status_view_v2_0", R.layout.play_status_view_v2);
      sKeys.put("layout/player_bottom_control_view_0", R.layout.player_bottom_control_view);
      sKeys.put("layout/player_left_control_view_0", R.layout.player_left_control_view);
      // player_multi_view_stream resolves like every other tag, and either getDataBinder overload
      // accepts the resulting R.layout value.
      sKeys.put("layout/player_multi_view_stream_0", R.layout.player_multi_view_stream);
      sKeys.put("layout/player_right_control_view_0", R.layout.player_right_control_view);
      sKeys.put("layout/psp_double_item_layout_0", R.layout.psp_double_item_layout);
      sKeys.put("layout/recycle_view_access_record_item_0", R.layout.recycle_view_access_record_item);
      sKeys.put("layout/recycler_item_date_title_0", R.layout.recycler_item_date_title);
      sKeys.put("layout/recycler_item_photo_0", R.layout.recycler_item_photo);
      sKeys.put("layout/recycler_item_psp_0", R.layout.recycler_item_psp);
      sKeys.put("layout/recycler_item_voice_instruction_0", R.layout.recycler_item_voice_instruction);
      sKeys.put("layout/recyclerview_item_wifi_0", R.layout.recyclerview_item_wifi);
      sKeys.put("layout/special_no_sd_layout_dz01_0", R.layout.special_no_sd_layout_dz01);
      sKeys.put("layout/sub_play_status_view_0", R.layout.sub_play_status_view);
      sKeys.put("layout/tab_item_photo_0", R.layout.tab_item_photo);
      sKeys.put("layout/titlebar_0", R.layout.titlebar);
      sKeys.put("layout/view_drag_list_0", R.layout.view_drag_list);
      sKeys.put("layout/view_dual_camera_screenshot_preview_0", R.layout.view_dual_camera_screenshot_preview);
      // Last of the 119 entries. It pairs with LAYOUT_WIFIEDITDIALOGLAYOUT (119) and the final put
      // in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/wifi_edit_dialog_layout_0", R.layout.wifi_edit_dialog_layout);
    }
  }
}
