/*
 * Connects PushMessageSettingActivity's view fields and click handlers to a view tree. The
 * constructor finds each view by id and stores it in the activity's package-visible fields: the
 * title, the message type, interval and push-time items, the phone push item, the push-time
 * divider and the main layout. It also attaches debouncing click listeners that call
 * onClickPushMessageType, onClickPushInterval, onClickPushMessageTime and onClickBack. unbind
 * clears the fields and listeners and can be called only once.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class PushMessageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is cleared by unbind, so a second unbind throws.
   */
  private PushMessageSettingActivity target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners.
   */
  private View messageIntervalView;

  private View messagePushTimeView;

  private View messageTypeView;

  private View backView;

  public PushMessageSettingActivity_ViewBinding(PushMessageSettingActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PushMessageSettingActivity_ViewBinding(final PushMessageSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    // Each clickable item is found once, cast to NormalSettingItem for its field, and kept for
    // unbind. A missing id or wrong type makes the required lookup throw, with the quoted field
    // and method names in the message.
    view = Utils.findRequiredView(source, R.id.push_msg_type_item, "field 'messageTypeItem' and method 'onClickPushMessageType'");
    target.messageTypeItem = Utils.castView(view, R.id.push_msg_type_item, "field 'messageTypeItem'", NormalSettingItem.class);
    messageTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushMessageType();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_msg_interval_item, "field 'messageIntervalItem' and method 'onClickPushInterval'");
    target.messageIntervalItem = Utils.castView(view, R.id.push_msg_interval_item, "field 'messageIntervalItem'", NormalSettingItem.class);
    messageIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushInterval();
      }
    });
    // The phone push item, divider and main layout are only assigned; no listener is attached to
    // them here.
    target.phoneMessageItem = Utils.findRequiredViewAsType(source, R.id.phone_push_item, "field 'phoneMessageItem'", SwitchableSettingItem.class);
    target.pushTimeDividerView = Utils.findRequiredView(source, R.id.push_msg_time_divider, "field 'pushTimeDividerView'");
    view = Utils.findRequiredView(source, R.id.push_msg_time_item, "field 'messagePushTimeItem' and method 'onClickPushMessageTime'");
    target.messagePushTimeItem = Utils.castView(view, R.id.push_msg_time_item, "field 'messagePushTimeItem'", NormalSettingItem.class);
    messagePushTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushMessageTime();
      }
    });
    target.pushMessageMain = Utils.findRequiredViewAsType(source, R.id.push_message_main, "field 'pushMessageMain'", LinearLayout.class);
    // The back arrow has a handler but no field, so it is kept only for removing its listener.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PushMessageSettingActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.messageTypeItem = null;
    target.messageIntervalItem = null;
    target.phoneMessageItem = null;
    target.pushTimeDividerView = null;
    target.messagePushTimeItem = null;
    target.pushMessageMain = null;

    // Detaching the listeners and dropping the views stops clicks from reaching an activity whose
    // fields are now null.
    messageTypeView.setOnClickListener(null);
    messageTypeView = null;
    messageIntervalView.setOnClickListener(null);
    messageIntervalView = null;
    messagePushTimeView.setOnClickListener(null);
    messagePushTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
