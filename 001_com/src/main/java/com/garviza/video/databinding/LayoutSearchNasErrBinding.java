/*
 * Holds the views of the NAS search error layout: a picture, a title, two tip lines and a
 * re-search text view. It builds itself by inflating layout_search_nas_err or by binding an
 * existing view. The overloads without a component fill in DataBindingUtil's default component and
 * defer to the ones that do the inflating or binding.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public abstract class LayoutSearchNasErrBinding extends ViewDataBinding {
  @NonNull
  public final TextView reSearch;

  @NonNull
  public final ImageView searchErrPic;

  @NonNull
  public final TextView searchFailedTip1;

  @NonNull
  public final TextView searchFailedTip2;

  @NonNull
  public final TextView searchFailedTitle;

  public LayoutSearchNasErrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reSearch, ImageView searchErrPic, TextView searchFailedTip1,
      TextView searchFailedTip2, TextView searchFailedTitle) {
    // Hands the component, root and local field count to ViewDataBinding before storing the five
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.reSearch = reSearch;
    this.searchErrPic = searchErrPic;
    this.searchFailedTip1 = searchFailedTip1;
    this.searchFailedTip2 = searchFailedTip2;
    this.searchFailedTitle = searchFailedTitle;
  }

  @NonNull
  public static LayoutSearchNasErrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNasErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the layout view itself becomes the binding's root and
    // is not added anywhere.
    return ViewDataBinding.<LayoutSearchNasErrBinding>inflateInternal(inflater, R.layout.layout_search_nas_err, null, false, component);
  }

  @NonNull
  public static LayoutSearchNasErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNasErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root before the binding is returned.
    return ViewDataBinding.<LayoutSearchNasErrBinding>inflateInternal(inflater, R.layout.layout_search_nas_err, root, attachToRoot, component);
  }

  public static LayoutSearchNasErrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchNasErrBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from layout_search_nas_err, and the cast
    // holds only if the view came from that layout.
    return (LayoutSearchNasErrBinding)bind(component, view, R.layout.layout_search_nas_err);
  }
}
