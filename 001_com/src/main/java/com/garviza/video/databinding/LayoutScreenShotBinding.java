/*
 * Gives typed access to the five views of the screen-shot layout, including a PhotoView and a
 * constraint Group. It creates itself either by inflating that layout or by binding a view that
 * already holds it. Each inflate and bind call without a component passes DataBindingUtil's
 * default component to its overload, which does the work through ViewDataBinding.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class LayoutScreenShotBinding extends ViewDataBinding {
  @NonNull
  public final Group glView;

  @NonNull
  public final PhotoView ivScreenshot;

  @NonNull
  public final ImageView ivVoicePhotoDownload;

  @NonNull
  public final ImageView ivZoomScreen;

  @NonNull
  public final TextView tvPlayType;

  public LayoutScreenShotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group glView, PhotoView ivScreenshot, ImageView ivVoicePhotoDownload, ImageView ivZoomScreen,
      TextView tvPlayType) {
    // The local field count goes to ViewDataBinding, which sizes its observer tracking by it, and
    // the five views are then stored once in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.glView = glView;
    this.ivScreenshot = ivScreenshot;
    this.ivVoicePhotoDownload = ivVoicePhotoDownload;
    this.ivZoomScreen = ivZoomScreen;
    this.tvPlayType = tvPlayType;
  }

  @NonNull
  public static LayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned binding's root is the new
    // layout view itself.
    return ViewDataBinding.<LayoutScreenShotBinding>inflateInternal(inflater, R.layout.layout_screen_shot, null, false, component);
  }

  @NonNull
  public static LayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is also added to root.
    return ViewDataBinding.<LayoutScreenShotBinding>inflateInternal(inflater, R.layout.layout_screen_shot, root, attachToRoot, component);
  }

  public static LayoutScreenShotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScreenShotBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind with this layout id, and the cast assumes the view
    // really holds layout_screen_shot.
    return (LayoutScreenShotBinding)bind(component, view, R.layout.layout_screen_shot);
  }
}
