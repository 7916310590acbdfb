/*
 * Declares the data binding for a login terminal list item: an icon, name, ip and status texts,
 * plus two bindable flags, enabled and selected. Being abstract, it leaves setEnabled and
 * setSelected to a subclass. The static inflate and bind methods build instances through
 * ViewDataBinding for the recycler_item_login_terminal layout. The overloads without a component
 * parameter pass the default component from DataBindingUtil.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.veiws.R;

public abstract class RecyclerItemLoginTerminalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView ipText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Read by isEnabled. setEnabled is abstract, so whether this field changes is up to the
   * implementing subclass.
   */
  @Bindable
  public boolean enabled;

  @Bindable
  public boolean selected;

  /**
   * Stores the four views handed in; the component, the root and the field count go to the
   * ViewDataBinding constructor.
   */
  public RecyclerItemLoginTerminalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, AppCompatTextView nameText, AppCompatTextView ipText,
      AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
    this.ipText = ipText;
    this.statusText = statusText;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean isEnabled() {
    return this.enabled;
  }

  public abstract void setSelected(boolean selected);

  public boolean isSelected() {
    return this.selected;
  }

  @NonNull
  public static RecyclerItemLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemLoginTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view binding classes above, attaching is left to inflateInternal, so attachToRoot
    // is passed straight through.
    return ViewDataBinding.<RecyclerItemLoginTerminalBinding>inflateInternal(inflater, R.layout.recycler_item_login_terminal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecyclerItemLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemLoginTerminalBinding>inflateInternal(inflater, R.layout.recycler_item_login_terminal, null, false, component);
  }

  /**
   * Not marked NonNull: the result comes from ViewDataBinding.bind with a cast, and no null check
   * is made here.
   */
  public static RecyclerItemLoginTerminalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemLoginTerminalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view came from; the result is cast to
    // this type.
    return (RecyclerItemLoginTerminalBinding)bind(component, view, R.layout.recycler_item_login_terminal);
  }
}
