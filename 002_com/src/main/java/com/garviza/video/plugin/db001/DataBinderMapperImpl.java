/*
 * Maps layout resource ids to generated binding classes for twelve layouts. A static
 * SparseIntArray turns each R.layout id into a small local constant. A switch on that constant
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. Unknown layouts yield null. Two nested holder classes give the reverse lookups, tag
 * string to layout id and binding-variable id to name, and collectDependencies names the data
 * binding library's base-adapters mapper.
 */
package com.garviza.video.plugin.db001;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.db001.databinding.ActivityDoorbellReportBindingImpl;
import com.garviza.video.plugin.db001.databinding.ActivityMessageSettingBindingImpl;
import com.garviza.video.plugin.db001.databinding.ActivityNewMachineUseGuideBindingImpl;
import com.garviza.video.plugin.db001.databinding.ActivityWechatGuideBindingImpl;
import com.garviza.video.plugin.db001.databinding.DialogShootingIntervalUpgradeBindingImpl;
import com.garviza.video.plugin.db001.databinding.DoorbellDialogAutoUpgradeBindingImpl;
import com.garviza.video.plugin.db001.databinding.DoorbellDialogHighPowerConsumeBindingImpl;
import com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBindingImpl;
import com.garviza.video.plugin.db001.databinding.ItemDoolbellReporyBindingImpl;
import com.garviza.video.plugin.db001.databinding.LayoutBellConnectBindingImpl;
import com.garviza.video.plugin.db001.databinding.LayoutWechatBindBindingImpl;
import com.garviza.video.plugin.db001.databinding.TamperAlarmSwitchDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-instance state; every table it reads is static and filled once, when its class is
 * initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout is not one of these twelve.
   */
  private static final int LAYOUT_ACTIVITYDOORBELLREPORT = 1;

  private static final int LAYOUT_ACTIVITYMESSAGESETTING = 2;

  private static final int LAYOUT_ACTIVITYNEWMACHINEUSEGUIDE = 3;

  private static final int LAYOUT_ACTIVITYWECHATGUIDE = 4;

  private static final int LAYOUT_DIALOGSHOOTINGINTERVALUPGRADE = 5;

  private static final int LAYOUT_DOORBELLDIALOGAUTOUPGRADE = 6;

  private static final int LAYOUT_DOORBELLDIALOGHIGHPOWERCONSUME = 7;

  private static final int LAYOUT_DOORBELLTITLEBAR = 8;

  private static final int LAYOUT_ITEMDOOLBELLREPORY = 9;

  private static final int LAYOUT_LAYOUTBELLCONNECT = 10;

  private static final int LAYOUT_LAYOUTWECHATBIND = 11;

  private static final int LAYOUT_TAMPERALARMSWITCHDIALOG = 12;

  /**
   * Sized for the twelve entries put below. Keys are R.layout ids and values are the LAYOUT_
   * constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doorbell_report, LAYOUT_ACTIVITYDOORBELLREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_setting, LAYOUT_ACTIVITYMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_machine_use_guide, LAYOUT_ACTIVITYNEWMACHINEUSEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_guide, LAYOUT_ACTIVITYWECHATGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shooting_interval_upgrade, LAYOUT_DIALOGSHOOTINGINTERVALUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_dialog_auto_upgrade, LAYOUT_DOORBELLDIALOGAUTOUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_dialog_high_power_consume, LAYOUT_DOORBELLDIALOGHIGHPOWERCONSUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_titlebar, LAYOUT_DOORBELLTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doolbell_repory, LAYOUT_ITEMDOOLBELLREPORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bell_connect, LAYOUT_LAYOUTBELLCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wechat_bind, LAYOUT_LAYOUTWECHATBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tamper_alarm_switch_dialog, LAYOUT_TAMPERALARMSWITCHDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table reads back as 0, fails the check below and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is a hard error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The table only holds the values 1 to 12, each has a case, and each case either returns a
      // binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOORBELLREPORT: {
          // The constant is the receiver of equals, so a tag that is not a String never matches.
          // Only the _0 tag is accepted: "layout/activity_doorbell_report_0" builds the report
          // binding, and any other tag reaches the throw below.
          if ("layout/activity_doorbell_report_0".equals(tag)) {
            return new ActivityDoorbellReportBindingImpl(component, view);
          }
          // The message carries the tag actually received, for example one that names a different
          // layout.
          throw new IllegalArgumentException("The tag for activity_doorbell_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGESETTING: {
          if ("layout/activity_message_setting_0".equals(tag)) {
            return new ActivityMessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWMACHINEUSEGUIDE: {
          if ("layout/activity_new_machine_use_guide_0".equals(tag)) {
            return new ActivityNewMachineUseGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_machine_use_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWECHATGUIDE: {
          if ("layout/activity_wechat_guide_0".equals(tag)) {
            return new ActivityWechatGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOOTINGINTERVALUPGRADE: {
          if ("layout/dialog_shooting_interval_upgrade_0".equals(tag)) {
            return new DialogShootingIntervalUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shooting_interval_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_DOORBELLDIALOGAUTOUPGRADE: {
          if ("layout/doorbell_dialog_auto_upgrade_0".equals(tag)) {
            return new DoorbellDialogAutoUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doorbell_dialog_auto_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_DOORBELLDIALOGHIGHPOWERCONSUME: {
          if ("layout/doorbell_dialog_high_power_consume_0".equals(tag)) {
            return new DoorbellDialogHighPowerConsumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doorbell_dialog_high_power_consume is invalid. Received: " + tag);
        }
        case  LAYOUT_DOORBELLTITLEBAR: {
          if ("layout/doorbell_titlebar_0".equals(tag)) {
            return new DoorbellTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doorbell_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOOLBELLREPORY: {
          if ("layout/item_doolbell_repory_0".equals(tag)) {
            return new ItemDoolbellReporyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doolbell_repory is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBELLCONNECT: {
          if ("layout/layout_bell_connect_0".equals(tag)) {
            return new LayoutBellConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bell_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWECHATBIND: {
          if ("layout/layout_wechat_bind_0".equals(tag)) {
            return new LayoutWechatBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wechat_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_TAMPERALARMSWITCHDIALOG: {
          if ("layout/tamper_alarm_switch_dialog_0".equals(tag)) {
            return new TamperAlarmSwitchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tamper_alarm_switch_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table.
    return null;
  }

  /**
   * Overload for layouts whose root is given as an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before any lookup, so views[0] below is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag throws just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Returned for every input that passes the checks above, known layouts included, since the
    // switch has no case that builds a binding.
    return null;
  }

  /**
   * Maps a tag string to its R.layout id and returns 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns here before InnerLayoutIdLookup is touched, so its table is not built for
    // it.
    if (tag == null) {
      return 0;
    }
    // The first access triggers InnerLayoutIdLookup's static initialiser, which fills all twelve
    // entries once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a miss is turned into 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example 1 gives "viewModel", 0 gives "_all", and any other id gets null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new one-element list is built on each call, so callers get their own copy of it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base-adapters mapper is the only dependency listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built when convertBrIdToString first reads it. Its two entries
   * match the ids declared in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Keys are the same tag strings that getDataBinder compares view tags against. Values are
      // the R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP uses as its keys.
      sKeys.put("layout/activity_doorbell_report_0", com.garviza.video.plugin.db001.R.layout.activity_doorbell_report);
      sKeys.put("layout/activity_message_setting_0", com.garviza.video.plugin.db001.R.layout.activity_message_setting);
      sKeys.put("layout/activity_new_machine_use_guide_0", com.garviza.video.plugin.db001.R.layout.activity_new_machine_use_guide);
      sKeys.put("layout/activity_wechat_guide_0", com.garviza.video.plugin.db001.R.layout.activity_wechat_guide);
      sKeys.put("layout/dialog_shooting_interval_upgrade_0", com.garviza.video.plugin.db001.R.layout.dialog_shooting_interval_upgrade);
      sKeys.put("layout/doorbell_dialog_auto_upgrade_0", com.garviza.video.plugin.db001.R.layout.doorbell_dialog_auto_upgrade);
      sKeys.put("layout/doorbell_dialog_high_power_consume_0", com.garviza.video.plugin.db001.R.layout.doorbell_dialog_high_power_consume);
      sKeys.put("layout/doorbell_titlebar_0", com.garviza.video.plugin.db001.R.layout.doorbell_titlebar);
      sKeys.put("layout/item_doolbell_repory_0", com.garviza.video.plugin.db001.R.layout.item_doolbell_repory);
      sKeys.put("layout/layout_bell_connect_0", com.garviza.video.plugin.db001.R.layout.layout_bell_connect);
      sKeys.put("layout/layout_wechat_bind_0", com.garviza.video.plugin.db001.R.layout.layout_wechat_bind);
      sKeys.put("layout/tamper_alarm_switch_dialog_0", com.garviza.video.plugin.db001.R.layout.tamper_alarm_switch_dialog);
    }
  }
}
