/*
 * Gives typed access to the two AppCompatTextViews, tvOrderManager and tvSubscribeManager, of
 * layout popup_cloud_manager. It also supplies the static entry points that inflate that layout or
 * bind an existing view. The overloads without a component argument add DataBindingUtil's default
 * component and call the deprecated component-taking overloads. Those overloads pass the layout id
 * to ViewDataBinding, which returns the binding class matched to that id. The root view has no
 * field here.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class PopupCloudManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvOrderManager;

  @NonNull
  public final AppCompatTextView tvSubscribeManager;

  /**
   * The views are stored as given after the base class receives the component, the root and the
   * local field count. The final fields are set only here.
   */
  public PopupCloudManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvOrderManager, AppCompatTextView tvSubscribeManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrderManager = tvOrderManager;
    this.tvSubscribeManager = tvSubscribeManager;
  }

  @NonNull
  public static PopupCloudManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root view,
    // for example in a popup window.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupCloudManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_cloud_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupCloudManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This matches the four-argument overload called with a null parent and false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_cloud_manager, null, false, component);
  }

  public static PopupCloudManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCloudManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime finds the binding for this layout id, and the cast narrows it to this class.
    return (PopupCloudManagerBinding)ViewDataBinding.bind(component, view, R.layout.popup_cloud_manager);
  }
}
