/*
 * Resolves Android data binding classes for this module's layouts. A layout resource id is first
 * turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the
 * root view's tag against the expected "layout/<name>_0" string before it builds the matching
 * binding class. getLayoutId works the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variables from InnerBrLookup. All
 * tables are static, are filled once when their class loads, and must stay in step with the
 * constants and the switch cases.
 */
package com.garviza.doorbell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.databinding.ActivityBellScopeDectBindingImpl;
import com.garviza.doorbell.databinding.ActivityCommonDoorbellBindingImpl;
import com.garviza.doorbell.databinding.ActivityDellAutoUpdateBindingImpl;
import com.garviza.doorbell.databinding.ActivityDoorbellLiveBindingImpl;
import com.garviza.doorbell.databinding.ActivityDoorbellRecordBindingImpl;
import com.garviza.doorbell.databinding.ActivityDoorbellReportBindingImpl;
import com.garviza.doorbell.databinding.ActivityIjkvoipDoorbellBindingImpl;
import com.garviza.doorbell.databinding.ActivityNewMachineUseGuideBindingImpl;
import com.garviza.doorbell.databinding.ActivityQuickReplyBindingImpl;
import com.garviza.doorbell.databinding.ActivityWechatGuideBindingImpl;
import com.garviza.doorbell.databinding.DialogPushMessageTypeOnlyBindingImpl;
import com.garviza.doorbell.databinding.DoorbellDialogQuickReplyBindingImpl;
import com.garviza.doorbell.databinding.DoorbellTitlebarBindingImpl;
import com.garviza.doorbell.databinding.FragmentDoorbellDisturbBindingImpl;
import com.garviza.doorbell.databinding.FragmentDoorbellMessageBindingImpl;
import com.garviza.doorbell.databinding.FragmentIjkvoipDoorbellBindingImpl;
import com.garviza.doorbell.databinding.FragmentRecycleMsgListCommonBindingImpl;
import com.garviza.doorbell.databinding.ItemAlarmMessageBigListviewBindingImpl;
import com.garviza.doorbell.databinding.ItemAlarmMessageListviewBindingImpl;
import com.garviza.doorbell.databinding.ItemDoolbellReporyBindingImpl;
import com.garviza.doorbell.databinding.LayoutWechatBindBindingImpl;
import com.garviza.doorbell.databinding.ViewDoorbellWarningMsgEmptyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, only static tables, so any instance answers every lookup the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 22 with no gaps. 0 is left out because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as a layout this mapper does not own. A new
   * layout needs the next free number here, plus an entry in both lookup tables and a case in the
   * switch.
   */
  public static final int LAYOUT_ID_ACTIVITY_BELL_SCOPE_DECT = 1;

  public static final int LAYOUT_ID_ACTIVITY_COMMON_DOORBELL = 2;

  public static final int LAYOUT_ID_ACTIVITY_DELL_AUTO_UPDATE = 3;

  public static final int LAYOUT_ID_ACTIVITY_DOORBELL_LIVE = 4;

  public static final int LAYOUT_ID_ACTIVITY_DOORBELL_RECORD = 5;

  public static final int LAYOUT_ID_ACTIVITY_DOORBELL_REPORT = 6;

  public static final int LAYOUT_ID_ACTIVITY_IJKVOIP_DOORBELL = 7;

  public static final int LAYOUT_ID_ACTIVITY_NEW_MACHINE_USE_GUIDE = 8;

  public static final int LAYOUT_ID_ACTIVITY_QUICK_REPLY = 9;

  public static final int LAYOUT_ID_ACTIVITY_WECHAT_GUIDE = 10;

  public static final int LAYOUT_ID_DIALOG_PUSH_MESSAGE_TYPE_ONLY = 11;

  public static final int LAYOUT_ID_DOORBELL_DIALOG_QUICK_REPLY = 12;

  public static final int LAYOUT_ID_DOORBELL_TITLEBAR = 13;

  public static final int LAYOUT_ID_FRAGMENT_DOORBELL_DISTURB = 14;

  public static final int LAYOUT_ID_FRAGMENT_DOORBELL_MESSAGE = 15;

  public static final int LAYOUT_ID_FRAGMENT_IJKVOIP_DOORBELL = 16;

  public static final int LAYOUT_ID_FRAGMENT_RECYCLE_MSG_LIST_COMMON = 17;

  public static final int LAYOUT_ID_ITEM_ALARM_MESSAGE_BIG_LISTVIEW = 18;

  public static final int LAYOUT_ID_ITEM_ALARM_MESSAGE_LISTVIEW = 19;

  public static final int LAYOUT_ID_ITEM_DOOLBELL_REPORY = 20;

  public static final int LAYOUT_ID_LAYOUT_WECHAT_BIND = 21;

  public static final int LAYOUT_ID_VIEW_DOORBELL_WARNING_MSG_EMPTY = 22;

  // Maps resource layout ids to the local ids used in getDataBinder
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each resource id maps to exactly one local id. A repeated resource key would overwrite the
    // earlier entry, and a local id left out of this block could never reach its switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bell_scope_dect, LAYOUT_ID_ACTIVITY_BELL_SCOPE_DECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_doorbell, LAYOUT_ID_ACTIVITY_COMMON_DOORBELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dell_auto_update, LAYOUT_ID_ACTIVITY_DELL_AUTO_UPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doorbell_live, LAYOUT_ID_ACTIVITY_DOORBELL_LIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doorbell_record, LAYOUT_ID_ACTIVITY_DOORBELL_RECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doorbell_report, LAYOUT_ID_ACTIVITY_DOORBELL_REPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ijkvoip_doorbell, LAYOUT_ID_ACTIVITY_IJKVOIP_DOORBELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_machine_use_guide, LAYOUT_ID_ACTIVITY_NEW_MACHINE_USE_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_reply, LAYOUT_ID_ACTIVITY_QUICK_REPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_guide, LAYOUT_ID_ACTIVITY_WECHAT_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_push_message_type_only, LAYOUT_ID_DIALOG_PUSH_MESSAGE_TYPE_ONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_dialog_quick_reply, LAYOUT_ID_DOORBELL_DIALOG_QUICK_REPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_titlebar, LAYOUT_ID_DOORBELL_TITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doorbell_disturb, LAYOUT_ID_FRAGMENT_DOORBELL_DISTURB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doorbell_message, LAYOUT_ID_FRAGMENT_DOORBELL_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ijkvoip_doorbell, LAYOUT_ID_FRAGMENT_IJKVOIP_DOORBELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycle_msg_list_common, LAYOUT_ID_FRAGMENT_RECYCLE_MSG_LIST_COMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm_message_big_listview, LAYOUT_ID_ITEM_ALARM_MESSAGE_BIG_LISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm_message_listview, LAYOUT_ID_ITEM_ALARM_MESSAGE_LISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doolbell_repory, LAYOUT_ID_ITEM_DOOLBELL_REPORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wechat_bind, LAYOUT_ID_LAYOUT_WECHAT_BIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_doorbell_warning_msg_empty, LAYOUT_ID_VIEW_DOORBELL_WARNING_MSG_EMPTY);
  }

  /**
   * Lists the six mappers from other packages that sit alongside this one, creating a new instance
   * of each on every call. The initial capacity of 6 matches the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garviza.common.DataBinderMapperImpl());
    result.add(new com.garviza.libIPCdouble.DataBinderMapperImpl());
    result.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
    result.add(new com.garviza.veiws.DataBinderMapperImpl());
    result.add(new com.fenravio.libijkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.doorbell_titlebar looks
   * up local id 13, the tag is then compared with "layout/doorbell_titlebar_0", and a match yields
   * a new DoorbellTitlebarBindingImpl. A layout id missing from the table yields null instead of
   * an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown resource id gives 0 here, the SparseIntArray default, so the check below skips
    // the tag test entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns, so views inflated from other packages'
      // layouts need not carry a tag for this method.
      final Object tag = view.getTag();
      // For an owned layout, a root without a tag is treated as an error rather than a miss,
      // because the tag is what confirms that the view came from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag. Any other tag, even one naming a different layout
      // of this module, throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ID_ACTIVITY_BELL_SCOPE_DECT: {
          if ("layout/activity_bell_scope_dect_0".equals(tag)) {
            return new ActivityBellScopeDectBindingImpl(bindingComponent, view);
          }
          // Reached only when the tag is non-null but differs from the expected string, for
          // example "layout/activity_bell_scope_dect_1".
          throw new IllegalArgumentException("The tag for activity_bell_scope_dect is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_COMMON_DOORBELL: {
          if ("layout/activity_common_doorbell_0".equals(tag)) {
            return new ActivityCommonDoorbellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_doorbell is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_DELL_AUTO_UPDATE: {
          if ("layout/activity_dell_auto_update_0".equals(tag)) {
            return new ActivityDellAutoUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dell_auto_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_DOORBELL_LIVE: {
          if ("layout/activity_doorbell_live_0".equals(tag)) {
            return new ActivityDoorbellLiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_doorbell_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_DOORBELL_RECORD: {
          if ("layout/activity_doorbell_record_0".equals(tag)) {
            return new ActivityDoorbellRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_doorbell_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_DOORBELL_REPORT: {
          if ("layout/activity_doorbell_report_0".equals(tag)) {
            return new ActivityDoorbellReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_doorbell_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_IJKVOIP_DOORBELL: {
          if ("layout/activity_ijkvoip_doorbell_0".equals(tag)) {
            return new ActivityIjkvoipDoorbellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ijkvoip_doorbell is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_NEW_MACHINE_USE_GUIDE: {
          if ("layout/activity_new_machine_use_guide_0".equals(tag)) {
            return new ActivityNewMachineUseGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_machine_use_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_QUICK_REPLY: {
          if ("layout/activity_quick_reply_0".equals(tag)) {
            return new ActivityQuickReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_WECHAT_GUIDE: {
          if ("layout/activity_wechat_guide_0".equals(tag)) {
            return new ActivityWechatGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG_PUSH_MESSAGE_TYPE_ONLY: {
          if ("layout/dialog_push_message_type_only_0".equals(tag)) {
            return new DialogPushMessageTypeOnlyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push_message_type_only is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DOORBELL_DIALOG_QUICK_REPLY: {
          if ("layout/doorbell_dialog_quick_reply_0".equals(tag)) {
            return new DoorbellDialogQuickReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doorbell_dialog_quick_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DOORBELL_TITLEBAR: {
          if ("layout/doorbell_titlebar_0".equals(tag)) {
            return new DoorbellTitlebarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doorbell_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_DOORBELL_DISTURB: {
          if ("layout/fragment_doorbell_disturb_0".equals(tag)) {
            return new FragmentDoorbellDisturbBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doorbell_disturb is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_DOORBELL_MESSAGE: {
          if ("layout/fragment_doorbell_message_0".equals(tag)) {
            return new FragmentDoorbellMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doorbell_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_IJKVOIP_DOORBELL: {
          if ("layout/fragment_ijkvoip_doorbell_0".equals(tag)) {
            return new FragmentIjkvoipDoorbellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ijkvoip_doorbell is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_RECYCLE_MSG_LIST_COMMON: {
          if ("layout/fragment_recycle_msg_list_common_0".equals(tag)) {
            return new FragmentRecycleMsgListCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycle_msg_list_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_ALARM_MESSAGE_BIG_LISTVIEW: {
          if ("layout/item_alarm_message_big_listview_0".equals(tag)) {
            return new ItemAlarmMessageBigListviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm_message_big_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_ALARM_MESSAGE_LISTVIEW: {
          if ("layout/item_alarm_message_listview_0".equals(tag)) {
            return new ItemAlarmMessageListviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm_message_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_DOOLBELL_REPORY: {
          if ("layout/item_doolbell_repory_0".equals(tag)) {
            return new ItemDoolbellReporyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_doolbell_repory is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_LAYOUT_WECHAT_BIND: {
          if ("layout/layout_wechat_bind_0".equals(tag)) {
            return new LayoutWechatBindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_wechat_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_VIEW_DOORBELL_WARNING_MSG_EMPTY: {
          if ("layout/view_doorbell_warning_msg_empty_0".equals(tag)) {
            return new ViewDoorbellWarningMsgEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_doorbell_warning_msg_empty is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside INTERNAL_LAYOUT_ID_LOOKUP. The null result tells the
    // caller that this mapper has no binding for the layout, so another mapper, such as one from
    // collectDependencies, can be asked.
    return null;
  }

  /**
   * Turns a root view's tag into a resource layout id, not a local id; getDataBinder converts that
   * through INTERNAL_LAYOUT_ID_LOOKUP afterwards. Example: "layout/doorbell_titlebar_0" returns
   * R.layout.doorbell_titlebar.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 up front, the same value returned for a tag that is not in the
    // map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the HashMap, and it is turned into 0 here rather than unboxed,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose binding spans several root views, reading the tag from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-unowned rule as the single-view overload: unknown resource ids skip
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here with null, whether or not the
    // layout is owned.
    return null;
  }

  /**
   * Returns the variable name for a binding id, or null for an id outside 0 to 34, which is
   * SparseArray.get's default for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  // Binding variable ids to their names
  public static class InnerBrLookup {
    /**
     * Keys 0 through 34 are contiguous, so the initial capacity of 35 holds all of them without
     * growing.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // After the "_all" entry at id 0, entries run in alphabetical order of name, each with the
      // next integer id.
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
      sKeys.put(15, "model");
      sKeys.put(16, "needOfflineHelper");
      sKeys.put(17, "panoramaView");
      sKeys.put(18, "recordViewModel");
      sKeys.put(19, "showCheckBox");
      sKeys.put(20, "showCustomItem");
      sKeys.put(21, "showCustomItemTwo");
      sKeys.put(22, "showDouble");
      sKeys.put(23, "showHorizontalCenterAdd1");
      sKeys.put(24, "showHorizontalCenterAdd2");
      sKeys.put(25, "showNameEdit");
      sKeys.put(26, "showPspPointUI");
      sKeys.put(27, "showSelectedBox");
      sKeys.put(28, "showSeparatorLine");
      sKeys.put(29, "statusView");
      sKeys.put(30, "tips1");
      sKeys.put(31, "tips2");
      sKeys.put(32, "title");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "wifiName");
    }
  }

  // Layout tags to resource layout ids
  public static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, including the "layout/" prefix and "_0" suffix, because
     * getLayoutId matches the tag as a whole. A tag missing either part is not found and yields 0.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each value is a resource id and is also a key of INTERNAL_LAYOUT_ID_LOOKUP. So a tag found
      // here always resolves to a nonzero local id when its result is passed to getDataBinder.
      sKeys.put("layout/activity_bell_scope_dect_0", R.layout.activity_bell_scope_dect);
      sKeys.put("layout/activity_common_doorbell_0", R.layout.activity_common_doorbell);
      sKeys.put("layout/activity_dell_auto_update_0", R.layout.activity_dell_auto_update);
      sKeys.put("layout/activity_doorbell_live_0", R.layout.activity_doorbell_live);
      sKeys.put("layout/activity_doorbell_record_0", R.layout.activity_doorbell_record);
      sKeys.put("layout/activity_doorbell_report_0", R.layout.activity_doorbell_report);
      sKeys.put("layout/activity_ijkvoip_doorbell_0", R.layout.activity_ijkvoip_doorbell);
      sKeys.put("layout/activity_new_machine_use_guide_0", R.layout.activity_new_machine_use_guide);
      sKeys.put("layout/activity_quick_reply_0", R.layout.activity_quick_reply);
      sKeys.put("layout/activity_wechat_guide_0", R.layout.activity_wechat_guide);
      sKeys.put("layout/dialog_push_message_type_only_0", R.layout.dialog_push_message_type_only);
      sKeys.put("layout/doorbell_dialog_quick_reply_0", R.layout.doorbell_dialog_quick_reply);
      sKeys.put("layout/doorbell_titlebar_0", R.layout.doorbell_titlebar);
      sKeys.put("layout/fragment_doorbell_disturb_0", R.layout.fragment_doorbell_disturb);
      sKeys.put("layout/fragment_doorbell_message_0", R.layout.fragment_doorbell_message);
      sKeys.put("layout/fragment_ijkvoip_doorbell_0", R.layout.fragment_ijkvoip_doorbell);
      sKeys.put("layout/fragment_recycle_msg_list_common_0", R.layout.fragment_recycle_msg_list_common);
      sKeys.put("layout/item_alarm_message_big_listview_0", R.layout.item_alarm_message_big_listview);
      sKeys.put("layout/item_alarm_message_listview_0", R.layout.item_alarm_message_listview);
      sKeys.put("layout/item_doolbell_repory_0", R.layout.item_doolbell_repory);
      sKeys.put("layout/layout_wechat_bind_0", R.layout.layout_wechat_bind);
      sKeys.put("layout/view_doorbell_warning_msg_empty_0", R.layout.view_doorbell_warning_msg_empty);
    }
  }
}
