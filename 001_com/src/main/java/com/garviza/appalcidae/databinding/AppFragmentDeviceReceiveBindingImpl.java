/*
 * Finds the device-receive views by id, fills the parent's fields and keeps a single dirty bit,
 * since no variable or observed field feeds this layout. The constructor maps the tree into a
 * four-slot array and passes slots 1 to 3 up. It keeps slot 0 as the root ConstraintLayout, then
 * marks itself dirty and schedules a rebind. executeBindings only clears the flags, so a rebind
 * leaves every view as it is.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public class AppFragmentDeviceReceiveBindingImpl extends AppFragmentDeviceReceiveBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers must match the casts in the three-argument constructor. For example,
    // R.id.iv_hint lands in slot 3 and becomes ivHint, and R.id.recycler lands in slot 1 and
    // becomes recycler.
    sViewsWithIds.put(R.id.recycler, 1);
    sViewsWithIds.put(R.id.rl_share_hint, 2);
    sViewsWithIds.put(R.id.iv_hint, 3);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public AppFragmentDeviceReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The four slots are the root at index 0 plus the three id-mapped views, with no included
    // layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public AppFragmentDeviceReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[1]
        , (LinearLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
