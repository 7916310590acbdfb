/*
 * Declares the data-binding base for the activity_title_empty_for_webview layout: a progress bar,
 * the root layout, the included title bar and a bindable hidden flag. A concrete subclass
 * implements setHidden and applies the flag in its bindings, while setShowMenu changes the title
 * bar icon directly. The static inflate and bind overloads all route through ViewDataBinding,
 * using the default component when none is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;

public abstract class ActivityTitleEmptyForWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBarDeterminate loadingProgress;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Null is allowed; the generated executeBindings unboxes null as false, which leaves the title
   * bar visible.
   */
  @Bindable
  public Boolean hidden;

  public ActivityTitleEmptyForWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBarDeterminate loadingProgress, LinearLayout rootLayout,
      TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.rootLayout = rootLayout;
    this.titlebar = titlebar;
  }

  public abstract void setHidden(@Nullable Boolean hidden);

  /**
   * Shows or hides the title bar's menu icon.
   */
  public void setShowMenu(boolean showMenu) {
    // Acts on the view at once and sets no dirty flag. GONE also frees the icon's layout space,
    // unlike INVISIBLE.
    titlebar.rightIcon.setVisibility(showMenu ? View.VISIBLE : View.GONE);
  }

  @Nullable
  public Boolean getHidden() {
    return hidden;
  }

  @NonNull
  public static ActivityTitleEmptyForWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTitleEmptyForWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTitleEmptyForWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityTitleEmptyForWebviewBinding>inflateInternal(inflater, R.layout.activity_title_empty_for_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTitleEmptyForWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTitleEmptyForWebviewBinding>inflateInternal(inflater, R.layout.activity_title_empty_for_webview, null, false, component);
  }

  public static ActivityTitleEmptyForWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTitleEmptyForWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_title_empty_for_webview layout for the
    // matching binding to be created.
    return ViewDataBinding.<ActivityTitleEmptyForWebviewBinding>bind(component, view, R.layout.activity_title_empty_for_webview);
  }
}
