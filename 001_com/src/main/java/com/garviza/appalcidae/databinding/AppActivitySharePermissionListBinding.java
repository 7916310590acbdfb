/*
 * Declares the view fields and a nullable Boolean variable, permission, for the
 * share-permission-list layout. It also offers static inflate and bind entry points, all of which
 * end in ViewDataBinding.inflateInternal or bind with R.layout.app_activity_share_permission_list.
 * A concrete subclass supplies setPermission and the binding logic, and the view fields are filled
 * once in the constructor and never reassigned.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.CircleImageView;

public abstract class AppActivitySharePermissionListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBodyLayout;

  @NonNull
  public final RecyclerView defaultPermissionList;

  @NonNull
  public final RecyclerView sharePermissionList;

  @NonNull
  public final TextView aliasText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView commitText;

  /**
   * Boxed so that it can be null; the concrete binding treats null the same as false.
   */
  @Bindable
  public Boolean mPermission;

  /**
   * Receives views that have already been found and only stores them. Which view lands in which
   * field is decided by the subclass's argument order.
   */
  public AppActivitySharePermissionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout headerLayout, CircleImageView headImage,
      LinearLayout userInfoLayout, LayoutCommonTitleBarBinding titleBar,
      LinearLayout mainBodyLayout, RecyclerView defaultPermissionList,
      RecyclerView sharePermissionList, TextView aliasText, TextView accountText,
      TextView commitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.headImage = headImage;
    this.userInfoLayout = userInfoLayout;
    this.titleBar = titleBar;
    this.mainBodyLayout = mainBodyLayout;
    this.defaultPermissionList = defaultPermissionList;
    this.sharePermissionList = sharePermissionList;
    this.aliasText = aliasText;
    this.accountText = accountText;
    this.commitText = commitText;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. The views change on the
   * next binding pass, not during this call.
   */
  public abstract void setPermission(@Nullable Boolean permission);

  @Nullable
  public Boolean getPermission() {
    return mPermission;
  }

  @NonNull
  public static AppActivitySharePermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, then inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivitySharePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivitySharePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<AppActivitySharePermissionListBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_share_permission_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivitySharePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<AppActivitySharePermissionListBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_share_permission_list, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, using the default component.
   */
  public static AppActivitySharePermissionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivitySharePermissionListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from app_activity_share_permission_list; the layout
    // id lets bind choose the matching binding class.
    return (AppActivitySharePermissionListBinding)bind(component, view, com.garviza.appalcidae.R.layout.app_activity_share_permission_list);
  }
}
