/*
 * Concrete binding for layout_access_records. It maps ids to array slots, passes four views to the
 * parent constructor and keeps the root LinearLayout in its own field. With no variables or
 * expressions, its rebinding only clears a dirty flag that the constructor and invalidateAll set.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class LayoutAccessRecordsBindingImpl extends LayoutAccessRecordsBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_no_net, 1);
    sViewsWithIds.put(R.id.img_no_net_tip, 2);
    sViewsWithIds.put(R.id.tv_no_net_tip, 3);
    // rv_access_records maps to 4, so bindings[4] becomes accessRecordsList; slot 0 is the root.
    sViewsWithIds.put(R.id.rv_access_records, 4);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;

  public LayoutAccessRecordsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public LayoutAccessRecordsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's plain tag, which mapBindings read; setRootTag then records this binding on
    // root under a separate key.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones field initializer; any nonzero value makes hasPendingBindings
        // return true.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
