/*
 * Holds the three views of the layout_doorbell_ap_config_already_bound layout as typed final
 * fields: an image, a text and the root LinearLayout. It offers static inflate and bind entry
 * points that all resolve to that one layout resource through ViewDataBinding. No bindable
 * variables are declared, so callers fill the views through the fields themselves.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutDoorbellApConfigAlreadyBoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bigIcon;

  /**
   * rootLayout is the view in slot 0 of the Impl's bindings array, the tagged root, not an
   * id-mapped child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView boundInfoText;

  /**
   * Stores views that the subclass has already cast. _localFieldCount goes to the base class for
   * its table of observed fields.
   */
  public LayoutDoorbellApConfigAlreadyBoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bigIcon, LinearLayout rootLayout, TextView boundInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigIcon = bigIcon;
    this.rootLayout = rootLayout;
    this.boundInfoText = boundInfoText;
  }

  @NonNull
  public static LayoutDoorbellApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with the default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDoorbellApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDoorbellApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or below, with the same layout id that the bind overload
    // checks.
    return ViewDataBinding.<LayoutDoorbellApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_doorbell_ap_config_already_bound, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDoorbellApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated views get no container layout params.
    return ViewDataBinding.<LayoutDoorbellApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_doorbell_ap_config_already_bound, null, false, component);
  }

  public static LayoutDoorbellApConfigAlreadyBoundBinding bind(@NonNull View view) {
    // Finds or creates the binding for an already inflated view of this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDoorbellApConfigAlreadyBoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library returns the class registered for this layout id.
    return (LayoutDoorbellApConfigAlreadyBoundBinding)bind(component, view, R.layout.layout_doorbell_ap_config_already_bound);
  }
}
