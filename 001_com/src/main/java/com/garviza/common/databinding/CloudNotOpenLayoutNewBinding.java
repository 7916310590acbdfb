/*
 * Declares the typed data-binding base for the cloud_not_open_layout_new layout, with one final
 * field for each of nine views. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The subclass that the data-binding runtime creates for
 * the layout maps the views and passes them to this constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class CloudNotOpenLayoutNewBinding extends ViewDataBinding {
  /**
   * Receives the views already found by the subclass and forwards the component, root and
   * observed-field count to ViewDataBinding.
   */
  public CloudNotOpenLayoutNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCloud, ImageView cloud1, ImageView cloud2, ImageView cloud3,
      TextView tvCloud1, TextView tvCloud2, TextView tvCloud3, TextView tvGotoCloudService,
      TextView tvOpenAllDayCloudTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCloud = clCloud;
    this.cloud1 = cloud1;
    this.cloud2 = cloud2;
    this.cloud3 = cloud3;
    this.tvCloud1 = tvCloud1;
    this.tvCloud2 = tvCloud2;
    this.tvCloud3 = tvCloud3;
    this.tvGotoCloudService = tvGotoCloudService;
    this.tvOpenAllDayCloudTip = tvOpenAllDayCloudTip;
  }

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ImageView cloud1;

  @NonNull
  public final ImageView cloud2;

  @NonNull
  public final ImageView cloud3;

  @NonNull
  public final TextView tvCloud1;

  @NonNull
  public final TextView tvCloud2;

  @NonNull
  public final TextView tvCloud3;

  @NonNull
  public final TextView tvGotoCloudService;

  @NonNull
  public final TextView tvOpenAllDayCloudTip;

  @NonNull
  public static CloudNotOpenLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no container and uses the default binding component, so the resulting root is not
    // attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudNotOpenLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloudNotOpenLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the runtime creates for it.
    // When attachToRoot is true the tree is added to root.
    return ViewDataBinding.<CloudNotOpenLayoutNewBinding>inflateInternal(inflater, R.layout.cloud_not_open_layout_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CloudNotOpenLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no container and no attaching.
    return ViewDataBinding.<CloudNotOpenLayoutNewBinding>inflateInternal(inflater, R.layout.cloud_not_open_layout_new, null, false, component);
  }

  public static CloudNotOpenLayoutNewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudNotOpenLayoutNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast is needed. It only holds when
    // the view was inflated from cloud_not_open_layout_new.
    return (CloudNotOpenLayoutNewBinding)bind(component, view, R.layout.cloud_not_open_layout_new);
  }
}
