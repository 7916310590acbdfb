/*
 * Concrete binding for activity_local_mode. It takes the 17 mapped slots, passes 16 of them to the
 * base constructor and keeps the root LinearLayout itself. There are no variables, so the dirty
 * flags only track a full invalidation (0x2) and a title bar change (0x1). executeBindings just
 * clears them and runs the included title bar's bindings. The lifecycle owner and pending checks
 * are forwarded to the title bar.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityLocalModeBindingImpl extends ActivityLocalModeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The root at slot 0 includes titlebar at slot 1, and slots 2 to 16 come from the id table, 17
    // in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"titlebar"},
        new int[] {1},
        new int[] {R.layout.titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_local_connect_tips, 2);
    sViewsWithIds.put(R.id.drawable_local_mode, 3);
    sViewsWithIds.put(R.id.ivExport, 4);
    sViewsWithIds.put(R.id.tv_conn_status, 5);
    sViewsWithIds.put(R.id.tv_conn_tip, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
    sViewsWithIds.put(R.id.tvProgress, 8);
    sViewsWithIds.put(R.id.tv_conn_fail_suggestion_title, 9);
    sViewsWithIds.put(R.id.tv_conn_fail_suggestion, 10);
    sViewsWithIds.put(R.id.tv_set_local_mode, 11);
    sViewsWithIds.put(R.id.group_fail_suggestion, 12);
    sViewsWithIds.put(R.id.group_conn_view, 13);
    sViewsWithIds.put(R.id.tv_set_local_mode3, 14);
    sViewsWithIds.put(R.id.tv_server_time, 15);
    sViewsWithIds.put(R.id.tv_exit_local, 16);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
   */
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final LinearLayout rootLayout5;

  public ActivityLocalModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 17 has to match sIncludes and cover slot 16, the highest slot cast below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  public ActivityLocalModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor, not the id table. For example, groupConnView is slot
    // 13 and groupFailSuggestion is slot 12, and tvExitLocal (slot 16) comes before tvProgress
    // (slot 8).
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[7]
        , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[14]
        );
    this.rootLayout5 = (android.widget.LinearLayout) bindings[0];
    // Cleared before setRootTag stores this binding on the root view.
    this.rootLayout5.setTag(null);
    // Makes the title bar local field 0, so its changes reach onFieldChange.
    setContainedBinding(this.titlebar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Overwrites the flags instead of merging them, then invalidates the title bar so both run on
    // the next pass.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    titlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while this binding has bits set or while the title bar still has work.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists. Any other id returns false and requests nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar,
      int fieldId) {
    // Only a change to the whole title bar (_all) sets bit 0x1 and returns true to request a
    // rebind.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // No views here read the flags, so they are cleared under the lock and only the title bar's
    // bindings run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(titlebar);
  }
}
