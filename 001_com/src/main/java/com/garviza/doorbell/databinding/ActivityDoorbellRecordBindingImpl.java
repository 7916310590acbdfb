/*
 * Finds the record layout's FrameLayout root and its two id views, and tracks one dirty bit for
 * full refreshes. The constructor maps the tree into 3 slots, passes slots 1 and 2 to the base
 * class, and calls invalidateAll. executeBindings only clears the bit, because the layout has no
 * expressions or observed fields.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.DeviceInitErrorView;
import com.garviza.doorbell.R;

public class ActivityDoorbellRecordBindingImpl extends ActivityDoorbellRecordBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout has no include tags.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_home_container, 1);
    sViewsWithIds.put(R.id.error_view, 2);
  }

  // views
  @NonNull
  public final FrameLayout rootLayout;

  public long dirtyFlags = -1L;
  public ActivityDoorbellRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 slots are the root at slot 0, rl_home_container at slot 1 and error_view at slot 2.
    this( bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ActivityDoorbellRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no field is observed; slot 2 is passed first because the base
    // constructor takes the error view before the container.
    super(bindingComponent, root, 0
        , (DeviceInitErrorView) bindings[2]
        , (RelativeLayout) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit in use: invalidateAll sets it and executeBindings clears it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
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
      // Clearing the flag is the whole rebind; after this, hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }
}
