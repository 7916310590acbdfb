/*
 * Declares the data-binding class for the photo settings screen, holding a title bar, a tab bar, a
 * pager, two text labels, an image, a gallery container and a file-explore bar. Unlike view-only
 * bindings, it extends ViewDataBinding and is abstract: the static inflate and bind methods
 * delegate to ViewDataBinding's internal inflate and bind for this layout and cast the result to
 * this type. Overloads without a component argument fill in DataBindingUtil's default component,
 * and those that take one explicitly are deprecated.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.common.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract, so instances are obtained only through the static inflate or bind methods, never by
 * direct construction.
 */
public abstract class ActivitySettingPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * A nested binding for the included file-explore bar, reached as a binding rather than a bare
   * view.
   */
  @NonNull
  public final FileExplorePopupBarBinding layoutFileExploreBar;

  @NonNull
  public final LinearLayout layoutImageGallery;

  @NonNull
  public final TabLayout photoTabBar;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView tvNormalList;

  @NonNull
  public final AppCompatTextView tvPhotoAlbum;

  @NonNull
  public final ViewPager2 viewPagerPlus;

  @NonNull
  public final View viewSettingPhotoDivider;

  /**
   * Forwards the binding component, root and local field count to ViewDataBinding before storing
   * the views; unlike the view-only bindings, these parameters carry no non-null annotation and
   * are not checked.
   */
  public ActivitySettingPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, FileExplorePopupBarBinding layoutFileExploreBar,
      LinearLayout layoutImageGallery, TabLayout photoTabBar, TitlebarBinding titlebar,
      AppCompatTextView tvNormalList, AppCompatTextView tvPhotoAlbum, ViewPager2 viewPagerPlus,
      View viewSettingPhotoDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutFileExploreBar = layoutFileExploreBar;
    this.layoutImageGallery = layoutImageGallery;
    this.photoTabBar = photoTabBar;
    this.titlebar = titlebar;
    this.tvNormalList = tvNormalList;
    this.tvPhotoAlbum = tvPhotoAlbum;
    this.viewPagerPlus = viewPagerPlus;
    this.viewSettingPhotoDivider = viewSettingPhotoDivider;
  }

  @NonNull
  public static ActivitySettingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates this layout and returns the binding built for it, typed here as
    // this class.
    return ViewDataBinding.<ActivitySettingPhotoBinding>inflateInternal(inflater, R.layout.activity_setting_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so nothing is attached and the root gets no layout params
    // from a container.
    return ViewDataBinding.<ActivitySettingPhotoBinding>inflateInternal(inflater, R.layout.activity_setting_photo, null, false, component);
  }

  public static ActivitySettingPhotoBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding's bind is cast to this type; the layout id tells it which
    // binding to create for the view.
    return (ActivitySettingPhotoBinding)bind(component, view, R.layout.activity_setting_photo);
  }
}
