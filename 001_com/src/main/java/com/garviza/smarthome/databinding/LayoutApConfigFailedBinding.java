/*
 * Exposes the views of the layout_ap_config_failed layout and two bindable LiveData inputs: an
 * error message and an error code message. The layout renders both as text. Callers hand in the
 * LiveData through the abstract setters, which the concrete subclass implements. That subclass
 * registers for changes and writes the current values into the text views. The getters return
 * whatever was last set, so they are null until a setter runs. The static factories either inflate
 * the layout or attach to an existing view. The overloads without a component supply
 * DataBindingUtil's default component before handing the layout id to ViewDataBinding.
 */
package com.garviza.smarthome.databinding;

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

import com.garviza.smarthome.R;

public abstract class LayoutApConfigFailedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ConstraintLayout layoutFailed;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvAnother;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvRebind;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTip;

  /**
   * This holds the LiveData most recently passed to setErrorMsg, or null. Its value is shown in
   * tvErrorMsg.
   */
  @Bindable
  protected MutableLiveData<String> mErrorMsg;

  /**
   * This holds the LiveData most recently passed to setErrorCodeMsg, or null. The subclass shows
   * its value in a text view that has no public field.
   */
  @Bindable
  protected MutableLiveData<String> mErrorCodeMsg;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. Each LiveData input
   * needs its own slot.
   */
  protected LayoutApConfigFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBig, ImageView ivState, ConstraintLayout layoutFailed, LinearLayout llCenter,
      TextView tvAnother, TextView tvErrorMsg, TextView tvRebind, TextView tvState, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.ivState = ivState;
    this.layoutFailed = layoutFailed;
    this.llCenter = llCenter;
    this.tvAnother = tvAnother;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRebind = tvRebind;
    this.tvState = tvState;
    this.tvTip = tvTip;
  }

  /**
   * Implementations must store the argument in mErrorMsg, start observing it and schedule a
   * rebind, so that the shown text follows the new LiveData.
   */
  public abstract void setErrorMsg(@Nullable MutableLiveData<String> errorMsg);

  @Nullable
  public MutableLiveData<String> getErrorMsg() {
    return mErrorMsg;
  }

  /**
   * This works the same way as setErrorMsg but for the error code text. Passing null stops
   * observation, and the next pass sets that text to null.
   */
  public abstract void setErrorCodeMsg(@Nullable MutableLiveData<String> errorCodeMsg);

  @Nullable
  public MutableLiveData<String> getErrorCodeMsg() {
    return mErrorCodeMsg;
  }

  @NonNull
  public static LayoutApConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the result to root; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<LayoutApConfigFailedBinding>inflateInternal(inflater, R.layout.layout_ap_config_failed, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApConfigFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back detached, and no LiveData is bound until the setters are called.
    return ViewDataBinding.<LayoutApConfigFailedBinding>inflateInternal(inflater, R.layout.layout_ap_config_failed, null, false, component);
  }

  public static LayoutApConfigFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a layout_ap_config_failed layout, because the layout id
    // selects the binding class that gets built.
    return (LayoutApConfigFailedBinding)bind(component, view, R.layout.layout_ap_config_failed);
  }
}
