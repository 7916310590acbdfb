/*
 * Exposes typed references to one image view and two text views of the item_ap_search_result
 * layout, along with static entry points that produce a binding. The inflate overloads fill in the
 * default binding component and hand off to the deprecated variants, which call inflateInternal
 * with the layout id. bindView and bindViewWithComponent wrap a view that has already been
 * inflated instead of creating one. The constructor passes the root and field count up to
 * ViewDataBinding and then keeps the three views it receives.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class ItemApSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is the number of observed fields the concrete binding tracks; the subclass in
   * this package passes 0. The view arguments must already be cast to these types, because they
   * are stored as given.
   */
  public ItemApSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, TextView tvConnect, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the path that uses no parent and no attach, so the returned root view is detached and
    // the caller must add it to a container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the new view is added to root. If false, root only guides how the
    // view is inflated and the view is returned unattached.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemApSearchResultBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemApSearchResultBinding>inflateInternal(inflater, R.layout.item_ap_search_result, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemApSearchResultBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemApSearchResultBinding>inflateInternal(inflater, R.layout.item_ap_search_result, null, false, bindingComponent);
  }

  public static ItemApSearchResultBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApSearchResultBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind returns the binding for the view when it matches this layout id. The cast depends on
    // the view having been inflated from item_ap_search_result.
    return (ItemApSearchResultBinding)bind(bindingComponent, view, R.layout.item_ap_search_result);
  }
}
