/*
 * Declares the handles for the activity_voice_select layout: two nested bindings for included
 * layouts (emptyViewBinding and titlebarBinding), plus a ConstraintLayout and a text view. The
 * constructor stores them once. The static inflate and bind methods resolve
 * R.layout.activity_voice_select through the library, using DataBindingUtil.getDefaultComponent()
 * when no component is given, and return the concrete binding as this type.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityVoiceSelectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutEmptyViewBinding emptyViewBinding;

  /**
   * The concrete class fills this from slot 1, a ConstraintLayout that holds the empty-view
   * include; it keeps the layout root separately.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final AppCompatTextView tvRecordNewVoice;

  /**
   * Nested bindings and views come in alphabetical field order, and the subclass must pass them in
   * that same order.
   */
  public ActivityVoiceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyViewBinding emptyViewBinding, ConstraintLayout rootLayout,
      TitlebarBinding titlebarBinding, AppCompatTextView tvRecordNewVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewBinding = emptyViewBinding;
    this.rootLayout = rootLayout;
    this.titlebarBinding = titlebarBinding;
    this.tvRecordNewVoice = tvRecordNewVoice;
  }

  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceSelectBinding>inflateInternal(inflater, R.layout.activity_voice_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceSelectBinding>inflateInternal(inflater, R.layout.activity_voice_select, null, false, component);
  }

  public static ActivityVoiceSelectBinding bind(@NonNull View view) {
    // Wraps an already-inflated root of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVoiceSelectBinding)bind(component, view, R.layout.activity_voice_select);
  }
}
