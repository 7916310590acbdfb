/*
 * Holds thirteen final view references for layout_record_video_fragment_center_menu: image views,
 * layouts, a CircleProgress and two text views. It also offers static factories that inflate that
 * layout or bind an already inflated view. Each reference is set once in the constructor from
 * views a concrete subclass has looked up. Overloads without a binding component pass
 * DataBindingUtil's default to the deprecated overloads, which call ViewDataBinding's
 * inflateInternal or bind with this layout's id.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleProgress;
import com.garviza.video.R;

/**
 * Abstract: a concrete subclass finds the views and runs rebinds, while callers hold this type.
 */
public abstract class LayoutRecordVideoFragmentCenterMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnScreenshot;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  /**
   * llDownload is a RelativeLayout, unlike llRecord and llScreenshot, so a subclass must cast its
   * slot to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llDownload;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llScreenshot;

  @NonNull
  public final CircleProgress progressView;

  @NonNull
  public final RelativeLayout firstButtonLayout;

  @NonNull
  public final RelativeLayout thirdButtonLayout;

  @NonNull
  public final RelativeLayout secondButtonLayout;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvScreenshot;

  /**
   * Parameters must follow this exact order, in which secondButtonLayout comes after
   * thirdButtonLayout. Two same-typed views swapped in a call would still compile and land in the
   * wrong fields.
   */
  public LayoutRecordVideoFragmentCenterMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnScreenshot, ImageView secondIcon, ImageView thirdIcon,
      ImageView fourthIcon, RelativeLayout llDownload, LinearLayout llRecord,
      LinearLayout llScreenshot, CircleProgress progressView,
      RelativeLayout firstButtonLayout, RelativeLayout thirdButtonLayout,
      RelativeLayout secondButtonLayout, TextView tvDownload, TextView tvScreenshot) {
    // _localFieldCount goes to the base class as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScreenshot = btnScreenshot;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.llDownload = llDownload;
    this.llRecord = llRecord;
    this.llScreenshot = llScreenshot;
    this.progressView = progressView;
    this.firstButtonLayout = firstButtonLayout;
    this.thirdButtonLayout = thirdButtonLayout;
    this.secondButtonLayout = secondButtonLayout;
    this.tvDownload = tvDownload;
    this.tvScreenshot = tvScreenshot;
  }

  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The returned root is detached, so the caller must add it to a view hierarchy.
    return ViewDataBinding.<LayoutRecordVideoFragmentCenterMenuBinding>inflateInternal(inflater, R.layout.layout_record_video_fragment_center_menu, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout params; the view is attached only if attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutRecordVideoFragmentCenterMenuBinding>inflateInternal(inflater, R.layout.layout_record_video_fragment_center_menu, root, attachToRoot, bindingComponent);
  }

  public static LayoutRecordVideoFragmentCenterMenuBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordVideoFragmentCenterMenuBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from layout_record_video_fragment_center_menu.
    return (LayoutRecordVideoFragmentCenterMenuBinding)bind(bindingComponent, view, R.layout.layout_record_video_fragment_center_menu);
  }
}
