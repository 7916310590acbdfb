/*
 * Concrete binding for layout_snap_double with no variables and no observed fields, so a binding
 * pass has nothing to write into its views. It maps view ids to array slots and builds the base
 * class from those slots. The only state it tracks is one dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.github.chrisbanes.photoview.PhotoView;

public class LayoutSnapDoubleBindingImpl extends LayoutSnapDoubleBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pv_screenshot, 1);
    sViewsWithIds.put(R.id.tvPlayType, 2);
  }

  /**
   * Starts at -1, but the constructor's call to invalidateAll sets it to 1 before construction
   * ends.
   */
  public long mDirtyFlags = -1L;

  public LayoutSnapDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public LayoutSnapDoubleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's layout tag, then setRootTag attaches this binding to the root so it can be
    // found from that view later.
    this.clSnap.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
      // Returns true for any variable id and stores nothing.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole pass, so hasPendingBindings reports false until invalidateAll
    // runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
