/*
 * Holds direct references to the seven views of the QR-code dialog layout and offers static ways
 * to get them. The inflate overloads build a new view tree from R.layout.dialog_display_qr_code,
 * and bind wraps a tree that already exists. Every path goes through ViewDataBinding, which
 * creates the concrete binding whose constructor fills these final fields. The fields stay fixed
 * for the life of the binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.appalcidae.R;

public abstract class DialogDisplayQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final ImageView displayMarginView;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView usernameText;

  /**
   * Takes each view already looked up by the subclass and stores it as given; _localFieldCount is
   * the number of observed fields and is passed unchanged to ViewDataBinding.
   */
  public DialogDisplayQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, LinearLayout userInfoLayout, TextView accountText,
      ImageView displayMarginView, CircleImageView headImage, TextView tipText,
      TextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.userInfoLayout = userInfoLayout;
    this.accountText = accountText;
    this.displayMarginView = displayMarginView;
    this.headImage = headImage;
    this.tipText = tipText;
    this.usernameText = usernameText;
  }

  /**
   * Uses the default binding component so callers need not supply one; no parent is given, so the
   * new root is not attached to any container.
   */
  @NonNull
  public static DialogDisplayQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDisplayQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogDisplayQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_display_qr_code,
        null, false, bindingComponent);
  }

  /**
   * With attachToParent true the new root is added to parent; with false, parent only supplies
   * layout parameters for the root.
   */
  @NonNull
  public static DialogDisplayQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDisplayQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DialogDisplayQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_display_qr_code,
        parent, attachToParent, bindingComponent);
  }

  /**
   * view must be the root of a tree inflated from dialog_display_qr_code; the binding found for it
   * is cast to this type.
   */
  public static DialogDisplayQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDisplayQrCodeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogDisplayQrCodeBinding)bind(bindingComponent, view, R.layout.dialog_display_qr_code);
  }
}
