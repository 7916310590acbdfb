/*
 * Wraps the inflated push-message settings layout and gives typed references to its push switches,
 * its interval, time and type rows, an unbind row, dividers, containers and the included title
 * bar. Creation runs through inflate, which inflates without attaching, adds the root to parent
 * when asked, and then calls bind. bind resolves thirteen children in a fixed order and either
 * returns an instance with all of them set or throws a NullPointerException naming the first
 * absent ID. Two fields have names that differ from their IDs, which matters when searching the
 * layout for them.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityHouseGuardPushMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPush;

  /**
   * Looked up by R.id.ll_push_msg_detail, so the field name does not match the ID in the layout.
   */
  @NonNull
  public final LinearLayout pushMsgDetailLayout;

  /**
   * Looked up by R.id.ll_wechat_push.
   */
  @NonNull
  public final LinearLayout wechatPushLayout;

  @NonNull
  public final SwitchableSettingItem phonePushItem;

  @NonNull
  public final LinearLayout pushMessageMain;

  @NonNull
  public final NormalSettingItem pushMsgIntervalItem;

  @NonNull
  public final View pushMsgTimeDivider;

  @NonNull
  public final NormalSettingItem pushMsgTimeItem;

  @NonNull
  public final NormalSettingItem pushMsgTypeItem;

  @NonNull
  public final NormalSettingItem settingUnbind;

  /**
   * Nested binding over the included title bar view, created inside bind.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final View wechatPushDivideLine;

  @NonNull
  public final SwitchableSettingItem wechatPushItem;

  public ActivityHouseGuardPushMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPush, @NonNull LinearLayout pushMsgDetailLayout,
      @NonNull LinearLayout wechatPushLayout, @NonNull SwitchableSettingItem phonePushItem,
      @NonNull LinearLayout pushMessageMain, @NonNull NormalSettingItem pushMsgIntervalItem,
      @NonNull View pushMsgTimeDivider, @NonNull NormalSettingItem pushMsgTimeItem,
      @NonNull NormalSettingItem pushMsgTypeItem, @NonNull NormalSettingItem settingUnbind,
      @NonNull TitlebarBinding titlebar, @NonNull View wechatPushDivideLine,
      @NonNull SwitchableSettingItem wechatPushItem) {
    this.rootView = rootView;
    this.layoutPush = layoutPush;
    this.pushMsgDetailLayout = pushMsgDetailLayout;
    this.wechatPushLayout = wechatPushLayout;
    this.phonePushItem = phonePushItem;
    this.pushMessageMain = pushMessageMain;
    this.pushMsgIntervalItem = pushMsgIntervalItem;
    this.pushMsgTimeDivider = pushMsgTimeDivider;
    this.pushMsgTimeItem = pushMsgTimeItem;
    this.pushMsgTypeItem = pushMsgTypeItem;
    this.settingUnbind = settingUnbind;
    this.titlebar = titlebar;
    this.wechatPushDivideLine = wechatPushDivideLine;
    this.wechatPushItem = wechatPushItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseGuardPushMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseGuardPushMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_house_guard_push_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseGuardPushMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step writes the ID before its lookup, so after a break id names the missing view; if
    // push_msg_time_item were absent, seven lookups succeed first and the message names that ID.
    missingId: {
      id = R.id.layout_push;
      LinearLayout layoutPush = ViewBindings.findChildViewById(rootView, id);
      if (layoutPush == null) {
        break missingId;
      }

      id = R.id.ll_push_msg_detail;
      LinearLayout pushMsgDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgDetailLayout == null) {
        break missingId;
      }

      id = R.id.ll_wechat_push;
      LinearLayout wechatPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatPushLayout == null) {
        break missingId;
      }

      id = R.id.phone_push_item;
      // A view found under this ID but of another class makes the implicit cast on assignment
      // throw ClassCastException instead of taking the missing-view path.
      SwitchableSettingItem phonePushItem = ViewBindings.findChildViewById(rootView, id);
      if (phonePushItem == null) {
        break missingId;
      }

      id = R.id.push_message_main;
      LinearLayout pushMessageMain = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageMain == null) {
        break missingId;
      }

      id = R.id.push_msg_interval_item;
      NormalSettingItem pushMsgIntervalItem = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgIntervalItem == null) {
        break missingId;
      }

      id = R.id.push_msg_time_divider;
      View pushMsgTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgTimeDivider == null) {
        break missingId;
      }

      id = R.id.push_msg_time_item;
      NormalSettingItem pushMsgTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgTimeItem == null) {
        break missingId;
      }

      id = R.id.push_msg_type_item;
      NormalSettingItem pushMsgTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgTypeItem == null) {
        break missingId;
      }

      id = R.id.setting_unbind;
      NormalSettingItem settingUnbind = ViewBindings.findChildViewById(rootView, id);
      if (settingUnbind == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar binding is created partway through the sequence, so if either of the two
      // lookups after it fails, this object is discarded when the exception is thrown.
      TitlebarBinding bindingTitlebar = TitlebarBinding.bind(titlebar);

      // Divider views are typed as plain View, so any view class under this ID is accepted.
      id = R.id.wechat_push_divide_line;
      View wechatPushDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (wechatPushDivideLine == null) {
        break missingId;
      }

      id = R.id.wechat_push_item;
      SwitchableSettingItem wechatPushItem = ViewBindings.findChildViewById(rootView, id);
      if (wechatPushItem == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout; by this point all thirteen
      // children are non-null.
      return new ActivityHouseGuardPushMessageBinding((LinearLayout) rootView, layoutPush,
          pushMsgDetailLayout, wechatPushLayout, phonePushItem, pushMessageMain,
          pushMsgIntervalItem, pushMsgTimeDivider, pushMsgTimeItem, pushMsgTypeItem, settingUnbind,
          bindingTitlebar, wechatPushDivideLine, wechatPushItem);
    }
    // Resolves the numeric ID through the root's resources to its package:id/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
