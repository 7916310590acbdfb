/*
 * Data-binding base type for activity_access_records_v2, holding typed references to the main body
 * container, a tab strip, a ViewPager2 and the included title bar. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with that single layout id. When no component is passed,
 * DataBindingUtil's default component is used. The returned instance is the concrete subclass
 * built for that layout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.common.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityAccessRecordsV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass passes 1 as _localFieldCount, because the title bar binding is the only observed
   * child; the other three are plain views.
   */
  public ActivityAccessRecordsV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mainBody, TabLayout tabLayout,
      TitlebarBinding titlebarBinding, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBody = mainBody;
    this.tabLayout = tabLayout;
    this.titlebarBinding = titlebarBinding;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAccessRecordsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the caller must attach the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccessRecordsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccessRecordsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets the inflater use root's layout parameters
    // without adding the view to it.
    return ViewDataBinding.<ActivityAccessRecordsV2Binding>inflateInternal(inflater, R.layout.activity_access_records_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAccessRecordsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attach.
    return ViewDataBinding.<ActivityAccessRecordsV2Binding>inflateInternal(inflater, R.layout.activity_access_records_v2, null, false, component);
  }

  public static ActivityAccessRecordsV2Binding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccessRecordsV2Binding bindView(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view hierarchy of this layout instead of inflating a new one.
    return (ActivityAccessRecordsV2Binding)bind(component, view, R.layout.activity_access_records_v2);
  }
}
