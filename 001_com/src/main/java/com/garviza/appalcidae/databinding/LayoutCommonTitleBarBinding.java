/*
 * Describes the shared title bar layout: seven fixed views, plus four bindable values that the
 * layout's expressions read (left text, right text and two visibility switches). The bindable
 * fields are written only through the abstract setters, which the Impl overrides to record a dirty
 * bit and schedule a rebind. The getters here just return the stored value. The title text works
 * differently: setTitle writes straight to titleTextView, and no rebind ever touches that view.
 * All the static inflate and bind overloads resolve to the layout_common_title_bar resource.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutCommonTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView leftIconView;

  @NonNull
  public final AppCompatImageView rightIconView;

  @NonNull
  public final AppCompatTextView leftTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView middleTextView;

  @NonNull
  public final AppCompatTextView rightTextView;

  @Bindable
  public String leftText;

  /**
   * Boxed Boolean, so null is allowed. The Impl treats null as false, which makes the left icon
   * GONE.
   */
  @Bindable
  public Boolean leftIconVisible;

  /**
   * Controls only leftTextView's visibility. The left text itself comes from leftText, which is
   * flagged separately.
   */
  @Bindable
  public Boolean leftTextVisible;

  /**
   * Shown in rightTextView on the next pass after setRightText. A null value is passed on to the
   * text adapter unchanged.
   */
  @Bindable
  public String rightText;

  /**
   * The seven views arrive already cast in this parameter order. The Impl decides which array slot
   * feeds each one.
   */
  public LayoutCommonTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatImageView leftIconView,
      AppCompatImageView rightIconView, AppCompatTextView leftTextView,
      AppCompatTextView titleTextView, AppCompatTextView middleTextView,
      AppCompatTextView rightTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.leftTextView = leftTextView;
    this.titleTextView = titleTextView;
    this.middleTextView = middleTextView;
    this.rightTextView = rightTextView;
  }

  /**
   * Implemented in the Impl to store the value, mark it dirty and schedule a rebind. Assigning the
   * public field directly would skip all of that, and the view would not update.
   */
  public abstract void setLeftText(@Nullable String leftText);

  @Nullable
  public String getLeftText() {
    return leftText;
  }

  public abstract void setLeftIconVisible(@Nullable Boolean leftIconVisible);

  @Nullable
  public Boolean getLeftIconVisible() {
    return leftIconVisible;
  }

  public abstract void setLeftTextVisible(@Nullable Boolean leftTextVisible);

  @Nullable
  public Boolean getLeftTextVisible() {
    return leftTextVisible;
  }

  public abstract void setRightText(@Nullable String rightText);

  /**
   * Sets the text at once, outside the dirty-flag cycle. executeBindings never writes
   * titleTextView, so a later rebind does not overwrite this title.
   */
  public void setTitle(@Nullable String title) {
    titleTextView.setText(title);
  }

  @Nullable
  public String getRightText() {
    return rightText;
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with the default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params for the title bar's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below, both using layout_common_title_bar.
    return ViewDataBinding.<LayoutCommonTitleBarBinding>inflateInternal(inflater, R.layout.layout_common_title_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params until the caller adds it to a
    // container.
    return ViewDataBinding.<LayoutCommonTitleBarBinding>inflateInternal(inflater, R.layout.layout_common_title_bar, null, false, component);
  }

  public static LayoutCommonTitleBarBinding bind(@NonNull View view) {
    // Finds or creates the binding for a view that already holds this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding class registered for
    // layout_common_title_bar.
    return (LayoutCommonTitleBarBinding)bind(component, view, R.layout.layout_common_title_bar);
  }
}
