/*
 * Gives typed access to the single TextView of the item_country_code_header layout and static
 * entry points that produce that binding. The inflateView overloads add the default component and
 * delegate to the deprecated variants, which call inflateInternal with this layout id. bindView
 * wraps a view that is already inflated. The constructor keeps the view after handing root and
 * field count to ViewDataBinding.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class ItemCountryCodeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * The subclass in this package passes 0 for _localFieldCount and passes the root itself as
   * textView.
   */
  public ItemCountryCodeHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static ItemCountryCodeHeaderBinding inflateView(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives back a detached view.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCountryCodeHeaderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; otherwise root only informs inflation.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCountryCodeHeaderBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemCountryCodeHeaderBinding>inflateInternal(inflater, R.layout.item_country_code_header, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemCountryCodeHeaderBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemCountryCodeHeaderBinding>inflateInternal(inflater, R.layout.item_country_code_header, null, false, bindingComponent);
  }

  public static ItemCountryCodeHeaderBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryCodeHeaderBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects a view inflated from item_country_code_header.
    return (ItemCountryCodeHeaderBinding)bind(bindingComponent, view, R.layout.item_country_code_header);
  }
}
