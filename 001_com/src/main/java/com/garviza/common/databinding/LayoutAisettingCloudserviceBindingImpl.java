/*
 * Concrete binding for layout_aisetting_cloudservice. It maps the two button ids to array slots,
 * passes those buttons to the parent constructor and keeps the root ConstraintLayout in its own
 * field. No variables or expressions are bound, so rebinding reduces to clearing a dirty flag.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class LayoutAisettingCloudserviceBindingImpl extends LayoutAisettingCloudserviceBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // btn_ai_setting takes slot 1 and btn_to_cloud slot 2, matching the bindings[1] and
    // bindings[2] casts below; slot 0 is the root.
    sViewsWithIds.put(R.id.btn_ai_setting, 1);
    sViewsWithIds.put(R.id.btn_to_cloud, 2);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public LayoutAisettingCloudserviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public LayoutAisettingCloudserviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.garviza.widgets.FuncRecommendButton) bindings[1]
        , (com.garviza.widgets.FuncRecommendButton) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Runs after the field initializer has set all bits, leaving 1 so a rebind is pending.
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
    // False only after executeBindings has reset the flag to 0.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
