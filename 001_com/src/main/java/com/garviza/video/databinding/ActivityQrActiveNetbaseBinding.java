/*
 * Declares typed references to the views of the activity_qr_active_netbase layout, which has no
 * included binding, plus the static inflate and bind entry points. Inflation calls inflateInternal
 * with that layout id, and binding an existing view calls ViewDataBinding.bind. Overloads without
 * a component use DataBindingUtil's default. The root is not among the fields; getRoot() on the
 * binding returns it.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public abstract class ActivityQrActiveNetbaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final CardView cvExampleQrcode;

  @NonNull
  public final ImageView ivExampleQrcode;

  @NonNull
  public final FrameLayout qrFragment;

  @NonNull
  public final ImageView scanArea;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvSubGuide;

  /**
   * These are seven views, all located by id in the subclass; _localFieldCount is passed through
   * to ViewDataBinding.
   */
  public ActivityQrActiveNetbaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImg, CardView cvExampleQrcode, ImageView ivExampleQrcode,
      FrameLayout qrFragment, ImageView scanArea, TextView tvGuide, TextView tvSubGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.cvExampleQrcode = cvExampleQrcode;
    this.ivExampleQrcode = ivExampleQrcode;
    this.qrFragment = qrFragment;
    this.scanArea = scanArea;
    this.tvGuide = tvGuide;
    this.tvSubGuide = tvSubGuide;
  }

  @NonNull
  public static ActivityQrActiveNetbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrActiveNetbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQrActiveNetbaseBinding>inflateInternal(inflater, R.layout.activity_qr_active_netbase, null, false, component);
  }

  @NonNull
  public static ActivityQrActiveNetbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrActiveNetbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new tree is added to root as it is inflated.
    return ViewDataBinding.<ActivityQrActiveNetbaseBinding>inflateInternal(inflater, R.layout.activity_qr_active_netbase, root, attachToRoot, component);
  }

  public static ActivityQrActiveNetbaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrActiveNetbaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an activity_qr_active_netbase layout.
    return (ActivityQrActiveNetbaseBinding)bind(component, view, R.layout.activity_qr_active_netbase);
  }
}
