/*
 * Turns a layout id and the root view's tag into the matching ViewDataBinding object for 121
 * layouts, whose binding classes come from several packages. INTERNAL_LAYOUT_ID_LOOKUP converts an
 * R.layout value into a local number from 1 to 121. getDataBinder checks that the root view
 * carries a tag and hands off to one of three range methods by that number. Each range method
 * matches the tag against one fixed string before it constructs the binding. getLayoutId runs the
 * other way, from a tag string to an R.layout value through InnerLayoutIdLookup, while
 * convertBrIdToString names numeric ids through InnerBrLookup and collectDependencies returns four
 * further mappers.
 */
package com.garviza.video.plugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.ActivityAccessRecordsBindingImpl;
import com.garviza.common.databinding.ActivityAccessRecordsV2BindingImpl;
import com.garviza.video.databinding.ActivityConnectNasNetBindingImpl;
import com.garviza.common.databinding.ActivityDbgBindingImpl;
import com.garviza.common.databinding.ActivityDevAddByOtherBindingImpl;
import com.garviza.common.databinding.ActivityDevicePhotoPlayBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetAudioDetectionBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetVideoDetectionBindingImpl;
import com.garviza.common.databinding.ActivityElectronicFenceBindingImpl;
import com.garviza.common.databinding.ActivityGestureCallBindingImpl;
import com.garviza.common.databinding.ActivityIjkmutichanelBindingImpl;
import com.garviza.video.plugin.databinding.ActivityIjkvoipBindingImpl;
import com.garviza.common.databinding.ActivityInterestingPspBindingImpl;
import com.garviza.common.databinding.ActivityIrnightBindingImpl;
import com.garviza.common.databinding.ActivityLocalModeBindingImpl;
import com.garviza.common.databinding.ActivityLocalRecordVideoRecBindingImpl;
import com.garviza.common.databinding.ActivityMotionSetBindingImpl;
import com.garviza.common.databinding.ActivityMyDeviceVoiceBindingImpl;
import com.garviza.video.databinding.ActivityNasloginBindingImpl;
import com.garviza.video.databinding.ActivityNasmainBindingImpl;
import com.garviza.video.databinding.ActivityNassaveTimeBindingImpl;
import com.garviza.video.databinding.ActivityNassaveVideoBindingImpl;
import com.garviza.video.databinding.ActivityNassearchAddBindingImpl;
import com.garviza.common.databinding.ActivityNetChangeBindingImpl;
import com.garviza.video.plugin.databinding.ActivityPlaybackBindingImpl;
import com.garviza.video.databinding.ActivityRecordVideoBindingImpl;
import com.garviza.common.databinding.ActivityScopeAlarmVoiceBindingImpl;
import com.garviza.common.databinding.ActivityScopeAlertBindingImpl;
import com.garviza.common.databinding.ActivityScreenSetBindingImpl;
import com.garviza.common.databinding.ActivitySettingPhotoBindingImpl;
import com.garviza.common.databinding.ActivitySettingProBindingImpl;
import com.garviza.common.databinding.ActivityGaltaNoBindingImpl;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBindingImpl;
import com.garviza.common.databinding.ActivityVgregionDetectManagerBindingImpl;
import com.garviza.video.plugin.databinding.ActivityVoiceAidesBindingImpl;
import com.garviza.video.plugin.databinding.ActivityVoiceAidesForCallBindingImpl;
import com.garviza.video.plugin.databinding.ActivityVoiceChannelBindingImpl;
import com.garviza.common.databinding.ActivityVoiceInstructionBindingImpl;
import com.garviza.common.databinding.ActivityVoiceReminderBindingImpl;
import com.garviza.common.databinding.ActivityVoiceSelectBindingImpl;
import com.garviza.video.plugin.databinding.ActivityWebViewLoadBindingImpl;
import com.garviza.video.databinding.BottomButtonGroupBindingImpl;
import com.garviza.common.databinding.CloudNotOpenLayoutNewBindingImpl;
import com.garviza.video.databinding.ControlViewMiriZoBindingImpl;
import com.garviza.video.databinding.ControlViewPanoramaBindingImpl;
import com.garviza.video.databinding.ControlViewPspBindingImpl;
import com.garviza.libIPCdouble.databinding.ControlViewPspV2BindingImpl;
import com.garviza.video.databinding.ControlViewPtzBindingImpl;
import com.garviza.common.databinding.DeviceVoicePopupBarBindingImpl;
import com.garviza.common.databinding.DialogCustomInterestingPspBindingImpl;
import com.garviza.common.databinding.DialogLocalModeBindingImpl;
import com.garviza.common.databinding.DialogPhotoVideoExportBindingImpl;
import com.garviza.common.databinding.DialogQuickReplyBindingImpl;
import com.garviza.common.databinding.DialogQuickReplyLandBindingImpl;
import com.garviza.common.databinding.DialogVoiceRecordBindingImpl;
import com.garviza.common.databinding.FileExploreTitlebarBindingImpl;
import com.garviza.common.databinding.FragmentCloudDownloadBindingImpl;
import com.garviza.video.databinding.FragmentCalreRioBindingImpl;
import com.garviza.common.databinding.FragmentDevicePhotoBindingImpl;
import com.garviza.video.databinding.FragmentIJKPlayerBindingImpl;
import com.garviza.common.databinding.FragmentIjkMessageBindingImpl;
import com.garviza.video.databinding.FragmentIpcMessageRecordBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentIpcMessageRecordDoubleBindingImpl;
import com.garviza.video.databinding.FragmentIpcVideoLiveBindingImpl;
import com.garviza.common.databinding.FragmentLocalMessageBindingImpl;
import com.garviza.video.databinding.FragmentLocalRecordBindingImpl;
import com.garviza.common.databinding.FragmentLocalRecordSelectedTimeWithVideoBindingImpl;
import com.garviza.common.databinding.FragmentMyDeviceVoiceBindingImpl;
import com.garviza.common.databinding.FragmentPhonePhotoBindingImpl;
import com.garviza.video.databinding.HowlingDetectionConfDialogLayoutBindingImpl;
import com.garviza.common.databinding.ItemAlarmMessageRecyclerviewBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewClBindingImpl;
import com.garviza.common.databinding.ItemCtrlViewPlayerBindingImpl;
import com.garviza.common.databinding.ItemIjkMutiBindingImpl;
import com.garviza.common.databinding.LayoutAccessRecordsBindingImpl;
import com.garviza.common.databinding.LayoutAiBigModelFloatingBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutChannelSetVideoDetectionBindingImpl;
import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBindingImpl;
import com.garviza.common.databinding.LayoutCloudSdNewBindingImpl;
import com.garviza.common.databinding.LayoutEmptyViewBindingImpl;
import com.garviza.common.databinding.LayoutIjkMobilePlayBindingImpl;
import com.garviza.video.databinding.LayoutLiveVideoFragmentBottomMenuBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutLiveVideoFragmentBottomMenuV2BindingImpl;
import com.garviza.video.databinding.LayoutLiveVideoFragmentCenterMenuBindingImpl;
import com.garviza.common.databinding.LayoutLoadingBindingImpl;
import com.garviza.common.databinding.LayoutLocalRecordPlanRecModeBindingImpl;
import com.garviza.video.databinding.LayoutMessageContentNewBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutMessageContentNewDoubleBindingImpl;
import com.garviza.common.databinding.LayoutNasNetworkStorageBindingImpl;
import com.garviza.common.databinding.LayoutNpsTipBindingImpl;
import com.garviza.common.databinding.LayoutPopHintBindingImpl;
import com.garviza.common.databinding.LayoutPopHintReserveBindingImpl;
import com.garviza.common.databinding.LayoutRecordAllTipsBindingImpl;
import com.garviza.video.databinding.LayoutRecordAndCloudServiceBindingImpl;
import com.garviza.common.databinding.LayoutRecordPicTextBindingImpl;
import com.garviza.common.databinding.LayoutRecordPicTextTextBtnBindingImpl;
import com.garviza.common.databinding.LayoutRecordTipRetryBindingImpl;
import com.garviza.video.databinding.LayoutRecordVideoFragmentCenterMenuBindingImpl;
import com.garviza.common.databinding.LayoutScalePlayerBindingImpl;
import com.garviza.video.databinding.LayoutScreenShotBindingImpl;
import com.garviza.video.databinding.LayoutSearchNasErrBindingImpl;
import com.garviza.video.databinding.LayoutSearchNasSuccBindingImpl;
import com.garviza.common.databinding.LayoutSpecialFragmentDownloadContainerBindingImpl;
import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBindingImpl;
import com.garviza.common.databinding.LayoutUserGuideBindingImpl;
import com.garviza.common.databinding.LiAlertMsgTagBindingImpl;
import com.garviza.common.databinding.NetChangeDialogBindingImpl;
import com.garviza.video.plugin.databinding.PlayStatusView2BindingImpl;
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
import com.garviza.common.databinding.WifiEditDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every table is static and filled once in a static initializer, so all
 * instances share the same tables. Local numbers must stay contiguous from 1 to 121, because
 * getDataBinder picks a range method by integer division and each range method lists exactly the
 * numbers of its range. A number that reached a range method without a case there would come back
 * as null, not as an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key that was never
   * put, and getDataBinder treats any value not above 0 as an unknown layout. If numbering started
   * at 0, the first layout could not be told apart from a miss.
   */
  public static final int LAYOUT_ACTIVITYACCESSRECORDS = 1;

  /**
   * A separate layout with its own number and binding class, so views from activity_access_records
   * and activity_access_records_v2 never share a case even though their names differ only by the
   * suffix.
   */
  public static final int LAYOUT_ACTIVITYACCESSRECORDSV2 = 2;

  /**
   * Its binding class is imported from the video databinding package while most neighbours come
   * from the common one; the number alone decides which constructor runs, so moving a class
   * between packages only changes the import.
   */
  public static final int LAYOUT_ACTIVITYCONNECTNASNET = 3;

  public static final int LAYOUT_ACTIVITYDBG = 4;

  public static final int LAYOUT_ACTIVITYDEVADDBYOTHER = 5;

  public static final int LAYOUT_ACTIVITYDEVICEPHOTOPLAY = 6;

  /**
   * Numbers 7 and 8 build bindings imported from the libIPCdouble databinding package, as do the
   * psp v2 control view, the double message record fragment and the channel video detection
   * layout.
   */
  public static final int LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION = 7;

  public static final int LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION = 8;

  public static final int LAYOUT_ACTIVITYELECTRONICFENCE = 9;

  public static final int LAYOUT_ACTIVITYGESTURECALL = 10;

  public static final int LAYOUT_ACTIVITYIJKMUTICHANEL = 11;

  /**
   * The binding for this number comes from this package's own databinding subpackage, like those
   * for playback, the voice aides, voice channel, web view load and play status view 2.
   */
  public static final int LAYOUT_ACTIVITYIJKVOIP = 12;

  public static final int LAYOUT_ACTIVITYINTERESTINGPSP = 13;

  public static final int LAYOUT_ACTIVITYIRNIGHT = 14;

  public static final int LAYOUT_ACTIVITYLOCALMODE = 15;

  public static final int LAYOUT_ACTIVITYLOCALRECORDVIDEOREC = 16;

  public static final int LAYOUT_ACTIVITYMOTIONSET = 17;

  public static final int LAYOUT_ACTIVITYMYDEVICEVOICE = 18;

  /**
   * Numbers 19 to 23 are five consecutive layouts whose binding classes are all imported from the
   * video databinding package.
   */
  public static final int LAYOUT_ACTIVITYNASLOGIN = 19;

  public static final int LAYOUT_ACTIVITYNASMAIN = 20;

  public static final int LAYOUT_ACTIVITYNASSAVETIME = 21;

  public static final int LAYOUT_ACTIVITYNASSAVEVIDEO = 22;

  public static final int LAYOUT_ACTIVITYNASSEARCHADD = 23;

  public static final int LAYOUT_ACTIVITYNETCHANGE = 24;

  public static final int LAYOUT_ACTIVITYPLAYBACK = 25;

  public static final int LAYOUT_ACTIVITYRECORDVIDEO = 26;

  public static final int LAYOUT_ACTIVITYSCOPEALARMVOICE = 27;

  public static final int LAYOUT_ACTIVITYSCOPEALERT = 28;

  public static final int LAYOUT_ACTIVITYSCREENSET = 29;

  public static final int LAYOUT_ACTIVITYSETTINGPHOTO = 30;

  public static final int LAYOUT_ACTIVITYSETTINGPRO = 31;

  /**
   * Keyed in INTERNAL_LAYOUT_ID_LOOKUP to R.layout.activity_special_video, and its tag check uses
   * that same layout name.
   */
  public static final int LAYOUT_ACTIVITYSPECIALVIDEO = 32;

  public static final int LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW = 33;

  public static final int LAYOUT_ACTIVITYVGREGIONDETECTMANAGER = 34;

  public static final int LAYOUT_ACTIVITYVOICEAIDES = 35;

  public static final int LAYOUT_ACTIVITYVOICEAIDESFORCALL = 36;

  public static final int LAYOUT_ACTIVITYVOICECHANNEL = 37;

  public static final int LAYOUT_ACTIVITYVOICEINSTRUCTION = 38;

  public static final int LAYOUT_ACTIVITYVOICEREMINDER = 39;

  public static final int LAYOUT_ACTIVITYVOICESELECT = 40;

  public static final int LAYOUT_ACTIVITYWEBVIEWLOAD = 41;

  public static final int LAYOUT_BOTTOMBUTTONGROUP = 42;

  public static final int LAYOUT_CLOUDNOTOPENLAYOUTNEW = 43;

  public static final int LAYOUT_CONTROLVIEWFUNSHOT = 44;

  public static final int LAYOUT_CONTROLVIEWPANORAMA = 45;

  public static final int LAYOUT_CONTROLVIEWPSP = 46;

  public static final int LAYOUT_CONTROLVIEWPSPV2 = 47;

  public static final int LAYOUT_CONTROLVIEWPTZ = 48;

  public static final int LAYOUT_DEVICEVOICEPOPUPBAR = 49;

  /**
   * The highest number handled by bindingForLayouts1To50: (50 - 1) / 50 = 0, so it still lands in
   * the first group.
   */
  public static final int LAYOUT_DIALOGCUSTOMINTERESTINGPSP = 50;

  /**
   * The first number of the second group: (51 - 1) / 50 = 1 sends it to bindingForLayouts51To100.
   */
  public static final int LAYOUT_DIALOGLOCALMODE = 51;

  public static final int LAYOUT_DIALOGPHOTOVIDEOEXPORT = 52;

  public static final int LAYOUT_DIALOGQUICKREPLY = 53;

  public static final int LAYOUT_DIALOGQUICKREPLYLAND = 54;

  public static final int LAYOUT_DIALOGVOICERECORD = 55;

  public static final int LAYOUT_FILEEXPLORETITLEBAR = 56;

  public static final int LAYOUT_FRAGMENTCLOUDDOWNLOAD = 57;

  public static final int LAYOUT_FRAGMENTCLOUDRECORD = 58;

  public static final int LAYOUT_FRAGMENTDEVICEPHOTO = 59;

  public static final int LAYOUT_FRAGMENTIJKPLAYER = 60;

  public static final int LAYOUT_FRAGMENTIJKMESSAGE = 61;

  public static final int LAYOUT_FRAGMENTIPCMESSAGERECORD = 62;

  /**
   * The double variant of the message record fragment has its own number and a binding class from
   * the libIPCdouble package, separate from number 62.
   */
  public static final int LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE = 63;

  public static final int LAYOUT_FRAGMENTIPCVIDEOLIVE = 64;

  public static final int LAYOUT_FRAGMENTLOCALMESSAGE = 65;

  public static final int LAYOUT_FRAGMENTLOCALRECORD = 66;

  public static final int LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO = 67;

  public static final int LAYOUT_FRAGMENTMYDEVICEVOICE = 68;

  public static final int LAYOUT_FRAGMENTPHONEPHOTO = 69;

  public static final int LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT = 70;

  public static final int LAYOUT_ITEMALARMMESSAGERECYCLERVIEW = 71;

  public static final int LAYOUT_ITEMCTRLVIEW = 72;

  public static final int LAYOUT_ITEMCTRLVIEWCL = 73;

  public static final int LAYOUT_ITEMCTRLVIEWPLAYER = 74;

  public static final int LAYOUT_ITEMIJKMUTI = 75;

  public static final int LAYOUT_LAYOUTACCESSRECORDS = 76;

  public static final int LAYOUT_LAYOUTAIBIGMODELFLOATING = 77;

  public static final int LAYOUT_LAYOUTCHANNELSETVIDEODETECTION = 78;

  public static final int LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW = 79;

  public static final int LAYOUT_LAYOUTCLOUDSDNEW = 80;

  public static final int LAYOUT_LAYOUTEMPTYVIEW = 81;

  public static final int LAYOUT_LAYOUTIJKMOBILEPLAY = 82;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU = 83;

  /**
   * The V2 bottom menu builds a binding from the libIPCdouble package, while the plain bottom menu
   * at 83 builds one from the video package.
   */
  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2 = 84;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU = 85;

  public static final int LAYOUT_LAYOUTLOADING = 86;

  public static final int LAYOUT_LAYOUTLOCALRECORDPLANRECMODE = 87;

  public static final int LAYOUT_LAYOUTMESSAGECONTENTNEW = 88;

  public static final int LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE = 89;

  public static final int LAYOUT_LAYOUTNASNETWORKSTORAGE = 90;

  public static final int LAYOUT_LAYOUTNPSTIP = 91;

  public static final int LAYOUT_LAYOUTPOPHINT = 92;

  public static final int LAYOUT_LAYOUTPOPHINTRESERVE = 93;

  public static final int LAYOUT_LAYOUTRECORDALLTIPS = 94;

  public static final int LAYOUT_LAYOUTRECORDANDCLOUDSERVICE = 95;

  public static final int LAYOUT_LAYOUTRECORDPICTEXT = 96;

  public static final int LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN = 97;

  public static final int LAYOUT_LAYOUTRECORDTIPRETRY = 98;

  public static final int LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU = 99;

  /**
   * The last number of the middle group: (100 - 1) / 50 = 1.
   */
  public static final int LAYOUT_LAYOUTSCALEPLAYER = 100;

  /**
   * The first number of the last group: (101 - 1) / 50 = 2 sends it to bindingForLayouts101To121.
   */
  public static final int LAYOUT_LAYOUTSCREENSHOT = 101;

  public static final int LAYOUT_LAYOUTSEARCHNASERR = 102;

  public static final int LAYOUT_LAYOUTSEARCHNASSUCC = 103;

  public static final int LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER = 104;

  public static final int LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW = 105;

  public static final int LAYOUT_LAYOUTUSERGUIDE = 106;

  public static final int LAYOUT_LIALERTMSGTAG = 107;

  public static final int LAYOUT_NETCHANGEDIALOG = 108;

  public static final int LAYOUT_PLAYSTATUSVIEW2 = 109;

  public static final int LAYOUT_RECYCLEVIEWACCESSRECORDITEM = 110;

  public static final int LAYOUT_RECYCLERITEMDATETITLE = 111;

  public static final int LAYOUT_RECYCLERITEMPHOTO = 112;

  public static final int LAYOUT_RECYCLERITEMPSP = 113;

  public static final int LAYOUT_RECYCLERITEMVOICEINSTRUCTION = 114;

  public static final int LAYOUT_RECYCLERVIEWITEMWIFI = 115;

  public static final int LAYOUT_SPECIALNOSDLAYOUTDZ01 = 116;

  public static final int LAYOUT_SUBPLAYSTATUSVIEW = 117;

  public static final int LAYOUT_TABITEMPHOTO = 118;

  public static final int LAYOUT_TITLEBAR = 119;

  public static final int LAYOUT_VIEWDRAGLIST = 120;

  /**
   * The highest local number. A new layout numbered 122 would still map to group 2, since 121 / 50
   * = 2, and needs only a put below and a case in bindingForLayouts101To121. Number 151 would give
   * 150 / 50 = 3, which getDataBinder has no arm for and would answer with null.
   */
  public static final int LAYOUT_WIFIEDITDIALOGLAYOUT = 121;

  /**
   * Keys are R.layout values and values are the local numbers above. The initial capacity of 121
   * matches the number of puts in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(121);

  static {
    // Each put links one R.layout value to one local number; this table, not the constants, is
    // what connects a layout to a case in the range methods. If two R.layout fields held the same
    // value, the later put would overwrite the earlier one and the first layout would reach the
    // wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_records, LAYOUT_ACTIVITYACCESSRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_records_v2, LAYOUT_ACTIVITYACCESSRECORDSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_nas_net, LAYOUT_ACTIVITYCONNECTNASNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dbg, LAYOUT_ACTIVITYDBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_add_by_other, LAYOUT_ACTIVITYDEVADDBYOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_photo_play, LAYOUT_ACTIVITYDEVICEPHOTOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_set_audio_detection, LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_set_video_detection, LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_electronic_fence, LAYOUT_ACTIVITYELECTRONICFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_call, LAYOUT_ACTIVITYGESTURECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ijkmutichanel, LAYOUT_ACTIVITYIJKMUTICHANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ijkvoip, LAYOUT_ACTIVITYIJKVOIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interesting_psp, LAYOUT_ACTIVITYINTERESTINGPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_irnight, LAYOUT_ACTIVITYIRNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_mode, LAYOUT_ACTIVITYLOCALMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_record_video_rec, LAYOUT_ACTIVITYLOCALRECORDVIDEOREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motion_set, LAYOUT_ACTIVITYMOTIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_device_voice, LAYOUT_ACTIVITYMYDEVICEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_naslogin, LAYOUT_ACTIVITYNASLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nasmain, LAYOUT_ACTIVITYNASMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassave_time, LAYOUT_ACTIVITYNASSAVETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassave_video, LAYOUT_ACTIVITYNASSAVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassearch_add, LAYOUT_ACTIVITYNASSEARCHADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_change, LAYOUT_ACTIVITYNETCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_video, LAYOUT_ACTIVITYRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scope_alarm_voice, LAYOUT_ACTIVITYSCOPEALARMVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scope_alert, LAYOUT_ACTIVITYSCOPEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_set, LAYOUT_ACTIVITYSCREENSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_photo, LAYOUT_ACTIVITYSETTINGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_pro, LAYOUT_ACTIVITYSETTINGPRO);
    // The layout activity_special_video gets number 32; the binding class built for it is named
    // differently, so a search by layout name finds this put and the tag string but not the class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_video, LAYOUT_ACTIVITYSPECIALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_title_empty_for_webview, LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vgregion_detect_manager, LAYOUT_ACTIVITYVGREGIONDETECTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_aides, LAYOUT_ACTIVITYVOICEAIDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_aides_for_call, LAYOUT_ACTIVITYVOICEAIDESFORCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_channel, LAYOUT_ACTIVITYVOICECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_instruction, LAYOUT_ACTIVITYVOICEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_reminder, LAYOUT_ACTIVITYVOICEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_select, LAYOUT_ACTIVITYVOICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view_load, LAYOUT_ACTIVITYWEBVIEWLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_button_group, LAYOUT_BOTTOMBUTTONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_not_open_layout_new, LAYOUT_CLOUDNOTOPENLAYOUTNEW);
    // The layout control_view_fun_shot gets number 44; the binding built for it is
    // ControlViewMiriZoBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_fun_shot, LAYOUT_CONTROLVIEWFUNSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_panorama, LAYOUT_CONTROLVIEWPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_psp, LAYOUT_CONTROLVIEWPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_psp_v2, LAYOUT_CONTROLVIEWPSPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_ptz, LAYOUT_CONTROLVIEWPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_voice_popup_bar, LAYOUT_DEVICEVOICEPOPUPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_interesting_psp, LAYOUT_DIALOGCUSTOMINTERESTINGPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_local_mode, LAYOUT_DIALOGLOCALMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photo_video_export, LAYOUT_DIALOGPHOTOVIDEOEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quick_reply, LAYOUT_DIALOGQUICKREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quick_reply_land, LAYOUT_DIALOGQUICKREPLYLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_record, LAYOUT_DIALOGVOICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_explore_titlebar, LAYOUT_FILEEXPLORETITLEBAR);
    // The layout fragment_cloud_zendezo is filed under LAYOUT_FRAGMENTCLOUDDOWNLOAD, so the
    // constant's name and the layout name differ here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_zendezo, LAYOUT_FRAGMENTCLOUDDOWNLOAD);
    // The layout fragment_cloud_record gets number 58, and the class built for it is
    // FragmentCalreRioBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_record, LAYOUT_FRAGMENTCLOUDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_photo, LAYOUT_FRAGMENTDEVICEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_i_j_k_player, LAYOUT_FRAGMENTIJKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ijk_message, LAYOUT_FRAGMENTIJKMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_message_record, LAYOUT_FRAGMENTIPCMESSAGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_message_record_double, LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_video_live, LAYOUT_FRAGMENTIPCVIDEOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_message, LAYOUT_FRAGMENTLOCALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_record, LAYOUT_FRAGMENTLOCALRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_record_selected_time_with_video, LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_device_voice, LAYOUT_FRAGMENTMYDEVICEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_photo, LAYOUT_FRAGMENTPHONEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.howling_detection_conf_dialog_layout, LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm_message_recyclerview, LAYOUT_ITEMALARMMESSAGERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view, LAYOUT_ITEMCTRLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view_cl, LAYOUT_ITEMCTRLVIEWCL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ctrl_view_player, LAYOUT_ITEMCTRLVIEWPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ijk_muti, LAYOUT_ITEMIJKMUTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_access_records, LAYOUT_LAYOUTACCESSRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ai_big_model_floating, LAYOUT_LAYOUTAIBIGMODELFLOATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_channel_set_video_detection, LAYOUT_LAYOUTCHANNELSETVIDEODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_not_open_ijk_new, LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_sd_new, LAYOUT_LAYOUTCLOUDSDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_view, LAYOUT_LAYOUTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ijk_mobile_play, LAYOUT_LAYOUTIJKMOBILEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_bottom_menu, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_bottom_menu_v2, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_center_menu, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_local_record_plan_rec_mode, LAYOUT_LAYOUTLOCALRECORDPLANRECMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_content_new, LAYOUT_LAYOUTMESSAGECONTENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_content_new_double, LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nas_network_storage, LAYOUT_LAYOUTNASNETWORKSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nps_tip, LAYOUT_LAYOUTNPSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_hint, LAYOUT_LAYOUTPOPHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_hint_reserve, LAYOUT_LAYOUTPOPHINTRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_all_tips, LAYOUT_LAYOUTRECORDALLTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_and_cloud_service, LAYOUT_LAYOUTRECORDANDCLOUDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_pic_text, LAYOUT_LAYOUTRECORDPICTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_pic_text_text_btn, LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_tip_retry, LAYOUT_LAYOUTRECORDTIPRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_video_fragment_center_menu, LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_scale_player, LAYOUT_LAYOUTSCALEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_screen_shot, LAYOUT_LAYOUTSCREENSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_nas_err, LAYOUT_LAYOUTSEARCHNASERR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_nas_succ, LAYOUT_LAYOUTSEARCHNASSUCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_fragment_download_container, LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_fragment_share_no_permission_new, LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_guide, LAYOUT_LAYOUTUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_alert_msg_tag, LAYOUT_LIALERTMSGTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.net_change_dialog, LAYOUT_NETCHANGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_status_view2, LAYOUT_PLAYSTATUSVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_access_record_item, LAYOUT_RECYCLEVIEWACCESSRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_date_title, LAYOUT_RECYCLERITEMDATETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_photo, LAYOUT_RECYCLERITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_psp, LAYOUT_RECYCLERITEMPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_voice_instruction, LAYOUT_RECYCLERITEMVOICEINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_item_wifi, LAYOUT_RECYCLERVIEWITEMWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_no_sd_layout_dz01, LAYOUT_SPECIALNOSDLAYOUTDZ01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_play_status_view, LAYOUT_SUBPLAYSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_photo, LAYOUT_TABITEMPHOTO);
    // Example: a view inflated from titlebar reads 119 here; (119 - 1) / 50 = 2, so
    // bindingForLayouts101To121 handles it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.titlebar, LAYOUT_TITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_drag_list, LAYOUT_VIEWDRAGLIST);
    // Last of the 121 puts; the table has no entry for any layout outside this list, and for those
    // getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_edit_dialog_layout, LAYOUT_WIFIEDITDIALOGLAYOUT);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case compares the tag against the one
   * string expected for that layout, calling equals on the string literal, so a null or non-String
   * tag simply fails the match. A mismatch throws IllegalArgumentException that names the layout
   * and echoes the received tag, so a view with a wrong tag is rejected instead of being bound. A
   * number outside 1 to 50 matches no case and yields null.
   */
  public final ViewDataBinding bindingForLayouts1To50(DataBindingComponent component, View view,
                                                      int localizedLayoutId, Object tagObj) {
    switch(localizedLayoutId) {
      // Case labels are the LAYOUT_ constants, which only compiles while they stay compile-time
      // constants; turning one into a computed value would stop this switch from building.
      case  LAYOUT_ACTIVITYACCESSRECORDS: {
        // Calling equals on the literal means a null tag gives false here instead of a
        // NullPointerException; getDataBinder already rejects null, and a direct call with null
        // still ends in the IllegalArgumentException below.
        if ("layout/activity_access_records_0".equals(tagObj)) {
          // The component and root view are passed to the binding constructor unchanged; this
          // method keeps no reference to the new binding, so each call creates a fresh object.
          return new ActivityAccessRecordsBindingImpl(component, view);
        }
        // The message uses the bare layout name while the check uses the layout/ prefix and _0
        // suffix, so a failure can be traced back to activity_access_records by its layout name.
        throw new IllegalArgumentException("The tag for activity_access_records is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYACCESSRECORDSV2: {
        if ("layout/activity_access_records_v2_0".equals(tagObj)) {
          // Only the exact v2 tag passes; a view carrying the tag of activity_access_records fails
          // here even though the names are close.
          return new ActivityAccessRecordsV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_records_v2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCONNECTNASNET: {
        if ("layout/activity_connect_nas_net_0".equals(tagObj)) {
          return new ActivityConnectNasNetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect_nas_net is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYDBG: {
        if ("layout/activity_dbg_0".equals(tagObj)) {
          // Example trace: R.layout.activity_dbg maps to 4, (4 - 1) / 50 = 0 selects this method,
          // and the tag must read exactly layout/activity_dbg_0 for ActivityDbgBindingImpl to be
          // built.
          return new ActivityDbgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dbg is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYDEVADDBYOTHER: {
        if ("layout/activity_dev_add_by_other_0".equals(tagObj)) {
          return new ActivityDevAddByOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dev_add_by_other is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYDEVICEPHOTOPLAY: {
        if ("layout/activity_device_photo_play_0".equals(tagObj)) {
          return new ActivityDevicePhotoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_photo_play is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION: {
        if ("layout/activity_double_set_audio_detection_0".equals(tagObj)) {
          // The audio detection binding and the video detection binding in the next case come from
          // the libIPCdouble package; only their number and tag tell them apart here.
          return new ActivityDoubleSetAudioDetectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_set_audio_detection is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION: {
        if ("layout/activity_double_set_video_detection_0".equals(tagObj)) {
          return new ActivityDoubleSetVideoDetectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_set_video_detection is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYELECTRONICFENCE: {
        if ("layout/activity_electronic_fence_0".equals(tagObj)) {
          return new ActivityElectronicFenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_electronic_fence is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYGESTURECALL: {
        if ("layout/activity_gesture_call_0".equals(tagObj)) {
          return new ActivityGestureCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gesture_call is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYIJKMUTICHANEL: {
        if ("layout/activity_ijkmutichanel_0".equals(tagObj)) {
          return new ActivityIjkmutichanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ijkmutichanel is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYIJKVOIP: {
        if ("layout/activity_ijkvoip_0".equals(tagObj)) {
          // ActivityIjkvoipBindingImpl is imported from this package's databinding subpackage,
          // unlike the common-package bindings around it.
          return new ActivityIjkvoipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ijkvoip is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYINTERESTINGPSP: {
        if ("layout/activity_interesting_psp_0".equals(tagObj)) {
          return new ActivityInterestingPspBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_interesting_psp is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYIRNIGHT: {
        if ("layout/activity_irnight_0".equals(tagObj)) {
          return new ActivityIrnightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_irnight is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLOCALMODE: {
        if ("layout/activity_local_mode_0".equals(tagObj)) {
          return new ActivityLocalModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_mode is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLOCALRECORDVIDEOREC: {
        if ("layout/activity_local_record_video_rec_0".equals(tagObj)) {
          return new ActivityLocalRecordVideoRecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_record_video_rec is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYMOTIONSET: {
        if ("layout/activity_motion_set_0".equals(tagObj)) {
          return new ActivityMotionSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_motion_set is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYMYDEVICEVOICE: {
        if ("layout/activity_my_device_voice_0".equals(tagObj)) {
          return new ActivityMyDeviceVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_device_voice is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNASLOGIN: {
        if ("layout/activity_naslogin_0".equals(tagObj)) {
          // The nas login case checks layout/activity_naslogin_0, with no underscore between nas
          // and login, matching the layout name used in the tables.
          return new ActivityNasloginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_naslogin is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNASMAIN: {
        if ("layout/activity_nasmain_0".equals(tagObj)) {
          return new ActivityNasmainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nasmain is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNASSAVETIME: {
        if ("layout/activity_nassave_time_0".equals(tagObj)) {
          return new ActivityNassaveTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nassave_time is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNASSAVEVIDEO: {
        if ("layout/activity_nassave_video_0".equals(tagObj)) {
          return new ActivityNassaveVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nassave_video is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNASSEARCHADD: {
        if ("layout/activity_nassearch_add_0".equals(tagObj)) {
          return new ActivityNassearchAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nassearch_add is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYNETCHANGE: {
        if ("layout/activity_net_change_0".equals(tagObj)) {
          return new ActivityNetChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_net_change is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYPLAYBACK: {
        if ("layout/activity_playback_0".equals(tagObj)) {
          return new ActivityPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYRECORDVIDEO: {
        if ("layout/activity_record_video_0".equals(tagObj)) {
          return new ActivityRecordVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_video is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSCOPEALARMVOICE: {
        if ("layout/activity_scope_alarm_voice_0".equals(tagObj)) {
          return new ActivityScopeAlarmVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scope_alarm_voice is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSCOPEALERT: {
        if ("layout/activity_scope_alert_0".equals(tagObj)) {
          return new ActivityScopeAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scope_alert is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSCREENSET: {
        if ("layout/activity_screen_set_0".equals(tagObj)) {
          return new ActivityScreenSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_set is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSETTINGPHOTO: {
        if ("layout/activity_setting_photo_0".equals(tagObj)) {
          return new ActivitySettingPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_photo is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSETTINGPRO: {
        if ("layout/activity_setting_pro_0".equals(tagObj)) {
          return new ActivitySettingProBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_pro is invalid. Received: " + tagObj);
      }
      // Number 32 checks the activity_special_video tag but constructs ActivityGaltaNoBindingImpl;
      // the tag, the error text and InnerLayoutIdLookup all use the layout name, so a rename has
      // to touch all three along with the import.
      case  LAYOUT_ACTIVITYSPECIALVIDEO: {
        if ("layout/activity_special_video_0".equals(tagObj)) {
          return new ActivityGaltaNoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_video is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYTITLEEMPTYFORWEBVIEW: {
        if ("layout/activity_title_empty_for_webview_0".equals(tagObj)) {
          return new ActivityTitleEmptyForWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_title_empty_for_webview is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVGREGIONDETECTMANAGER: {
        if ("layout/activity_vgregion_detect_manager_0".equals(tagObj)) {
          return new ActivityVgregionDetectManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vgregion_detect_manager is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICEAIDES: {
        if ("layout/activity_voice_aides_0".equals(tagObj)) {
          return new ActivityVoiceAidesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_aides is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICEAIDESFORCALL: {
        if ("layout/activity_voice_aides_for_call_0".equals(tagObj)) {
          return new ActivityVoiceAidesForCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_aides_for_call is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICECHANNEL: {
        if ("layout/activity_voice_channel_0".equals(tagObj)) {
          return new ActivityVoiceChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_channel is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICEINSTRUCTION: {
        if ("layout/activity_voice_instruction_0".equals(tagObj)) {
          return new ActivityVoiceInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_instruction is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICEREMINDER: {
        if ("layout/activity_voice_reminder_0".equals(tagObj)) {
          return new ActivityVoiceReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_reminder is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYVOICESELECT: {
        if ("layout/activity_voice_select_0".equals(tagObj)) {
          return new ActivityVoiceSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_select is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYWEBVIEWLOAD: {
        if ("layout/activity_web_view_load_0".equals(tagObj)) {
          // ActivityWebViewLoadBindingImpl comes from this package's databinding subpackage, while
          // the title-empty-for-webview case above builds one from the common package.
          return new ActivityWebViewLoadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view_load is invalid. Received: " + tagObj);
      }
      case  LAYOUT_BOTTOMBUTTONGROUP: {
        if ("layout/bottom_button_group_0".equals(tagObj)) {
          return new BottomButtonGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_button_group is invalid. Received: " + tagObj);
      }
      case  LAYOUT_CLOUDNOTOPENLAYOUTNEW: {
        if ("layout/cloud_not_open_layout_new_0".equals(tagObj)) {
          return new CloudNotOpenLayoutNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_not_open_layout_new is invalid. Received: " + tagObj);
      }
      // Number 44 checks the control_view_fun_shot tag but constructs
      // ControlViewMiriZoBindingImpl, imported from the video package.
      case  LAYOUT_CONTROLVIEWFUNSHOT: {
        if ("layout/control_view_fun_shot_0".equals(tagObj)) {
          return new ControlViewMiriZoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_view_fun_shot is invalid. Received: " + tagObj);
      }
      case  LAYOUT_CONTROLVIEWPANORAMA: {
        if ("layout/control_view_panorama_0".equals(tagObj)) {
          return new ControlViewPanoramaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_view_panorama is invalid. Received: " + tagObj);
      }
      case  LAYOUT_CONTROLVIEWPSP: {
        if ("layout/control_view_psp_0".equals(tagObj)) {
          return new ControlViewPspBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_view_psp is invalid. Received: " + tagObj);
      }
      case  LAYOUT_CONTROLVIEWPSPV2: {
        if ("layout/control_view_psp_v2_0".equals(tagObj)) {
          // The v2 psp control view is built from the libIPCdouble package, while the plain psp
          // control view in the previous case comes from the video package.
          return new ControlViewPspV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_view_psp_v2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_CONTROLVIEWPTZ: {
        if ("layout/control_view_ptz_0".equals(tagObj)) {
          return new ControlViewPtzBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for control_view_ptz is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DEVICEVOICEPOPUPBAR: {
        if ("layout/device_voice_popup_bar_0".equals(tagObj)) {
          return new DeviceVoicePopupBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_voice_popup_bar is invalid. Received: " + tagObj);
      }
      // The last case of this method, number 50; anything from 51 upward is handled by
      // bindingForLayouts51To100.
      case  LAYOUT_DIALOGCUSTOMINTERESTINGPSP: {
        if ("layout/dialog_custom_interesting_psp_0".equals(tagObj)) {
          return new DialogCustomInterestingPspBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_interesting_psp is invalid. Received: " + tagObj);
      }
    }
    // Reached only when localizedLayoutId matches none of the 50 cases; getDataBinder sends only
    // numbers 1 to 50 here, so that path never reaches this line.
    return null;
  }

  /**
   * Same tag-check-then-construct pattern for local numbers 51 to 100, from dialog_local_mode up
   * to layout_scale_player. A wrong tag throws IllegalArgumentException; a number outside the
   * range yields null.
   */
  public final ViewDataBinding bindingForLayouts51To100(DataBindingComponent component, View view,
                                                        int localizedLayoutId, Object tagObj) {
    switch(localizedLayoutId) {
      // First case of this group, number 51: (51 - 1) / 50 = 1 routes it here from getDataBinder.
      case  LAYOUT_DIALOGLOCALMODE: {
        if ("layout/dialog_local_mode_0".equals(tagObj)) {
          return new DialogLocalModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_local_mode is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGPHOTOVIDEOEXPORT: {
        if ("layout/dialog_photo_video_export_0".equals(tagObj)) {
          return new DialogPhotoVideoExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_video_export is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGQUICKREPLY: {
        if ("layout/dialog_quick_reply_0".equals(tagObj)) {
          return new DialogQuickReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quick_reply is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGQUICKREPLYLAND: {
        if ("layout/dialog_quick_reply_land_0".equals(tagObj)) {
          return new DialogQuickReplyLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quick_reply_land is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGVOICERECORD: {
        if ("layout/dialog_voice_record_0".equals(tagObj)) {
          return new DialogVoiceRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voice_record is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FILEEXPLORETITLEBAR: {
        if ("layout/file_explore_titlebar_0".equals(tagObj)) {
          return new FileExploreTitlebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for file_explore_titlebar is invalid. Received: " + tagObj);
      }
      // The case for LAYOUT_FRAGMENTCLOUDDOWNLOAD checks the fragment_cloud_zendezo tag and builds
      // FragmentCloudDownloadBindingImpl, so the constant and class names follow one word and the
      // layout name another.
      case  LAYOUT_FRAGMENTCLOUDDOWNLOAD: {
        if ("layout/fragment_cloud_zendezo_0".equals(tagObj)) {
          return new FragmentCloudDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_zendezo is invalid. Received: " + tagObj);
      }
      // Number 58 checks the fragment_cloud_record tag but constructs FragmentCalreRioBindingImpl
      // from the video package; renaming either side means updating the tag, the error text and
      // the import together.
      case  LAYOUT_FRAGMENTCLOUDRECORD: {
        if ("layout/fragment_cloud_record_0".equals(tagObj)) {
          return new FragmentCalreRioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_record is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTDEVICEPHOTO: {
        if ("layout/fragment_device_photo_0".equals(tagObj)) {
          return new FragmentDevicePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_photo is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTIJKPLAYER: {
        // The layout name is fragment_i_j_k_player, so the tag has underscores between the
        // letters, while the binding class is FragmentIJKPlayerBindingImpl; a tag written as
        // fragment_ijk_player would throw.
        if ("layout/fragment_i_j_k_player_0".equals(tagObj)) {
          return new FragmentIJKPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_i_j_k_player is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTIJKMESSAGE: {
        if ("layout/fragment_ijk_message_0".equals(tagObj)) {
          return new FragmentIjkMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ijk_message is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTIPCMESSAGERECORD: {
        if ("layout/fragment_ipc_message_record_0".equals(tagObj)) {
          return new FragmentIpcMessageRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ipc_message_record is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE: {
        if ("layout/fragment_ipc_message_record_double_0".equals(tagObj)) {
          // Number 63 builds its binding from the libIPCdouble package, while number 62 in the
          // previous case builds one from the video package.
          return new FragmentIpcMessageRecordDoubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ipc_message_record_double is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTIPCVIDEOLIVE: {
        if ("layout/fragment_ipc_video_live_0".equals(tagObj)) {
          // Example: R.layout.fragment_ipc_video_live maps to 64, 63 / 50 = 1 routes it here, and
          // tag layout/fragment_ipc_video_live_0 yields FragmentIpcVideoLiveBindingImpl.
          return new FragmentIpcVideoLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ipc_video_live is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTLOCALMESSAGE: {
        if ("layout/fragment_local_message_0".equals(tagObj)) {
          return new FragmentLocalMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_message is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTLOCALRECORD: {
        if ("layout/fragment_local_record_0".equals(tagObj)) {
          return new FragmentLocalRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_record is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTLOCALRECORDSELECTEDTIMEWITHVIDEO: {
        if ("layout/fragment_local_record_selected_time_with_video_0".equals(tagObj)) {
          return new FragmentLocalRecordSelectedTimeWithVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_record_selected_time_with_video is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTMYDEVICEVOICE: {
        if ("layout/fragment_my_device_voice_0".equals(tagObj)) {
          return new FragmentMyDeviceVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_device_voice is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTPHONEPHOTO: {
        if ("layout/fragment_phone_photo_0".equals(tagObj)) {
          return new FragmentPhonePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_photo is invalid. Received: " + tagObj);
      }
      case  LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT: {
        if ("layout/howling_detection_conf_dialog_layout_0".equals(tagObj)) {
          return new HowlingDetectionConfDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for howling_detection_conf_dialog_layout is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMALARMMESSAGERECYCLERVIEW: {
        if ("layout/item_alarm_message_recyclerview_0".equals(tagObj)) {
          return new ItemAlarmMessageRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_alarm_message_recyclerview is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMCTRLVIEW: {
        if ("layout/item_ctrl_view_0".equals(tagObj)) {
          return new ItemCtrlViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctrl_view is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMCTRLVIEWCL: {
        if ("layout/item_ctrl_view_cl_0".equals(tagObj)) {
          return new ItemCtrlViewClBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctrl_view_cl is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMCTRLVIEWPLAYER: {
        if ("layout/item_ctrl_view_player_0".equals(tagObj)) {
          return new ItemCtrlViewPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctrl_view_player is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMIJKMUTI: {
        if ("layout/item_ijk_muti_0".equals(tagObj)) {
          return new ItemIjkMutiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ijk_muti is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTACCESSRECORDS: {
        if ("layout/layout_access_records_0".equals(tagObj)) {
          return new LayoutAccessRecordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_access_records is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTAIBIGMODELFLOATING: {
        if ("layout/layout_ai_big_model_floating_0".equals(tagObj)) {
          return new LayoutAiBigModelFloatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ai_big_model_floating is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTCHANNELSETVIDEODETECTION: {
        if ("layout/layout_channel_set_video_detection_0".equals(tagObj)) {
          return new LayoutChannelSetVideoDetectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_channel_set_video_detection is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTCLOUDNOTOPENIJKNEW: {
        if ("layout/layout_cloud_not_open_ijk_new_0".equals(tagObj)) {
          return new LayoutCloudNotOpenIjkNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cloud_not_open_ijk_new is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTCLOUDSDNEW: {
        if ("layout/layout_cloud_sd_new_0".equals(tagObj)) {
          return new LayoutCloudSdNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cloud_sd_new is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTEMPTYVIEW: {
        if ("layout/layout_empty_view_0".equals(tagObj)) {
          return new LayoutEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTIJKMOBILEPLAY: {
        if ("layout/layout_ijk_mobile_play_0".equals(tagObj)) {
          return new LayoutIjkMobilePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ijk_mobile_play is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU: {
        if ("layout/layout_live_video_fragment_bottom_menu_0".equals(tagObj)) {
          return new LayoutLiveVideoFragmentBottomMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_video_fragment_bottom_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2: {
        if ("layout/layout_live_video_fragment_bottom_menu_v2_0".equals(tagObj)) {
          // The V2 bottom menu binding is imported from libIPCdouble; its tag differs from the
          // plain bottom menu's only by the _v2 before the _0 suffix.
          return new LayoutLiveVideoFragmentBottomMenuV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_video_fragment_bottom_menu_v2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU: {
        if ("layout/layout_live_video_fragment_center_menu_0".equals(tagObj)) {
          return new LayoutLiveVideoFragmentCenterMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_video_fragment_center_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTLOADING: {
        if ("layout/layout_loading_0".equals(tagObj)) {
          return new LayoutLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTLOCALRECORDPLANRECMODE: {
        if ("layout/layout_local_record_plan_rec_mode_0".equals(tagObj)) {
          return new LayoutLocalRecordPlanRecModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_local_record_plan_rec_mode is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTMESSAGECONTENTNEW: {
        if ("layout/layout_message_content_new_0".equals(tagObj)) {
          return new LayoutMessageContentNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_content_new is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE: {
        if ("layout/layout_message_content_new_double_0".equals(tagObj)) {
          return new LayoutMessageContentNewDoubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_content_new_double is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTNASNETWORKSTORAGE: {
        if ("layout/layout_nas_network_storage_0".equals(tagObj)) {
          return new LayoutNasNetworkStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nas_network_storage is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTNPSTIP: {
        if ("layout/layout_nps_tip_0".equals(tagObj)) {
          return new LayoutNpsTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nps_tip is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTPOPHINT: {
        if ("layout/layout_pop_hint_0".equals(tagObj)) {
          return new LayoutPopHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pop_hint is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTPOPHINTRESERVE: {
        if ("layout/layout_pop_hint_reserve_0".equals(tagObj)) {
          return new LayoutPopHintReserveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pop_hint_reserve is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDALLTIPS: {
        if ("layout/layout_record_all_tips_0".equals(tagObj)) {
          return new LayoutRecordAllTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_all_tips is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDANDCLOUDSERVICE: {
        if ("layout/layout_record_and_cloud_service_0".equals(tagObj)) {
          return new LayoutRecordAndCloudServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_and_cloud_service is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDPICTEXT: {
        if ("layout/layout_record_pic_text_0".equals(tagObj)) {
          return new LayoutRecordPicTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_pic_text is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDPICTEXTTEXTBTN: {
        if ("layout/layout_record_pic_text_text_btn_0".equals(tagObj)) {
          return new LayoutRecordPicTextTextBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_pic_text_text_btn is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDTIPRETRY: {
        if ("layout/layout_record_tip_retry_0".equals(tagObj)) {
          return new LayoutRecordTipRetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_tip_retry is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU: {
        if ("layout/layout_record_video_fragment_center_menu_0".equals(tagObj)) {
          return new LayoutRecordVideoFragmentCenterMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_video_fragment_center_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTSCALEPLAYER: {
        if ("layout/layout_scale_player_0".equals(tagObj)) {
          // The last case of this group, number 100; 101 and above go to
          // bindingForLayouts101To121.
          return new LayoutScalePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scale_player is invalid. Received: " + tagObj);
      }
    }
    // Reached only for numbers outside 51 to 100, which getDataBinder never passes to this method.
    return null;
  }

  /**
   * Handles local numbers 101 to 121 with the same pattern. This group holds 21 cases, so numbers
   * 122 to 150 could be added here without a new arm in getDataBinder.
   */
  public final ViewDataBinding bindingForLayouts101To121(DataBindingComponent component, View view,
                                                         int localizedLayoutId, Object tagObj) {
    switch(localizedLayoutId) {
      case  LAYOUT_LAYOUTSCREENSHOT: {
        // First case of the last group, number 101: (101 - 1) / 50 = 2.
        if ("layout/layout_screen_shot_0".equals(tagObj)) {
          return new LayoutScreenShotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_screen_shot is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTSEARCHNASERR: {
        if ("layout/layout_search_nas_err_0".equals(tagObj)) {
          return new LayoutSearchNasErrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_nas_err is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTSEARCHNASSUCC: {
        if ("layout/layout_search_nas_succ_0".equals(tagObj)) {
          return new LayoutSearchNasSuccBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_nas_succ is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTSPECIALFRAGMENTDOWNLOADCONTAINER: {
        if ("layout/layout_special_fragment_download_container_0".equals(tagObj)) {
          return new LayoutSpecialFragmentDownloadContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_special_fragment_download_container is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTSPECIALFRAGMENTSHARENOPERMISSIONNEW: {
        if ("layout/layout_special_fragment_share_no_permission_new_0".equals(tagObj)) {
          return new LayoutSpecialFragmentShareNoPermissionNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_special_fragment_share_no_permission_new is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LAYOUTUSERGUIDE: {
        if ("layout/layout_user_guide_0".equals(tagObj)) {
          return new LayoutUserGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_guide is invalid. Received: " + tagObj);
      }
      case  LAYOUT_LIALERTMSGTAG: {
        if ("layout/li_alert_msg_tag_0".equals(tagObj)) {
          return new LiAlertMsgTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for li_alert_msg_tag is invalid. Received: " + tagObj);
      }
      case  LAYOUT_NETCHANGEDIALOG: {
        if ("layout/net_change_dialog_0".equals(tagObj)) {
          return new NetChangeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for net_change_dialog is invalid. Received: " + tagObj);
      }
      case  LAYOUT_PLAYSTATUSVIEW2: {
        if ("layout/play_status_view2_0".equals(tagObj)) {
          // PlayStatusView2BindingImpl comes from this package's databinding subpackage; its tag
          // keeps the 2 before the _0 suffix, as in layout/play_status_view2_0.
          return new PlayStatusView2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for play_status_view2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLEVIEWACCESSRECORDITEM: {
        if ("layout/recycle_view_access_record_item_0".equals(tagObj)) {
          return new RecycleViewAccessRecordItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycle_view_access_record_item is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLERITEMDATETITLE: {
        if ("layout/recycler_item_date_title_0".equals(tagObj)) {
          return new RecyclerItemDateTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_date_title is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLERITEMPHOTO: {
        if ("layout/recycler_item_photo_0".equals(tagObj)) {
          return new RecyclerItemPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_photo is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLERITEMPSP: {
        if ("layout/recycler_item_psp_0".equals(tagObj)) {
          return new RecyclerItemPspBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_psp is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLERITEMVOICEINSTRUCTION: {
        if ("layout/recycler_item_voice_instruction_0".equals(tagObj)) {
          return new RecyclerItemVoiceInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_voice_instruction is invalid. Received: " + tagObj);
      }
      case  LAYOUT_RECYCLERVIEWITEMWIFI: {
        if ("layout/recyclerview_item_wifi_0".equals(tagObj)) {
          return new RecyclerviewItemWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_wifi is invalid. Received: " + tagObj);
      }
      case  LAYOUT_SPECIALNOSDLAYOUTDZ01: {
        if ("layout/special_no_sd_layout_dz01_0".equals(tagObj)) {
          // The tag layout/special_no_sd_layout_dz01_0 ends in dz01 before the _0 suffix; only the
          // trailing _0 belongs to the tag format shared by every case.
          return new SpecialNoSdLayoutDz01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for special_no_sd_layout_dz01 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_SUBPLAYSTATUSVIEW: {
        if ("layout/sub_play_status_view_0".equals(tagObj)) {
          return new SubPlayStatusViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sub_play_status_view is invalid. Received: " + tagObj);
      }
      case  LAYOUT_TABITEMPHOTO: {
        if ("layout/tab_item_photo_0".equals(tagObj)) {
          return new TabItemPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item_photo is invalid. Received: " + tagObj);
      }
      case  LAYOUT_TITLEBAR: {
        if ("layout/titlebar_0".equals(tagObj)) {
          // Example reverse trace: getLayoutId with layout/titlebar_0 returns R.layout.titlebar,
          // that value maps to 119, and this case accepts the same tag string.
          return new TitlebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for titlebar is invalid. Received: " + tagObj);
      }
      case  LAYOUT_VIEWDRAGLIST: {
        if ("layout/view_drag_list_0".equals(tagObj)) {
          return new ViewDragListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_drag_list is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WIFIEDITDIALOGLAYOUT: {
        if ("layout/wifi_edit_dialog_layout_0".equals(tagObj)) {
          // Number 121, the highest; it is the last entry in every table of this class.
          return new WifiEditDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wifi_edit_dialog_layout is invalid. Received: " + tagObj);
      }
    }
    // Reached only for numbers outside 101 to 121; getDataBinder's third arm passes only 101 to
    // 121 here.
    return null;
  }

  /**
   * Single-root path: R.layout value to local number, tag check, then range method. Returns null
   * when layoutId is not listed here. Throws RuntimeException when the root has no tag, and the
   * range method throws IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unlisted layout id, which the next test treats as not
    // handled by this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive number means the id is one of the 121 listed, so a tag is now required.
    if(localizedLayoutId > 0) {
      // The root's tag is the only check on which layout the view was inflated from; it is read
      // once and passed to the range method.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 per method
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return bindingForLayouts1To50(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100: for example 64 gives 63 / 50 = 1.
        case 1: {
          return bindingForLayouts51To100(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 121: for example 121 gives 120 / 50 = 2.
        case 2: {
          return bindingForLayouts101To121(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unlisted layout ids; no listed number gives a quotient above 2, so the switch
    // itself never falls through to here.
    return null;
  }

  /**
   * Array variant for layouts with several roots. A null or empty array gives null before any
   * lookup. For a listed layout id, only the first view's tag is read and a missing tag throws
   * RuntimeException; every other path ends in null, so no binding is ever built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as layout/titlebar_0 to its R.layout value through InnerLayoutIdLookup.
   * A null tag or an unlisted tag gives 0, the same miss value the int lookup uses, so a tag from
   * another module's layout reads as unknown here.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key; returning it unchecked would unbox null and
    // throw NullPointerException, hence the explicit test on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a numeric id from InnerBrLookup, for example 24 gives title and 0 gives
   * _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 25, so callers receive null for ids this
    // mapper does not know.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and four new mapper instances on every call: the androidx base adapters
   * mapper and one mapper from each of three other packages. The order follows the add calls, and
   * the capacity of 4 matches them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the ids 0 to 25; id 0 is _all and ids 1 to 25 follow the alphabetical order of their
   * names.
   */
  public static class InnerBrLookup {
    /**
     * Initial capacity 26 matches the ids 0 to 25 put below, all contiguous, so the array is sized
     * for its contents from the start.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Id 0 is kept for _all; lookups by convertBrIdToString find it like any other entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountvm");
      sKeys.put(2, "channel");
      sKeys.put(3, "debugViewModel");
      sKeys.put(4, "enableConfirm");
      sKeys.put(5, "enableNameAction");
      sKeys.put(6, "enablePasswdAction");
      sKeys.put(7, "enableSet");
      sKeys.put(8, "hideTitleBar");
      sKeys.put(9, "isOwnerDevice");
      sKeys.put(10, "isSelected");
      sKeys.put(11, "showCheckBox");
      sKeys.put(12, "showCustomItem");
      sKeys.put(13, "showCustomItemTwo");
      sKeys.put(14, "showDouble");
      // Names that differ only by a trailing digit, as in showHorizontalCenterAdd1 and
      // showHorizontalCenterAdd2, keep separate ids 15 and 16.
      sKeys.put(15, "showHorizontalCenterAdd1");
      sKeys.put(16, "showHorizontalCenterAdd2");
      sKeys.put(17, "showNameEdit");
      sKeys.put(18, "showPspPointUI");
      sKeys.put(19, "showSelectedBox");
      sKeys.put(20, "showSeparatorLine");
      sKeys.put(21, "statusView");
      // tips1 and tips2 sort before title because p comes before t, which is why 22 and 23 precede
      // 24.
      sKeys.put(22, "tips1");
      sKeys.put(23, "tips2");
      sKeys.put(24, "title");
      // The last entry, 25; an id of 26 or more returns null from convertBrIdToString.
      sKeys.put(25, "wifiName");
    }
  }

  /**
   * Inverse of the tag checks in the range methods: each key is exactly the string a range method
   * compares against, mapped to the R.layout value whose local number reaches that case. A tag
   * added to a range method without an entry here makes getLayoutId return 0 for it.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 121 gives HashMap a table of 128 buckets and, at the default load factor of
     * 0.75, a resize threshold of 96, so the 121 puts below cause one resize during class
     * initialization.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(121);

    static {
      // Keys share the layout/ prefix and the _0 suffix; getLayoutId needs the whole string, so a
      // bare layout name such as activity_access_records returns 0.
      sKeys.put("layout/activity_access_records_0", R.layout.activity_access_records);
      sKeys.put("layout/activity_access_records_v2_0", R.layout.activity_access_records_v2);
      sKeys.put("layout/activity_connect_nas_net_0", R.layout.activity_connect_nas_net);
      sKeys.put("layout/activity_dbg_0", R.layout.activity_dbg);
      sKeys.put("layout/activity_dev_add_by_other_0", R.layout.activity_dev_add_by_other);
      sKeys.put("layout/activity_device_photo_play_0", R.layout.activity_device_photo_play);
      sKeys.put("layout/activity_double_set_audio_detection_0", R.layout.activity_double_set_audio_detection);
      sKeys.put("layout/activity_double_set_video_detection_0", R.layout.activity_double_set_video_detection);
      sKeys.put("layout/activity_electronic_fence_0", R.layout.activity_electronic_fence);
      sKeys.put("layout/activity_gesture_call_0", R.layout.activity_gesture_call);
      sKeys.put("layout/activity_ijkmutichanel_0", R.layout.activity_ijkmutichanel);
      sKeys.put("layout/activity_ijkvoip_0", R.layout.activity_ijkvoip);
      sKeys.put("layout/activity_interesting_psp_0", R.layout.activity_interesting_psp);
      sKeys.put("layout/activity_irnight_0", R.layout.activity_irnight);
      sKeys.put("layout/activity_local_mode_0", R.layout.activity_local_mode);
      sKeys.put("layout/activity_local_record_video_rec_0", R.layout.activity_local_record_video_rec);
      sKeys.put("layout/activity_motion_set_0", R.layout.activity_motion_set);
      sKeys.put("layout/activity_my_device_voice_0", R.layout.activity_my_device_voice);
      sKeys.put("layout/activity_naslogin_0", R.layout.activity_naslogin);
      sKeys.put("layout/activity_nasmain_0", R.layout.activity_nasmain);
      sKeys.put("layout/activity_nassave_time_0", R.layout.activity_nassave_time);
      sKeys.put("layout/activity_nassave_video_0", R.layout.activity_nassave_video);
      sKeys.put("layout/activity_nassearch_add_0", R.layout.activity_nassearch_add);
      sKeys.put("layout/activity_net_change_0", R.layout.activity_net_change);
      sKeys.put("layout/activity_playback_0", R.layout.activity_playback);
      sKeys.put("layout/activity_record_video_0", R.layout.activity_record_video);
      sKeys.put("layout/activity_scope_alarm_voice_0", R.layout.activity_scope_alarm_voice);
      sKeys.put("layout/activity_scope_alert_0", R.layout.activity_scope_alert);
      sKeys.put("layout/activity_screen_set_0", R.layout.activity_screen_set);
      sKeys.put("layout/activity_setting_photo_0", R.layout.activity_setting_photo);
      sKeys.put("layout/activity_setting_pro_0", R.layout.activity_setting_pro);
      // The activity_special_video tag leads back to local number 32, whose case builds
      // ActivityGaltaNoBindingImpl.
      sKeys.put("layout/activity_special_video_0", R.layout.activity_special_video);
      sKeys.put("layout/activity_title_empty_for_webview_0", R.layout.activity_title_empty_for_webview);
      sKeys.put("layout/activity_vgregion_detect_manager_0", R.layout.activity_vgregion_detect_manager);
      sKeys.put("layout/activity_voice_aides_0", R.layout.activity_voice_aides);
      sKeys.put("layout/activity_voice_aides_for_call_0", R.layout.activity_voice_aides_for_call);
      sKeys.put("layout/activity_voice_channel_0", R.layout.activity_voice_channel);
      sKeys.put("layout/activity_voice_instruction_0", R.layout.activity_voice_instruction);
      sKeys.put("layout/activity_voice_reminder_0", R.layout.activity_voice_reminder);
      sKeys.put("layout/activity_voice_select_0", R.layout.activity_voice_select);
      sKeys.put("layout/activity_web_view_load_0", R.layout.activity_web_view_load);
      sKeys.put("layout/bottom_button_group_0", R.layout.bottom_button_group);
      sKeys.put("layout/cloud_not_open_layout_new_0", R.layout.cloud_not_open_layout_new);
      sKeys.put("layout/control_view_fun_shot_0", R.layout.control_view_fun_shot);
      sKeys.put("layout/control_view_panorama_0", R.layout.control_view_panorama);
      sKeys.put("layout/control_view_psp_0", R.layout.control_view_psp);
      sKeys.put("layout/control_view_psp_v2_0", R.layout.control_view_psp_v2);
      sKeys.put("layout/control_view_ptz_0", R.layout.control_view_ptz);
      sKeys.put("layout/device_voice_popup_bar_0", R.layout.device_voice_popup_bar);
      sKeys.put("layout/dialog_custom_interesting_psp_0", R.layout.dialog_custom_interesting_psp);
      sKeys.put("layout/dialog_local_mode_0", R.layout.dialog_local_mode);
      sKeys.put("layout/dialog_photo_video_export_0", R.layout.dialog_photo_video_export);
      sKeys.put("layout/dialog_quick_reply_0", R.layout.dialog_quick_reply);
      sKeys.put("layout/dialog_quick_reply_land_0", R.layout.dialog_quick_reply_land);
      sKeys.put("layout/dialog_voice_record_0", R.layout.dialog_voice_record);
      sKeys.put("layout/file_explore_titlebar_0", R.layout.file_explore_titlebar);
      // The fragment_cloud_zendezo tag leads back to the number filed as
      // LAYOUT_FRAGMENTCLOUDDOWNLOAD, the number 57.
      sKeys.put("layout/fragment_cloud_zendezo_0", R.layout.fragment_cloud_zendezo);
      sKeys.put("layout/fragment_cloud_record_0", R.layout.fragment_cloud_record);
      sKeys.put("layout/fragment_device_photo_0", R.layout.fragment_device_photo);
      // The key keeps the underscores of fragment_i_j_k_player; a lookup with
      // layout/fragment_ijk_player_0 misses and returns 0.
      sKeys.put("layout/fragment_i_j_k_player_0", R.layout.fragment_i_j_k_player);
      sKeys.put("layout/fragment_ijk_message_0", R.layout.fragment_ijk_message);
      sKeys.put("layout/fragment_ipc_message_record_0", R.layout.fragment_ipc_message_record);
      sKeys.put("layout/fragment_ipc_message_record_double_0", R.layout.fragment_ipc_message_record_double);
      sKeys.put("layout/fragment_ipc_video_live_0", R.layout.fragment_ipc_video_live);
      sKeys.put("layout/fragment_local_message_0", R.layout.fragment_local_message);
      sKeys.put("layout/fragment_local_record_0", R.layout.fragment_local_record);
      sKeys.put("layout/fragment_local_record_selected_time_with_video_0", R.layout.fragment_local_record_selected_time_with_video);
      sKeys.put("layout/fragment_my_device_voice_0", R.layout.fragment_my_device_voice);
      sKeys.put("layout/fragment_phone_photo_0", R.layout.fragment_phone_photo);
      sKeys.put("layout/howling_detection_conf_dialog_layout_0", R.layout.howling_detection_conf_dialog_layout);
      sKeys.put("layout/item_alarm_message_recyclerview_0", R.layout.item_alarm_message_recyclerview);
      sKeys.put("layout/item_ctrl_view_0", R.layout.item_ctrl_view);
      sKeys.put("layout/item_ctrl_view_cl_0", R.layout.item_ctrl_view_cl);
      sKeys.put("layout/item_ctrl_view_player_0", R.layout.item_ctrl_view_player);
      sKeys.put("layout/item_ijk_muti_0", R.layout.item_ijk_muti);
      sKeys.put("layout/layout_access_records_0", R.layout.layout_access_records);
      sKeys.put("layout/layout_ai_big_model_floating_0", R.layout.layout_ai_big_model_floating);
      sKeys.put("layout/layout_channel_set_video_detection_0", R.layout.layout_channel_set_video_detection);
      sKeys.put("layout/layout_cloud_not_open_ijk_new_0", R.layout.layout_cloud_not_open_ijk_new);
      sKeys.put("layout/layout_cloud_sd_new_0", R.layout.layout_cloud_sd_new);
      sKeys.put("layout/layout_empty_view_0", R.layout.layout_empty_view);
      sKeys.put("layout/layout_ijk_mobile_play_0", R.layout.layout_ijk_mobile_play);
      sKeys.put("layout/layout_live_video_fragment_bottom_menu_0", R.layout.layout_live_video_fragment_bottom_menu);
      sKeys.put("layout/layout_live_video_fragment_bottom_menu_v2_0", R.layout.layout_live_video_fragment_bottom_menu_v2);
      sKeys.put("layout/layout_live_video_fragment_center_menu_0", R.layout.layout_live_video_fragment_center_menu);
      sKeys.put("layout/layout_loading_0", R.layout.layout_loading);
      sKeys.put("layout/layout_local_record_plan_rec_mode_0", R.layout.layout_local_record_plan_rec_mode);
      sKeys.put("layout/layout_message_content_new_0", R.layout.layout_message_content_new);
      sKeys.put("layout/layout_message_content_new_double_0", R.layout.layout_message_content_new_double);
      sKeys.put("layout/layout_nas_network_storage_0", R.layout.layout_nas_network_storage);
      sKeys.put("layout/layout_nps_tip_0", R.layout.layout_nps_tip);
      sKeys.put("layout/layout_pop_hint_0", R.layout.layout_pop_hint);
      sKeys.put("layout/layout_pop_hint_reserve_0", R.layout.layout_pop_hint_reserve);
      sKeys.put("layout/layout_record_all_tips_0", R.layout.layout_record_all_tips);
      sKeys.put("layout/layout_record_and_cloud_service_0", R.layout.layout_record_and_cloud_service);
      sKeys.put("layout/layout_record_pic_text_0", R.layout.layout_record_pic_text);
      sKeys.put("layout/layout_record_pic_text_text_btn_0", R.layout.layout_record_pic_text_text_btn);
      sKeys.put("layout/layout_record_tip_retry_0", R.layout.layout_record_tip_retry);
      sKeys.put("layout/layout_record_video_fragment_center_menu_0", R.layout.layout_record_video_fragment_center_menu);
      sKeys.put("layout/layout_scale_player_0", R.layout.layout_scale_player);
      sKeys.put("layout/layout_screen_shot_0", R.layout.layout_screen_shot);
      sKeys.put("layout/layout_search_nas_err_0", R.layout.layout_search_nas_err);
      sKeys.put("layout/layout_search_nas_succ_0", R.layout.layout_search_nas_succ);
      sKeys.put("layout/layout_special_fragment_download_container_0", R.layout.layout_special_fragment_download_container);
      sKeys.put("layout/layout_special_fragment_share_no_permission_new_0", R.layout.layout_special_fragment_share_no_permission_new);
      sKeys.put("layout/layout_user_guide_0", R.layout.layout_user_guide);
      sKeys.put("layout/li_alert_msg_tag_0", R.layout.li_alert_msg_tag);
      sKeys.put("layout/net_change_dialog_0", R.layout.net_change_dialog);
      sKeys.put("layout/play_status_view2_0", R.layout.play_status_view2);
      sKeys.put("layout/recycle_view_access_record_item_0", R.layout.recycle_view_access_record_item);
      sKeys.put("layout/recycler_item_date_title_0", R.layout.recycler_item_date_title);
      sKeys.put("layout/recycler_item_photo_0", R.layout.recycler_item_photo);
      sKeys.put("layout/recycler_item_psp_0", R.layout.recycler_item_psp);
      sKeys.put("layout/recycler_item_voice_instruction_0", R.layout.recycler_item_voice_instruction);
      sKeys.put("layout/recyclerview_item_wifi_0", R.layout.recyclerview_item_wifi);
      sKeys.put("layout/special_no_sd_layout_dz01_0", R.layout.special_no_sd_layout_dz01);
      sKeys.put("layout/sub_play_status_view_0", R.layout.sub_play_status_view);
      sKeys.put("layout/tab_item_photo_0", R.layout.tab_item_photo);
      // The entry used in the titlebar example: layout/titlebar_0 to R.layout.titlebar, then 119
      // in the int table.
      sKeys.put("layout/titlebar_0", R.layout.titlebar);
      sKeys.put("layout/view_drag_list_0", R.layout.view_drag_list);
      // The last of the 121 keys, matching the last put in INTERNAL_LAYOUT_ID_LOOKUP, so the two
      // tables cover the same layouts.
      sKeys.put("layout/wifi_edit_dialog_layout_0", R.layout.wifi_edit_dialog_layout);
    }
  }
}
