/*
 * Routes data binding requests for this module's five layouts to their binding classes, and lists
 * nine other modules' mappers as its dependencies. A layout resource id is first turned into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching binding is built. LayoutIdMap
 * runs the other way, from tag back to resource id, and InnerBrLookup turns numeric binding
 * variable ids into their names. All three tables are static and filled once when the class loads,
 * so they must stay in step with one another and with the switch in getDataBinder.
 */
package com.garviza.smarthome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  public static final int LAYOUT_ACTIVITYADVERTISEMENT = 1;

  public static final int LAYOUT_ACTIVITYDEBUGTEST = 2;

  public static final int LAYOUT_ACTIVITYLABORATORY = 3;

  public static final int LAYOUT_APPTITLEBAR = 4;

  public static final int LAYOUT_FRAGMENTFRAMELAYOUT = 5;

  /**
   * Maps R.layout ids to the LAYOUT_ constants above; the capacity of 5 matches the five entries
   * put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garviza.smarthome.R.layout.activity_advertisement, LAYOUT_ACTIVITYADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garviza.smarthome.R.layout.activity_debug_test, LAYOUT_ACTIVITYDEBUGTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garviza.smarthome.R.layout.activity_laboratory, LAYOUT_ACTIVITYLABORATORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garviza.smarthome.R.layout.app_titlebar, LAYOUT_APPTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garviza.smarthome.R.layout.fragment_frame_layout, LAYOUT_FRAGMENTFRAMELAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.appalcidae.DataBinderMapperImpl());
    result.add(new com.garviza.common.DataBinderMapperImpl());
    result.add(new com.garviza.doorbell.DataBinderMapperImpl());
    result.add(new com.garviza.libIPCdouble.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.garviza.video.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId R.layout.app_titlebar gives 4, so the tag must be "layout/app_titlebar_0"
    // and an AppTitlebarBindingImpl is built; any layout id not in the table gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag throws rather than returning
      // null, because the tag is what confirms which layout the view came from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADVERTISEMENT: {
          // equals is called on the literal, so a tag that is not a matching String fails the test
          // and reaches the IllegalArgumentException below.
          if ("layout/activity_advertisement_0".equals(tag)) {
            return new com.garviza.smarthome.databinding.ActivityAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUGTEST: {
          if ("layout/activity_debug_test_0".equals(tag)) {
            return new com.garviza.smarthome.databinding.ActivityDebugTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABORATORY: {
          if ("layout/activity_laboratory_0".equals(tag)) {
            return new com.garviza.smarthome.databinding.ActivityLaboratoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_laboratory is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTITLEBAR: {
          if ("layout/app_titlebar_0".equals(tag)) {
            return new com.garviza.smarthome.databinding.AppTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRAMELAYOUT: {
          if ("layout/fragment_frame_layout_0".equals(tag)) {
            return new com.garviza.smarthome.databinding.FragmentFrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frame_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, so callers can read 0 as no matching layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The tag is read from the first view only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For every layoutId the result is null; a known id only adds the tag check above, which
    // throws when the first view has no tag.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 53, so an unknown variable id yields null
    // rather than an exception.
    String localizedId = InnerBrLookup.sKeys.get(localId);
    return localizedId;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable ids run densely from 0 to 53, matching the capacity of 54, with 0 mapped to
     * "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(54);

    static {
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
      sKeys.put(51, "viewModel");
      sKeys.put(52, "viewState");
      sKeys.put(53, "wifiName");
    }
  }

  public static class LayoutIdMap {
    /**
     * Each key is the exact tag string that getDataBinder's matching case expects, so a new layout
     * has to be added here, to INTERNAL_LAYOUT_ID_LOOKUP and to the switch together.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(5);

    static {
      layoutTagToId.put("layout/activity_advertisement_0", com.garviza.smarthome.R.layout.activity_advertisement);
      layoutTagToId.put("layout/activity_debug_test_0", com.garviza.smarthome.R.layout.activity_debug_test);
      layoutTagToId.put("layout/activity_laboratory_0", com.garviza.smarthome.R.layout.activity_laboratory);
      layoutTagToId.put("layout/app_titlebar_0", com.garviza.smarthome.R.layout.app_titlebar);
      layoutTagToId.put("layout/fragment_frame_layout_0", com.garviza.smarthome.R.layout.fragment_frame_layout);
    }
  }
}
