/*
 * Concrete binding for recycle_view_dev_push_switch. It maps the tree into an eight-slot array,
 * casts each slot to the type the parent expects and tracks one dirty flag. A rebind clears the
 * flag without touching any view.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class RecycleViewDevPushSwitchBindingImpl extends RecycleViewDevPushSwitchBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  public RecycleViewDevPushSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root at slot 0 plus the seven ids put into sViewsWithIds below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public RecycleViewDevPushSwitchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order differs from slot order. The Group comes from slot 6 and arrowIcon from slot
    // 5, while productIcon is slot 1 and dividerLine is slot 7.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[7]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty after tagging, so the first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later rather than running it inline.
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
    // Returns true for every id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, matching the local field count of 0 passed to the parent.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  // view ids mapped to their index in the bindings array
  static {
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.iv_product, 1);
      sViewsWithIds.put(R.id.tv_device_name, 2);
      sViewsWithIds.put(R.id.tv_device_share_des, 3);
      sViewsWithIds.put(R.id.tv_switch_status, 4);
      sViewsWithIds.put(R.id.iv_arrow, 5);
      sViewsWithIds.put(R.id.group_push_status, 6);
      sViewsWithIds.put(R.id.view_line, 7);
  }
}
