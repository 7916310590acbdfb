/*
 * Declares the view references for an alarm-message list row and the static entry points that
 * produce them through the data binding library. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this row's layout id, and both bind overloads end in
 * ViewDataBinding's bind, so the object returned is whatever binding the library maps to that
 * layout, cast to this type. The overloads without a component argument pass DataBindingUtil's
 * default component. A subclass supplies all eighteen final view fields once, through the
 * constructor.
 */
package com.garviza.common.databinding;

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
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.CircleProgress;

/**
 * DataBinding implementation for {@code item_alarm_message_recyclerview.xml}
 * layout.
 *
 * This class contains the reference of views that has ids set in the XML.
 * It also has static methods that allow inflating this layout
 * using LayoutInflater, or binding to an already inflated View.
 *
 * @see ItemAlarmMessageRecyclerviewBindingImpl
 */
public abstract class ItemAlarmMessageRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout flDownloadCompleted;

  @NonNull
  public final FrameLayout flDownloading;

  @NonNull
  public final FrameLayout flPlayCompleted;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView ivDownloadCompleted;

  @NonNull
  public final ImageView ivOfflineIcon;

  @NonNull
  public final View lineLongBottom;

  @NonNull
  public final LinearLayout llMsgInfo;

  @NonNull
  public final CircleProgress messageDownView;

  @NonNull
  public final ImageView msyTypeImg;

  @NonNull
  public final RelativeLayout rlMsgImg;

  @NonNull
  public final TextView tvDevChannel;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final FrameLayout tvPlaying;

  @NonNull
  public final View viewMongolian;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its set of observed local
   * fields; the view arguments follow alphabetical field order rather than layout order, so a
   * subclass must put each found view in the matching position.
   */
  public ItemAlarmMessageRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView duration, FrameLayout flDownloadCompleted,
      FrameLayout flDownloading, FrameLayout flPlayCompleted, ImageView img, ImageView imgEdit,
      ImageView ivDownloadCompleted, ImageView ivOfflineIcon, View lineLongBottom,
      LinearLayout llMsgInfo, CircleProgress messageDownView, ImageView msyTypeImg,
      RelativeLayout rlMsgImg, TextView tvDevChannel, TextView tvMsgTime, TextView tvMsgType,
      FrameLayout tvPlaying, View viewMongolian) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.flDownloadCompleted = flDownloadCompleted;
    this.flDownloading = flDownloading;
    this.flPlayCompleted = flPlayCompleted;
    this.img = img;
    this.imgEdit = imgEdit;
    this.ivDownloadCompleted = ivDownloadCompleted;
    this.ivOfflineIcon = ivOfflineIcon;
    this.lineLongBottom = lineLongBottom;
    this.llMsgInfo = llMsgInfo;
    this.messageDownView = messageDownView;
    this.msyTypeImg = msyTypeImg;
    this.rlMsgImg = rlMsgImg;
    this.tvDevChannel = tvDevChannel;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgType = tvMsgType;
    this.tvPlaying = tvPlaying;
    this.viewMongolian = viewMongolian;
  }

  @NonNull
  public static ItemAlarmMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This reaches the two-argument overload below, which inflates with no parent, so the returned
    // row is not attached to any view group.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlarmMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps binding adapters resolved the same way as the rest of
    // the app, while root and attachToRoot go straight through to inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlarmMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding in one call; the cast assumes the
    // library maps this layout id to a subclass of this type, and a mismatch throws
    // ClassCastException.
    return (ItemAlarmMessageRecyclerviewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_alarm_message_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlarmMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return (ItemAlarmMessageRecyclerviewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_alarm_message_recyclerview, null, false, component);
  }

  public static ItemAlarmMessageRecyclerviewBinding bind(@NonNull View view) {
    // The view must already hold this row's inflated layout, since binding is resolved through the
    // layout id below.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlarmMessageRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind resolves a binding for view using the row's layout id, and the cast
    // narrows that result to this class.
    return (ItemAlarmMessageRecyclerviewBinding)bind(component, view, R.layout.item_alarm_message_recyclerview);
  }
}
