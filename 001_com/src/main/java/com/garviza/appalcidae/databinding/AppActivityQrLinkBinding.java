package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Binding for app_activity_qr_link: view references only, no bindable variables.
 */
public abstract class AppActivityQrLinkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backImage;

  @NonNull
  public final android.widget.TextView cameraTipsText;

  @NonNull
  public final android.widget.ImageView galleryButton;

  @NonNull
  public final android.widget.TextView handInputText;

  @NonNull
  public final android.widget.FrameLayout qrFragment;

  @NonNull
  public final android.view.View scanArea;

  @NonNull
  public final android.widget.ImageView torchButton;

  public AppActivityQrLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backImage,
      android.widget.TextView cameraTipsText,
      android.widget.ImageView galleryButton,
      android.widget.TextView handInputText,
      android.widget.FrameLayout qrFragment,
      android.view.View scanArea,
      android.widget.ImageView torchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.cameraTipsText = cameraTipsText;
    this.galleryButton = galleryButton;
    this.handInputText = handInputText;
    this.qrFragment = qrFragment;
    this.scanArea = scanArea;
    this.torchButton = torchButton;
  }

  @NonNull
  public static AppActivityQrLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityQrLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AppActivityQrLinkBinding>inflateInternal(inflater, R.layout.app_activity_qr_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppActivityQrLinkBinding bind(@NonNull View view) {
    return (AppActivityQrLinkBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_activity_qr_link);
  }
}
