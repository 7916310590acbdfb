/*
 * Declares the typed view fields for the activity_irnight layout and the static entry points that
 * inflate or bind it through the data-binding library. A concrete subclass fills these fields from
 * the mapped view array through the constructor. inflate and bind delegate to the library, which
 * returns the generated implementation for R.layout.activity_irnight.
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
import com.garviza.common.view.SingleCheckbox;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityIrnightBinding extends ViewDataBinding {
  @NonNull
  public final SingleCheckbox autoCheckbox;

  @NonNull
  public final NormalSettingItem sensitivityItem;

  @NonNull
  public final LinearLayout nightMainLayout;

  @NonNull
  public final SingleCheckbox offCheckbox;

  @NonNull
  public final SingleCheckbox onCheckbox;

  @NonNull
  public final View divider;

  /**
   * The included title bar is held as its own binding, not as a view, so its nested views are
   * reached through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Arguments must come in this order. Three of them are SingleCheckbox, so a swap compiles but
   * binds the wrong checkbox.
   */
  public ActivityIrnightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleCheckbox autoCheckbox, NormalSettingItem sensitivityItem,
      LinearLayout nightMainLayout, SingleCheckbox offCheckbox, SingleCheckbox onCheckbox,
      View divider, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCheckbox = autoCheckbox;
    this.sensitivityItem = sensitivityItem;
    this.nightMainLayout = nightMainLayout;
    this.offCheckbox = offCheckbox;
    this.onCheckbox = onCheckbox;
    this.divider = divider;
    this.titlebar = titlebar;
  }

  /**
   * The short overloads fill in the default binding component. With no parent given, the inflated
   * view is not attached anywhere.
   */
  @NonNull
  public static ActivityIrnightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIrnightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overloads with an explicit component go straight to inflateInternal with this layout id.
   */
  @Deprecated
  @NonNull
  public static ActivityIrnightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIrnightBinding>inflateInternal(inflater, R.layout.activity_irnight, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIrnightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIrnightBinding>inflateInternal(inflater, R.layout.activity_irnight, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_irnight, using the default component,
   * instead of inflating a new one.
   */
  public static ActivityIrnightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIrnightBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIrnightBinding)bind(component, view, R.layout.activity_irnight);
  }
}
