/*
 * Typed view holder for the device manager screen: it exposes twelve views and one nested title
 * bar binding as final fields, plus static inflate and bind entry points. The overloads without a
 * component fetch the default component from DataBindingUtil and delegate to the overloads that
 * take one. Those hand the layout resource to the data binding library. The concrete subclass
 * supplies every reference through the constructor, so the fields are set once and never change.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class AppActivityDeviceManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deviceUpgradeIcon;

  @NonNull
  public final AppCompatImageView upgradeRedHotIcon;

  @NonNull
  public final ConstraintLayout deviceUpgradeLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout subDeviceUpgradeLayout;

  /**
   * Binding of the included title bar layout rather than a view; the title bar's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout useRecordLayout;

  @NonNull
  public final LinearLayout allDeviceLayout;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView deviceUpgradeText;

  @NonNull
  public final AppCompatTextView titleLittleText;

  /**
   * Called by the generated subclass after it has located each view; _localFieldCount tells the
   * base class how many observable slots to track, and the subclass passes 1 for the title bar.
   */
  public AppActivityDeviceManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView deviceUpgradeIcon,
      AppCompatImageView upgradeRedHotIcon, ConstraintLayout deviceUpgradeLayout,
      LinearLayout emptyLayout, LinearLayout subDeviceUpgradeLayout,
      LayoutCommonTitleBarBinding titleBar, LinearLayout topLayout, LinearLayout useRecordLayout,
      LinearLayout allDeviceLayout, LinearLayout mainBody, SwipeMenuRecyclerView recyclerView,
      AppCompatTextView deviceUpgradeText, AppCompatTextView titleLittleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceUpgradeIcon = deviceUpgradeIcon;
    this.upgradeRedHotIcon = upgradeRedHotIcon;
    this.deviceUpgradeLayout = deviceUpgradeLayout;
    this.emptyLayout = emptyLayout;
    this.subDeviceUpgradeLayout = subDeviceUpgradeLayout;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
    this.useRecordLayout = useRecordLayout;
    this.allDeviceLayout = allDeviceLayout;
    this.mainBody = mainBody;
    this.recyclerView = recyclerView;
    this.deviceUpgradeText = deviceUpgradeText;
    this.titleLittleText = titleLittleText;
  }

  @NonNull
  public static AppActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated view is added to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the device manager layout and returns the binding the library builds for it, using
    // component for any binding adapters that need one.
    return ViewDataBinding.<AppActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.app_activity_device_manager, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached and carries no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.app_activity_device_manager, null, false, component);
  }

  public static AppActivityDeviceManagerBinding bind(@NonNull View view) {
    // view should be the root of an inflated device manager layout; the default component is used,
    // as in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDeviceManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library choosing the binding class registered for this layout id.
    return (AppActivityDeviceManagerBinding)bind(component, view, R.layout.app_activity_device_manager);
  }
}
