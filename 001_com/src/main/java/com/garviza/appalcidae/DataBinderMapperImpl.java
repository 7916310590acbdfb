/*
 * Routes Android data binding requests for this module's 109 layouts to the matching binding
 * classes. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag string, and
 * only an exact tag match constructs a binding; a wrong tag throws, and an unknown layout returns
 * null. The reverse path, from tag string to resource id, goes through InnerLayoutIdLookup, and
 * InnerBrLookup turns binding variable ids back into names. collectDependencies supplies the other
 * mappers for layouts not handled here, and every table is filled by static initializers when the
 * class loads, so no setup call is needed.
 */
package com.garviza.appalcidae;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.databinding.ActivityAddDeviceBySearchMixBindingImpl;
import com.garviza.appalcidae.databinding.ActivityChooseWifiBindingImpl;
import com.garviza.appalcidae.databinding.ActivityDeviceSetNameBindingImpl;
import com.garviza.appalcidae.databinding.ActivityEnterPinBindingImpl;
import com.garviza.appalcidae.databinding.ActivityLinkToDevBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityAboutBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityAccountCancellationBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityAfterSalesBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityBindPhoneBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityBleTestBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityCloudStateListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityConnectivityTestBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityCountrycodeBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDevMsgListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDeviceManagerBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDeviceSearchBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDeviceShareBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDeviceUpgradeListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityDeviceUseRecordListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityFeedbackBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityFirmwareUpgradeBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityForgotPwdBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityHelpBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityHomeBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityImgCropBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityInputWifiInfoBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityLoginBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityMessageCenterBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityMessageDevSysBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityMessageSetBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityNoCodeHelpBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPersonalCenterBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPersonalInfoExportBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPersonalInfoOverviewBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPhotoAlbumBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPhotoShowBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityPinCodeConfirmBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityQrLinkBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityQrShareBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityRegisterBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityServiceHotlineBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySetAutoPlayBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySetPwdBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySettingsAdsBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySettingsBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySettingsPrivacyBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityShareByAccountBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityShareFriendListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySharePermissionListBindingImpl;
import com.garviza.appalcidae.databinding.AppActivitySplashBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityTestBarBindingImpl;
import com.garviza.appalcidae.databinding.AppActivityTestBindingImpl;
import com.garviza.appalcidae.databinding.AppEmptyViewBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentAccountSecurityBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentChangPhoneBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentDeviceReceiveBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentDeviceShareBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentHomeBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentHomeEmptyBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentHomeRecyclerviewBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentLoginTerminalBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentMessageVerificationBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportInputEmailBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportResultBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportSubmitBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentSetPwdBindingImpl;
import com.garviza.appalcidae.databinding.AppFragmentUserVerificationBindingImpl;
import com.garviza.appalcidae.databinding.AppProfileFragmentBindingImpl;
import com.garviza.appalcidae.databinding.DialogApFindBindingImpl;
import com.garviza.appalcidae.databinding.DialogDisplayQrCodeBindingImpl;
import com.garviza.appalcidae.databinding.DialogLayoutAppPrivacyBindingImpl;
import com.garviza.appalcidae.databinding.DialogLayoutAppUpdateBindingImpl;
import com.garviza.appalcidae.databinding.DialogMsgTypesListBindingImpl;
import com.garviza.appalcidae.databinding.DialogSetPortraitBindingImpl;
import com.garviza.appalcidae.databinding.ItemApSearchResultBindingImpl;
import com.garviza.appalcidae.databinding.ItemCountryCodeBindingImpl;
import com.garviza.appalcidae.databinding.ItemCountryCodeHeaderBindingImpl;
import com.garviza.appalcidae.databinding.LayoutApConfigAlreadyBoundBindingImpl;
import com.garviza.appalcidae.databinding.LayoutApConfigFailedV2BindingImpl;
import com.garviza.appalcidae.databinding.LayoutApConfigProgressBindingImpl;
import com.garviza.appalcidae.databinding.LayoutApConfigSuccessBindingImpl;
import com.garviza.appalcidae.databinding.LayoutAppFragmentHomeHeadBindingImpl;
import com.garviza.appalcidae.databinding.LayoutAppFragmentHomeLoadingBindingImpl;
import com.garviza.appalcidae.databinding.LayoutCommonTitleBarBindingImpl;
import com.garviza.appalcidae.databinding.LayoutDoorbellApConfigAlreadyBoundBindingImpl;
import com.garviza.appalcidae.databinding.LayoutEmptyBindingImpl;
import com.garviza.appalcidae.databinding.LayoutEmptyMessageBindingImpl;
import com.garviza.appalcidae.databinding.LayoutInputAccountBindingImpl;
import com.garviza.appalcidae.databinding.LayoutInputPwdBindingImpl;
import com.garviza.appalcidae.databinding.LayoutMsgDigestTipItemBindingImpl;
import com.garviza.appalcidae.databinding.PopupCloudManagerBindingImpl;
import com.garviza.appalcidae.databinding.RecycleViewDevMsgBindingImpl;
import com.garviza.appalcidae.databinding.RecycleViewDevPushSwitchBindingImpl;
import com.garviza.appalcidae.databinding.RecycleViewFooterBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemCloudStateBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemCommonBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemHelpBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemPermissionManagerBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemPhotoAppBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemPhotoMainBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemPhotoTitleBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemSettingNormalBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemShareFriendBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemShareFriendNewBindingImpl;
import com.garviza.appalcidae.databinding.RecyclerItemUpgradeDeviceBindingImpl;
import com.garviza.appalcidae.databinding.RecycleviewActivityMessageBindingImpl;
import com.garviza.appalcidae.databinding.RecycleviewItemMsgTypeBindingImpl;
import com.garviza.appalcidae.databinding.RecycleviewSysMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every field is static and filled once at class initialization, so all
 * instances behave the same. A layout is fully handled here only when it appears in four places
 * that must agree: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case with its tag
 * literal in the single-view getDataBinder, and a put into InnerLayoutIdLookup keyed by that same
 * literal. If any one of these is missing, the affected lookup answers null or 0 for that layout
 * instead of a binding or resource id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 109 with no gaps, in alphabetical order of layout name.
   * They only key the switches below and are not resource ids. The value 0 stays unused, which
   * matters because SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as
   * "not a layout of this module".
   */
  public static final int LAYOUT_ACTIVITYADDDEVICEBYSEARCHMIX = 1;

  public static final int LAYOUT_ACTIVITYCHOOSEWIFI = 2;

  public static final int LAYOUT_ACTIVITYDEVICESETNAME = 3;

  public static final int LAYOUT_ACTIVITYENTERPIN = 4;

  public static final int LAYOUT_ACTIVITYLINKTODEV = 5;

  public static final int LAYOUT_APPACTIVITYABOUT = 6;

  public static final int LAYOUT_APPACTIVITYACCOUNTCANCELLATION = 7;

  public static final int LAYOUT_APPACTIVITYAFTERSALES = 8;

  public static final int LAYOUT_APPACTIVITYBINDPHONE = 9;

  public static final int LAYOUT_APPACTIVITYBLETEST = 10;

  public static final int LAYOUT_APPACTIVITYCLOUDSTATELIST = 11;

  public static final int LAYOUT_APPACTIVITYCONNECTIVITYTEST = 12;

  public static final int LAYOUT_APPACTIVITYCOUNTRYCODE = 13;

  public static final int LAYOUT_APPACTIVITYDEVMSGLIST = 14;

  public static final int LAYOUT_APPACTIVITYDEVICEMANAGER = 15;

  public static final int LAYOUT_APPACTIVITYDEVICESEARCH = 16;

  public static final int LAYOUT_APPACTIVITYDEVICESHARE = 17;

  public static final int LAYOUT_APPACTIVITYDEVICEUPGRADELIST = 18;

  public static final int LAYOUT_APPACTIVITYDEVICEUSERECORDLIST = 19;

  public static final int LAYOUT_APPACTIVITYFEEDBACK = 20;

  public static final int LAYOUT_APPACTIVITYFIRMWAREUPGRADE = 21;

  public static final int LAYOUT_APPACTIVITYFORGOTPWD = 22;

  public static final int LAYOUT_APPACTIVITYHELP = 23;

  public static final int LAYOUT_APPACTIVITYHOME = 24;

  public static final int LAYOUT_APPACTIVITYIMGCROP = 25;

  public static final int LAYOUT_APPACTIVITYINPUTWIFIINFO = 26;

  /**
   * Used in the end-to-end example further down: R.layout.app_activity_login maps to 27 here, and
   * 27 selects the case that expects the tag layout/app_activity_login_0.
   */
  public static final int LAYOUT_APPACTIVITYLOGIN = 27;

  public static final int LAYOUT_APPACTIVITYMESSAGECENTER = 28;

  public static final int LAYOUT_APPACTIVITYMESSAGEDEVSYS = 29;

  public static final int LAYOUT_APPACTIVITYMESSAGESET = 30;

  public static final int LAYOUT_APPACTIVITYNOCODEHELP = 31;

  public static final int LAYOUT_APPACTIVITYPERSONALCENTER = 32;

  public static final int LAYOUT_APPACTIVITYPERSONALINFOEXPORT = 33;

  public static final int LAYOUT_APPACTIVITYPERSONALINFOOVERVIEW = 34;

  public static final int LAYOUT_APPACTIVITYPHOTOALBUM = 35;

  public static final int LAYOUT_APPACTIVITYPHOTOSHOW = 36;

  public static final int LAYOUT_APPACTIVITYPINCODECONFIRM = 37;

  public static final int LAYOUT_APPACTIVITYQRLINK = 38;

  public static final int LAYOUT_APPACTIVITYQRSHARE = 39;

  public static final int LAYOUT_APPACTIVITYREGISTER = 40;

  public static final int LAYOUT_APPACTIVITYSERVICEHOTLINE = 41;

  public static final int LAYOUT_APPACTIVITYSETAUTOPLAY = 42;

  public static final int LAYOUT_APPACTIVITYSETPWD = 43;

  public static final int LAYOUT_APPACTIVITYSETTINGS = 44;

  public static final int LAYOUT_APPACTIVITYSETTINGSADS = 45;

  public static final int LAYOUT_APPACTIVITYSETTINGSPRIVACY = 46;

  public static final int LAYOUT_APPACTIVITYSHAREBYACCOUNT = 47;

  public static final int LAYOUT_APPACTIVITYSHAREFRIENDLIST = 48;

  public static final int LAYOUT_APPACTIVITYSHAREPERMISSIONLIST = 49;

  public static final int LAYOUT_APPACTIVITYSPLASH = 50;

  /**
   * app_activity_test sorts before app_activity_test_bar, so TEST is 51 and TESTBAR is 52, even
   * though the imports list the two binding classes in the opposite order.
   */
  public static final int LAYOUT_APPACTIVITYTEST = 51;

  public static final int LAYOUT_APPACTIVITYTESTBAR = 52;

  public static final int LAYOUT_APPEMPTYVIEW = 53;

  public static final int LAYOUT_APPFRAGMENTACCOUNTSECURITY = 54;

  public static final int LAYOUT_APPFRAGMENTCHANGPHONE = 55;

  public static final int LAYOUT_APPFRAGMENTDEVICERECEIVE = 56;

  public static final int LAYOUT_APPFRAGMENTDEVICESHARE = 57;

  public static final int LAYOUT_APPFRAGMENTHOME = 58;

  public static final int LAYOUT_APPFRAGMENTHOMEEMPTY = 59;

  public static final int LAYOUT_APPFRAGMENTHOMERECYCLERVIEW = 60;

  public static final int LAYOUT_APPFRAGMENTLOGINTERMINAL = 61;

  public static final int LAYOUT_APPFRAGMENTMESSAGEVERIFICATION = 62;

  public static final int LAYOUT_APPFRAGMENTPERSONALINFOEXPORTINPUTEMAIL = 63;

  public static final int LAYOUT_APPFRAGMENTPERSONALINFOEXPORTRESULT = 64;

  public static final int LAYOUT_APPFRAGMENTPERSONALINFOEXPORTSUBMIT = 65;

  public static final int LAYOUT_APPFRAGMENTSETPWD = 66;

  public static final int LAYOUT_APPFRAGMENTUSERVERIFICATION = 67;

  public static final int LAYOUT_APPPROFILEFRAGMENT = 68;

  public static final int LAYOUT_DIALOGAPFIND = 69;

  public static final int LAYOUT_DIALOGDISPLAYQRCODE = 70;

  public static final int LAYOUT_DIALOGLAYOUTAPPPRIVACY = 71;

  public static final int LAYOUT_DIALOGLAYOUTAPPUPDATE = 72;

  public static final int LAYOUT_DIALOGMSGTYPESLIST = 73;

  public static final int LAYOUT_DIALOGSETPORTRAIT = 74;

  public static final int LAYOUT_ITEMAPSEARCHRESULT = 75;

  public static final int LAYOUT_ITEMCOUNTRYCODE = 76;

  public static final int LAYOUT_ITEMCOUNTRYCODEHEADER = 77;

  /**
   * First of the five layouts that also have a case in the View[] overload of getDataBinder; the
   * others are 79, 80, 81 and 85. Their bindings are built from a View array even when only one
   * root view is supplied.
   */
  public static final int LAYOUT_LAYOUTAPCONFIGALREADYBOUND = 78;

  public static final int LAYOUT_LAYOUTAPCONFIGFAILEDV2 = 79;

  public static final int LAYOUT_LAYOUTAPCONFIGPROGRESS = 80;

  public static final int LAYOUT_LAYOUTAPCONFIGSUCCESS = 81;

  public static final int LAYOUT_LAYOUTAPPFRAGMENTHOMEHEAD = 82;

  public static final int LAYOUT_LAYOUTAPPFRAGMENTHOMELOADING = 83;

  public static final int LAYOUT_LAYOUTCOMMONTITLEBAR = 84;

  /**
   * Shares the View[] handling of 78 to 81. It sits between the title bar (84) and the empty
   * layouts (86) rather than beside the other four, because numbering follows name order.
   */
  public static final int LAYOUT_LAYOUTDOORBELLAPCONFIGALREADYBOUND = 85;

  public static final int LAYOUT_LAYOUTEMPTY = 86;

  public static final int LAYOUT_LAYOUTEMPTYMESSAGE = 87;

  public static final int LAYOUT_LAYOUTINPUTACCOUNT = 88;

  public static final int LAYOUT_LAYOUTINPUTPWD = 89;

  public static final int LAYOUT_LAYOUTMSGDIGESTTIPITEM = 90;

  public static final int LAYOUT_POPUPCLOUDMANAGER = 91;

  public static final int LAYOUT_RECYCLEVIEWDEVMSG = 92;

  public static final int LAYOUT_RECYCLEVIEWDEVPUSHSWITCH = 93;

  public static final int LAYOUT_RECYCLEVIEWFOOTER = 94;

  public static final int LAYOUT_RECYCLERITEMCLOUDSTATE = 95;

  public static final int LAYOUT_RECYCLERITEMCOMMON = 96;

  public static final int LAYOUT_RECYCLERITEMDEVICESHARE = 97;

  public static final int LAYOUT_RECYCLERITEMHELP = 98;

  public static final int LAYOUT_RECYCLERITEMPERMISSIONMANAGER = 99;

  public static final int LAYOUT_RECYCLERITEMPHOTOAPP = 100;

  public static final int LAYOUT_RECYCLERITEMPHOTOMAIN = 101;

  public static final int LAYOUT_RECYCLERITEMPHOTOTITLE = 102;

  public static final int LAYOUT_RECYCLERITEMSETTINGNORMAL = 103;

  public static final int LAYOUT_RECYCLERITEMSHAREFRIEND = 104;

  public static final int LAYOUT_RECYCLERITEMSHAREFRIENDNEW = 105;

  public static final int LAYOUT_RECYCLERITEMUPGRADEDEVICE = 106;

  public static final int LAYOUT_RECYCLEVIEWACTIVITYMESSAGE = 107;

  public static final int LAYOUT_RECYCLEVIEWITEMMSGTYPE = 108;

  /**
   * 109 is the highest local number and equals the capacity passed to INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup, one slot per layout.
   */
  public static final int LAYOUT_RECYCLEVIEWSYSMESSAGE = 109;

  /**
   * Maps each R.layout resource id to its local number from 1 to 109, and is read by both
   * getDataBinder overloads. A resource id that was never put here reads back as 0, which both
   * overloads turn into a null result. The capacity of 109 equals the number of puts in the static
   * block, so the array does not need to grow while it is filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(109);

  static {
    // Each put pairs a resource id with the constant of the same name. If two puts used the same
    // resource id, the later one would replace the earlier and leave one layout unreachable. The
    // order of the puts does not affect lookups, because SparseIntArray keeps its keys sorted
    // itself and searches them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_search_mix, LAYOUT_ACTIVITYADDDEVICEBYSEARCHMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_wifi, LAYOUT_ACTIVITYCHOOSEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_set_name, LAYOUT_ACTIVITYDEVICESETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_pin, LAYOUT_ACTIVITYENTERPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_to_dev, LAYOUT_ACTIVITYLINKTODEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_about, LAYOUT_APPACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_account_cancellation, LAYOUT_APPACTIVITYACCOUNTCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_after_sales, LAYOUT_APPACTIVITYAFTERSALES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_bind_phone, LAYOUT_APPACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_ble_test, LAYOUT_APPACTIVITYBLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_cloud_state_list, LAYOUT_APPACTIVITYCLOUDSTATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_connectivity_test, LAYOUT_APPACTIVITYCONNECTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_countrycode, LAYOUT_APPACTIVITYCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_dev_msg_list, LAYOUT_APPACTIVITYDEVMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_device_manager, LAYOUT_APPACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_device_search, LAYOUT_APPACTIVITYDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_device_share, LAYOUT_APPACTIVITYDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_device_upgrade_list, LAYOUT_APPACTIVITYDEVICEUPGRADELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_device_use_record_list, LAYOUT_APPACTIVITYDEVICEUSERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_feedback, LAYOUT_APPACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_firmware_upgrade, LAYOUT_APPACTIVITYFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_forgot_pwd, LAYOUT_APPACTIVITYFORGOTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_help, LAYOUT_APPACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_home, LAYOUT_APPACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_img_crop, LAYOUT_APPACTIVITYIMGCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_input_wifi_info, LAYOUT_APPACTIVITYINPUTWIFIINFO);
    // Worked example: a lookup of R.layout.app_activity_login yields 27 here, and 27 is
    // LAYOUT_APPACTIVITYLOGIN in the switch of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_login, LAYOUT_APPACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_message_center, LAYOUT_APPACTIVITYMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_message_dev_sys, LAYOUT_APPACTIVITYMESSAGEDEVSYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_message_set, LAYOUT_APPACTIVITYMESSAGESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_no_code_help, LAYOUT_APPACTIVITYNOCODEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_personal_center, LAYOUT_APPACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_personal_info_export, LAYOUT_APPACTIVITYPERSONALINFOEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_personal_info_overview, LAYOUT_APPACTIVITYPERSONALINFOOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_photo_album, LAYOUT_APPACTIVITYPHOTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_photo_show, LAYOUT_APPACTIVITYPHOTOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_pin_code_confirm, LAYOUT_APPACTIVITYPINCODECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_qr_link, LAYOUT_APPACTIVITYQRLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_qr_share, LAYOUT_APPACTIVITYQRSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_register, LAYOUT_APPACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_service_hotline, LAYOUT_APPACTIVITYSERVICEHOTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_set_auto_play, LAYOUT_APPACTIVITYSETAUTOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_set_pwd, LAYOUT_APPACTIVITYSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_settings, LAYOUT_APPACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_settings_ads, LAYOUT_APPACTIVITYSETTINGSADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_settings_privacy, LAYOUT_APPACTIVITYSETTINGSPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_share_by_account, LAYOUT_APPACTIVITYSHAREBYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_share_friend_list, LAYOUT_APPACTIVITYSHAREFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_share_permission_list, LAYOUT_APPACTIVITYSHAREPERMISSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_splash, LAYOUT_APPACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_test, LAYOUT_APPACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_test_bar, LAYOUT_APPACTIVITYTESTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_empty_view, LAYOUT_APPEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_account_security, LAYOUT_APPFRAGMENTACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_chang_phone, LAYOUT_APPFRAGMENTCHANGPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_device_receive, LAYOUT_APPFRAGMENTDEVICERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_device_share, LAYOUT_APPFRAGMENTDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_home, LAYOUT_APPFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_home_empty, LAYOUT_APPFRAGMENTHOMEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_home_recyclerview, LAYOUT_APPFRAGMENTHOMERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_login_terminal, LAYOUT_APPFRAGMENTLOGINTERMINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_message_verification, LAYOUT_APPFRAGMENTMESSAGEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_personal_info_export_input_email, LAYOUT_APPFRAGMENTPERSONALINFOEXPORTINPUTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_personal_info_export_result, LAYOUT_APPFRAGMENTPERSONALINFOEXPORTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_personal_info_export_submit, LAYOUT_APPFRAGMENTPERSONALINFOEXPORTSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_set_pwd, LAYOUT_APPFRAGMENTSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_user_verification, LAYOUT_APPFRAGMENTUSERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_profile_fragment, LAYOUT_APPPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ap_find, LAYOUT_DIALOGAPFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_display_qr_code, LAYOUT_DIALOGDISPLAYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_app_privacy, LAYOUT_DIALOGLAYOUTAPPPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_app_update, LAYOUT_DIALOGLAYOUTAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_msg_types_list, LAYOUT_DIALOGMSGTYPESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_portrait, LAYOUT_DIALOGSETPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ap_search_result, LAYOUT_ITEMAPSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_code, LAYOUT_ITEMCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_code_header, LAYOUT_ITEMCOUNTRYCODEHEADER);
    // This put, the next three, and the doorbell ap_config put map the layouts whose bindings take
    // a View array. They are entered exactly like every other layout, so the single-view lookup
    // finds them as well.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ap_config_already_bound, LAYOUT_LAYOUTAPCONFIGALREADYBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ap_config_failed_v2, LAYOUT_LAYOUTAPCONFIGFAILEDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ap_config_progress, LAYOUT_LAYOUTAPCONFIGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ap_config_success, LAYOUT_LAYOUTAPCONFIGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_app_fragment_home_head, LAYOUT_LAYOUTAPPFRAGMENTHOMEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_app_fragment_home_loading, LAYOUT_LAYOUTAPPFRAGMENTHOMELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_title_bar, LAYOUT_LAYOUTCOMMONTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_doorbell_ap_config_already_bound, LAYOUT_LAYOUTDOORBELLAPCONFIGALREADYBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_message, LAYOUT_LAYOUTEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_account, LAYOUT_LAYOUTINPUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_pwd, LAYOUT_LAYOUTINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_msg_digest_tip_item, LAYOUT_LAYOUTMSGDIGESTTIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cloud_manager, LAYOUT_POPUPCLOUDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_dev_msg, LAYOUT_RECYCLEVIEWDEVMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_dev_push_switch, LAYOUT_RECYCLEVIEWDEVPUSHSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_footer, LAYOUT_RECYCLEVIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_cloud_state, LAYOUT_RECYCLERITEMCLOUDSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_common, LAYOUT_RECYCLERITEMCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_device_share, LAYOUT_RECYCLERITEMDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_help, LAYOUT_RECYCLERITEMHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_permission_manager, LAYOUT_RECYCLERITEMPERMISSIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_photo_app, LAYOUT_RECYCLERITEMPHOTOAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_photo_main, LAYOUT_RECYCLERITEMPHOTOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_photo_title, LAYOUT_RECYCLERITEMPHOTOTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_setting_normal, LAYOUT_RECYCLERITEMSETTINGNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_share_friend, LAYOUT_RECYCLERITEMSHAREFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_share_friend_new, LAYOUT_RECYCLERITEMSHAREFRIENDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_upgrade_device, LAYOUT_RECYCLERITEMUPGRADEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycleview_activity_message, LAYOUT_RECYCLEVIEWACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycleview_item_msg_type, LAYOUT_RECYCLEVIEWITEMMSGTYPE);
    // Last of the 109 puts. Any new layout needs its own put here as well as a switch case and an
    // InnerLayoutIdLookup entry, or getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycleview_sys_message, LAYOUT_RECYCLEVIEWSYSMESSAGE);
  }

  /**
   * Builds the binding for a single inflated root view. It returns a new binding when layoutId
   * belongs to this module and the view's tag matches exactly, and null when layoutId is unknown
   * here. A missing tag throws RuntimeException, and a tag naming something else throws
   * IllegalArgumentException. Each call constructs a fresh binding; nothing is cached between
   * calls.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys, so a layout from another module, or any
    // integer that is not one of this module's layout ids, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 test separates "not mine" from "mine", and since all constants start at 1 no real
    // layout is excluded. An unknown id skips the whole block, including the tag check, so an
    // untagged view with a foreign layout id still yields null rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. Each case compares it with
      // equals on a string literal, so a tag object that is not an equal String never matches and
      // ends in IllegalArgumentException.
      final Object tag = view.getTag();
      // A missing tag is reported separately from a wrong one. A null tag throws a plain
      // RuntimeException here, before the switch, while a non-null mismatch throws
      // IllegalArgumentException inside the case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each local number from 1 to 109, and every case either returns a
      // binding or throws, so no case falls through into the next. With the puts shown above, a
      // positive number always lands on one of these cases.
      switch(localizedLayoutId) {
        // Every case repeats the same pattern. The literal "layout/<name>_0" must equal the tag
        // exactly, including the _0 suffix and letter case, and only then is the binding built
        // from the component and the view. Example: a view tagged
        // layout/activity_add_device_by_search_mix_0 gets an
        // ActivityAddDeviceBySearchMixBindingImpl.
        case  LAYOUT_ACTIVITYADDDEVICEBYSEARCHMIX: {
          if ("layout/activity_add_device_by_search_mix_0".equals(tag)) {
            return new ActivityAddDeviceBySearchMixBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which uses the tag's toString. Example: a view tagged
          // layout/activity_choose_wifi_0 arriving at this case is reported with that tag as
          // received.
          throw new IllegalArgumentException("The tag for activity_add_device_by_search_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEWIFI: {
          if ("layout/activity_choose_wifi_0".equals(tag)) {
            return new ActivityChooseWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESETNAME: {
          if ("layout/activity_device_set_name_0".equals(tag)) {
            return new ActivityDeviceSetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_set_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPIN: {
          if ("layout/activity_enter_pin_0".equals(tag)) {
            return new ActivityEnterPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enter_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKTODEV: {
          if ("layout/activity_link_to_dev_0".equals(tag)) {
            return new ActivityLinkToDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_to_dev is invalid. Received: " + tag);
        }
        // The app_activity layouts start here. Their cases differ only in tag literal and binding
        // class, so adding one means copying this block with the constant, literal and class
        // changed together.
        case  LAYOUT_APPACTIVITYABOUT: {
          if ("layout/app_activity_about_0".equals(tag)) {
            return new AppActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYACCOUNTCANCELLATION: {
          if ("layout/app_activity_account_cancellation_0".equals(tag)) {
            return new AppActivityAccountCancellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_account_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYAFTERSALES: {
          if ("layout/app_activity_after_sales_0".equals(tag)) {
            return new AppActivityAfterSalesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_after_sales is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYBINDPHONE: {
          if ("layout/app_activity_bind_phone_0".equals(tag)) {
            return new AppActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYBLETEST: {
          if ("layout/app_activity_ble_test_0".equals(tag)) {
            return new AppActivityBleTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_ble_test is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYCLOUDSTATELIST: {
          if ("layout/app_activity_cloud_state_list_0".equals(tag)) {
            return new AppActivityCloudStateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_cloud_state_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYCONNECTIVITYTEST: {
          if ("layout/app_activity_connectivity_test_0".equals(tag)) {
            return new AppActivityConnectivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_connectivity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYCOUNTRYCODE: {
          if ("layout/app_activity_countrycode_0".equals(tag)) {
            return new AppActivityCountrycodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_countrycode is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVMSGLIST: {
          if ("layout/app_activity_dev_msg_list_0".equals(tag)) {
            return new AppActivityDevMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_dev_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVICEMANAGER: {
          if ("layout/app_activity_device_manager_0".equals(tag)) {
            return new AppActivityDeviceManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_device_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVICESEARCH: {
          if ("layout/app_activity_device_search_0".equals(tag)) {
            return new AppActivityDeviceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_device_search is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVICESHARE: {
          if ("layout/app_activity_device_share_0".equals(tag)) {
            return new AppActivityDeviceShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_device_share is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVICEUPGRADELIST: {
          if ("layout/app_activity_device_upgrade_list_0".equals(tag)) {
            return new AppActivityDeviceUpgradeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_device_upgrade_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYDEVICEUSERECORDLIST: {
          if ("layout/app_activity_device_use_record_list_0".equals(tag)) {
            return new AppActivityDeviceUseRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_device_use_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYFEEDBACK: {
          if ("layout/app_activity_feedback_0".equals(tag)) {
            return new AppActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYFIRMWAREUPGRADE: {
          if ("layout/app_activity_firmware_upgrade_0".equals(tag)) {
            return new AppActivityFirmwareUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_firmware_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYFORGOTPWD: {
          if ("layout/app_activity_forgot_pwd_0".equals(tag)) {
            return new AppActivityForgotPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_forgot_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYHELP: {
          if ("layout/app_activity_help_0".equals(tag)) {
            return new AppActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYHOME: {
          if ("layout/app_activity_home_0".equals(tag)) {
            return new AppActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYIMGCROP: {
          if ("layout/app_activity_img_crop_0".equals(tag)) {
            return new AppActivityImgCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_img_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYINPUTWIFIINFO: {
          if ("layout/app_activity_input_wifi_info_0".equals(tag)) {
            return new AppActivityInputWifiInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_input_wifi_info is invalid. Received: " + tag);
        }
        // End-to-end example: getLayoutId("layout/app_activity_login_0") returns
        // R.layout.app_activity_login. Passing that id here gives local number 27 and lands on
        // this case; the tag then matches, and an AppActivityLoginBindingImpl is returned.
        case  LAYOUT_APPACTIVITYLOGIN: {
          if ("layout/app_activity_login_0".equals(tag)) {
            return new AppActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYMESSAGECENTER: {
          if ("layout/app_activity_message_center_0".equals(tag)) {
            return new AppActivityMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_message_center is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYMESSAGEDEVSYS: {
          if ("layout/app_activity_message_dev_sys_0".equals(tag)) {
            return new AppActivityMessageDevSysBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_message_dev_sys is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYMESSAGESET: {
          if ("layout/app_activity_message_set_0".equals(tag)) {
            return new AppActivityMessageSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_message_set is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYNOCODEHELP: {
          if ("layout/app_activity_no_code_help_0".equals(tag)) {
            return new AppActivityNoCodeHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_no_code_help is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPERSONALCENTER: {
          if ("layout/app_activity_personal_center_0".equals(tag)) {
            return new AppActivityPersonalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_personal_center is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPERSONALINFOEXPORT: {
          if ("layout/app_activity_personal_info_export_0".equals(tag)) {
            return new AppActivityPersonalInfoExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_personal_info_export is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPERSONALINFOOVERVIEW: {
          if ("layout/app_activity_personal_info_overview_0".equals(tag)) {
            return new AppActivityPersonalInfoOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_personal_info_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPHOTOALBUM: {
          if ("layout/app_activity_photo_album_0".equals(tag)) {
            return new AppActivityPhotoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_photo_album is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPHOTOSHOW: {
          if ("layout/app_activity_photo_show_0".equals(tag)) {
            return new AppActivityPhotoShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_photo_show is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYPINCODECONFIRM: {
          if ("layout/app_activity_pin_code_confirm_0".equals(tag)) {
            return new AppActivityPinCodeConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_pin_code_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYQRLINK: {
          if ("layout/app_activity_qr_link_0".equals(tag)) {
            return new AppActivityQrLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_qr_link is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYQRSHARE: {
          if ("layout/app_activity_qr_share_0".equals(tag)) {
            return new AppActivityQrShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_qr_share is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYREGISTER: {
          if ("layout/app_activity_register_0".equals(tag)) {
            return new AppActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSERVICEHOTLINE: {
          if ("layout/app_activity_service_hotline_0".equals(tag)) {
            return new AppActivityServiceHotlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_service_hotline is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSETAUTOPLAY: {
          if ("layout/app_activity_set_auto_play_0".equals(tag)) {
            return new AppActivitySetAutoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_set_auto_play is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSETPWD: {
          if ("layout/app_activity_set_pwd_0".equals(tag)) {
            return new AppActivitySetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSETTINGS: {
          // Tags must match as whole strings. A view tagged layout/app_activity_settings_ads_0
          // that reaches this case throws, because equals does not accept a tag that merely shares
          // the start of the expected literal.
          if ("layout/app_activity_settings_0".equals(tag)) {
            return new AppActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSETTINGSADS: {
          if ("layout/app_activity_settings_ads_0".equals(tag)) {
            return new AppActivitySettingsAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_settings_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSETTINGSPRIVACY: {
          if ("layout/app_activity_settings_privacy_0".equals(tag)) {
            return new AppActivitySettingsPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_settings_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSHAREBYACCOUNT: {
          if ("layout/app_activity_share_by_account_0".equals(tag)) {
            return new AppActivityShareByAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_share_by_account is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSHAREFRIENDLIST: {
          if ("layout/app_activity_share_friend_list_0".equals(tag)) {
            return new AppActivityShareFriendListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_share_friend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSHAREPERMISSIONLIST: {
          if ("layout/app_activity_share_permission_list_0".equals(tag)) {
            return new AppActivitySharePermissionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_share_permission_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYSPLASH: {
          if ("layout/app_activity_splash_0".equals(tag)) {
            return new AppActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYTEST: {
          if ("layout/app_activity_test_0".equals(tag)) {
            return new AppActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYTESTBAR: {
          // This is the test_bar variant; the plain test layout's literal lacks _bar, so each of
          // the two tags is accepted by only one of the two neighbouring cases.
          if ("layout/app_activity_test_bar_0".equals(tag)) {
            return new AppActivityTestBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_test_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_APPEMPTYVIEW: {
          if ("layout/app_empty_view_0".equals(tag)) {
            return new AppEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTACCOUNTSECURITY: {
          if ("layout/app_fragment_account_security_0".equals(tag)) {
            return new AppFragmentAccountSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_account_security is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTCHANGPHONE: {
          if ("layout/app_fragment_chang_phone_0".equals(tag)) {
            return new AppFragmentChangPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_chang_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTDEVICERECEIVE: {
          if ("layout/app_fragment_device_receive_0".equals(tag)) {
            return new AppFragmentDeviceReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_device_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTDEVICESHARE: {
          if ("layout/app_fragment_device_share_0".equals(tag)) {
            return new AppFragmentDeviceShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_device_share is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTHOME: {
          // Home fragment, home empty and home recyclerview each have their own literal. A view
          // inflated from one layout but tagged for another throws in whichever case its layout id
          // selects.
          if ("layout/app_fragment_home_0".equals(tag)) {
            return new AppFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTHOMEEMPTY: {
          if ("layout/app_fragment_home_empty_0".equals(tag)) {
            return new AppFragmentHomeEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_home_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTHOMERECYCLERVIEW: {
          if ("layout/app_fragment_home_recyclerview_0".equals(tag)) {
            return new AppFragmentHomeRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_home_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTLOGINTERMINAL: {
          if ("layout/app_fragment_login_terminal_0".equals(tag)) {
            return new AppFragmentLoginTerminalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_login_terminal is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTMESSAGEVERIFICATION: {
          if ("layout/app_fragment_message_verification_0".equals(tag)) {
            return new AppFragmentMessageVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_message_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTPERSONALINFOEXPORTINPUTEMAIL: {
          if ("layout/app_fragment_personal_info_export_input_email_0".equals(tag)) {
            return new AppFragmentPersonalInfoExportInputEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_personal_info_export_input_email is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTPERSONALINFOEXPORTRESULT: {
          if ("layout/app_fragment_personal_info_export_result_0".equals(tag)) {
            return new AppFragmentPersonalInfoExportResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_personal_info_export_result is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTPERSONALINFOEXPORTSUBMIT: {
          if ("layout/app_fragment_personal_info_export_submit_0".equals(tag)) {
            return new AppFragmentPersonalInfoExportSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_personal_info_export_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTSETPWD: {
          if ("layout/app_fragment_set_pwd_0".equals(tag)) {
            return new AppFragmentSetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTUSERVERIFICATION: {
          if ("layout/app_fragment_user_verification_0".equals(tag)) {
            return new AppFragmentUserVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_user_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_APPPROFILEFRAGMENT: {
          if ("layout/app_profile_fragment_0".equals(tag)) {
            return new AppProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPFIND: {
          if ("layout/dialog_ap_find_0".equals(tag)) {
            return new DialogApFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ap_find is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISPLAYQRCODE: {
          if ("layout/dialog_display_qr_code_0".equals(tag)) {
            return new DialogDisplayQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_display_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTAPPPRIVACY: {
          if ("layout/dialog_layout_app_privacy_0".equals(tag)) {
            return new DialogLayoutAppPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_app_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTAPPUPDATE: {
          if ("layout/dialog_layout_app_update_0".equals(tag)) {
            return new DialogLayoutAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMSGTYPESLIST: {
          if ("layout/dialog_msg_types_list_0".equals(tag)) {
            return new DialogMsgTypesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_msg_types_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETPORTRAIT: {
          if ("layout/dialog_set_portrait_0".equals(tag)) {
            return new DialogSetPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPSEARCHRESULT: {
          if ("layout/item_ap_search_result_0".equals(tag)) {
            return new ItemApSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ap_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYCODE: {
          if ("layout/item_country_code_0".equals(tag)) {
            return new ItemCountryCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYCODEHEADER: {
          if ("layout/item_country_code_header_0".equals(tag)) {
            return new ItemCountryCodeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_code_header is invalid. Received: " + tag);
        }
        // First case whose binding constructor takes a View array. The single view is wrapped in a
        // one-element array, and the same wrapping appears in the cases for 79, 80, 81 and 85,
        // which are also the only layouts the View[] overload handles.
        case  LAYOUT_LAYOUTAPCONFIGALREADYBOUND: {
          if ("layout/layout_ap_config_already_bound_0".equals(tag)) {
            return new LayoutApConfigAlreadyBoundBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_already_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGFAILEDV2: {
          if ("layout/layout_ap_config_failed_v2_0".equals(tag)) {
            return new LayoutApConfigFailedV2BindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_failed_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGPROGRESS: {
          if ("layout/layout_ap_config_progress_0".equals(tag)) {
            return new LayoutApConfigProgressBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGSUCCESS: {
          if ("layout/layout_ap_config_success_0".equals(tag)) {
            return new LayoutApConfigSuccessBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_success is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPFRAGMENTHOMEHEAD: {
          // After the four ap_config cases, this case returns to the single-view constructor form.
          // Only the five array-taking layouts are wrapped; every other binding here receives the
          // view itself.
          if ("layout/layout_app_fragment_home_head_0".equals(tag)) {
            return new LayoutAppFragmentHomeHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_fragment_home_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPFRAGMENTHOMELOADING: {
          if ("layout/layout_app_fragment_home_loading_0".equals(tag)) {
            return new LayoutAppFragmentHomeLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_fragment_home_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLEBAR: {
          if ("layout/layout_common_title_bar_0".equals(tag)) {
            return new LayoutCommonTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOORBELLAPCONFIGALREADYBOUND: {
          // The doorbell variant uses the same array wrapping as the four ap_config cases. Its
          // literal differs from layout_ap_config_already_bound, so a view tagged for that layout
          // arriving here throws.
          if ("layout/layout_doorbell_ap_config_already_bound_0".equals(tag)) {
            return new LayoutDoorbellApConfigAlreadyBoundBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_doorbell_ap_config_already_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTY: {
          if ("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYMESSAGE: {
          if ("layout/layout_empty_message_0".equals(tag)) {
            return new LayoutEmptyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTACCOUNT: {
          if ("layout/layout_input_account_0".equals(tag)) {
            return new LayoutInputAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTPWD: {
          if ("layout/layout_input_pwd_0".equals(tag)) {
            return new LayoutInputPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMSGDIGESTTIPITEM: {
          if ("layout/layout_msg_digest_tip_item_0".equals(tag)) {
            return new LayoutMsgDigestTipItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_msg_digest_tip_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCLOUDMANAGER: {
          if ("layout/popup_cloud_manager_0".equals(tag)) {
            return new PopupCloudManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_cloud_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWDEVMSG: {
          if ("layout/recycle_view_dev_msg_0".equals(tag)) {
            return new RecycleViewDevMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_view_dev_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWDEVPUSHSWITCH: {
          if ("layout/recycle_view_dev_push_switch_0".equals(tag)) {
            return new RecycleViewDevPushSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_view_dev_push_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWFOOTER: {
          if ("layout/recycle_view_footer_0".equals(tag)) {
            return new RecycleViewFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_view_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMCLOUDSTATE: {
          if ("layout/recycler_item_cloud_state_0".equals(tag)) {
            return new RecyclerItemCloudStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_cloud_state is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMCOMMON: {
          if ("layout/recycler_item_common_0".equals(tag)) {
            return new RecyclerItemCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_common is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMDEVICESHARE: {
          if ("layout/recycler_item_device_share_0".equals(tag)) {
            return new RecyclerItemDeviceShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_device_share is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMHELP: {
          if ("layout/recycler_item_help_0".equals(tag)) {
            return new RecyclerItemHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_help is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPERMISSIONMANAGER: {
          if ("layout/recycler_item_permission_manager_0".equals(tag)) {
            return new RecyclerItemPermissionManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_permission_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPHOTOAPP: {
          if ("layout/recycler_item_photo_app_0".equals(tag)) {
            return new RecyclerItemPhotoAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_photo_app is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPHOTOMAIN: {
          if ("layout/recycler_item_photo_main_0".equals(tag)) {
            return new RecyclerItemPhotoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_photo_main is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPHOTOTITLE: {
          if ("layout/recycler_item_photo_title_0".equals(tag)) {
            return new RecyclerItemPhotoTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_photo_title is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMSETTINGNORMAL: {
          if ("layout/recycler_item_setting_normal_0".equals(tag)) {
            return new RecyclerItemSettingNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_setting_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMSHAREFRIEND: {
          if ("layout/recycler_item_share_friend_0".equals(tag)) {
            return new RecyclerItemShareFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_share_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMSHAREFRIENDNEW: {
          if ("layout/recycler_item_share_friend_new_0".equals(tag)) {
            return new RecyclerItemShareFriendNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_share_friend_new is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMUPGRADEDEVICE: {
          if ("layout/recycler_item_upgrade_device_0".equals(tag)) {
            return new RecyclerItemUpgradeDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_upgrade_device is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWACTIVITYMESSAGE: {
          if ("layout/recycleview_activity_message_0".equals(tag)) {
            return new RecycleviewActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWITEMMSGTYPE: {
          if ("layout/recycleview_item_msg_type_0".equals(tag)) {
            return new RecycleviewItemMsgTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_item_msg_type is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWSYSMESSAGE: {
          // Last case, for local number 109. A new layout added after it needs a new constant
          // greater than 109 and a matching case, or the switch has nothing to select.
          if ("layout/recycleview_sys_message_0".equals(tag)) {
            return new RecycleviewSysMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_sys_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId did not map to a positive local number, meaning it belongs to
    // another mapper or is not a layout id at all.
    return null;
  }

  /**
   * Multi-root variant that builds one binding from several root views sharing a layout. Only the
   * five ap_config-style layouts have cases here. Every other layout of this module, although
   * INTERNAL_LAYOUT_ID_LOOKUP knows it, falls out of the switch and gets null, as do unknown
   * layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays are rejected first, before views[0] is read, so neither causes an
    // exception; both yield null.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-id to local-number step as in the single-view overload. A result
    // of 0 again means the layout belongs elsewhere, and the method returns null without reading
    // any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on views[1] and later are not examined here,
      // and the whole array is passed to the binding constructor unchanged.
      final Object tag = views[0].getTag();
      // As in the single-view method, a null tag on views[0] throws RuntimeException, but only
      // after the layout is confirmed as one of this module's.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases exist for 78, 79, 80, 81 and 85 only. Example: R.layout.app_activity_login maps to
      // 27, no case matches, and control drops to return null after the null-tag check, without
      // comparing the tag string.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTAPCONFIGALREADYBOUND: {
          // This is the same literal as the matching single-view case, so both overloads accept
          // the same tag for this layout.
          if ("layout/layout_ap_config_already_bound_0".equals(tag)) {
            // The caller's array is handed on as is. With a one-element array this gives the same
            // binding type that the single-view overload builds from its wrapped view.
            return new LayoutApConfigAlreadyBoundBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_already_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGFAILEDV2: {
          if ("layout/layout_ap_config_failed_v2_0".equals(tag)) {
            return new LayoutApConfigFailedV2BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_failed_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGPROGRESS: {
          if ("layout/layout_ap_config_progress_0".equals(tag)) {
            return new LayoutApConfigProgressBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPCONFIGSUCCESS: {
          if ("layout/layout_ap_config_success_0".equals(tag)) {
            return new LayoutApConfigSuccessBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_ap_config_success is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOORBELLAPCONFIGALREADYBOUND: {
          // The doorbell layout is the only non-ap_config name among the five multi-view cases.
          // Its tag must still carry the full doorbell prefix to be accepted.
          if ("layout/layout_doorbell_ap_config_already_bound_0".equals(tag)) {
            return new LayoutDoorbellApConfigAlreadyBoundBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_doorbell_ap_config_already_bound is invalid. Received: " + tag);
        }
      }
    }
    // Null here covers both unknown layout ids and known layouts that have no multi-view case.
    return null;
  }

  /**
   * Turns a root tag string back into a resource id through InnerLayoutIdLookup. The value 0 means
   * "not found", matching the convention getDataBinder relies on from SparseIntArray.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before the map is touched, so a null key never reaches the lookup.
    if (tag == null) {
      return 0;
    }
    // Looks up the exact string. Example: layout/layout_empty_0 gives R.layout.layout_empty, while
    // layout/layout_empty_1 or layout/Layout_empty_0 are absent and give null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed value is unboxed only after the null test, so a missing key cannot cause a
    // NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Example: 49 gives title and 51
   * gives viewModel. An id outside 0 to 53 gives null, because SparseArray.get returns null for
   * absent keys, and that null is passed back to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries and modules this one depends on, so layouts not handled
   * here can be resolved by them. The list holds eight entries: the androidx base-adapters mapper
   * first, then seven module mappers. A new instance of each is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of add calls, so the list never grows while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The order of the adds sets the order of the returned list. Nothing here removes duplicates,
    // so adding the same mapper class twice would list it twice.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.common.DataBinderMapperImpl());
    result.add(new com.garviza.doorbell.DataBinderMapperImpl());
    result.add(new com.garviza.libIPCdouble.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.garviza.video.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    // A fresh ArrayList is returned on each call, so a caller that modifies it does not affect the
    // lists returned later.
    return result;
  }

  /**
   * Name table for binding variable ids, filled once when the nested class loads;
   * convertBrIdToString is its only reader in this file. Keys run from 0 to 53 without gaps, and
   * the names are in string order with _all first.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 54 equals the number of puts, one for each id from 0 to 53.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(54);

    static {
      // Id 0 is named _all and is an ordinary key here, so convertBrIdToString(0) returns _all
      // rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountvm");
      sKeys.put(2, "buttonEnable");
      sKeys.put(3, "channel");
      sKeys.put(4, "channelCount");
      sKeys.put(5, "debugViewModel");
      sKeys.put(6, "enableConfirm");
      sKeys.put(7, "enableNameAction");
      sKeys.put(8, "enablePasswdAction");
      sKeys.put(9, "enableSet");
      sKeys.put(10, "errorCodeMsg");
      sKeys.put(11, "errorIcon");
      sKeys.put(12, "errorMsg");
      sKeys.put(13, "errorText");
      sKeys.put(14, "hideTitleBar");
      sKeys.put(15, "isDefault");
      sKeys.put(16, "isEditableState");
      sKeys.put(17, "isFromProfile");
      sKeys.put(18, "isOwnerDevice");
      sKeys.put(19, "isSelectAll");
      // isSelectAll comes before isSelected because uppercase A orders before lowercase e in
      // string comparison, which keeps the ids in step with the name order.
      sKeys.put(20, "isSelected");
      sKeys.put(21, "isVideo");
      sKeys.put(22, "model");
      sKeys.put(23, "needOfflineHelper");
      sKeys.put(24, "observableState");
      sKeys.put(25, "panoramaView");
      sKeys.put(26, "progress");
      sKeys.put(27, "recordViewModel");
      sKeys.put(28, "rightText");
      sKeys.put(29, "showCheckBox");
      sKeys.put(30, "showCustomItem");
      sKeys.put(31, "showCustomItemTwo");
      sKeys.put(32, "showDividerLine");
      sKeys.put(33, "showDouble");
      sKeys.put(34, "showHorizontalCenterAdd1");
      sKeys.put(35, "showHorizontalCenterAdd2");
      sKeys.put(36, "showNameEdit");
      sKeys.put(37, "showOldPasswd");
      sKeys.put(38, "showPspPointUI");
      sKeys.put(39, "showRedDot");
      sKeys.put(40, "showRightArrow");
      sKeys.put(41, "showRightIcon");
      sKeys.put(42, "showRightText");
      sKeys.put(43, "showSelectedBox");
      sKeys.put(44, "showSeparatorLine");
      sKeys.put(45, "showUpgradeInfo");
      sKeys.put(46, "statusView");
      sKeys.put(47, "tips1");
      sKeys.put(48, "tips2");
      sKeys.put(49, "title");
      sKeys.put(50, "value");
      // Worked example: convertBrIdToString(51) finds this entry and returns viewModel; 50 and 52
      // return value and viewState.
      sKeys.put(51, "viewModel");
      sKeys.put(52, "viewState");
      // This is the highest id, 53. The next free key would be 54, which convertBrIdToString
      // currently answers with null.
      sKeys.put(53, "wifiName");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: maps each tag literal to the resource id of its
   * layout. Every key here is the same string that a single-view case compares against. So for any
   * entry, getLayoutId(tag) followed by getDataBinder with that id and a view carrying the tag
   * builds a binding instead of throwing.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 109 entries, one per layout, matching the 109 local numbers; the constructor argument
     * only sets the initial capacity.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(109);

    static {
      // Every key has the form layout/<layout name>_0. A tag with another suffix is absent from
      // the map, and getLayoutId answers 0 for it.
      sKeys.put("layout/activity_add_device_by_search_mix_0", R.layout.activity_add_device_by_search_mix);
      sKeys.put("layout/activity_choose_wifi_0", R.layout.activity_choose_wifi);
      sKeys.put("layout/activity_device_set_name_0", R.layout.activity_device_set_name);
      sKeys.put("layout/activity_enter_pin_0", R.layout.activity_enter_pin);
      sKeys.put("layout/activity_link_to_dev_0", R.layout.activity_link_to_dev);
      sKeys.put("layout/app_activity_about_0", R.layout.app_activity_about);
      sKeys.put("layout/app_activity_account_cancellation_0", R.layout.app_activity_account_cancellation);
      sKeys.put("layout/app_activity_after_sales_0", R.layout.app_activity_after_sales);
      sKeys.put("layout/app_activity_bind_phone_0", R.layout.app_activity_bind_phone);
      sKeys.put("layout/app_activity_ble_test_0", R.layout.app_activity_ble_test);
      sKeys.put("layout/app_activity_cloud_state_list_0", R.layout.app_activity_cloud_state_list);
      sKeys.put("layout/app_activity_connectivity_test_0", R.layout.app_activity_connectivity_test);
      sKeys.put("layout/app_activity_countrycode_0", R.layout.app_activity_countrycode);
      sKeys.put("layout/app_activity_dev_msg_list_0", R.layout.app_activity_dev_msg_list);
      sKeys.put("layout/app_activity_device_manager_0", R.layout.app_activity_device_manager);
      sKeys.put("layout/app_activity_device_search_0", R.layout.app_activity_device_search);
      sKeys.put("layout/app_activity_device_share_0", R.layout.app_activity_device_share);
      sKeys.put("layout/app_activity_device_upgrade_list_0", R.layout.app_activity_device_upgrade_list);
      sKeys.put("layout/app_activity_device_use_record_list_0", R.layout.app_activity_device_use_record_list);
      sKeys.put("layout/app_activity_feedback_0", R.layout.app_activity_feedback);
      sKeys.put("layout/app_activity_firmware_upgrade_0", R.layout.app_activity_firmware_upgrade);
      sKeys.put("layout/app_activity_forgot_pwd_0", R.layout.app_activity_forgot_pwd);
      sKeys.put("layout/app_activity_help_0", R.layout.app_activity_help);
      sKeys.put("layout/app_activity_home_0", R.layout.app_activity_home);
      sKeys.put("layout/app_activity_img_crop_0", R.layout.app_activity_img_crop);
      sKeys.put("layout/app_activity_input_wifi_info_0", R.layout.app_activity_input_wifi_info);
      sKeys.put("layout/app_activity_login_0", R.layout.app_activity_login);
      sKeys.put("layout/app_activity_message_center_0", R.layout.app_activity_message_center);
      sKeys.put("layout/app_activity_message_dev_sys_0", R.layout.app_activity_message_dev_sys);
      sKeys.put("layout/app_activity_message_set_0", R.layout.app_activity_message_set);
      sKeys.put("layout/app_activity_no_code_help_0", R.layout.app_activity_no_code_help);
      sKeys.put("layout/app_activity_personal_center_0", R.layout.app_activity_personal_center);
      sKeys.put("layout/app_activity_personal_info_export_0", R.layout.app_activity_personal_info_export);
      sKeys.put("layout/app_activity_personal_info_overview_0", R.layout.app_activity_personal_info_overview);
      sKeys.put("layout/app_activity_photo_album_0", R.layout.app_activity_photo_album);
      sKeys.put("layout/app_activity_photo_show_0", R.layout.app_activity_photo_show);
      sKeys.put("layout/app_activity_pin_code_confirm_0", R.layout.app_activity_pin_code_confirm);
      sKeys.put("layout/app_activity_qr_link_0", R.layout.app_activity_qr_link);
      sKeys.put("layout/app_activity_qr_share_0", R.layout.app_activity_qr_share);
      sKeys.put("layout/app_activity_register_0", R.layout.app_activity_register);
      sKeys.put("layout/app_activity_service_hotline_0", R.layout.app_activity_service_hotline);
      sKeys.put("layout/app_activity_set_auto_play_0", R.layout.app_activity_set_auto_play);
      sKeys.put("layout/app_activity_set_pwd_0", R.layout.app_activity_set_pwd);
      sKeys.put("layout/app_activity_settings_0", R.layout.app_activity_settings);
      sKeys.put("layout/app_activity_settings_ads_0", R.layout.app_activity_settings_ads);
      sKeys.put("layout/app_activity_settings_privacy_0", R.layout.app_activity_settings_privacy);
      sKeys.put("layout/app_activity_share_by_account_0", R.layout.app_activity_share_by_account);
      sKeys.put("layout/app_activity_share_friend_list_0", R.layout.app_activity_share_friend_list);
      sKeys.put("layout/app_activity_share_permission_list_0", R.layout.app_activity_share_permission_list);
      sKeys.put("layout/app_activity_splash_0", R.layout.app_activity_splash);
      sKeys.put("layout/app_activity_test_0", R.layout.app_activity_test);
      sKeys.put("layout/app_activity_test_bar_0", R.layout.app_activity_test_bar);
      sKeys.put("layout/app_empty_view_0", R.layout.app_empty_view);
      sKeys.put("layout/app_fragment_account_security_0", R.layout.app_fragment_account_security);
      sKeys.put("layout/app_fragment_chang_phone_0", R.layout.app_fragment_chang_phone);
      sKeys.put("layout/app_fragment_device_receive_0", R.layout.app_fragment_device_receive);
      sKeys.put("layout/app_fragment_device_share_0", R.layout.app_fragment_device_share);
      sKeys.put("layout/app_fragment_home_0", R.layout.app_fragment_home);
      sKeys.put("layout/app_fragment_home_empty_0", R.layout.app_fragment_home_empty);
      sKeys.put("layout/app_fragment_home_recyclerview_0", R.layout.app_fragment_home_recyclerview);
      sKeys.put("layout/app_fragment_login_terminal_0", R.layout.app_fragment_login_terminal);
      sKeys.put("layout/app_fragment_message_verification_0", R.layout.app_fragment_message_verification);
      sKeys.put("layout/app_fragment_personal_info_export_input_email_0", R.layout.app_fragment_personal_info_export_input_email);
      sKeys.put("layout/app_fragment_personal_info_export_result_0", R.layout.app_fragment_personal_info_export_result);
      sKeys.put("layout/app_fragment_personal_info_export_submit_0", R.layout.app_fragment_personal_info_export_submit);
      sKeys.put("layout/app_fragment_set_pwd_0", R.layout.app_fragment_set_pwd);
      sKeys.put("layout/app_fragment_user_verification_0", R.layout.app_fragment_user_verification);
      sKeys.put("layout/app_profile_fragment_0", R.layout.app_profile_fragment);
      sKeys.put("layout/dialog_ap_find_0", R.layout.dialog_ap_find);
      sKeys.put("layout/dialog_display_qr_code_0", R.layout.dialog_display_qr_code);
      sKeys.put("layout/dialog_layout_app_privacy_0", R.layout.dialog_layout_app_privacy);
      sKeys.put("layout/dialog_layout_app_update_0", R.layout.dialog_layout_app_update);
      sKeys.put("layout/dialog_msg_types_list_0", R.layout.dialog_msg_types_list);
      sKeys.put("layout/dialog_set_portrait_0", R.layout.dialog_set_portrait);
      sKeys.put("layout/item_ap_search_result_0", R.layout.item_ap_search_result);
      sKeys.put("layout/item_country_code_0", R.layout.item_country_code);
      sKeys.put("layout/item_country_code_header_0", R.layout.item_country_code_header);
      // The four ap_config layouts and the doorbell one are listed here like any other layout. The
      // reverse lookup does not distinguish single-view from multi-view layouts.
      sKeys.put("layout/layout_ap_config_already_bound_0", R.layout.layout_ap_config_already_bound);
      sKeys.put("layout/layout_ap_config_failed_v2_0", R.layout.layout_ap_config_failed_v2);
      sKeys.put("layout/layout_ap_config_progress_0", R.layout.layout_ap_config_progress);
      sKeys.put("layout/layout_ap_config_success_0", R.layout.layout_ap_config_success);
      sKeys.put("layout/layout_app_fragment_home_head_0", R.layout.layout_app_fragment_home_head);
      sKeys.put("layout/layout_app_fragment_home_loading_0", R.layout.layout_app_fragment_home_loading);
      sKeys.put("layout/layout_common_title_bar_0", R.layout.layout_common_title_bar);
      sKeys.put("layout/layout_doorbell_ap_config_already_bound_0", R.layout.layout_doorbell_ap_config_already_bound);
      sKeys.put("layout/layout_empty_0", R.layout.layout_empty);
      sKeys.put("layout/layout_empty_message_0", R.layout.layout_empty_message);
      sKeys.put("layout/layout_input_account_0", R.layout.layout_input_account);
      sKeys.put("layout/layout_input_pwd_0", R.layout.layout_input_pwd);
      sKeys.put("layout/layout_msg_digest_tip_item_0", R.layout.layout_msg_digest_tip_item);
      sKeys.put("layout/popup_cloud_manager_0", R.layout.popup_cloud_manager);
      sKeys.put("layout/recycle_view_dev_msg_0", R.layout.recycle_view_dev_msg);
      sKeys.put("layout/recycle_view_dev_push_switch_0", R.layout.recycle_view_dev_push_switch);
      sKeys.put("layout/recycle_view_footer_0", R.layout.recycle_view_footer);
      sKeys.put("layout/recycler_item_cloud_state_0", R.layout.recycler_item_cloud_state);
      sKeys.put("layout/recycler_item_common_0", R.layout.recycler_item_common);
      sKeys.put("layout/recycler_item_device_share_0", R.layout.recycler_item_device_share);
      sKeys.put("layout/recycler_item_help_0", R.layout.recycler_item_help);
      sKeys.put("layout/recycler_item_permission_manager_0", R.layout.recycler_item_permission_manager);
      sKeys.put("layout/recycler_item_photo_app_0", R.layout.recycler_item_photo_app);
      sKeys.put("layout/recycler_item_photo_main_0", R.layout.recycler_item_photo_main);
      sKeys.put("layout/recycler_item_photo_title_0", R.layout.recycler_item_photo_title);
      sKeys.put("layout/recycler_item_setting_normal_0", R.layout.recycler_item_setting_normal);
      sKeys.put("layout/recycler_item_share_friend_0", R.layout.recycler_item_share_friend);
      sKeys.put("layout/recycler_item_share_friend_new_0", R.layout.recycler_item_share_friend_new);
      sKeys.put("layout/recycler_item_upgrade_device_0", R.layout.recycler_item_upgrade_device);
      sKeys.put("layout/recycleview_activity_message_0", R.layout.recycleview_activity_message);
      sKeys.put("layout/recycleview_item_msg_type_0", R.layout.recycleview_item_msg_type);
      // Last entry. It pairs with LAYOUT_RECYCLEVIEWSYSMESSAGE (109) and with that constant's case
      // in getDataBinder.
      sKeys.put("layout/recycleview_sys_message_0", R.layout.recycleview_sys_message);
    }
  }
}
