/*
 * Typed view holder for the share-by-account screen: an account input, a scan-code image, a device
 * icon, the recent-sharers list and its container, a center layout, a confirm text and the
 * included title bar. Static factories inflate R.layout.app_activity_share_by_account or wrap an
 * existing view through ViewDataBinding. The concrete subclass sets each final field once, in the
 * constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppActivityShareByAccountBinding extends ViewDataBinding {
  /**
   * Filled from slot 5, the view with id R.id.et_dev_id.
   */
  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ImageView scanCodeImage;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * The included title bar's own binding; the concrete binding observes it and rebinds it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout recentSharedLayout;

  @NonNull
  public final LinearLayout mainBody;

  /**
   * Filled from slot 8; recentSharedLayout, from slot 7, is a separate view.
   */
  @NonNull
  public final RecyclerView recentSharersRecyclerView;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final TextView shareOkText;

  /**
   * Takes the views in this fixed order; the concrete binding casts each one from its slot before
   * calling this constructor.
   */
  public AppActivityShareByAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText accountInput, ImageView scanCodeImage, ImageView deviceIcon,
      LayoutCommonTitleBarBinding titleBar, LinearLayout recentSharedLayout, LinearLayout mainBody,
      RecyclerView recentSharersRecyclerView, RelativeLayout centerLayout, TextView shareOkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInput = accountInput;
    this.scanCodeImage = scanCodeImage;
    this.deviceIcon = deviceIcon;
    this.titleBar = titleBar;
    this.recentSharedLayout = recentSharedLayout;
    this.mainBody = mainBody;
    this.recentSharersRecyclerView = recentSharersRecyclerView;
    this.centerLayout = centerLayout;
    this.shareOkText = shareOkText;
  }

  @NonNull
  public static AppActivityShareByAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and continues to the overload that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityShareByAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether root gets the inflated
    // tree as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityShareByAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivityShareByAccountBinding>inflateInternal(inflater, R.layout.app_activity_share_by_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityShareByAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false are passed, so the result has no parent and its root layout params are
    // not resolved.
    return ViewDataBinding.<AppActivityShareByAccountBinding>inflateInternal(inflater, R.layout.app_activity_share_by_account, null, false, component);
  }

  public static AppActivityShareByAccountBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityShareByAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityShareByAccountBinding>bind(component, view, R.layout.app_activity_share_by_account);
  }
}
