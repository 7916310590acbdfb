/*
 * Maps this module's Android layouts to their data binding classes, in both directions: from a
 * layout resource id and a tagged root view to a new ViewDataBinding, and from a root-view tag
 * string back to the layout resource id. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant, which a switch uses to pick the binding
 * class after checking the view's tag. The reverse lookup and the binding-field name lookup use
 * the nested static tables, which are filled once when each class is initialised and only read by
 * the methods shown. collectDependencies supplies mapper instances from five other modules
 * alongside this one.
 */
package com.garviza.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.databinding.ActivityConnectNasNetBindingImpl;
import com.garviza.video.databinding.ActivityNasloginBindingImpl;
import com.garviza.video.databinding.ActivityNasmainBindingImpl;
import com.garviza.video.databinding.ActivityNassaveTimeBindingImpl;
import com.garviza.video.databinding.ActivityNassaveVideoBindingImpl;
import com.garviza.video.databinding.ActivityNassearchAddBindingImpl;
import com.garviza.video.databinding.ActivityNetBaseCarrierBindingImpl;
import com.garviza.video.databinding.ActivityNetBaseGuideBindingImpl;
import com.garviza.video.databinding.ActivityQrActiveNetbaseBindingImpl;
import com.garviza.video.databinding.ActivityRecordVideoBindingImpl;
import com.garviza.video.databinding.BottomButtonGroupBindingImpl;
import com.garviza.video.databinding.ControlViewMiriZoBindingImpl;
import com.garviza.video.databinding.ControlViewPanoramaBindingImpl;
import com.garviza.video.databinding.ControlViewPspBindingImpl;
import com.garviza.video.databinding.ControlViewPtzBindingImpl;
import com.garviza.video.databinding.FragmentCalreRioBindingImpl;
import com.garviza.video.databinding.FragmentIJKPlayerBindingImpl;
import com.garviza.video.databinding.FragmentIJKPlayerDeleteBindingImpl;
import com.garviza.video.databinding.FragmentIpcMessageRecordBindingImpl;
import com.garviza.video.databinding.FragmentIpcVideoLiveBindingImpl;
import com.garviza.video.databinding.FragmentLocalRecordBindingImpl;
import com.garviza.video.databinding.HowlingDetectionConfDialogLayoutBindingImpl;
import com.garviza.video.databinding.LayoutLiveVideoFragmentBottomMenuBindingImpl;
import com.garviza.video.databinding.LayoutLiveVideoFragmentCenterMenuBindingImpl;
import com.garviza.video.databinding.LayoutMessageContentNewBindingImpl;
import com.garviza.video.databinding.LayoutRecordAndCloudServiceBindingImpl;
import com.garviza.video.databinding.LayoutRecordVideoFragmentCenterMenuBindingImpl;
import com.garviza.video.databinding.LayoutScreenShotBindingImpl;
import com.garviza.video.databinding.LayoutSearchNasErrBindingImpl;
import com.garviza.video.databinding.LayoutSearchNasSuccBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only the static tables or builds new objects, so
 * separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 30. Zero is kept free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats any value above 0 as a known layout.
   * Adding a layout means adding a new constant, a put in the static block, a switch case, and a
   * tag entry in InnerLayoutIdLookup.
   */
  public static final int LAYOUT_ACTIVITYCONNECTNASNET = 1;

  public static final int LAYOUT_ACTIVITYNASLOGIN = 2;

  public static final int LAYOUT_ACTIVITYNASMAIN = 3;

  public static final int LAYOUT_ACTIVITYNASSAVETIME = 4;

  public static final int LAYOUT_ACTIVITYNASSAVEVIDEO = 5;

  public static final int LAYOUT_ACTIVITYNASSEARCHADD = 6;

  public static final int LAYOUT_ACTIVITYNETBASECARRIER = 7;

  public static final int LAYOUT_ACTIVITYNETBASEGUIDE = 8;

  public static final int LAYOUT_ACTIVITYQRACTIVENETBASE = 9;

  public static final int LAYOUT_ACTIVITYRECORDVIDEO = 10;

  public static final int LAYOUT_BOTTOMBUTTONGROUP = 11;

  public static final int LAYOUT_CONTROLVIEWFUNSHOT = 12;

  public static final int LAYOUT_CONTROLVIEWPANORAMA = 13;

  public static final int LAYOUT_CONTROLVIEWPSP = 14;

  public static final int LAYOUT_CONTROLVIEWPTZ = 15;

  public static final int LAYOUT_FRAGMENTCLOUDRECORD = 16;

  public static final int LAYOUT_FRAGMENTIJKPLAYER = 17;

  public static final int LAYOUT_FRAGMENTIJKPLAYERDELETE = 18;

  public static final int LAYOUT_FRAGMENTIPCMESSAGERECORD = 19;

  public static final int LAYOUT_FRAGMENTIPCVIDEOLIVE = 20;

  public static final int LAYOUT_FRAGMENTLOCALRECORD = 21;

  public static final int LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT = 22;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU = 23;

  public static final int LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU = 24;

  public static final int LAYOUT_LAYOUTMESSAGECONTENTNEW = 25;

  public static final int LAYOUT_LAYOUTRECORDANDCLOUDSERVICE = 26;

  public static final int LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU = 27;

  public static final int LAYOUT_LAYOUTSCREENSHOT = 28;

  public static final int LAYOUT_LAYOUTSEARCHNASERR = 29;

  public static final int LAYOUT_LAYOUTSEARCHNASSUCC = 30;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The initial capacity
   * of 30 equals the number of entries put below, so filling the table needs no resize.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once, when the class is initialised, so the table is complete before any getDataBinder
    // call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_nas_net, LAYOUT_ACTIVITYCONNECTNASNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_naslogin, LAYOUT_ACTIVITYNASLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nasmain, LAYOUT_ACTIVITYNASMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassave_time, LAYOUT_ACTIVITYNASSAVETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassave_video, LAYOUT_ACTIVITYNASSAVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nassearch_add, LAYOUT_ACTIVITYNASSEARCHADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_base_carrier, LAYOUT_ACTIVITYNETBASECARRIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_base_guide, LAYOUT_ACTIVITYNETBASEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_active_netbase, LAYOUT_ACTIVITYQRACTIVENETBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_video, LAYOUT_ACTIVITYRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_button_group, LAYOUT_BOTTOMBUTTONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_fun_shot, LAYOUT_CONTROLVIEWFUNSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_panorama, LAYOUT_CONTROLVIEWPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_psp, LAYOUT_CONTROLVIEWPSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_view_ptz, LAYOUT_CONTROLVIEWPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_record, LAYOUT_FRAGMENTCLOUDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_i_j_k_player, LAYOUT_FRAGMENTIJKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_i_j_k_player_delete, LAYOUT_FRAGMENTIJKPLAYERDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_message_record, LAYOUT_FRAGMENTIPCMESSAGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ipc_video_live, LAYOUT_FRAGMENTIPCVIDEOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_record, LAYOUT_FRAGMENTLOCALRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.howling_detection_conf_dialog_layout, LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_bottom_menu, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_video_fragment_center_menu, LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_content_new, LAYOUT_LAYOUTMESSAGECONTENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_and_cloud_service, LAYOUT_LAYOUTRECORDANDCLOUDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_video_fragment_center_menu, LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_screen_shot, LAYOUT_LAYOUTSCREENSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_nas_err, LAYOUT_LAYOUTSEARCHNASERR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_nas_succ, LAYOUT_LAYOUTSEARCHNASSUCC);
  }

  /**
   * Builds the binding for one root view. Example: R.layout.activity_naslogin looks up to 2, so
   * the LAYOUT_ACTIVITYNASLOGIN case runs. If the view's tag equals "layout/activity_naslogin_0",
   * a new ActivityNasloginBindingImpl is returned; any other tag throws. A layout id missing from
   * the table gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
      int layoutId) {
    // An unknown layoutId, 0 included, yields 0 here and skips straight to the null return, so the
    // tag is never read for layouts this mapper doesn't own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so an untagged root of a known layout fails with a
      // RuntimeException rather than reaching a per-layout message.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with String.equals on the literal. A
      // tag belonging to another layout, or a tag that isn't a String, falls through to an
      // IllegalArgumentException that includes the received tag. The cases never fall through into
      // one another, because each one returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONNECTNASNET: {
          if ("layout/activity_connect_nas_net_0".equals(tag)) {
            return new ActivityConnectNasNetBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_nas_net is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNASLOGIN: {
          if ("layout/activity_naslogin_0".equals(tag)) {
            return new ActivityNasloginBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_naslogin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNASMAIN: {
          if ("layout/activity_nasmain_0".equals(tag)) {
            return new ActivityNasmainBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_nasmain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNASSAVETIME: {
          if ("layout/activity_nassave_time_0".equals(tag)) {
            return new ActivityNassaveTimeBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_nassave_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNASSAVEVIDEO: {
          if ("layout/activity_nassave_video_0".equals(tag)) {
            return new ActivityNassaveVideoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_nassave_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNASSEARCHADD: {
          if ("layout/activity_nassearch_add_0".equals(tag)) {
            return new ActivityNassearchAddBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_nassearch_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETBASECARRIER: {
          if ("layout/activity_net_base_carrier_0".equals(tag)) {
            return new ActivityNetBaseCarrierBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_base_carrier is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETBASEGUIDE: {
          if ("layout/activity_net_base_guide_0".equals(tag)) {
            return new ActivityNetBaseGuideBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_base_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRACTIVENETBASE: {
          if ("layout/activity_qr_active_netbase_0".equals(tag)) {
            return new ActivityQrActiveNetbaseBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_active_netbase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDVIDEO: {
          if ("layout/activity_record_video_0".equals(tag)) {
            return new ActivityRecordVideoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_video is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBUTTONGROUP: {
          if ("layout/bottom_button_group_0".equals(tag)) {
            return new BottomButtonGroupBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_button_group is invalid. Received: " + tag);
        }
        // The class built here is the one paired with the control_view_fun_shot tag and layout.
        // Its name does not follow that layout's name, so locate this case by the layout when
        // editing it.
        case  LAYOUT_CONTROLVIEWFUNSHOT: {
          if ("layout/control_view_fun_shot_0".equals(tag)) {
            return new ControlViewMiriZoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_view_fun_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPANORAMA: {
          if ("layout/control_view_panorama_0".equals(tag)) {
            return new ControlViewPanoramaBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_view_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPSP: {
          if ("layout/control_view_psp_0".equals(tag)) {
            return new ControlViewPspBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_view_psp is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLVIEWPTZ: {
          if ("layout/control_view_ptz_0".equals(tag)) {
            return new ControlViewPtzBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_view_ptz is invalid. Received: " + tag);
        }
        // Likewise, the class paired with fragment_cloud_record does not share that layout's name;
        // keep this tag and constructor together if the case is moved.
        case  LAYOUT_FRAGMENTCLOUDRECORD: {
          if ("layout/fragment_cloud_record_0".equals(tag)) {
            return new FragmentCalreRioBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIJKPLAYER: {
          if ("layout/fragment_i_j_k_player_0".equals(tag)) {
            return new FragmentIJKPlayerBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_i_j_k_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIJKPLAYERDELETE: {
          if ("layout/fragment_i_j_k_player_delete_0".equals(tag)) {
            return new FragmentIJKPlayerDeleteBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_i_j_k_player_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIPCMESSAGERECORD: {
          if ("layout/fragment_ipc_message_record_0".equals(tag)) {
            return new FragmentIpcMessageRecordBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ipc_message_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIPCVIDEOLIVE: {
          if ("layout/fragment_ipc_video_live_0".equals(tag)) {
            return new FragmentIpcVideoLiveBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ipc_video_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALRECORD: {
          if ("layout/fragment_local_record_0".equals(tag)) {
            return new FragmentLocalRecordBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_record is invalid. Received: " + tag);
        }
        case  LAYOUT_HOWLINGDETECTIONCONFDIALOGLAYOUT: {
          if ("layout/howling_detection_conf_dialog_layout_0".equals(tag)) {
            return new HowlingDetectionConfDialogLayoutBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for howling_detection_conf_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTBOTTOMMENU: {
          if ("layout/layout_live_video_fragment_bottom_menu_0".equals(tag)) {
            return new LayoutLiveVideoFragmentBottomMenuBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_video_fragment_bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEVIDEOFRAGMENTCENTERMENU: {
          if ("layout/layout_live_video_fragment_center_menu_0".equals(tag)) {
            return new LayoutLiveVideoFragmentCenterMenuBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_video_fragment_center_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMESSAGECONTENTNEW: {
          if ("layout/layout_message_content_new_0".equals(tag)) {
            return new LayoutMessageContentNewBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_content_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDANDCLOUDSERVICE: {
          if ("layout/layout_record_and_cloud_service_0".equals(tag)) {
            return new LayoutRecordAndCloudServiceBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_and_cloud_service is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDVIDEOFRAGMENTCENTERMENU: {
          if ("layout/layout_record_video_fragment_center_menu_0".equals(tag)) {
            return new LayoutRecordVideoFragmentCenterMenuBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_record_video_fragment_center_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCREENSHOT: {
          if ("layout/layout_screen_shot_0".equals(tag)) {
            return new LayoutScreenShotBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_screen_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHNASERR: {
          if ("layout/layout_search_nas_err_0".equals(tag)) {
            return new LayoutSearchNasErrBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_nas_err is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHNASSUCC: {
          if ("layout/layout_search_nas_succ_0".equals(tag)) {
            return new LayoutSearchNasSuccBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_nas_succ is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Every known layout
    // either returns a binding or throws above.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to the layout resource id. A null tag or an unknown tag
   * both give 0. Example: "layout/activity_nasmain_0" gives R.layout.activity_nasmain, which
   * getDataBinder in turn maps to LAYOUT_ACTIVITYNASMAIN.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. Checking for that before the Integer is unboxed
    // avoids a NullPointerException on unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout with several root views. It returns null for a null or empty array. For a
   * known layout it only requires views[0] to carry a tag, throwing a RuntimeException if that tag
   * is null. Every path that doesn't throw returns null, because no case here builds a binding
   * from more than one root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the tags of the other views in the array are never
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a binding-field id into its name through InnerBrLookup. SparseArray.get returns null for
   * an id outside 0..27, so callers receive null, not an exception, for ids this mapper doesn't
   * know.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list holding five new mapper instances on every call; the capacity of 5 matches
   * the number of adds. Two of the five come from outside this module's package: the library's
   * base adapters mapper and one from another package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.common.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of binding fields indexed by integer id. The 28 entries cover ids 0 through 27 with no
   * gaps, and the names after "_all" are listed in alphabetical order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 is the "_all" entry, separate from the named fields that follow it.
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
   * Tag-to-layout table used by getLayoutId. It covers the same 30 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, and its keys are the exact strings the switch in getDataBinder
   * compares against. A layout added to one table but not the other makes the two lookup
   * directions disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is "layout/" followed by the layout's resource name and "_0". A tag spelled any
      // other way maps to nothing, and getLayoutId returns 0 for it.
      sKeys.put("layout/activity_connect_nas_net_0", R.layout.activity_connect_nas_net);
      sKeys.put("layout/activity_naslogin_0", R.layout.activity_naslogin);
      sKeys.put("layout/activity_nasmain_0", R.layout.activity_nasmain);
      sKeys.put("layout/activity_nassave_time_0", R.layout.activity_nassave_time);
      sKeys.put("layout/activity_nassave_video_0", R.layout.activity_nassave_video);
      sKeys.put("layout/activity_nassearch_add_0", R.layout.activity_nassearch_add);
      sKeys.put("layout/activity_net_base_carrier_0", R.layout.activity_net_base_carrier);
      sKeys.put("layout/activity_net_base_guide_0", R.layout.activity_net_base_guide);
      sKeys.put("layout/activity_qr_active_netbase_0", R.layout.activity_qr_active_netbase);
      sKeys.put("layout/activity_record_video_0", R.layout.activity_record_video);
      sKeys.put("layout/bottom_button_group_0", R.layout.bottom_button_group);
      sKeys.put("layout/control_view_fun_shot_0", R.layout.control_view_fun_shot);
      sKeys.put("layout/control_view_panorama_0", R.layout.control_view_panorama);
      sKeys.put("layout/control_view_psp_0", R.layout.control_view_psp);
      sKeys.put("layout/control_view_ptz_0", R.layout.control_view_ptz);
      sKeys.put("layout/fragment_cloud_record_0", R.layout.fragment_cloud_record);
      sKeys.put("layout/fragment_i_j_k_player_0", R.layout.fragment_i_j_k_player);
      sKeys.put("layout/fragment_i_j_k_player_delete_0", R.layout.fragment_i_j_k_player_delete);
      sKeys.put("layout/fragment_ipc_message_record_0", R.layout.fragment_ipc_message_record);
      sKeys.put("layout/fragment_ipc_video_live_0", R.layout.fragment_ipc_video_live);
      sKeys.put("layout/fragment_local_record_0", R.layout.fragment_local_record);
      sKeys.put("layout/howling_detection_conf_dialog_layout_0", R.layout.howling_detection_conf_dialog_layout);
      sKeys.put("layout/layout_live_video_fragment_bottom_menu_0", R.layout.layout_live_video_fragment_bottom_menu);
      sKeys.put("layout/layout_live_video_fragment_center_menu_0", R.layout.layout_live_video_fragment_center_menu);
      sKeys.put("layout/layout_message_content_new_0", R.layout.layout_message_content_new);
      sKeys.put("layout/layout_record_and_cloud_service_0", R.layout.layout_record_and_cloud_service);
      sKeys.put("layout/layout_record_video_fragment_center_menu_0", R.layout.layout_record_video_fragment_center_menu);
      sKeys.put("layout/layout_screen_shot_0", R.layout.layout_screen_shot);
      sKeys.put("layout/layout_search_nas_err_0", R.layout.layout_search_nas_err);
      sKeys.put("layout/layout_search_nas_succ_0", R.layout.layout_search_nas_succ);
    }
  }
}
