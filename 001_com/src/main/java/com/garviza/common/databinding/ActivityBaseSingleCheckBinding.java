/*
 * Data-binding base type for activity_base_single_check, exposing typed references to a title bar
 * binding, a group title, a tip text, several container layouts, a divider view and a
 * NormalSettingItem. All static factories reduce to ViewDataBinding.inflateInternal or bind with
 * that layout id. Overloads without a component use DataBindingUtil's default one. The returned
 * object is the concrete subclass registered for the layout, which fills these fields from its
 * bindings array.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityBaseSingleCheckBinding extends ViewDataBinding {
  @NonNull
  public final View divideLine;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LinearLayout llSelection;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final LinearLayout ringtoneOptionsContainer;

  @NonNull
  public final NormalSettingItem settingCustom;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final TextView tvTips;

  /**
   * Parameters follow field-name order, and the subclass supplies each from its own array slot;
   * for example, divideLine comes from slot 6 and tvTips from slot 8.
   */
  public ActivityBaseSingleCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divideLine, TextView groupTitle, LinearLayout llSelection,
      LinearLayout mainBody, LinearLayout ringtoneOptionsContainer, NormalSettingItem settingCustom,
      TitlebarBinding titlebarBinding, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divideLine = divideLine;
    this.groupTitle = groupTitle;
    this.llSelection = llSelection;
    this.mainBody = mainBody;
    this.ringtoneOptionsContainer = ringtoneOptionsContainer;
    this.settingCustom = settingCustom;
    this.titlebarBinding = titlebarBinding;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityBaseSingleCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseSingleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any DataBindingComponent set as the default through
    // DataBindingUtil applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseSingleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate routes end here or in the parentless variant below; the layout id is the only
    // thing that ties the result to this class.
    return ViewDataBinding.<ActivityBaseSingleCheckBinding>inflateInternal(inflater, R.layout.activity_base_single_check, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBaseSingleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with a null parent and attach false.
    return ViewDataBinding.<ActivityBaseSingleCheckBinding>inflateInternal(inflater, R.layout.activity_base_single_check, null, false, component);
  }

  public static ActivityBaseSingleCheckBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseSingleCheckBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of an inflated activity_base_single_check hierarchy; bind looks up
    // the binding registered for that layout id, and the result is cast to this type.
    return (ActivityBaseSingleCheckBinding)bind(component, view, R.layout.activity_base_single_check);
  }
}
