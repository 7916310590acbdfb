/*
 * Gives the motion settings screen typed access to its main body, three track layouts, two setting
 * items and the included title bar binding. The static methods hand the activity_motion_set
 * resource to the data binding library. The library creates the concrete subclass, which resolves
 * the views and feeds them to the constructor. No binding variables are declared, so the fields
 * are the whole interface.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityMotionSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout norleZo1Layout;

  @NonNull
  public final LinearLayout norleZo2Layout;

  @NonNull
  public final LinearLayout norleZoTipLayout;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final NormalSettingItem normalMotionOne;

  @NonNull
  public final NormalSettingItem normalMotionTwo;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  /**
   * Only stores references. The concrete subclass passes 1 as _localFieldCount, for the included
   * title bar.
   */
  public ActivityMotionSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout norleZo1Layout, LinearLayout norleZo2Layout, LinearLayout norleZoTipLayout,
      LinearLayout mainBody, NormalSettingItem normalMotionOne,
      NormalSettingItem normalMotionTwo, TitlebarBinding titlebarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.norleZo1Layout = norleZo1Layout;
    this.norleZo2Layout = norleZo2Layout;
    this.norleZoTipLayout = norleZoTipLayout;
    this.mainBody = mainBody;
    this.normalMotionOne = normalMotionOne;
    this.normalMotionTwo = normalMotionTwo;
    this.titlebarBinding = titlebarBinding;
  }

  /**
   * Uses the default component, with no parent and no attachment.
   */
  @NonNull
  public static ActivityMotionSetBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params, and attachToRoot decides whether the inflated view is added
   * to it.
   */
  @NonNull
  public static ActivityMotionSetBinding inflateLayoutWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMotionSetBinding inflateLayoutWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal selects the binding class registered for activity_motion_set and binds it to
    // the new tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_motion_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMotionSetBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_motion_set, null, false, component);
  }

  /**
   * view must be the root of an activity_motion_set tree, because bind looks up the binding by
   * that resource id.
   */
  public static ActivityMotionSetBinding bindRoot(@NonNull View view) {
    return bindRoot(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMotionSetBinding bindRoot(@NonNull View view, @Nullable Object component) {
    return bind(component, view, R.layout.activity_motion_set);
  }
}
