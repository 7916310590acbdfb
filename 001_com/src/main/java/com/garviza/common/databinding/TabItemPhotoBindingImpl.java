/*
 * Implements the tab binding, where the selected flag shows or hides one view. Two dirty bits
 * track changes: 0x1 for a setSelected call and 0x2 for invalidateAll. Either bit makes
 * executeBindings recompute the visibility, and since there are no observable fields,
 * onFieldChange always returns false.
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
import com.lanlevio.adapter.lemon.BindingVariables;

public class TabItemPhotoBindingImpl extends TabItemPhotoBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the title has an id. Slots 0 and 1 are found by tag, which gives mapBindings 3 slots.
    sViewsWithIds.put(R.id.tab_title, 2);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * VISIBLE while selected, GONE otherwise.
   */
  @NonNull
  public final View mboundView1;

  // State
  public long mDirtyFlags = -1L;

  public TabItemPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public TabItemPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, since no field of this binding is watched for changes.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BindingVariables.selected == variableId) {
      // The cast unboxes, so it needs a Boolean; a null variable throws NullPointerException.
      setSelected((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(boolean Selected) {
    this.mSelected = Selected;
    synchronized(this) {
      // Bit 0x1 marks the flag as changed, and the rebind request schedules executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.selected);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the mask in one locked step, so a setSelected call during the pass is
      // kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int mboundView1AndroidViewVisibleMboundView1AndroidViewGone = 0;
    boolean selected = mSelected;

        // Example: after setSelected(true) the mask is 0x1, the test passes and mboundView1
        // becomes VISIBLE. A mask of 0 leaves the view untouched.
        if ((dirtyFlags & 0x3L) != 0) {

                // read VISIBLE : GONE
                mboundView1AndroidViewVisibleMboundView1AndroidViewGone = ((selected) ? ((int)(android.view.View.VISIBLE)) : ((int)(android.view.View.GONE)));


            this.mboundView1.setVisibility(mboundView1AndroidViewVisibleMboundView1AndroidViewGone);
        }
  }
}
