/*
 * Declares the view fields of the do-not-disturb settings layout: a switch item, a time selector
 * group with start time, end time and repeat items, and three dividers. It also provides static
 * helpers that inflate fragment_doorbell_disturb or bind an existing view through the data binding
 * library. The library picks the concrete subclass for that layout id, and the subclass passes
 * mapped views to the constructor here. Helpers without a component fall back to DataBindingUtil's
 * default component.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class FragmentDoorbellDisturbBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * NormalSettingItem comes from another module's widget package, so this layout depends on that
   * module being present.
   */
  @NonNull
  public final NormalSettingItem endTimeItem;

  @NonNull
  public final LinearLayout timeSelectorLayout;

  @NonNull
  public final NormalSettingItem repeatItem;

  @NonNull
  public final NormalSettingItem startTimeItem;

  /**
   * Typed as SwitchableSettingItem; the layout's switchable_item view must be that class for the
   * subclass cast.
   */
  @NonNull
  public final SwitchableSettingItem switchableItem;

  /**
   * Parameters follow field order, not layout order, and the subclass passes views in this
   * sequence. Adding a field means editing both constructors.
   */
  public FragmentDoorbellDisturbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, View divider2, View divider3,
      NormalSettingItem endTimeItem, LinearLayout timeSelectorLayout,
      NormalSettingItem repeatItem, NormalSettingItem startTimeItem,
      SwitchableSettingItem switchableItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.endTimeItem = endTimeItem;
    this.timeSelectorLayout = timeSelectorLayout;
    this.repeatItem = repeatItem;
    this.startTimeItem = startTimeItem;
    this.switchableItem = switchableItem;
  }

  @NonNull
  public static FragmentDoorbellDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the registered default component, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDoorbellDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the settings layout, adding it to root only when attachToRoot is true, and returns
    // the binding the library built.
    return ViewDataBinding.<FragmentDoorbellDisturbBinding>inflateInternal(inflater, R.layout.fragment_doorbell_disturb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoorbellDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDoorbellDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view stays detached and its root layout parameters are not resolved.
    return ViewDataBinding.<FragmentDoorbellDisturbBinding>inflateInternal(inflater, R.layout.fragment_doorbell_disturb, null, false, component);
  }

  public static FragmentDoorbellDisturbBinding bind(@NonNull View view) {
    // Wraps a hierarchy already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoorbellDisturbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views from fragment_doorbell_disturb, because the library chooses
    // the subclass by layout id.
    return (FragmentDoorbellDisturbBinding)bind(component, view, R.layout.fragment_doorbell_disturb);
  }
}
