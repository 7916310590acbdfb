/*
 * Gives typed access to twelve views of the layout_ap_config_failed_v2 layout and holds two
 * observable string holders, firstText and secondText. The twelve views are two images, a
 * ConstraintLayout root, two LinearLayouts and seven TextViews. The constructor passes root and
 * field count to ViewDataBinding and then stores each view unchanged. Setting either text holder
 * is abstract, so a concrete subclass decides how the value is stored and observed. The getters
 * return whatever the field holds. The static inflateView and bindView entry points fill in the
 * default binding component and resolve the binding through this layout id.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.appalcidae.R;

public abstract class LayoutApConfigFailedV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView btnOtherWay;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvSecondText;

  @NonNull
  public final TextView tvFirstText;

  @NonNull
  public final TextView btnRetryAdd;

  @NonNull
  public final TextView btnRetryConfig;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTip;

  @Bindable
  public MutableLiveData<String> secondText;

  /**
   * Like secondText, this is null until setFirstText assigns a holder.
   */
  @Bindable
  public MutableLiveData<String> firstText;

  /**
   * Twelve views are stored in exactly this parameter order, so a caller that swaps two TextView
   * arguments would silently mix up fields of the same type.
   */
  public LayoutApConfigFailedV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDevice, ImageView ivState, ConstraintLayout layoutRoot,
      LinearLayout llCenter, TextView btnOtherWay, LinearLayout llButtons,
      TextView tvSecondText, TextView tvFirstText, TextView btnRetryAdd, TextView btnRetryConfig,
      TextView tvState, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.ivState = ivState;
    this.layoutRoot = layoutRoot;
    this.llCenter = llCenter;
    this.btnOtherWay = btnOtherWay;
    this.llButtons = llButtons;
    this.tvSecondText = tvSecondText;
    this.tvFirstText = tvFirstText;
    this.btnRetryAdd = btnRetryAdd;
    this.btnRetryConfig = btnRetryConfig;
    this.tvState = tvState;
    this.tvTip = tvTip;
  }

  /**
   * Accepts null. What happens to the holder and its observers depends on the implementing
   * subclass.
   */
  public abstract void setSecondText(@Nullable MutableLiveData<String> secondText);

  @Nullable
  public MutableLiveData<String> getSecondText() {
    // Returns the field as it stands, which is null if setSecondText has not stored a value.
    return secondText;
  }

  /**
   * Accepts null. Storing and observing the holder are left to the subclass.
   */
  public abstract void setFirstText(@Nullable MutableLiveData<String> firstText);

  @Nullable
  public MutableLiveData<String> getFirstText() {
    // Returns the stored holder, or null before any value is assigned.
    return firstText;
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; otherwise it is only inflated against it.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigFailedV2Binding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutApConfigFailedV2Binding>inflateInternal(inflater, R.layout.layout_ap_config_failed_v2, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigFailedV2Binding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutApConfigFailedV2Binding>inflateInternal(inflater, R.layout.layout_ap_config_failed_v2, null, false, bindingComponent);
  }

  public static LayoutApConfigFailedV2Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigFailedV2Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects the view to have been inflated from layout_ap_config_failed_v2.
    return (LayoutApConfigFailedV2Binding)bind(bindingComponent, view, R.layout.layout_ap_config_failed_v2);
  }
}
