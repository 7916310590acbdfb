/*
 * Gives typed access to the single TextView of the item_country_code layout and static ways to
 * obtain that binding. The two inflateView overloads add the default component and delegate to the
 * deprecated variants, which call inflateInternal with this layout id. bindView wraps an existing
 * view instead of inflating one.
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

public abstract class ItemCountryCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Stores the one view after passing the root and the observed-field count to ViewDataBinding;
   * the subclass in this package passes 0 for that count.
   */
  public ItemCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static ItemCountryCodeBinding inflateView(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the returned view belongs to no container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCountryCodeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise it is returned unattached.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCountryCodeBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemCountryCodeBinding>inflateInternal(inflater, R.layout.item_country_code, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemCountryCodeBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemCountryCodeBinding>inflateInternal(inflater, R.layout.item_country_code, null, false, bindingComponent);
  }

  public static ItemCountryCodeBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryCodeBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from item_country_code.
    return (ItemCountryCodeBinding)bind(bindingComponent, view, R.layout.item_country_code);
  }
}
