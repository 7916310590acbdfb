/*
 * Holds the four views of the fragment_ijk_message_double layout as final fields: a RecyclerView,
 * a RecordTipsView, a SmartRefreshLayout and an empty-state TextView. All bind and inflate
 * overloads reach ViewDataBinding with R.layout.fragment_ijk_message_double. The concrete subclass
 * finds each view and passes it into the constructor, and callers then use these fields instead of
 * looking views up themselves.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.RecordTipsView;
import com.garviza.libIPCdouble.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentIjkMessageDoubleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RecordTipsView recordTipsView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyTextView;

  /**
   * The views arrive already found. The parameter order, messageList, recordTipsView,
   * refreshLayout, emptyTextView, must match the casts in the subclass that calls this
   * constructor.
   */
  public FragmentIjkMessageDoubleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView messageList, RecordTipsView recordTipsView,
      SmartRefreshLayout refreshLayout, TextView emptyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageList = messageList;
    this.recordTipsView = recordTipsView;
    this.refreshLayout = refreshLayout;
    this.emptyTextView = emptyTextView;
  }

  public static FragmentIjkMessageDoubleBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(android.view.View)
   */
  @Deprecated
  public static FragmentIjkMessageDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view was inflated from fragment_ijk_message_double.
    return (FragmentIjkMessageDoubleBinding)bind(component, view, R.layout.fragment_ijk_message_double);
  }

  @NonNull
  public static FragmentIjkMessageDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIjkMessageDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is returned
    // unattached, as a fragment's onCreateView expects.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
   */
  @Deprecated
  @NonNull
  public static FragmentIjkMessageDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id together with the caller's parent, attach flag and component, which may
    // be null.
    return (FragmentIjkMessageDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ijk_message_double, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static FragmentIjkMessageDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root gets no layout params from a parent and
    // must be attached by the caller.
    return (FragmentIjkMessageDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ijk_message_double, null, false, component);
  }
}
