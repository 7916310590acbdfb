/*
 * Abstract binding for the recycler_item_record_type row layout. It exposes the viewColor view and
 * a @Bindable int recordType that the layout displays. Instances come from the same inflate and
 * bind overload pattern as the other bindings: the default-component overloads delegate to the
 * deprecated Object-component ones. setRecordType is abstract so that the generated implementation
 * can mark the value dirty, notify listeners and schedule a rebind, whereas writing the public
 * field directly does none of this.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public abstract class RecyclerItemRecordTypeBinding extends ViewDataBinding {

  @NonNull
  public final View viewColor;

  @Bindable
  public int recordType;

  /**
   * viewColor comes from the subclass's mapped views, and _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  public RecyclerItemRecordTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View viewColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewColor = viewColor;
  }

  @NonNull
  public static RecyclerItemRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RecyclerItemRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recycler_item_record_type, optionally under root, and returns the binding
    // created for its root view.
    return ViewDataBinding.<RecyclerItemRecordTypeBinding>inflateInternal(inflater, R.layout.recycler_item_record_type, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerItemRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RecyclerItemRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, as needed when the caller adds the view
    // itself.
    return ViewDataBinding.<RecyclerItemRecordTypeBinding>inflateInternal(inflater, R.layout.recycler_item_record_type, null, false, component);
  }

  public static RecyclerItemRecordTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RecyclerItemRecordTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated row view and casts it to this type.
    return (RecyclerItemRecordTypeBinding)bind(component, view, R.layout.recycler_item_record_type);
  }

  public int getRecordType() {
    // Returns the last value set, which may not yet be shown in the views if a rebind is still
    // pending.
    return recordType;
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setRecordType(int recordType);
}
