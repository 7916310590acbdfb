/*
 * Implements the binding for special_no_sd_layout_dz01. It maps the root and two TextViews into an
 * array, passes them to the abstract parent, and tracks pending work with a dirty-flag word.
 * Because the binding has no variables or observable fields, executeBindings only clears the flags
 * and updates no views.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class SpecialNoSdLayoutDz01BindingImpl extends SpecialNoSdLayoutDz01Binding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array: 1 for the hint and 2 for the tip. Slot 0
   * holds the root layout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_sdcard_hint, 1);
    sViewsWithIds.put(R.id.tv_sdcard_tip, 2);
  }

  /**
   * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
   * with a single bit.
   */
  public long mDirtyFlags = -1L;

  public SpecialNoSdLayoutDz01BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a three-slot array from root, and the second constructor reads slots 0 to
    // 2 to match sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public SpecialNoSdLayoutDz01BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The root layout's tag is cleared, and then setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag under the lock makes hasPendingBindings report true until
        // executeBindings runs; requestRebind then schedules that run.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // With no variables to store, this accepts any variableId and reports true without keeping
      // anything.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags ends the pending state started by invalidateAll; there are no
    // expressions, so nothing else changes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
