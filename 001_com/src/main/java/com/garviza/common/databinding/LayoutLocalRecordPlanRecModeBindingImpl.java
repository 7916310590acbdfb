/*
 * Concrete binding for layout_local_record_plan_rec_mode. The static id table tells
 * ViewDataBinding.mapBindings which slot of an 11-entry array each tagged view goes into, and the
 * constructor casts those slots into the superclass fields. The layout has no binding variables,
 * so the dirty-flag methods only track whether a rebind was requested, and executeBindings has
 * nothing to write.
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
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class LayoutLocalRecordPlanRecModeBindingImpl extends LayoutLocalRecordPlanRecModeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Example: the view with id local_recode_export lands in bindings[10], which the constructor
    // passes on as exportItem.
    sViewsWithIds.put(R.id.toggle_local_record, 1);
    sViewsWithIds.put(R.id.toggle_local_record_rec, 2);
    sViewsWithIds.put(R.id.view_line, 3);
    sViewsWithIds.put(R.id.local_record_rec_mode_item, 4);
    sViewsWithIds.put(R.id.view_line_rec, 5);
    sViewsWithIds.put(R.id.local_record_setting_item, 6);
    sViewsWithIds.put(R.id.view_line_quality, 7);
    sViewsWithIds.put(R.id.local_record_quality_item, 8);
    sViewsWithIds.put(R.id.view_line_recode_export, 9);
    sViewsWithIds.put(R.id.local_recode_export, 10);
  }

  /**
   * Starts at -1, with all bits set, so the binding reports pending work from the start;
   * invalidateAll narrows it to the single flag 1.
   */
  public long mDirtyFlags = -1;

  public LayoutLocalRecordPlanRecModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 11 covers slot 0 for the root plus slots 1 through 10 from the table, so every index in
    // the table fits the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public LayoutLocalRecordPlanRecModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order must match the superclass constructor: bindings[0] is the root
    // LinearLayout, then 10, 8, 4 and 6 for the setting items, 1 and 2 for the toggles, and 3, 7,
    // 5 and 9 for the divider views.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (NormalSettingItem) bindings[10], (NormalSettingItem) bindings[8], (NormalSettingItem) bindings[4], (NormalSettingItem) bindings[6], (SwitchableSettingItem) bindings[1], (SwitchableSettingItem) bindings[2], (View) bindings[3], (View) bindings[7], (View) bindings[5], (View) bindings[9]);
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.localRecordRoot.setTag(null);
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
      // Clearing the flags is the whole update, after which hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
