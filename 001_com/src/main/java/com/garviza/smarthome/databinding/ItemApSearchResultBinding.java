/*
 * Exposes the icon and the two text views of the item_ap_search_result layout as typed fields. It
 * offers static factories that inflate that layout or attach to a view already inflated from it.
 * The overloads without a component substitute DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those pass the layout id to ViewDataBinding, which creates the
 * concrete subclass and sets the three fields once through the protected constructor. No bindable
 * variables are declared, so the binding serves only to reach views without id lookups.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public abstract class ItemApSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvName;

  /**
   * The concrete subclass calls this with views it has already cast to the right types.
   * _localFieldCount sets how many observable slots the base class tracks.
   */
  protected ItemApSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, TextView tvConnect, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When this inflates a list row, attachToRoot is usually false, so root only supplies layout
    // params and the parent adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemApSearchResultBinding>inflateInternal(inflater, R.layout.item_ap_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemApSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached and without
    // parent layout params.
    return ViewDataBinding.<ItemApSearchResultBinding>inflateInternal(inflater, R.layout.item_ap_search_result, null, false, component);
  }

  public static ItemApSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class is built, so the view should be the root of an
    // item_ap_search_result layout.
    return (ItemApSearchResultBinding)bind(component, view, R.layout.item_ap_search_result);
  }
}
