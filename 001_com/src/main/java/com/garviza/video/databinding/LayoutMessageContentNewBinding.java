/*
 * Holds nineteen final view references for layout_message_content_new and offers static factories
 * that either inflate that layout or bind an already inflated view, each returning this type. The
 * fields are set once in the constructor, which receives views that were already looked up;
 * LayoutMessageContentNewBindingImpl supplies them from its slot array. Overloads without a
 * binding component fill in DataBindingUtil's default and delegate to the deprecated overloads,
 * which call into the ViewDataBinding base.
 */
package com.garviza.video.databinding;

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
import com.garviza.video.R;

/**
 * Abstract, so the concrete binding supplies the view lookup and rebind logic while callers keep
 * this type.
 */
public abstract class LayoutMessageContentNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseAlarmType;

  @NonNull
  public final ImageView ivDayArrow;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final ImageView ivCloud;

  /**
   * Field names differ from the view ids: in the Impl mapping, sdTabLayout and nasTabLayout hold
   * the iv_gap and iv_gap1 ImageViews.
   */
  @NonNull
  public final ImageView sdTabLayout;

  @NonNull
  public final ImageView nasTabLayout;

  @NonNull
  public final ImageView ivNas;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final LinearLayout llDay;

  /**
   * rootLayout is the layout's root view itself (slot 0 in the Impl), not a child of it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llTypeTool;

  @NonNull
  public final LinearLayout llVideoTypeAlarm;

  @NonNull
  public final RelativeLayout alarmTypeMenu;

  @NonNull
  public final RelativeLayout rlBgShadow;

  /**
   * llTopTool is a RelativeLayout bound to the rl_title view.
   */
  @NonNull
  public final RelativeLayout llTopTool;

  @NonNull
  public final RecyclerView rvAlarmType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final NoSlidingViewPager vpContent;

  /**
   * Parameters arrive in field declaration order and are stored unchanged. _localFieldCount goes
   * to the base class as the number of observed fields.
   */
  public LayoutMessageContentNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCloseAlarmType, ImageView ivDayArrow,
      ImageView ivTypeArrow, ImageView ivCloud, ImageView sdTabLayout, ImageView nasTabLayout,
      ImageView ivNas, ImageView ivSd, LinearLayout llDay, RelativeLayout rootLayout,
      LinearLayout llTypeTool, LinearLayout llVideoTypeAlarm,
      RelativeLayout alarmTypeMenu, RelativeLayout rlBgShadow,
      RelativeLayout llTopTool, RecyclerView rvAlarmType, TextView tvDate,
      TextView tvAlarmType, NoSlidingViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseAlarmType = btnCloseAlarmType;
    this.ivDayArrow = ivDayArrow;
    this.ivTypeArrow = ivTypeArrow;
    this.ivCloud = ivCloud;
    this.sdTabLayout = sdTabLayout;
    this.nasTabLayout = nasTabLayout;
    this.ivNas = ivNas;
    this.ivSd = ivSd;
    this.llDay = llDay;
    this.rootLayout = rootLayout;
    this.llTypeTool = llTypeTool;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.alarmTypeMenu = alarmTypeMenu;
    this.rlBgShadow = rlBgShadow;
    this.llTopTool = llTopTool;
    this.rvAlarmType = rvAlarmType;
    this.tvDate = tvDate;
    this.tvAlarmType = tvAlarmType;
    this.vpContent = vpContent;
  }

  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With root null and attach false, the returned binding's root is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<LayoutMessageContentNewBinding>inflateInternal(inflater, R.layout.layout_message_content_new, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When root is given, it supplies
    // layout params, and the view is attached only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutMessageContentNewBinding>inflateInternal(inflater, R.layout.layout_message_content_new, root, attachToRoot, bindingComponent);
  }

  public static LayoutMessageContentNewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageContentNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base bind looks up the binding for this layout id; the cast holds only if the view came
    // from layout_message_content_new.
    return (LayoutMessageContentNewBinding)bind(bindingComponent, view, R.layout.layout_message_content_new);
  }
}
