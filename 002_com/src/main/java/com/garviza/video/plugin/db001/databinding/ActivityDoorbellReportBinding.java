/*
 * Binds the doorbell report layout to a DoorBellReportViewModel by holding final references to the
 * layout's views, including the included title bar as its own binding, plus the current view
 * model. The static inflate and bind factories build an instance. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, which inflate
 * or bind R.layout.activity_doorbell_report through ViewDataBinding. A concrete subclass supplies
 * setViewModel and writes the view model's values into these views.
 */
package com.garviza.video.plugin.db001.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.db001.R;
import com.belvilix.message.viewmodle.DoorBellReportViewModel;
import com.belvilix.view.StatisticalChartView;

public abstract class ActivityDoorbellReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDefaultAvatar;

  @NonNull
  public final LinearLayout llNoOpenPhysicsMove;

  @NonNull
  public final LinearLayout llPassbyArea;

  @NonNull
  public final LinearLayout llRangArea;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final StatisticalChartView scvPhysicsMove;

  @NonNull
  public final TextView temp;

  /**
   * Child binding for the included title bar layout; the concrete subclass forwards invalidation,
   * lifecycle owner and binding execution to it.
   */
  @NonNull
  public final DoorbellTitlebarBinding titlebar;

  @NonNull
  public final TextView tvBatteryRemain;

  @NonNull
  public final TextView tvFaceOpenTips;

  @NonNull
  public final TextView tvNoOpenPhysicsMoveOpen;

  /**
   * Null until setViewModel is called. Only the subclass writes it, and getViewModel just returns
   * it.
   */
  @Bindable
  protected DoorBellReportViewModel mViewModel;

  /**
   * The views arrive already resolved by the subclass from its mapped bindings array.
   * _localFieldCount is the number of observable slots the subclass tracks, which is 8 for the
   * doorbell report implementation.
   */
  protected ActivityDoorbellReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDefaultAvatar, LinearLayout llNoOpenPhysicsMove, LinearLayout llPassbyArea,
      LinearLayout llRangArea, RecyclerView recycleView, StatisticalChartView scvPhysicsMove,
      TextView temp, DoorbellTitlebarBinding titlebar, TextView tvBatteryRemain,
      TextView tvFaceOpenTips, TextView tvNoOpenPhysicsMoveOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDefaultAvatar = ivDefaultAvatar;
    this.llNoOpenPhysicsMove = llNoOpenPhysicsMove;
    this.llPassbyArea = llPassbyArea;
    this.llRangArea = llRangArea;
    this.recycleView = recycleView;
    this.scvPhysicsMove = scvPhysicsMove;
    this.temp = temp;
    this.titlebar = titlebar;
    this.tvBatteryRemain = tvBatteryRemain;
    this.tvFaceOpenTips = tvFaceOpenTips;
    this.tvNoOpenPhysicsMoveOpen = tvNoOpenPhysicsMoveOpen;
  }

  public abstract void setViewModel(@Nullable DoorBellReportViewModel viewModel);

  @Nullable
  public DoorBellReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the deprecated overload with the default component, so both inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns the binding attached to the
    // result. attachToRoot follows the usual LayoutInflater rule: when true the new hierarchy is
    // added to root.
    return ViewDataBinding.<ActivityDoorbellReportBinding>inflateInternal(inflater, R.layout.activity_doorbell_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityDoorbellReportBinding>inflateInternal(inflater, R.layout.activity_doorbell_report, null, false, component);
  }

  public static ActivityDoorbellReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDoorbellReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is an
    // ActivityDoorbellReportBinding, which holds when view was inflated from
    // activity_doorbell_report.
    return (ActivityDoorbellReportBinding)bind(component, view, R.layout.activity_doorbell_report);
  }
}
