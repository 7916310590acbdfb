/*
 * Typed view holder for the device share screen. It exposes the toolbar, tabs, pager and edit-mode
 * controls as final fields, plus two bindable booleans that drive the layout. The setters for
 * those booleans are abstract so the generated subclass can mark them dirty and schedule a rebind,
 * while the getters just read the fields. The inflate and bind overloads without a component take
 * the default one from DataBindingUtil and delegate to those that pass the layout id to the
 * library.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.appalcidae.R;
import com.google.android.material.tabs.TabLayout;

public abstract class AppActivityDeviceShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightEditIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView deleteText;

  @NonNull
  public final AppCompatTextView selectAllText;

  @NonNull
  public final AppCompatTextView selectedCountText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written by setEditMode; the subclass uses it to switch the toolbar and the bottom bars between
   * edit and normal visibility.
   */
  @Bindable
  public boolean mEditMode;

  /**
   * Written by setSelectAll; the subclass uses it to pick the label of the select-all text.
   */
  @Bindable
  public boolean mSelectAll;

  /**
   * The subclass passes 0 as _localFieldCount because this layout observes no fields.
   */
  public AppActivityDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView deleteIcon, AppCompatImageView leftIcon, AppCompatImageView rightEditIcon,
      LinearLayout bottomLayout, ConstraintLayout toolbarLayout, TabLayout tabLayout,
      AppCompatTextView cancelText, AppCompatTextView deleteText, AppCompatTextView selectAllText,
      AppCompatTextView selectedCountText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.leftIcon = leftIcon;
    this.rightEditIcon = rightEditIcon;
    this.bottomLayout = bottomLayout;
    this.toolbarLayout = toolbarLayout;
    this.tabLayout = tabLayout;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.selectAllText = selectAllText;
    this.selectedCountText = selectedCountText;
    this.viewPager = viewPager;
  }

  /**
   * Assigning mEditMode directly does not refresh the views, since nothing then marks the binding
   * dirty or requests a rebind.
   */
  public abstract void setEditMode(boolean editMode);

  public boolean getEditMode() {
    return mEditMode;
  }

  /**
   * Same contract as setEditMode, applied to the select-all flag.
   */
  public abstract void setSelectAll(boolean selectAll);

  public boolean getSelectAll() {
    return mSelectAll;
  }

  @NonNull
  public static AppActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the inflated view only when attachToRoot is
    // true.
    return ViewDataBinding.<AppActivityDeviceShareBinding>inflateInternal(inflater, R.layout.app_activity_device_share, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view comes back detached.
    return ViewDataBinding.<AppActivityDeviceShareBinding>inflateInternal(inflater, R.layout.app_activity_device_share, null, false, component);
  }

  public static AppActivityDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDeviceShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library picking the binding class registered for this layout id.
    return (AppActivityDeviceShareBinding)bind(component, view, R.layout.app_activity_device_share);
  }
}
