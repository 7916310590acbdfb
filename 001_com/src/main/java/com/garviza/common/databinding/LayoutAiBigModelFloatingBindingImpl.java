/*
 * Concrete binding for layout_ai_big_model_floating whose constructor fills the parent's three
 * fields from a bindings array, tags the root and marks itself dirty. The layout binds no
 * variables, so executeBindings only resets the dirty flag.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class LayoutAiBigModelFloatingBindingImpl extends LayoutAiBigModelFloatingBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // icon maps to slot 1 (iconImage) and iv_close_ad_x to slot 2 (closeAdImage); slot 0 is the
    // root.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.iv_close_ad_x, 2);
  }

  public LayoutAiBigModelFloatingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public LayoutAiBigModelFloatingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root, so floatingContainer and root refer to the same view.
    super(bindingComponent, root, 0
        , (com.garviza.ui.floatview.DraggableContainer) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.floatingContainer.setTag(null);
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
      // Returns true for any id; executeBindings reads no variables, so nothing else is done with
      // the value.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
