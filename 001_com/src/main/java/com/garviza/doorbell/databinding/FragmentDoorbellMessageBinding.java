/*
 * Holds typed references to the views of the fragment_doorbell_message layout and offers two ways
 * to get them: the inflate overloads build the view tree from the layout, while bind wraps a tree
 * that already exists. Every public entry point goes through ViewDataBinding, either
 * inflateInternal or its static bind, and fills in DataBindingUtil's default component when the
 * caller gives none. FragmentDoorbellMessageBindingImpl extends this class, finds the views and
 * hands them to the constructor, which stores each one in a final field so the references stay
 * fixed for the life of the binding.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.common.view.RecordTipsView;
import com.garviza.doorbell.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract because dirty tracking and executeBindings belong to the subclass; this class only
 * carries the view fields and the static factories.
 */
public abstract class FragmentDoorbellMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alarmRecycleView;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final ImageView imgVideoAlarmType;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final LinearLayout llVideoTypeAlarm;

  @NonNull
  public final RecordTipsView recordTipsView;

  @NonNull
  public final SmartRefreshLayout rlTimeRuleView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVideoAlarmType;

  public FragmentDoorbellMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmRecycleView, ImageView imgDay, ImageView imgVideoAlarmType,
      ImageView ivCloud, LinearLayout llDay, LinearLayout llSelectDate,
      LinearLayout llVideoTypeAlarm, RecordTipsView recordTipsView,
      SmartRefreshLayout rlTimeRuleView, RelativeLayout rlTitle, TextView tvDay, TextView tvTips,
      TextView tvVideoAlarmType) {
    // The superclass keeps the component, the root view and the number of observable fields the
    // subclass watches; the view fields are set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecycleView = alarmRecycleView;
    this.imgDay = imgDay;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.ivCloud = ivCloud;
    this.llDay = llDay;
    this.llSelectDate = llSelectDate;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.recordTipsView = recordTipsView;
    this.rlTimeRuleView = rlTimeRuleView;
    this.rlTitle = rlTitle;
    this.tvDay = tvDay;
    this.tvTips = tvTips;
    this.tvVideoAlarmType = tvVideoAlarmType;
  }

  @NonNull
  public static FragmentDoorbellMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no container and the
    // caller must add it somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDoorbellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoorbellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater build layout parameters that fit it, and attachToRoot decides
    // whether the new tree is added to root.
    return ViewDataBinding.<FragmentDoorbellMessageBinding>inflateInternal(inflater, R.layout.fragment_doorbell_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDoorbellMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDoorbellMessageBinding>inflateInternal(inflater, R.layout.fragment_doorbell_message, null, false, component);
  }

  public static FragmentDoorbellMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoorbellMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_doorbell_message tree, since
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (FragmentDoorbellMessageBinding)bind(component, view, R.layout.fragment_doorbell_message);
  }
}
