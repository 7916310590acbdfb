/*
 * Holds typed references to the views of app_fragment_user_verification, a nested binding for its
 * included title bar, and static factories that inflate or bind that layout. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, which picks the concrete subclass
 * that fills these fields through the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppFragmentUserVerificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout messageVerificationLayout;

  @NonNull
  public final ConstraintLayout passwdVerificationLayout;

  /**
   * A binding object for the included title bar layout, not a View; its own views are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final AppCompatTextView messageVerificationText;

  @NonNull
  public final AppCompatTextView passwdVerificationText;

  /**
   * Only stores references; the subclass finds the views and passes them in. _localFieldCount
   * sizes the base class's table of observed fields.
   */
  public AppFragmentUserVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout messageVerificationLayout,
      ConstraintLayout passwdVerificationLayout, LayoutCommonTitleBarBinding titleBar,
      LinearLayout mainBody, AppCompatTextView messageVerificationText,
      AppCompatTextView passwdVerificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageVerificationLayout = messageVerificationLayout;
    this.passwdVerificationLayout = passwdVerificationLayout;
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.messageVerificationText = messageVerificationText;
    this.passwdVerificationText = passwdVerificationText;
  }

  @NonNull
  public static AppFragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component registered with DataBindingUtil, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the root view is returned detached.
    return (AppFragmentUserVerificationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.app_fragment_user_verification, null, false, bindingComponent);
  }

  @NonNull
  public static AppFragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; either way root can supply layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (AppFragmentUserVerificationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.app_fragment_user_verification, root, attachToRoot, bindingComponent);
  }

  public static AppFragmentUserVerificationBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentUserVerificationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AppFragmentUserVerificationBinding)bind(bindingComponent, view, R.layout.app_fragment_user_verification);
  }
}
