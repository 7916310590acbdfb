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

/**
 * Binding for layout_ap_config_failed_v2. It holds twelve views and two LiveData string variables,
 * firstText and secondText.
 */
public abstract class LayoutApConfigFailedV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Null until setSecondText is called. getSecondText then returns the value as stored.
   */
  @Bindable
  public MutableLiveData<String> secondText;

  /**
   * Null until setFirstText is called, so readers of getFirstText must handle null.
   */
  @Bindable
  public MutableLiveData<String> firstText;

  /**
   * Views arrive in the parameter order here. The subclass must cast its bindings array to match
   * it, or views land in the wrong fields.
   */
  public LayoutApConfigFailedV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, ImageView imageView2, ConstraintLayout constraintLayout,
      LinearLayout linearLayout1, TextView textView1, LinearLayout linearLayout2,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.constraintLayout = constraintLayout;
    this.linearLayout1 = linearLayout1;
    this.textView1 = textView1;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  /**
   * Abstract, so a subclass decides how a new LiveData is stored and rebound. Passing null is
   * allowed.
   */
  public abstract void setSecondText(@Nullable MutableLiveData<String> secondText);

  @Nullable
  public MutableLiveData<String> getSecondText() {
    return secondText;
  }

  /**
   * Abstract like setSecondText, and null is allowed. The getter below returns the field only.
   */
  public abstract void setFirstText(@Nullable MutableLiveData<String> firstText);

  @Nullable
  public MutableLiveData<String> getFirstText() {
    return firstText;
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflateView(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the root's layout_ attributes are not resolved at
    // inflation.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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

  /**
   * The view must be the root of a layout_ap_config_failed_v2 layout, as the cast in
   * bindViewWithComponent assumes.
   */
  public static LayoutApConfigFailedV2Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigFailedV2Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutApConfigFailedV2Binding)bind(bindingComponent, view, R.layout.layout_ap_config_failed_v2);
  }
}
