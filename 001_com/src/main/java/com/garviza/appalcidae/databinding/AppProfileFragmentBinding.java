/*
 * Declares typed references to the views of app_profile_fragment: a CircleImageView head with
 * alias and account texts, four row layouts with four icons and four titles, a main body layout
 * and a bottom RecyclerView. The constructor only stores what the subclass passes in. The static
 * inflate and bind methods route through ViewDataBinding with this layout id, so callers get this
 * abstract type back without casting.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.CircleImageView;
import com.garviza.appalcidae.R;

public abstract class AppProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView head;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final ImageView albumIcon;

  @NonNull
  public final ImageView cloudServiceIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final LinearLayout cloudServiceLayout;

  @NonNull
  public final LinearLayout deviceManagerLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout mainBodyLayout;

  /**
   * This binding sets no adapter or layout manager on the list; both come from the caller.
   */
  @NonNull
  public final RecyclerView recyclerBottom;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView cloudServiceTitle;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final TextView userAlias;

  /**
   * Eighteen view arguments assigned by position; the four ImageView, six LinearLayout and six
   * TextView parameters share types, so swapping two in a call would compile and bind the wrong
   * views.
   */
  public AppProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView head, LinearLayout headLayout, ImageView albumIcon, ImageView cloudServiceIcon,
      ImageView messageIcon, ImageView shareIcon, LinearLayout albumLayout,
      LinearLayout cloudServiceLayout, LinearLayout deviceManagerLayout, LinearLayout shareLayout,
      LinearLayout mainBodyLayout, RecyclerView recyclerBottom, TextView albumTitle,
      TextView cloudServiceTitle, TextView messageTitle, TextView shareTitle, TextView userAccount,
      TextView userAlias) {
    // The subclass passes 0 here, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.headLayout = headLayout;
    this.albumIcon = albumIcon;
    this.cloudServiceIcon = cloudServiceIcon;
    this.messageIcon = messageIcon;
    this.shareIcon = shareIcon;
    this.albumLayout = albumLayout;
    this.cloudServiceLayout = cloudServiceLayout;
    this.deviceManagerLayout = deviceManagerLayout;
    this.shareLayout = shareLayout;
    this.mainBodyLayout = mainBodyLayout;
    this.recyclerBottom = recyclerBottom;
    this.albumTitle = albumTitle;
    this.cloudServiceTitle = cloudServiceTitle;
    this.messageTitle = messageTitle;
    this.shareTitle = shareTitle;
    this.userAccount = userAccount;
    this.userAlias = userAlias;
  }

  @NonNull
  public static AppProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component from DataBindingUtil, null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so the root is detached and gets no layout parameters from a
    // parent.
    return (AppProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_profile_fragment,
        null, false, bindingComponent);
  }

  @NonNull
  public static AppProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; root still supplies layout parameters when false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (AppProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_profile_fragment,
        root, attachToRoot, bindingComponent);
  }

  public static AppProfileFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view, which must be the root of app_profile_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppProfileFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AppProfileFragmentBinding)bind(bindingComponent, view, R.layout.app_profile_fragment);
  }
}
