/*
 * Gives typed access to the views of the app_fragment_message_verification layout. These are a
 * code entry field with a clear icon, several tip and error text views, two linear containers, and
 * a nested binding for the included common title bar. The class declares no bindable variables, so
 * any content on these views is set through the fields themselves. Every inflate overload ends in
 * inflateInternal and every bind overload in ViewDataBinding.bind, both with this layout's id. The
 * shorter forms fill in DataBindingUtil's default component.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Abstract so the view fields live here while AppFragmentMessageVerificationBindingImpl runs the
 * rebind cycle; instances come from inflate or bind.
 */
public abstract class AppFragmentMessageVerificationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etMessageCode;

  @NonNull
  public final AppCompatImageView ivMessageClear;

  /**
   * A binding for the included layout rather than a view; its root view is reached through
   * getRoot.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout llMessageVerification;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final AppCompatTextView messageVerificationTip;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvMessageCodeTip;

  @NonNull
  public final AppCompatTextView tvMessageTip;

  @NonNull
  public final AppCompatTextView tvMessageVerification;

  /**
   * Receives views already located in the inflated tree; the local field count passed by the
   * concrete class is 1, for the observed title bar.
   */
  public AppFragmentMessageVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etMessageCode, AppCompatImageView ivMessageClear,
      LayoutCommonTitleBarBinding titleBar, LinearLayout llMessageVerification,
      LinearLayout mainBody, AppCompatTextView messageVerificationTip, AppCompatTextView tvError,
      AppCompatTextView tvMessageCodeTip, AppCompatTextView tvMessageTip,
      AppCompatTextView tvMessageVerification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMessageCode = etMessageCode;
    this.ivMessageClear = ivMessageClear;
    this.titleBar = titleBar;
    this.llMessageVerification = llMessageVerification;
    this.mainBody = mainBody;
    this.messageVerificationTip = messageVerificationTip;
    this.tvError = tvError;
    this.tvMessageCodeTip = tvMessageCodeTip;
    this.tvMessageTip = tvMessageTip;
    this.tvMessageVerification = tvMessageVerification;
  }

  @NonNull
  public static AppFragmentMessageVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentMessageVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root immediately; a caller that returns the view
    // for a container to add must pass false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentMessageVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked @Deprecated, this form takes an explicit component; the other overloads pass the
    // default one here.
    return ViewDataBinding.<AppFragmentMessageVerificationBinding>inflateInternal(inflater, R.layout.app_fragment_message_verification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentMessageVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragmentMessageVerificationBinding>inflateInternal(inflater, R.layout.app_fragment_message_verification, null, false, component);
  }

  public static AppFragmentMessageVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentMessageVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this binding type; a view from a different
    // layout would not produce one.
    return (AppFragmentMessageVerificationBinding)bind(component, view, R.layout.app_fragment_message_verification);
  }
}
