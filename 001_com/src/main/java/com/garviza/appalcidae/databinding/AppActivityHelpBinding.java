/*
 * Declares the view fields for the help screen layout and the static factories that create its
 * binding or attach one to a view. The fields cover a device logo, alias, serial and id texts, two
 * container layouts, a subtitle, a RecyclerView and an included title bar held as its own binding.
 * The constructor stores every reference once, and the implementing subclass supplies them in
 * parameter order. All inflate and bind overloads end in a call carrying
 * R.layout.app_activity_help, with DataBindingUtil's default component used when none is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deviceLogo;

  @NonNull
  public final LinearLayout deviceLayout;

  /**
   * Typed as the included layout's binding, and the title bar's views are reached through it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final LinearLayout helpLayout;

  /**
   * Only the reference is held, and no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView deviceAliasText;

  @NonNull
  public final AppCompatTextView deviceIdText;

  @NonNull
  public final AppCompatTextView deviceSnText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Several parameters share a type, so arguments in the wrong order would compile and store the
   * wrong view in a field.
   */
  public AppActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView deviceLogo, LinearLayout deviceLayout,
      LayoutCommonTitleBarBinding titleBar, LinearLayout mainBody, LinearLayout helpLayout,
      RecyclerView recycler, AppCompatTextView deviceAliasText, AppCompatTextView deviceIdText,
      AppCompatTextView deviceSnText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceLogo = deviceLogo;
    this.deviceLayout = deviceLayout;
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.helpLayout = helpLayout;
    this.recycler = recycler;
    this.deviceAliasText = deviceAliasText;
    this.deviceIdText = deviceIdText;
    this.deviceSnText = deviceSnText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static AppActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. The cast holds because the
    // layout id is fixed.
    return (AppActivityHelpBinding)inflateInternal(inflater, R.layout.app_activity_help, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied to the inflated root.
    return (AppActivityHelpBinding)inflateInternal(inflater, R.layout.app_activity_help, null, false, component);
  }

  public static AppActivityHelpBinding bind(@NonNull View view) {
    // Attaches a binding to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to create for the view.
    return (AppActivityHelpBinding)bind(component, view, R.layout.app_activity_help);
  }
}
