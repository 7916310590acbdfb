/*
 * Gives typed access to the connectivity test screen: two text inputs, a status icon, a progress
 * bar, start, stop and clear buttons, result, error and summary texts, several layouts and a
 * nested title bar binding. Unlike the other bindings here it also carries one bindable variable,
 * an ObservableField holding the activity's ConnectivityState. The setter for that variable is
 * left to the subclass, and the getter returns the stored field. The factories inflate or bind the
 * app_activity_connectivity_test layout, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.ui.settings.AppConnectivityTestActivity;
import com.garviza.appalcidae.R;

public abstract class AppActivityConnectivityTestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout resultLayout;

  /**
   * A binding rather than a view, so the title bar's own views are reached through its fields.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView startButton;

  @NonNull
  public final AppCompatTextView stopButton;

  @NonNull
  public final AppCompatTextView clearButton;

  @NonNull
  public final AppCompatEditText addressEdit;

  @NonNull
  public final AppCompatTextView resultText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView summaryText;

  @Bindable
  public ObservableField<AppConnectivityTestActivity.ConnectivityState> mConnectivityState;

  /**
   * Parameter order must match the casts in the subclass constructor, which fills these from the
   * mapped slots.
   */
  public AppActivityConnectivityTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText inputEdit, AppCompatImageView statusIcon,
      ConstraintLayout contentLayout, ConstraintLayout resultLayout,
      LayoutCommonTitleBarBinding titleBar, LinearLayout buttonLayout, ProgressBar progressBar,
      AppCompatTextView startButton, AppCompatTextView stopButton, AppCompatTextView clearButton,
      AppCompatEditText addressEdit, AppCompatTextView resultText, AppCompatTextView errorText,
      AppCompatTextView summaryText) {
    // The subclass passes the count of observable fields it watches, which can include the
    // ConnectivityState holder.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.statusIcon = statusIcon;
    this.contentLayout = contentLayout;
    this.resultLayout = resultLayout;
    this.titleBar = titleBar;
    this.buttonLayout = buttonLayout;
    this.progressBar = progressBar;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.clearButton = clearButton;
    this.addressEdit = addressEdit;
    this.resultText = resultText;
    this.errorText = errorText;
    this.summaryText = summaryText;
  }

  /**
   * Implemented by the subclass; a null holder is accepted, as the annotation allows.
   */
  public abstract void setConnectivityState(
      @Nullable ObservableField<AppConnectivityTestActivity.ConnectivityState> connectivityState);

  @Nullable
  public ObservableField<AppConnectivityTestActivity.ConnectivityState> getConnectivityState() {
    // Returns the field directly, so the result may be null.
    return mConnectivityState;
  }

  @NonNull
  public static AppActivityConnectivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityConnectivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<AppActivityConnectivityTestBinding>inflateInternal(inflater, R.layout.app_activity_connectivity_test, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityConnectivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityConnectivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<AppActivityConnectivityTestBinding>inflateInternal(inflater, R.layout.app_activity_connectivity_test, null, false, component);
  }

  public static AppActivityConnectivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityConnectivityTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type for the connectivity test layout id.
    return (AppActivityConnectivityTestBinding)bind(component, view, R.layout.app_activity_connectivity_test);
  }
}
