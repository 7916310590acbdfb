/*
 * Connects this module's data-bound layouts to their binding classes for the androidx data binding
 * framework. A static SparseIntArray turns each R.layout ID into a local constant from 1 to 30.
 * getDataBinder switches on that constant, checks that the root view's tag is the expected
 * "layout/<name>_0" string, and builds the binding. getLayoutId goes the other way, from tag to
 * R.layout ID, through a HashMap, and convertBrIdToString turns binding-variable IDs into names.
 * collectDependencies hands back other mappers that the framework can ask about layouts this one
 * does not own. Static initializers fill every lookup table when the class loads, and after that
 * the tables are only read.
 */
package com.garviza.libIPCdouble;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.databinding.AaaTestPreviewBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleIrNightBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoublePushMessageSettingBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleRecordBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleScopeAlarmAreaSetBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetAudioDetectionBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetVideoDetectionBindingImpl;
import com.garviza.libIPCdouble.databinding.ActivityDoubleTimingCruiseBindingImpl;
import com.garviza.libIPCdouble.databinding.BottomButtonViewBindingImpl;
import com.garviza.libIPCdouble.databinding.ControlViewPanoramaV2BindingImpl;
import com.garviza.libIPCdouble.databinding.ControlViewPspV2BindingImpl;
import com.garviza.libIPCdouble.databinding.ControlViewPtzDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.DialogPushMessageTypeBindingImpl;
import com.garviza.libIPCdouble.databinding.DialogRecordTypeColorBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentCalreRioDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentIjkMessageDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentIpcMessageRecordDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentLocalDoubleRecordSelectedTimeWithVideoBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentLocalRecordDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.FragmentMainLiveDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutChannelSetVideoDetectionBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutFloatViewBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutLiveVideoFragmentBottomMenuV2BindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutMessageContentNewDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutPositionPlayerBindingImpl;
import com.garviza.libIPCdouble.databinding.LayoutSnapDoubleBindingImpl;
import com.garviza.libIPCdouble.databinding.PlayStatusViewBindingImpl;
import com.garviza.libIPCdouble.databinding.PlayerControlSuspensionViewBindingImpl;
import com.garviza.libIPCdouble.databinding.PlayerMultiViewBindingImpl;
import com.garviza.libIPCdouble.databinding.RecyclerItemRecordTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The local layout constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing
 * key. getDataBinder treats any lookup result above 0 as "this module owns the layout", so a
 * constant of 0 could never be told apart from "not found".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each constant is used both as a switch label in getDataBinder and as a value in
   * INTERNAL_LAYOUT_ID_LOOKUP. Every constant must stay positive and unique. Two equal values
   * would be a compile error as duplicate case labels, and 0 would be read as a missing layout.
   */
  public static final int LAYOUT_AAATESTPREVIEW = 1;

  public static final int LAYOUT_ACTIVITYDOUBLEIRNIGHT = 2;

  public static final int LAYOUT_ACTIVITYDOUBLEPUSHMESSAGESETTING = 3;

  public static final int LAYOUT_ACTIVITYDOUBLERECORD = 4;

  public static final int LAYOUT_ACTIVITYDOUBLESCOPEALARMAREASET = 5;

  public static final int LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION = 6;

  public static final int LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION = 7;

  public static final int LAYOUT_ACTIVITYDOUBLETIMINGCRUISE = 8;

  public static final int LAYOUT_BOTTOMBUTTONVIEW = 9;

  public static final int LAYOUT_CONTROLVIEWPANORAMAV2 = 10;

  public static final int LAYOUT_CONTROLVIEWPSPV2 = 11;

  public static final int LAYOUT_CONTROLVIEWPTZDOUBLE = 12;

  public static final int LAYOUT_DIALOGPUSHMESSAGETYPE = 13;

  public static final int LAYOUT_DIALOGRECORDTYPECOLOR = 14;

  /**
   * This constant's switch case builds FragmentCalreRioDoubleBindingImpl, so the constant and the
   * binding class have different names. Follow the constant, not the class name, when tracing the
   * layout fragment_cloud_record_double.
   */
  public static final int LAYOUT_FRAGMENTCLOUDRECORDDOUBLE = 15;

  public static final int LAYOUT_FRAGMENTIJKMESSAGEDOUBLE = 16;

  public static final int LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE = 17;

  public static final int LAYOUT_FRAGMENTLOCALDOUBLERECORDSELECTEDTIMEWITHVIDEO = 18;

  public static final int LAYOUT_FRAGMENTLOCALRECORDDOUBLE = 19;

  public static final int LAYOUT_FRAGMENTMAINLIVEDOUBLE = 20;

  public static final int LAYOUT_LAYOUTCHANNELSETVIDEODETECTION = 21;

  public static final int LAYOUT_LAYOUTFLOATVIEW = 22;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2 = 23;

  public static final int LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE = 24;

  public static final int LAYOUT_LAYOUTPOSITIONPLAYER = 25;

  public static final int LAYOUT_LAYOUTSNAPDOUBLE = 26;

  public static final int LAYOUT_PLAYSTATUSVIEW = 27;

  public static final int LAYOUT_PLAYERCONTROLSUSPENSIONVIEW = 28;

  /**
   * This is the only layout that the View[] overload of getDataBinder also handles. Its binding
   * constructor takes an array of views, not a single view.
   */
  public static final int LAYOUT_PLAYERMULTIVIEW = 29;

  public static final int LAYOUT_RECYCLERITEMRECORDTYPE = 30;

  /**
   * The capacity of 30 equals the number of entries put below. It is only a starting size, and
   * SparseIntArray grows if more keys are added.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Keys are R.layout resource IDs and values are the local constants. For example,
    // get(R.layout.bottom_button_view) returns 9, while an ID not put here returns the default 0,
    // which getDataBinder then ignores.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaa_test_preview, LAYOUT_AAATESTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_ir_night, LAYOUT_ACTIVITYDOUBLEIRNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_push_message_setting, LAYOUT_ACTIVITYDOUBLEPUSHMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_record, LAYOUT_ACTIVITYDOUBLERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_scope_alarm_area_set, LAYOUT_ACTIVITYDOUBLESCOPEALARMAREASET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_set_audio_detection, LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_set_video_detection, LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_timing_cruise, LAYOUT_ACTIVITYDOUBLETIMINGCRUISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_button_view, LAYOUT_BOTTOMBUTTONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_panorama_v2, LAYOUT_CONTROLVIEWPANORAMAV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_psp_v2, LAYOUT_CONTROLVIEWPSPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_ptz_double, LAYOUT_CONTROLVIEWPTZDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_push_message_type, LAYOUT_DIALOGPUSHMESSAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_type_color, LAYOUT_DIALOGRECORDTYPECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_record_double, LAYOUT_FRAGMENTCLOUDRECORDDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ijk_message_double, LAYOUT_FRAGMENTIJKMESSAGEDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_message_record_double, LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_double_record_selected_time_with_video, LAYOUT_FRAGMENTLOCALDOUBLERECORDSELECTEDTIMEWITHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_record_double, LAYOUT_FRAGMENTLOCALRECORDDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_live_double, LAYOUT_FRAGMENTMAINLIVEDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_channel_set_video_detection, LAYOUT_LAYOUTCHANNELSETVIDEODETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_view, LAYOUT_LAYOUTFLOATVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_bottom_menu_v2, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_content_new_double, LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_position_player, LAYOUT_LAYOUTPOSITIONPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_snap_double, LAYOUT_LAYOUTSNAPDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_status_view, LAYOUT_PLAYSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_control_suspension_view, LAYOUT_PLAYERCONTROLSUSPENSIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_multi_view, LAYOUT_PLAYERMULTIVIEW);
    // To add a layout, four things must change together: a new constant, an entry here, a case in
    // getDataBinder with its tag string, and the matching tag entry in InnerLayoutIdLookup.
    // Otherwise lookups in one direction will miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_record_type, LAYOUT_RECYCLERITEMRECORDTYPE);
  }

  /**
   * Each call builds a fresh list of new mapper instances; nothing is cached here. The framework
   * can consult these mappers for layouts and variable IDs that this class returns null or 0 for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below. Adding a dependency still works
    // without changing it, because ArrayList grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx base adapters mapper is added first, followed by the mappers of the modules
    // this one depends on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.common.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gets its result in two steps. First it translates layoutId through INTERNAL_LAYOUT_ID_LOOKUP,
   * then it confirms the root view's tag before calling the binding constructor. It returns null
   * only when the layout is not one of the 30 here. For a known layout it either returns a binding
   * or throws. A null tag gives a RuntimeException and a wrong tag gives an
   * IllegalArgumentException. Example: R.layout.play_status_view maps to 27, and a tag of
   * "layout/play_status_view_0" gives a PlayStatusViewBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An ID from another module or an unknown value yields 0, which skips the whole block and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only check that the inflated view really has the structure the chosen
      // binding class expects.
      final Object tag = view.getTag();
      // Once the layout is known to belong to this module, a missing tag is treated as an error
      // rather than as "not mine". So this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AAATESTPREVIEW: {
          // equals is called on the string literal, so a tag of any other type, such as a
          // non-String object, just fails the comparison. It then reaches the
          // IllegalArgumentException below instead of causing a cast error.
          if ("layout/aaa_test_preview_0".equals(tag)) {
            return new AaaTestPreviewBindingImpl(component, view);
          }
          // The message includes the received tag so that a mismatched view can be identified. The
          // same pattern repeats in every case below.
          throw new IllegalArgumentException("The tag for aaa_test_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLEIRNIGHT: {
          if ("layout/activity_double_ir_night_0".equals(tag)) {
            return new ActivityDoubleIrNightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_ir_night is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLEPUSHMESSAGESETTING: {
          if ("layout/activity_double_push_message_setting_0".equals(tag)) {
            return new ActivityDoublePushMessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_push_message_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLERECORD: {
          if ("layout/activity_double_record_0".equals(tag)) {
            return new ActivityDoubleRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLESCOPEALARMAREASET: {
          if ("layout/activity_double_scope_alarm_area_set_0".equals(tag)) {
            return new ActivityDoubleScopeAlarmAreaSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_scope_alarm_area_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLESETAUDIODETECTION: {
          if ("layout/activity_double_set_audio_detection_0".equals(tag)) {
            return new ActivityDoubleSetAudioDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_set_audio_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLESETVIDEODETECTION: {
          if ("layout/activity_double_set_video_detection_0".equals(tag)) {
            return new ActivityDoubleSetVideoDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_set_video_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUBLETIMINGCRUISE: {
          if ("layout/activity_double_timing_cruise_0".equals(tag)) {
            return new ActivityDoubleTimingCruiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_double_timing_cruise is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBUTTONVIEW: {
          if ("layout/bottom_button_view_0".equals(tag)) {
            return new BottomButtonViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_button_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPANORAMAV2: {
          if ("layout/control_view_panorama_v2_0".equals(tag)) {
            return new ControlViewPanoramaV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_panorama_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPSPV2: {
          if ("layout/control_view_psp_v2_0".equals(tag)) {
            return new ControlViewPspV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_psp_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPTZDOUBLE: {
          if ("layout/control_view_ptz_double_0".equals(tag)) {
            return new ControlViewPtzDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_view_ptz_double is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUSHMESSAGETYPE: {
          if ("layout/dialog_push_message_type_0".equals(tag)) {
            return new DialogPushMessageTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push_message_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDTYPECOLOR: {
          if ("layout/dialog_record_type_color_0".equals(tag)) {
            return new DialogRecordTypeColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_type_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDRECORDDOUBLE: {
          if ("layout/fragment_cloud_record_double_0".equals(tag)) {
            // The binding class for fragment_cloud_record_double is
            // FragmentCalreRioDoubleBindingImpl. The tag string still uses the layout name.
            return new FragmentCalreRioDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_record_double is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIJKMESSAGEDOUBLE: {
          if ("layout/fragment_ijk_message_double_0".equals(tag)) {
            return new FragmentIjkMessageDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ijk_message_double is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIPCMESSAGERECORDDOUBLE: {
          if ("layout/fragment_ipc_message_record_double_0".equals(tag)) {
            return new FragmentIpcMessageRecordDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ipc_message_record_double is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALDOUBLERECORDSELECTEDTIMEWITHVIDEO: {
          if ("layout/fragment_local_double_record_selected_time_with_video_0".equals(tag)) {
            return new FragmentLocalDoubleRecordSelectedTimeWithVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_double_record_selected_time_with_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALRECORDDOUBLE: {
          if ("layout/fragment_local_record_double_0".equals(tag)) {
            return new FragmentLocalRecordDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_record_double is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINLIVEDOUBLE: {
          if ("layout/fragment_main_live_double_0".equals(tag)) {
            return new FragmentMainLiveDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_live_double is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANNELSETVIDEODETECTION: {
          if ("layout/layout_channel_set_video_detection_0".equals(tag)) {
            return new LayoutChannelSetVideoDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_channel_set_video_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATVIEW: {
          if ("layout/layout_float_view_0".equals(tag)) {
            return new LayoutFloatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENUV2: {
          if ("layout/layout_live_video_fragment_bottom_menu_v2_0".equals(tag)) {
            return new LayoutLiveVideoFragmentBottomMenuV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_video_fragment_bottom_menu_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMESSAGECONTENTNEWDOUBLE: {
          if ("layout/layout_message_content_new_double_0".equals(tag)) {
            return new LayoutMessageContentNewDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_content_new_double is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOSITIONPLAYER: {
          if ("layout/layout_position_player_0".equals(tag)) {
            return new LayoutPositionPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_position_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSNAPDOUBLE: {
          if ("layout/layout_snap_double_0".equals(tag)) {
            return new LayoutSnapDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_snap_double is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYSTATUSVIEW: {
          if ("layout/play_status_view_0".equals(tag)) {
            return new PlayStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_status_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERCONTROLSUSPENSIONVIEW: {
          if ("layout/player_control_suspension_view_0".equals(tag)) {
            return new PlayerControlSuspensionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_control_suspension_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMULTIVIEW: {
          if ("layout/player_multi_view_0".equals(tag)) {
            // This binding's constructor takes a View array, so the single root view is wrapped in
            // a one-element array. The View[] overload passes its whole array instead.
            return new PlayerMultiViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for player_multi_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMRECORDTYPE: {
          if ("layout/recycler_item_record_type_0".equals(tag)) {
            return new RecyclerItemRecordTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_record_type is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0. Every constant from 1 to 30 has a case that either
    // returns or throws, so the switch itself never falls through to here.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout ID. A null tag and a tag that is not in
   * the table both give 0, which the framework treats as an unknown layout. Example:
   * "layout/layout_float_view_0" returns R.layout.layout_float_view, while
   * "layout/layout_float_view_1" returns 0 because keys must match exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking for null before the lookup means a null tag always answers 0 without touching the
    // map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check. Unboxing a missing entry directly would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Used when a layout's root is made of several views. It reads the tag only from the first view
   * and builds a binding only for player_multi_view. For any other layout, including others owned
   * by this module, it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning early here keeps views[0] below from throwing on a null or empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload. A layout that is not in the table returns null
    // without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other views in the array are not looked
      // at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYERMULTIVIEW: {
          if ("layout/player_multi_view_0".equals(tag)) {
            // The whole array is passed through unchanged, so the binding receives all of the root
            // views in the caller's order.
            return new PlayerMultiViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for player_multi_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in the table and for owned layouts with no case in the switch above.
    return null;
  }

  /**
   * Returns the name stored for a binding-variable ID, or null when the ID has no entry, because
   * SparseArray.get returns null for missing keys. Example: 3 gives "channel" and 33 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the binding-variable ID to name table used by convertBrIdToString. Its 33 keys run
   * without gaps from 0 to 32, matching the capacity given below.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      // ID 0, "_all", is the data binding library's entry that stands for every property at once.
      // The named variables follow from 1 upward.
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
      sKeys.put(10, "errorIcon");
      sKeys.put(11, "errorText");
      sKeys.put(12, "hideTitleBar");
      sKeys.put(13, "isOwnerDevice");
      sKeys.put(14, "isSelected");
      sKeys.put(15, "needOfflineHelper");
      sKeys.put(16, "panoramaView");
      sKeys.put(17, "recordViewModel");
      sKeys.put(18, "showCheckBox");
      sKeys.put(19, "showCustomItem");
      sKeys.put(20, "showCustomItemTwo");
      sKeys.put(21, "showDouble");
      sKeys.put(22, "showHorizontalCenterAdd1");
      sKeys.put(23, "showHorizontalCenterAdd2");
      sKeys.put(24, "showNameEdit");
      sKeys.put(25, "showPspPointUI");
      sKeys.put(26, "showSelectedBox");
      sKeys.put(27, "showSeparatorLine");
      sKeys.put(28, "statusView");
      sKeys.put(29, "tips1");
      sKeys.put(30, "tips2");
      sKeys.put(31, "title");
      sKeys.put(32, "wifiName");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. It covers the same 30 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP. Its keys must be character-for-character identical to the tag
   * literals checked in getDataBinder, or a view could be tagged correctly yet not be found.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 30 is only an initial size hint for the HashMap, and it equals the number of
     * tags put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is the full tag string and each value is the resource ID. For example,
      // "layout/aaa_test_preview_0" maps to R.layout.aaa_test_preview, which
      // INTERNAL_LAYOUT_ID_LOOKUP then turns into 1.
      sKeys.put("layout/aaa_test_preview_0", R.layout.aaa_test_preview);
      sKeys.put("layout/activity_double_ir_night_0", R.layout.activity_double_ir_night);
      sKeys.put("layout/activity_double_push_message_setting_0", R.layout.activity_double_push_message_setting);
      sKeys.put("layout/activity_double_record_0", R.layout.activity_double_record);
      sKeys.put("layout/activity_double_scope_alarm_area_set_0", R.layout.activity_double_scope_alarm_area_set);
      sKeys.put("layout/activity_double_set_audio_detection_0", R.layout.activity_double_set_audio_detection);
      sKeys.put("layout/activity_double_set_video_detection_0", R.layout.activity_double_set_video_detection);
      sKeys.put("layout/activity_double_timing_cruise_0", R.layout.activity_double_timing_cruise);
      sKeys.put("layout/bottom_button_view_0", R.layout.bottom_button_view);
      sKeys.put("layout/control_view_panorama_v2_0", R.layout.control_view_panorama_v2);
      sKeys.put("layout/control_view_psp_v2_0", R.layout.control_view_psp_v2);
      sKeys.put("layout/control_view_ptz_double_0", R.layout.control_view_ptz_double);
      sKeys.put("layout/dialog_push_message_type_0", R.layout.dialog_push_message_type);
      sKeys.put("layout/dialog_record_type_color_0", R.layout.dialog_record_type_color);
      // The tag uses the layout name fragment_cloud_record_double even though the binding class is
      // named FragmentCalreRioDoubleBindingImpl.
      sKeys.put("layout/fragment_cloud_record_double_0", R.layout.fragment_cloud_record_double);
      sKeys.put("layout/fragment_ijk_message_double_0", R.layout.fragment_ijk_message_double);
      sKeys.put("layout/fragment_ipc_message_record_double_0", R.layout.fragment_ipc_message_record_double);
      sKeys.put("layout/fragment_local_double_record_selected_time_with_video_0", R.layout.fragment_local_double_record_selected_time_with_video);
      sKeys.put("layout/fragment_local_record_double_0", R.layout.fragment_local_record_double);
      sKeys.put("layout/fragment_main_live_double_0", R.layout.fragment_main_live_double);
      sKeys.put("layout/layout_channel_set_video_detection_0", R.layout.layout_channel_set_video_detection);
      sKeys.put("layout/layout_float_view_0", R.layout.layout_float_view);
      sKeys.put("layout/layout_live_video_fragment_bottom_menu_v2_0", R.layout.layout_live_video_fragment_bottom_menu_v2);
      sKeys.put("layout/layout_message_content_new_double_0", R.layout.layout_message_content_new_double);
      sKeys.put("layout/layout_position_player_0", R.layout.layout_position_player);
      sKeys.put("layout/layout_snap_double_0", R.layout.layout_snap_double);
      sKeys.put("layout/play_status_view_0", R.layout.play_status_view);
      sKeys.put("layout/player_control_suspension_view_0", R.layout.player_control_suspension_view);
      // player_multi_view is the one layout that the View[] overload of getDataBinder can build
      // from this tag.
      sKeys.put("layout/player_multi_view_0", R.layout.player_multi_view);
      // Last of the 30 tags. A layout added elsewhere in this class needs its tag added here too,
      // or getLayoutId returns 0 for it.
      sKeys.put("layout/recycler_item_record_type_0", R.layout.recycler_item_record_type);
    }
  }
}
