/*
 * Gives typed access to nine views of layout_input_account and supplies the static entry points
 * that inflate that layout or bind an existing view. The nine views are the AutoCompleteTextView
 * edtEnterAccount, the ImageView imgDelete, three LinearLayouts and four TextViews. The root view
 * has no field here. The overloads without a component argument add DataBindingUtil's default
 * component and then call the deprecated component-taking overloads. Those overloads hand
 * R.layout.layout_input_account to ViewDataBinding, which returns the binding class matched to
 * that id.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutInputAccountBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView edtEnterAccount;

  @NonNull
  public final LinearLayout edtLayout;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout layoutCountryNo;

  @NonNull
  public final LinearLayout layoutCountryNoLeft;

  @NonNull
  public final TextView tvCountryNo;

  @NonNull
  public final TextView tvCountryNoLeft;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters come in alphabetical field order, not in the slot order of the layout's id map, so
   * a caller must pass each view from its own slot. Every view is stored as given, and none is
   * checked for null.
   */
  public LayoutInputAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView edtEnterAccount, LinearLayout edtLayout, ImageView imgDelete,
      LinearLayout layoutCountryNo, LinearLayout layoutCountryNoLeft, TextView tvCountryNo,
      TextView tvCountryNoLeft, TextView tvError, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEnterAccount = edtEnterAccount;
    this.edtLayout = edtLayout;
    this.imgDelete = imgDelete;
    this.layoutCountryNo = layoutCountryNo;
    this.layoutCountryNoLeft = layoutCountryNoLeft;
    this.tvCountryNo = tvCountryNo;
    this.tvCountryNoLeft = tvCountryNoLeft;
    this.tvError = tvError;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag go through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent during inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same path as the four-argument overload, with a null parent and false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account, null, false, component);
  }

  public static LayoutInputAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for this layout id, and the cast narrows it to this class.
    return (LayoutInputAccountBinding)ViewDataBinding.bind(component, view, R.layout.layout_input_account);
  }
}
