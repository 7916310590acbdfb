/*
 * Declares the screen-settings binding: typed references to three sliders, four numbered text
 * views, a tips text, two ConstraintLayouts, a player FrameLayout and the included titlebar. It
 * also holds one bindable Boolean that decides whether the controls are usable. The inflate and
 * bind overloads all resolve to the activity_screen_set layout, and the short forms only supply
 * DataBindingUtil's default component. The concrete subclass fills the view fields through the
 * constructor and implements setEnabled, which records the value that getEnabled returns.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.CustomSlider;

public abstract class ActivityScreenSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flPlayerContainer;

  @NonNull
  public final ConstraintLayout reactiveMainBody;

  @NonNull
  public final CustomSlider slider1;

  @NonNull
  public final CustomSlider slider2;

  @NonNull
  public final CustomSlider slider3;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView tipsText;

  /**
   * Null until setEnabled is called; the subclass unboxes null as false when it binds.
   */
  @Bindable
  public Boolean mEnabled;

  /**
   * Parameters come in a fixed order, and the subclass passes views taken from mixed slots, so
   * reordering them here breaks the casts there.
   */
  public ActivityScreenSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout flPlayerContainer, ConstraintLayout reactiveMainBody,
      CustomSlider slider1, CustomSlider slider2, CustomSlider slider3, TitlebarBinding titlebar,
      AppCompatTextView textView1, AppCompatTextView textView2, AppCompatTextView textView3,
      AppCompatTextView textView4, AppCompatTextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flPlayerContainer = flPlayerContainer;
    this.reactiveMainBody = reactiveMainBody;
    this.slider1 = slider1;
    this.slider2 = slider2;
    this.slider3 = slider3;
    this.titlebar = titlebar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tipsText = tipsText;
  }

  /**
   * Implementations store the value in mEnabled and schedule a rebind; it is also reached through
   * setVariable with the enabled variable id.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    // Returns the last value passed to setEnabled without unboxing, so callers can receive null.
    return mEnabled;
  }

  @NonNull
  public static ActivityScreenSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScreenSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view gets no container layout params.
    return ViewDataBinding.<ActivityScreenSetBinding>inflateInternal(inflater, R.layout.activity_screen_set, null, false, component);
  }

  @NonNull
  public static ActivityScreenSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScreenSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot takes effect only with a non-null root.
    return ViewDataBinding.<ActivityScreenSetBinding>inflateInternal(inflater, R.layout.activity_screen_set, root, attachToRoot, component);
  }

  public static ActivityScreenSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScreenSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_screen_set.
    return (ActivityScreenSetBinding)ViewDataBinding.bind(component, view, R.layout.activity_screen_set);
  }
}
