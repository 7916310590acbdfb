/*
 * Concrete binding for the IPC home layout. It maps the inflated views into an array, hands them
 * to the abstract parent, and tracks pending work in a dirty-flag word guarded by the instance
 * lock. Setting the account view model only stores it, and executeBindings only clears the flags,
 * so no view property is written from the model here.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityCommonIpcBindingImpl extends ActivityCommonIpcBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view IDs to slots in the bindings array. Slot 0 is the root and is left implicit, so
    // the count of 3 passed to mapBindings covers the root plus these two.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_home_container, 1);
    sViewsWithIds.put(R.id.error_view, 2);
  }
  /**
   * Starts with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it.
   */
  public long mDirtyFlags = -1L;

  public ActivityCommonIpcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ActivityCommonIpcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds: index 2 is the error view, 1 the home container and 0 the root
    // layout.
    super(bindingComponent, root, 0
        , (com.garviza.common.view.DeviceInitErrorView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so the library can find it again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, the only flag this binding uses, then asks the base class to schedule a
        // rebind.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable ID returns false, so the caller knows the value was not applied. A value
    // of the wrong type fails the cast instead.
    if (BindingVariables.accountViewModel == variableId) {
      setAccountViewModel((com.garviza.common.activity.home.AccountViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccountViewModel(@Nullable com.garviza.common.activity.home.AccountViewModel AccountViewModel) {
    this.mAccountViewModel = AccountViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so no change is ever
    // handled here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
