/*
 * Concrete binding for recycle_view_dev_msg. The inflated tree is mapped into a five-slot array,
 * each slot is cast into the parent's view fields, and a single dirty flag is tracked. This class
 * stores no variables, so a rebind only clears that flag.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class RecycleViewDevMsgBindingImpl extends RecycleViewDevMsgBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings already reports true before the
   * constructor's invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  public RecycleViewDevMsgBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 5 covers the root at slot 0 plus the four ids registered in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public RecycleViewDevMsgBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow sViewsWithIds. For example, iv_selected maps to 4, so bindings[4] becomes
    // selectedIcon, while msgTime takes slot 3 and msgType takes slot 2.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // This clears the plain tag on the root that mapping used. setRootTag then records this
    // binding on the root so a later bind(view) finds it, and invalidateAll marks it dirty.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it immediately.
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
    // Any id is reported as accepted and the value is dropped, because this class has no variable
    // fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag; no view is written.
      mDirtyFlags = 0;
    }
  }

  // view ids mapped to their index in the bindings array
  static {
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.iv_msg_icon, 1);
      sViewsWithIds.put(R.id.tv_msg_type, 2);
      sViewsWithIds.put(R.id.tv_msg_time, 3);
      sViewsWithIds.put(R.id.iv_selected, 4);
  }
}
