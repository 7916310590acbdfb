/*
 * Holds typed references to the views of the settings screen layout, plus static factories that
 * either inflate that layout or wrap a view that already contains it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.app_activity_settings. The
 * concrete subclass supplies the views from the array it maps, so each final field is set once, in
 * the constructor.
 */
package com.garviza.appalcidae.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class AppActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final NormalSettingItem labItem;

  /**
   * A nested binding for the included title bar, not a view; its own views are reached through
   * this object.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final RelativeLayout videoAutoPlayLayout;

  @NonNull
  public final LinearLayout autoPlayLayout;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView videoAutoPlayTitle;

  @NonNull
  public final TextView videoAutoPlayValue;

  /**
   * Receives views the subclass has already looked up. _localFieldCount sets how many observable
   * sources the base class can track, and the concrete binding passes 1, for the title bar.
   */
  public AppActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, NormalSettingItem labItem, LayoutCommonTitleBarBinding titleBar,
      RelativeLayout videoAutoPlayLayout, LinearLayout autoPlayLayout, LinearLayout mainBody,
      RecyclerView recyclerView, TextView videoAutoPlayTitle, TextView videoAutoPlayValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.labItem = labItem;
    this.titleBar = titleBar;
    this.videoAutoPlayLayout = videoAutoPlayLayout;
    this.autoPlayLayout = autoPlayLayout;
    this.mainBody = mainBody;
    this.recyclerView = recyclerView;
    this.videoAutoPlayTitle = videoAutoPlayTitle;
    this.videoAutoPlayValue = videoAutoPlayValue;
  }

  @NonNull
  public static AppActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and then uses the two-argument overload below, so the layout
    // is inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when attachToRoot is true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivitySettingsBinding>inflateInternal(inflater, R.layout.app_activity_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout params on the layout's root element are not resolved against
    // any parent.
    return ViewDataBinding.<AppActivitySettingsBinding>inflateInternal(inflater, R.layout.app_activity_settings, null, false, component);
  }

  public static AppActivitySettingsBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivitySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivitySettingsBinding>bind(component, view, R.layout.app_activity_settings);
  }
}
