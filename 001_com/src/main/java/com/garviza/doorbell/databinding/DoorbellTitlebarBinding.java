/*
 * Declares the title bar's view fields and static helpers that inflate the doorbell_titlebar
 * layout or attach to a view already inflated from it. Each helper reaches the data binding
 * library with that layout id, and the library creates the concrete subclass, which maps the views
 * and passes them to the constructor here. Helpers without a component use DataBindingUtil's
 * default component, and the deprecated forms accept an explicit one as a plain Object.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.doorbell.R;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.view.ClickTextView;

public abstract class DoorbellTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backSpaceLayout;

  /**
   * Typed as ClickImageView, so the subclass cast fails if the layout's velravik_socket_title_back
   * view is a different type.
   */
  @NonNull
  public final ClickImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView openCloudIcon;

  @NonNull
  public final RelativeLayout moreLayout;

  /**
   * Typed as ClickTextView, so the tv_curtain_check view in the layout must be that class.
   */
  @NonNull
  public final ClickTextView curtainCheckText;

  /**
   * Views arrive in this parameter order, not the layout's id order; both constructors must change
   * together when a field is added.
   */
  public DoorbellTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backSpaceLayout, ClickImageView backButton, TextView titleText,
      ImageView menuIcon, ImageView openCloudIcon, RelativeLayout moreLayout,
      ClickTextView curtainCheckText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backSpaceLayout = backSpaceLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.menuIcon = menuIcon;
    this.openCloudIcon = openCloudIcon;
    this.moreLayout = moreLayout;
    this.curtainCheckText = curtainCheckText;
  }

  @NonNull
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the registered default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates doorbell_titlebar, attaching it to root only when attachToRoot is true, and returns
    // the binding the library built for that layout.
    return ViewDataBinding.<DoorbellTitlebarBinding>inflateInternal(inflater, R.layout.doorbell_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is left detached, and its root layout parameters are not resolved against any
    // parent.
    return ViewDataBinding.<DoorbellTitlebarBinding>inflateInternal(inflater, R.layout.doorbell_titlebar, null, false, component);
  }

  public static DoorbellTitlebarBinding bind(@NonNull View view) {
    // Binds an existing hierarchy instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoorbellTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from doorbell_titlebar, because the library picks the
    // subclass by this layout id before the cast.
    return (DoorbellTitlebarBinding)bind(component, view, R.layout.doorbell_titlebar);
  }
}
