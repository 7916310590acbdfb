/*
 * Typed view holder for the share friend-list screen: a title, a header icon, an empty-state icon,
 * the friend list, an action area, four hint texts and the included title bar. It also holds two
 * bindable boolean flags. Static factories inflate R.layout.app_activity_share_friend_list or wrap
 * an existing view, and the constructor sets each final view field once. The flag setters are
 * abstract, so the concrete subclass decides how a new value is stored and triggers rebinding. The
 * getters just return the fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppActivityShareFriendListBinding extends ViewDataBinding {
  /**
   * Final view references are assigned once in the constructor and never change afterward.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The included title bar's binding rather than a view; its views are reached through it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final RecyclerView friendRecyclerView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView actionText;

  /**
   * The first of four hint texts; each one is a separate AppCompatTextView passed individually to
   * the constructor.
   */
  @NonNull
  public final AppCompatTextView firstHintText;

  @NonNull
  public final AppCompatTextView secondHintText;

  @NonNull
  public final AppCompatTextView thirdHintText;

  @NonNull
  public final AppCompatTextView fourthHintText;

  @Bindable
  public boolean mShareAllowed;

  @Bindable
  public boolean mShareFinished;

  /**
   * The thirteen views must arrive in this exact order. Only the view fields are assigned here;
   * both flags keep their defaults.
   */
  public AppActivityShareFriendListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, AppCompatImageView headerIcon, ImageView emptyIcon,
      LinearLayout contentLayout, LayoutCommonTitleBarBinding titleBar,
      ConstraintLayout rootConstraintLayout, RecyclerView friendRecyclerView,
      RelativeLayout actionLayout, TextView actionText, AppCompatTextView firstHintText,
      AppCompatTextView secondHintText, AppCompatTextView thirdHintText,
      AppCompatTextView fourthHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerIcon = headerIcon;
    this.emptyIcon = emptyIcon;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.rootConstraintLayout = rootConstraintLayout;
    this.friendRecyclerView = friendRecyclerView;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.firstHintText = firstHintText;
    this.secondHintText = secondHintText;
    this.thirdHintText = thirdHintText;
    this.fourthHintText = fourthHintText;
  }

  @NonNull
  public static AppActivityShareFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and continues to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityShareFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated tree is added under
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityShareFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivityShareFriendListBinding>inflateInternal(inflater, R.layout.app_activity_share_friend_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityShareFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null root, so the root element's layout params are not applied
    // against a parent.
    return ViewDataBinding.<AppActivityShareFriendListBinding>inflateInternal(inflater, R.layout.app_activity_share_friend_list, null, false, component);
  }

  public static AppActivityShareFriendListBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityShareFriendListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityShareFriendListBinding>bind(component, view, R.layout.app_activity_share_friend_list);
  }

  /**
   * Abstract, so the concrete binding defines how the value reaches mShareAllowed and what
   * rebinding it starts.
   */
  public abstract void setShareAllowed(boolean shareAllowed);

  public boolean isShareAllowed() {
    // Returns the field directly, so it reports false until something assigns it.
    return mShareAllowed;
  }

  public boolean isShareFinished() {
    // Reads mShareFinished as is; it has no side effects and no locking.
    return mShareFinished;
  }

  /**
   * The concrete binding implements this, as it does setShareAllowed.
   */
  public abstract void setShareFinished(boolean shareFinished);
}
