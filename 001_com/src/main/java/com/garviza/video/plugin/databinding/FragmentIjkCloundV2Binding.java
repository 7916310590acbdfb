/*
 * Declares the view fields of the fragment_ijk_clound_v2 layout and static factories that return a
 * binding for it. Compared with FragmentIjkCloundBinding, it adds alarm and video-type list views,
 * tip panels and two LiAlertMsgTagBinding includes. Its rlTimeRuleView is a SmartRefreshLayout and
 * its axis is a VideoTimeAxisViewV2. The concrete subclass the library picks sets every final
 * field once through the protected constructor. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_ijk_clound_v2.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.LiAlertMsgTagBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public abstract class FragmentIjkCloundV2Binding extends ViewDataBinding {
  /**
   * This list is separate from rvMsgtype. Both are RecyclerView fields, so the compiler would not
   * catch them being swapped in the constructor.
   */
  @NonNull
  public final RecyclerView alarmRecycleView;

  @NonNull
  public final ImageView btnCloseAlarmType;

  @NonNull
  public final ImageView btnCloseVideoType;

  @NonNull
  public final ImageView imgEmptyView;

  @NonNull
  public final ImageView imgVideoAlarmType;

  @NonNull
  public final ImageView imgVideoType;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llLoadingView;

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

  /**
   * This is the binding of the included special_emmc_retry_layout_new layout, reached through its
   * own fields rather than as a view.
   */
  @NonNull
  public final SpecialEmmcRetryLayoutNewBinding rlRetry;

  /**
   * It is typed SmartRefreshLayout here, unlike the RelativeLayout field of the same name in
   * FragmentIjkCloundBinding. Code shared by the two bindings cannot treat this field the same
   * way.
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
   * typeAlarm and typeAllDay are two separate LiAlertMsgTagBinding instances, each with its own
   * view tree. Changing one leaves the other untouched.
   */
  @NonNull
  public final LiAlertMsgTagBinding typeAlarm;

  @NonNull
  public final LiAlertMsgTagBinding typeAllDay;

  /**
   * Parameters come in alphabetical name order, and neighbours often share a type: five ImageView,
   * seven LinearLayout and five TextView. A caller that shifts one argument still compiles but
   * wires the wrong view.
   */
  protected FragmentIjkCloundV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmRecycleView, ImageView btnCloseAlarmType, ImageView btnCloseVideoType,
      ImageView imgEmptyView, ImageView imgVideoAlarmType, ImageView imgVideoType,
      LinearLayout llEmptyView, LinearLayout llLoadingView, LinearLayout llTips,
      LinearLayout llTipsEmpty, LinearLayout llVideoType, LinearLayout llVideoTypeAlarm,
      LinearLayout llVideoTypeSelected, AppCompatImageView loadingApngView,
      RelativeLayout rlAlarmTypeList, RelativeLayout rlBgShadow,
      SpecialEmmcRetryLayoutNewBinding rlRetry, SmartRefreshLayout rlTimeRuleView,
      RelativeLayout rlVideoTypeList, RecyclerView rvMsgtype, VideoTimeAxisViewV2 timeAixsView,
      TextView tvNothingHappend, TextView tvTips, TextView tvTipsEmpty, TextView tvVideoAlarmType,
      TextView tvVideoType, LiAlertMsgTagBinding typeAlarm, LiAlertMsgTagBinding typeAllDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecycleView = alarmRecycleView;
    this.btnCloseAlarmType = btnCloseAlarmType;
    this.btnCloseVideoType = btnCloseVideoType;
    this.imgEmptyView = imgEmptyView;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.imgVideoType = imgVideoType;
    this.llEmptyView = llEmptyView;
    this.llLoadingView = llLoadingView;
    this.llTips = llTips;
    this.llTipsEmpty = llTipsEmpty;
    this.llVideoType = llVideoType;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.llVideoTypeSelected = llVideoTypeSelected;
    this.loadingApngView = loadingApngView;
    this.rlAlarmTypeList = rlAlarmTypeList;
    this.rlBgShadow = rlBgShadow;
    this.rlRetry = rlRetry;
    this.rlTimeRuleView = rlTimeRuleView;
    this.rlVideoTypeList = rlVideoTypeList;
    this.rvMsgtype = rvMsgtype;
    this.timeAixsView = timeAixsView;
    this.tvNothingHappend = tvNothingHappend;
    this.tvTips = tvTips;
    this.tvTipsEmpty = tvTipsEmpty;
    this.tvVideoAlarmType = tvVideoAlarmType;
    this.tvVideoType = tvVideoType;
    this.typeAlarm = typeAlarm;
    this.typeAllDay = typeAllDay;
  }

  /**
   * Inflates with the default component, no parent and attachToRoot false, through the
   * two-argument overload.
   */
  @NonNull
  public static FragmentIjkCloundV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keeps root and attachToRoot and adds the default component before delegating to the
   * four-argument form.
   */
  @NonNull
  public static FragmentIjkCloundV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkCloundV2Binding>inflateInternal(inflater, R.layout.fragment_ijk_clound_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkCloundV2Binding>inflateInternal(inflater, R.layout.fragment_ijk_clound_v2, null, false, component);
  }

  /**
   * Binds an existing view with the default component; the overload below casts the library's
   * result to this type.
   */
  @NonNull
  public static FragmentIjkCloundV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIjkCloundV2Binding)bind(component, view, R.layout.fragment_ijk_clound_v2);
  }
}
