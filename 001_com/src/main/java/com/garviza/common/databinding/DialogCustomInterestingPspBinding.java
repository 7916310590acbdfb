/*
 * Declares the data-binding view holder for dialog_custom_interesting_psp. It holds a content
 * LinearLayout, a title TextView, a RecyclerView, a manager TextView, cancel and ok TextViews and
 * a divider View. The four inflate methods end in ViewDataBinding.inflateInternal with this layout
 * id, and the two bind methods hand an existing view to ViewDataBinding.bind. The runtime then
 * constructs the implementation, which fills these final fields. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class DialogCustomInterestingPspBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  /**
   * Typed as plain View, so any view class placed under id_line fits this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView managerText;

  @NonNull
  public final TextView titleText;

  /**
   * Receives views already resolved from the implementation's slot array. contentLayout is the
   * content child, not the layout root, which the implementation keeps separately.
   */
  public DialogCustomInterestingPspBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, TextView cancelButton, TextView okButton,
      View divider, RecyclerView recyclerView, TextView managerText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.managerText = managerText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogCustomInterestingPspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If root is null, the inflated tree is returned unattached
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomInterestingPspBinding>inflateInternal(inflater, R.layout.dialog_custom_interesting_psp, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCustomInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and no attachment.
    return ViewDataBinding.<DialogCustomInterestingPspBinding>inflateInternal(inflater, R.layout.dialog_custom_interesting_psp, null, false, component);
  }

  public static DialogCustomInterestingPspBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomInterestingPspBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime choose which binding class to build for the view, and the
    // cast depends on that id matching this class.
    return (DialogCustomInterestingPspBinding)bind(component, view, R.layout.dialog_custom_interesting_psp);
  }
}
