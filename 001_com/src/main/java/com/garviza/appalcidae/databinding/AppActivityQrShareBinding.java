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
 * Binding for app_activity_qr_share: view references only, no bindable variables.
 */
public abstract class AppActivityQrShareBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backImage;

  @NonNull
  public final android.widget.TextView cameraTipsText;

  @NonNull
  public final android.widget.ImageView galleryButton;

  @NonNull
  public final android.widget.FrameLayout qrFragment;

  @NonNull
  public final android.widget.ImageView torchButton;

  public AppActivityQrShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backImage,
      android.widget.TextView cameraTipsText,
      android.widget.ImageView galleryButton,
      android.widget.FrameLayout qrFragment,
      android.widget.ImageView torchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.cameraTipsText = cameraTipsText;
    this.galleryButton = galleryButton;
    this.qrFragment = qrFragment;
    this.torchButton = torchButton;
  }

  @NonNull
  public static AppActivityQrShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityQrShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AppActivityQrShareBinding>inflateInternal(inflater, R.layout.app_activity_qr_share, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppActivityQrShareBinding bind(@NonNull View view) {
    return (AppActivityQrShareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_activity_qr_share);
  }
}
