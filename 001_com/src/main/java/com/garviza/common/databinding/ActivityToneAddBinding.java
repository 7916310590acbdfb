/*
 * Declares the data-binding base for the activity_tone_add layout. It gives typed access to its
 * root, a CircleProgressBar, eight numbered TextViews, two image views and the included title bar.
 * It declares no bindable variables, so it only exposes views, which a generated subclass fills
 * through this constructor. The static inflate and bind overloads all go through ViewDataBinding,
 * using the default component when none is passed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.CircleProgressBar;

public abstract class ActivityToneAddBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView appCompatText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CircleProgressBar circleProgressBar;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView thirdText;

  /**
   * Parameter order differs from field order and must match the subclass's call. With eight
   * parameters typed TextView, a swap compiles and binds the wrong text.
   */
  public ActivityToneAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageView imageView, AppCompatImageView appCompatImageView,
      ConstraintLayout contentLayout, CircleProgressBar circleProgressBar, TextView firstText,
      TextView secondText, TitlebarBinding titlebar, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView sixthText, AppCompatTextView appCompatText,
      TextView seventhText, TextView eighthText) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.appCompatImageView = appCompatImageView;
    this.contentLayout = contentLayout;
    this.circleProgressBar = circleProgressBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titlebar = titlebar;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.appCompatText = appCompatText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
  }

  @NonNull
  public static ActivityToneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityToneAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityToneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_tone_add and returns the binding that data binding creates for that
    // layout, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityToneAddBinding>inflateInternal(inflater, R.layout.activity_tone_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityToneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the root gets no layout params from a container and stays
    // detached.
    return ViewDataBinding.<ActivityToneAddBinding>inflateInternal(inflater, R.layout.activity_tone_add, null, false, component);
  }

  public static ActivityToneAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityToneAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_tone_add layout; the layout id selects
    // which binding is created.
    return ViewDataBinding.<ActivityToneAddBinding>bind(component, view, R.layout.activity_tone_add);
  }
}
