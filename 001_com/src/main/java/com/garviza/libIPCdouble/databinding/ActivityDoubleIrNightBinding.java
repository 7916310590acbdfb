/*
 * Typed binding for activity_double_ir_night that holds two parallel sets of controls, numbered 1
 * and 2. Each set has auto, on and off checkboxes, an auto-sensitivity item and a divider line,
 * and the layout also has a main body and a nested title binding. The constructor only stores the
 * views it is given, which the subclass supplies from its mapped view array. The inflate and bind
 * overloads resolve the layout id and the default component the same way the other bindings here
 * do.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SingleCheckbox;
import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityDoubleIrNightBinding extends ViewDataBinding {
  /**
   * Set 1 covers the fields ending in 1, and set 2 mirrors it with the fields ending in 2.
   */
  @NonNull
  public final SingleCheckbox irAutoCheckbox1;

  @NonNull
  public final SingleCheckbox irAutoCheckbox2;

  @NonNull
  public final NormalSettingItem irAutoSensitivity1;

  @NonNull
  public final NormalSettingItem irAutoSensitivity2;

  @NonNull
  public final SingleCheckbox irOffCheckbox1;

  @NonNull
  public final SingleCheckbox irOffCheckbox2;

  @NonNull
  public final SingleCheckbox irOnCheckbox1;

  @NonNull
  public final SingleCheckbox irOnCheckbox2;

  /**
   * The divider lines are typed only as plain View.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout reactiveMainBody;

  /**
   * A nested binding for the included title layout, not a view; the title's own views are reached
   * through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Parameters follow the alphabetical order of the field names rather than the layout order, so a
   * caller must match each slot to the right parameter.
   */
  public ActivityDoubleIrNightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleCheckbox irAutoCheckbox1, SingleCheckbox irAutoCheckbox2,
      NormalSettingItem irAutoSensitivity1, NormalSettingItem irAutoSensitivity2,
      SingleCheckbox irOffCheckbox1, SingleCheckbox irOffCheckbox2, SingleCheckbox irOnCheckbox1,
      SingleCheckbox irOnCheckbox2, View line1, View line2, LinearLayout reactiveMainBody,
      TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.irAutoCheckbox1 = irAutoCheckbox1;
    this.irAutoCheckbox2 = irAutoCheckbox2;
    this.irAutoSensitivity1 = irAutoSensitivity1;
    this.irAutoSensitivity2 = irAutoSensitivity2;
    this.irOffCheckbox1 = irOffCheckbox1;
    this.irOffCheckbox2 = irOffCheckbox2;
    this.irOnCheckbox1 = irOnCheckbox1;
    this.irOnCheckbox2 = irOnCheckbox2;
    this.line1 = line1;
    this.line2 = line2;
    this.reactiveMainBody = reactiveMainBody;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityDoubleIrNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoubleIrNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root comes back detached.
    return ViewDataBinding.<ActivityDoubleIrNightBinding>inflateInternal(inflater, R.layout.activity_double_ir_night, null, false, component);
  }

  @NonNull
  public static ActivityDoubleIrNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoubleIrNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent as it inflates; false uses parent only for
    // layout parameters.
    return ViewDataBinding.<ActivityDoubleIrNightBinding>inflateInternal(inflater, R.layout.activity_double_ir_night, parent, attachToParent, component);
  }

  public static ActivityDoubleIrNightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoubleIrNightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from activity_double_ir_night.
    return (ActivityDoubleIrNightBinding)bind(component, view, R.layout.activity_double_ir_night);
  }
}
