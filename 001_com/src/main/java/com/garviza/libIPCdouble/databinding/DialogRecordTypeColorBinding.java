/*
 * Wraps the dialog_record_type_color layout: one RecyclerView and two AppCompatTextViews, a title
 * and a button, held as final fields. The static bind and inflate overloads all hand
 * R.layout.dialog_record_type_color to ViewDataBinding. DialogRecordTypeColorBindingImpl finds the
 * views and passes them into the constructor.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.libIPCdouble.R;

public abstract class DialogRecordTypeColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerTypeColor;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView knowButton;

  /**
   * Receives views that the Impl has already found by id. The parameter order is
   * recyclerTypeColor, titleView, knowButton, so callers must keep that positional order.
   */
  public DialogRecordTypeColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerTypeColor, AppCompatTextView titleView, AppCompatTextView knowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerTypeColor = recyclerTypeColor;
    this.titleView = titleView;
    this.knowButton = knowButton;
  }

  public static DialogRecordTypeColorBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(android.view.View)
   */
  @Deprecated
  public static DialogRecordTypeColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from dialog_record_type_color.
    return (DialogRecordTypeColorBinding)bind(component, view, R.layout.dialog_record_type_color);
  }

  @NonNull
  public static DialogRecordTypeColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRecordTypeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
   */
  @Deprecated
  @NonNull
  public static DialogRecordTypeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id together with the caller's parent, attach flag and component to the
    // library's inflate path.
    return (DialogRecordTypeColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_record_type_color, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static DialogRecordTypeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent, so the caller has to add it
    // somewhere itself.
    return (DialogRecordTypeColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_record_type_color, null, false, component);
  }
}
