/*
 * Gives typed access to the views of the message-content layout: six ImageViews, three
 * LinearLayouts, four RelativeLayouts, two RecyclerViews, four TextViews and a NoSlidingViewPager.
 * Instances come from the inflate overloads, which build the hierarchy from the layout resource,
 * or from bind, which wraps a root that already exists. Each overload without a component argument
 * forwards with DataBindingUtil's default component. Every path ends in inflateInternal or
 * ViewDataBinding.bind for the same layout id, and the concrete subclass's constructor sets each
 * final field once.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.NoSlidingViewPager;
import com.garviza.libIPCdouble.R;

public abstract class LayoutMessageContentNewDoubleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseAlarmType;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final ImageView imgVideoAlarmType;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivGap;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final LinearLayout llDay;

  /**
   * Refers to the top view of the layout itself, not to a child inside it.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final LinearLayout llVideoTypeAlarm;

  @NonNull
  public final RelativeLayout rlAlarmTypeList;

  @NonNull
  public final RelativeLayout rlBgShadow;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvLens;

  @NonNull
  public final RecyclerView rvMsgType;

  /**
   * Typed as TextView even though the name says button, so only TextView and View methods are
   * available on it.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvVideoAlarmType;

  @NonNull
  public final NoSlidingViewPager viewPagerCloudSd;

  /**
   * Parameters arrive in the same order the fields are declared; the concrete subclass reorders
   * its lookup slots to match this order.
   */
  public LayoutMessageContentNewDoubleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCloseAlarmType, ImageView imgDay,
      ImageView imgVideoAlarmType, ImageView ivCloud, ImageView ivGap, ImageView ivSd,
      LinearLayout llDay, RelativeLayout rlRoot, LinearLayout llSelectDate,
      LinearLayout llVideoTypeAlarm, RelativeLayout rlAlarmTypeList, RelativeLayout rlBgShadow,
      RelativeLayout rlTitle, RecyclerView rvLens, RecyclerView rvMsgType, TextView btnCancel,
      TextView btnConfirm, TextView tvDay, TextView tvVideoAlarmType,
      NoSlidingViewPager viewPagerCloudSd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseAlarmType = btnCloseAlarmType;
    this.imgDay = imgDay;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.ivCloud = ivCloud;
    this.ivGap = ivGap;
    this.ivSd = ivSd;
    this.llDay = llDay;
    this.rlRoot = rlRoot;
    this.llSelectDate = llSelectDate;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.rlAlarmTypeList = rlAlarmTypeList;
    this.rlBgShadow = rlBgShadow;
    this.rlTitle = rlTitle;
    this.rvLens = rvLens;
    this.rvMsgType = rvMsgType;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDay = tvDay;
    this.tvVideoAlarmType = tvVideoAlarmType;
    this.viewPagerCloudSd = viewPagerCloudSd;
  }

  /**
   * The view must be the root of the message-content layout, because bindWithComponent casts the
   * binding found for that layout id.
   */
  public static LayoutMessageContentNewDoubleBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageContentNewDoubleBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutMessageContentNewDoubleBinding)bind(bindingComponent, view, R.layout.layout_message_content_new_double);
  }

  /**
   * Gives a detached hierarchy, the same as passing a null root and false to the three-argument
   * overload.
   */
  @NonNull
  public static LayoutMessageContentNewDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMessageContentNewDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMessageContentNewDoubleBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Needs no cast here, because inflateInternal's generic return type is inferred from this
    // method's return type.
    return inflateInternal(inflater, R.layout.layout_message_content_new_double, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LayoutMessageContentNewDoubleBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true and a non-null root, the inflated layout is added to that root before
    // the binding is returned.
    return (LayoutMessageContentNewDoubleBinding)inflateInternal(inflater, R.layout.layout_message_content_new_double, root, attachToRoot, bindingComponent);
  }
}
