/*
 * Exposes the login-terminal screen's views together with two bindable flags, allSelected and
 * editMode, plus a nested binding for the included common title bar. The setters are abstract; the
 * concrete class stores the value, flags it dirty, notifies observers and requests a rebind. The
 * getters read the m-fields directly. The inflate and bind overloads follow the same pattern as
 * the other layout bindings: every path ends in inflateInternal or ViewDataBinding.bind with
 * app_fragment_login_terminal.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppFragmentLoginTerminalBinding extends ViewDataBinding {
  /**
   * A direct write to this public field skips the dirty flag and the notification, so the views
   * would not follow; setAllSelected is the route that triggers a rebind.
   */
  @Bindable
  public boolean mAllSelected;

  /**
   * The same rule applies as for mAllSelected: only setEditMode schedules the visibility update.
   */
  @Bindable
  public boolean mEditMode;

  /**
   * This is a nested binding for the included layout, not a view; its views are reached through
   * it, and its root through getRoot.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvEditHint;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvSelectItemNum;

  @NonNull
  public final AppCompatTextView tvTerminalNum;

  /**
   * Views arrive already located; the concrete class passes 1 as the local field count because it
   * observes the title bar binding.
   */
  public AppFragmentLoginTerminalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonTitleBarBinding titleBar, LinearLayout mainBody,
      RecyclerView recyclerView, AppCompatTextView tvCancel, TextView tvEditHint,
      AppCompatTextView tvSelectAll, AppCompatTextView tvSelectItemNum,
      AppCompatTextView tvTerminalNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvEditHint = tvEditHint;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectItemNum = tvSelectItemNum;
    this.tvTerminalNum = tvTerminalNum;
  }

  /**
   * The concrete class stores the value, then the rebind picks tvSelectAll's text from it.
   */
  public abstract void setAllSelected(boolean allSelected);

  public boolean isAllSelected() {
    return mAllSelected;
  }

  /**
   * The concrete class stores the value, then the rebind swaps visibility between the title bar
   * and the edit controls.
   */
  public abstract void setEditMode(boolean editMode);

  public boolean isEditMode() {
    return mEditMode;
  }

  @NonNull
  public static AppFragmentLoginTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root immediately; pass false where the caller returns the
    // view for a container to add.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppFragmentLoginTerminalBinding>inflateInternal(inflater, R.layout.app_fragment_login_terminal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentLoginTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragmentLoginTerminalBinding>inflateInternal(inflater, R.layout.app_fragment_login_terminal, null, false, component);
  }

  public static AppFragmentLoginTerminalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentLoginTerminalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type for the given view.
    return (AppFragmentLoginTerminalBinding)bind(component, view, R.layout.app_fragment_login_terminal);
  }
}
