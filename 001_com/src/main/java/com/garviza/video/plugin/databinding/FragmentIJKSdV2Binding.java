/*
 * Declares typed fields for the fragment_i_j_k_sd_v2 layout: a refreshable timeline container, a
 * time axis, message and alarm lists, video-type and alarm-type selectors with close buttons,
 * tips, and loading, empty and offline views. The retry and no-SD panels and two alert-tag layouts
 * are included and exposed as their own binding types. The static inflate and bind overloads
 * without a component fill in DataBindingUtil's default component and go to the overloads that
 * take one, which load this layout id. The constructor sets every final field once, from views the
 * subclass has located.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.LiAlertMsgTagBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.R;
import com.zendanor.timeaxisview.VideoTimeAxisViewV2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Four of the fields are included bindings (rlNosd, rlRetry, typeAlarm and typeAllDay); the rest
 * are plain views.
 */
public abstract class FragmentIJKSdV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alarmRecycleView;

  @NonNull
  public final ImageView btnCloseAlarmType;

  @NonNull
  public final ImageView btnCloseVideoType;

  @NonNull
  public final ImageView imgVideoAlarmType;

  @NonNull
  public final ImageView imgVideoType;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final ScrollView llLoadingView;

  @NonNull
  public final ScrollView llOfflineView;

  @NonNull
  public final RelativeLayout llTimeViewParent;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llTipsEmpty;

  @NonNull
  public final LinearLayout llVideoType;

  @NonNull
  public final LinearLayout llVideoTypeAlarm;

  @NonNull
  public final LinearLayout llVideoTypeSelected;

  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final RelativeLayout rlAlarmTypeList;

  @NonNull
  public final RelativeLayout rlBgShadow;

  @NonNull
  public final SpecialNoSdLayoutHq5sNewBinding rlNosd;

  @NonNull
  public final SpecialEmmcRetryLayoutNewBinding rlRetry;

  /**
   * Typed as SmartRefreshLayout, so the timeline container can be used with that library's refresh
   * calls.
   */
  @NonNull
  public final SmartRefreshLayout rlTimeRuleView;

  @NonNull
  public final RelativeLayout rlVideoTypeList;

  @NonNull
  public final RecyclerView rvMsgtype;

  @NonNull
  public final VideoTimeAxisViewV2 timeAixsView;

  @NonNull
  public final TextView tvDevOffline;

  @NonNull
  public final TextView tvNothingHappend;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsEmpty;

  @NonNull
  public final TextView tvVideoAlarmType;

  @NonNull
  public final TextView tvVideoType;

  /**
   * typeAlarm and typeAllDay both use the same LiAlertMsgTagBinding type and are two separate
   * includes of one layout.
   */
  @NonNull
  public final LiAlertMsgTagBinding typeAlarm;

  @NonNull
  public final LiAlertMsgTagBinding typeAllDay;

  /**
   * The view arguments must come in this exact order, since the constructor assigns them by
   * position; _localFieldCount goes to the base class for watcher slots.
   */
  protected FragmentIJKSdV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmRecycleView, ImageView btnCloseAlarmType, ImageView btnCloseVideoType,
      ImageView imgVideoAlarmType, ImageView imgVideoType, LinearLayout llEmptyView,
      ScrollView llLoadingView, ScrollView llOfflineView, RelativeLayout llTimeViewParent,
      LinearLayout llTips, LinearLayout llTipsEmpty, LinearLayout llVideoType,
      LinearLayout llVideoTypeAlarm, LinearLayout llVideoTypeSelected,
      AppCompatImageView loadingApngView, RelativeLayout rlAlarmTypeList,
      RelativeLayout rlBgShadow, SpecialNoSdLayoutHq5sNewBinding rlNosd,
      SpecialEmmcRetryLayoutNewBinding rlRetry, SmartRefreshLayout rlTimeRuleView,
      RelativeLayout rlVideoTypeList, RecyclerView rvMsgtype, VideoTimeAxisViewV2 timeAixsView,
      TextView tvDevOffline, TextView tvNothingHappend, TextView tvTips, TextView tvTipsEmpty,
      TextView tvVideoAlarmType, TextView tvVideoType, LiAlertMsgTagBinding typeAlarm,
      LiAlertMsgTagBinding typeAllDay) {
    // The base class must be set up before the fields are assigned, as Java requires super to run
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecycleView = alarmRecycleView;
    this.btnCloseAlarmType = btnCloseAlarmType;
    this.btnCloseVideoType = btnCloseVideoType;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.imgVideoType = imgVideoType;
    this.llEmptyView = llEmptyView;
    this.llLoadingView = llLoadingView;
    this.llOfflineView = llOfflineView;
    this.llTimeViewParent = llTimeViewParent;
    this.llTips = llTips;
    this.llTipsEmpty = llTipsEmpty;
    this.llVideoType = llVideoType;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.llVideoTypeSelected = llVideoTypeSelected;
    this.loadingApngView = loadingApngView;
    this.rlAlarmTypeList = rlAlarmTypeList;
    this.rlBgShadow = rlBgShadow;
    this.rlNosd = rlNosd;
    this.rlRetry = rlRetry;
    this.rlTimeRuleView = rlTimeRuleView;
    this.rlVideoTypeList = rlVideoTypeList;
    this.rvMsgtype = rvMsgtype;
    this.timeAixsView = timeAixsView;
    this.tvDevOffline = tvDevOffline;
    this.tvNothingHappend = tvNothingHappend;
    this.tvTips = tvTips;
    this.tvTipsEmpty = tvTipsEmpty;
    this.tvVideoAlarmType = tvVideoAlarmType;
    this.tvVideoType = tvVideoType;
    this.typeAlarm = typeAlarm;
    this.typeAllDay = typeAllDay;
  }

  /**
   * Default-component inflate; when attachToRoot is true the new tree is added to root.
   */
  @NonNull
  public static FragmentIJKSdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIJKSdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed fragment_i_j_k_sd_v2 layout id and returns the binding created for it.
    return ViewDataBinding.<FragmentIJKSdV2Binding>inflateInternal(inflater, R.layout.fragment_i_j_k_sd_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIJKSdV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller gets a detached root view and adds it itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIJKSdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree built with the given component.
    return ViewDataBinding.<FragmentIJKSdV2Binding>inflateInternal(inflater, R.layout.fragment_i_j_k_sd_v2, null, false, component);
  }

  /**
   * Binds a view that has already been inflated from this layout, with the default component.
   */
  public static FragmentIJKSdV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIJKSdV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from the layout id and the view; the cast assumes the
    // view was inflated from fragment_i_j_k_sd_v2.
    return (FragmentIJKSdV2Binding)bind(component, view, R.layout.fragment_i_j_k_sd_v2);
  }
}
