/*
 * Holds typed references to the three id-bearing views of activity_choose_wifi: a RecyclerView, a
 * TitleBar widget and a TextView. It has inflate and bind factories that all pass that layout
 * resource to the data binding helpers. There are no bindable variables; the subclass only
 * supplies the views.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityChooseWifiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike a nested binding, this TitleBar is a custom view object placed directly in the layout.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView chooseOthersText;

  /**
   * Stores the three views as passed; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ActivityChooseWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TitleBar titleBar, TextView chooseOthersText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.chooseOthersText = chooseOthersText;
  }

  @NonNull
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivityChooseWifiBinding>inflateInternal(inflater, R.layout.activity_choose_wifi, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityChooseWifiBinding>inflateInternal(inflater, R.layout.activity_choose_wifi, null, false, component);
  }

  public static ActivityChooseWifiBinding bind(@NonNull View view) {
    // The view has to be the root of a tree inflated from activity_choose_wifi.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseWifiBinding)bind(component, view, R.layout.activity_choose_wifi);
  }
}
