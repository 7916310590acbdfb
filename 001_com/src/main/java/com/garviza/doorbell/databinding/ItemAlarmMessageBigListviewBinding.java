/*
 * Gives typed access to the views of the item_alarm_message_big_listview layout, on top of the
 * data binding library's ViewDataBinding. The static inflate methods pass the layout id to
 * ViewDataBinding.inflateInternal. The bind methods pass an already inflated view to
 * ViewDataBinding.bind. On both paths the library creates the binding instance and hands each view
 * it found to the constructor. The eighteen public final fields are set once there and never
 * change, so a caller can keep the binding for the life of the item view and reach every view
 * without a lookup.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleProgress;
import com.garviza.doorbell.R;

/**
 * Abstract because a layout-specific subclass supplies the rebind steps (invalidateAll,
 * executeBindings and the rest); this class only stores the view references.
 */
public abstract class ItemAlarmMessageBigListviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final FrameLayout downloadCompletedLayout;

  @NonNull
  public final FrameLayout downloadingLayout;

  @NonNull
  public final FrameLayout playCompletedLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView downloadCompletedImage;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout messageInfoLayout;

  @NonNull
  public final CircleProgress messageDownProgress;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final RelativeLayout messageImageLayout;

  @NonNull
  public final TextView deviceChannelText;

  @NonNull
  public final TextView messageTimeText;

  @NonNull
  public final TextView messageTypeText;

  @NonNull
  public final FrameLayout playingLayout;

  @NonNull
  public final View mongolianView;

  /**
   * The first three arguments belong to the superclass; the remaining ones arrive in field order.
   * Because several arguments share a type, such as the six ImageViews, a swapped argument would
   * wire the wrong view without any compile error.
   */
  public ItemAlarmMessageBigListviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView durationText, FrameLayout downloadCompletedLayout,
      FrameLayout downloadingLayout, FrameLayout playCompletedLayout, ImageView image,
      ImageView editImage, ImageView downloadCompletedImage, ImageView offlineIcon,
      View bottomLine, LinearLayout messageInfoLayout, CircleProgress messageDownProgress,
      ImageView typeImage, RelativeLayout messageImageLayout, TextView deviceChannelText,
      TextView messageTimeText, TextView messageTypeText, FrameLayout playingLayout,
      View mongolianView) {
    // Must run before the fields are assigned, as Java requires; the superclass keeps the root
    // view and the binding component.
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.downloadCompletedLayout = downloadCompletedLayout;
    this.downloadingLayout = downloadingLayout;
    this.playCompletedLayout = playCompletedLayout;
    this.image = image;
    this.editImage = editImage;
    this.downloadCompletedImage = downloadCompletedImage;
    this.offlineIcon = offlineIcon;
    this.bottomLine = bottomLine;
    this.messageInfoLayout = messageInfoLayout;
    this.messageDownProgress = messageDownProgress;
    this.typeImage = typeImage;
    this.messageImageLayout = messageImageLayout;
    this.deviceChannelText = deviceChannelText;
    this.messageTimeText = messageTimeText;
    this.messageTypeText = messageTypeText;
    this.playingLayout = playingLayout;
    this.mongolianView = mongolianView;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which stays null unless the app
   * set one.
   */
  @NonNull
  public static ItemAlarmMessageBigListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Giving the parent lets the row's XML layout params resolve against it; attachToRoot decides
   * whether the inflated root is also added to that parent.
   */
  @NonNull
  public static ItemAlarmMessageBigListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlarmMessageBigListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here: inflateInternal inflates the layout and returns the
    // binding made for its root, typed as this class.
    return ViewDataBinding.<ItemAlarmMessageBigListviewBinding>inflateInternal(inflater, R.layout.item_alarm_message_big_listview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlarmMessageBigListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and not attached anywhere.
    return ViewDataBinding.<ItemAlarmMessageBigListviewBinding>inflateInternal(inflater, R.layout.item_alarm_message_big_listview, null, false, component);
  }

  /**
   * For a view that was already inflated from item_alarm_message_big_listview, for example a
   * reused row; the view passed must be that layout's root.
   */
  public static ItemAlarmMessageBigListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlarmMessageBigListviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library's bind returns the general ViewDataBinding type; the
    // layout id tells it which binding to build.
    return (ItemAlarmMessageBigListviewBinding)bind(component, view, R.layout.item_alarm_message_big_listview);
  }
}
