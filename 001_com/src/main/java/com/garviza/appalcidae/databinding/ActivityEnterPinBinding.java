/*
 * Holds typed references to the views of the activity_enter_pin layout: a PIN EditText, an image,
 * a centering LinearLayout, three TextViews and the included title bar's own binding. The static
 * inflate overloads build the view tree and the binding together, and bind attaches a binding to a
 * view tree that already exists. Overloads without a component pass the default component from
 * DataBindingUtil. A concrete subclass resolves the views, so each field is set once in the
 * constructor and never reassigned.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class ActivityEnterPinBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPinCode;

  @NonNull
  public final ImageView imgPin;

  @NonNull
  public final LinearLayout llCenterPin;

  @NonNull
  public final TextView operationInstructionTip;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBarBinding;

  @NonNull
  public final TextView tvEnterPinByHand;

  @NonNull
  public final TextView tvOptIns;

  /**
   * Receives views the subclass has already resolved; _localFieldCount tells the base class how
   * many observer slots to reserve.
   */
  public ActivityEnterPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextPinCode, ImageView imgPin, LinearLayout llCenterPin,
      TextView operationInstructionTip, LayoutCommonTitleBarBinding titleBarBinding,
      TextView tvEnterPinByHand, TextView tvOptIns) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPinCode = editTextPinCode;
    this.imgPin = imgPin;
    this.llCenterPin = llCenterPin;
    this.operationInstructionTip = operationInstructionTip;
    this.titleBarBinding = titleBarBinding;
    this.tvEnterPinByHand = tvEnterPinByHand;
    this.tvOptIns = tvOptIns;
  }

  @NonNull
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to the process-wide component so callers need not choose one; inflation happens
    // without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false yields a detached root that the caller must add to a
    // window or container itself.
    return (ActivityEnterPinBinding)inflateInternal(inflater, R.layout.activity_enter_pin, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same delegation as above, but lets the caller supply a parent for layout parameters and
    // decide whether to attach to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityEnterPinBinding)inflateInternal(inflater, R.layout.activity_enter_pin, root, attachToRoot, bindingComponent);
  }

  public static ActivityEnterPinBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterPinBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityEnterPinBinding)bind(bindingComponent, view, R.layout.activity_enter_pin);
  }
}
