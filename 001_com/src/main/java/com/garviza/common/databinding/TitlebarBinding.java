/*
 * Declares the data-binding class for the titlebar layout, holding its two icons, its container
 * and two text views, with titleText and backButton as second names for the title text and the
 * left icon. The static inflate and bind methods pass the titlebar layout id to ViewDataBinding,
 * and overloads without a component use the default one.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class TitlebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout titleBarContainer;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView titleTextviewSubtitle;

  /** The same view as titleTextview, under the name other screens use. */
  @NonNull
  public final TextView titleText;

  /** The same view as leftIcon, under the name other screens use. */
  @NonNull
  public final ImageView backButton;

  /**
   * Takes the views already found by the subclass; the alias fields are filled from the same
   * arguments, not looked up separately.
   */
  public TitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, RelativeLayout titleBarContainer,
      TextView titleTextview, TextView titleTextviewSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleBarContainer = titleBarContainer;
    this.titleTextview = titleTextview;
    this.titleTextviewSubtitle = titleTextviewSubtitle;
    // Each alias pair holds one view, so a change made through titleText or backButton shows up on
    // titleTextview or leftIcon.
    this.titleText = titleTextview;
    this.backButton = leftIcon;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates titlebar under root, attaching it only when attachToRoot is true, and returns the
    // binding built for it.
    return ViewDataBinding.<TitlebarBinding>inflateInternal(inflater, R.layout.titlebar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TitlebarBinding>inflateInternal(inflater, R.layout.titlebar, null, false, component);
  }

  public static TitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a titlebar layout.
    return (TitlebarBinding)bind(component, view, R.layout.titlebar);
  }
}
