/*
 * Declares the typed fields for the common message-list layout and the static entry points that
 * create it through the data binding runtime. Each inflate overload forwards to inflateInternal
 * with the layout resource, either passing the caller's component or filling in the runtime's
 * default. bind casts whatever the runtime returns for an existing view. The fields are filled
 * only through the constructor, which a concrete subclass calls after locating the views.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.DoorbellWarningMsgEmptyView;
import com.garviza.widgets.ScrollableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract because the view lookup and the dirty-flag handling live in the subclass that the
 * runtime instantiates.
 */
public abstract class FragmentRecycleMsgListCommonBinding extends ViewDataBinding {
  @NonNull
  public final ScrollableRecyclerView alarmRecycleView;

  @NonNull
  public final SmartRefreshLayout srlMessageView;

  @NonNull
  public final DoorbellWarningMsgEmptyView vWarningMsgTip;

  /**
   * A nested binding object for an included filter bar, not a plain view.
   */
  @NonNull
  public final ViewRecordListFilterBarBinding viewFilterBar;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its observed-field
   * tracking from it.
   */
  public FragmentRecycleMsgListCommonBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ScrollableRecyclerView alarmRecycleView,
      final SmartRefreshLayout srlMessageView,
      final DoorbellWarningMsgEmptyView vWarningMsgTip,
      final ViewRecordListFilterBarBinding viewFilterBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecycleView = alarmRecycleView;
    this.srlMessageView = srlMessageView;
    this.vWarningMsgTip = vWarningMsgTip;
    this.viewFilterBar = viewFilterBar;
  }

  @NonNull
  public static FragmentRecycleMsgListCommonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Uses the process-wide default component, so no component has to be supplied.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleMsgListCommonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent,
      @Nullable final Object component) {
    // inflateInternal inflates the layout into parent according to attachToParent and returns the
    // binding created for it, typed by the explicit type argument.
    return ViewDataBinding.<FragmentRecycleMsgListCommonBinding>inflateInternal(inflater, R.layout.fragment_recycle_msg_list_common, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRecycleMsgListCommonBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached-inflation variant that again fills in the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleMsgListCommonBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    // Same resource with no parent and attaching off, so the result owns a free-standing tree.
    return ViewDataBinding.<FragmentRecycleMsgListCommonBinding>inflateInternal(inflater, R.layout.fragment_recycle_msg_list_common, null, false, component);
  }

  public static FragmentRecycleMsgListCommonBinding bind(@NonNull final View view) {
    // For a view that is already inflated from this layout, obtained through the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleMsgListCommonBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The runtime's bind is checked against the layout id and the result cast. The cast succeeds
    // only if the created binding is a subclass of this type.
    return (FragmentRecycleMsgListCommonBinding)bind(component, view, R.layout.fragment_recycle_msg_list_common);
  }
}
