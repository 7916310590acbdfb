/*
 * Concrete binding for activity_irnight. It has no variables of its own, so its whole job is to
 * wire the mapped views into the base fields and keep the included title bar in step. The
 * constructor maps eight slots, hands them to the base class and calls invalidateAll.
 * executeBindings then clears the flags and runs the title bar's bindings. Bit 0x2 means
 * invalidate everything and bit 0x1 means a title bar change.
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

public class ActivityIrnightBindingImpl extends ActivityIrnightBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 holds the included titlebar binding of the root at slot 0, and slots 2 to 7 come from
    // the id table below, eight slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"titlebar"},
        new int[] {1},
        new int[] {R.layout.titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ir_night_main, 2);
    sViewsWithIds.put(R.id.ir_auto_Layout, 3);
    sViewsWithIds.put(R.id.ir_auto_sensitivity, 4);
    sViewsWithIds.put(R.id.line, 5);
    sViewsWithIds.put(R.id.ir_on_Layout, 6);
    sViewsWithIds.put(R.id.ir_off_Layout, 7);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
   */
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final LinearLayout rootLayout;

  public ActivityIrnightBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 8 must cover every slot that the next constructor casts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ActivityIrnightBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The id table order differs from the argument order: autoCheckbox is slot 3 (ir_auto_Layout),
    // onCheckbox is slot 6 and offCheckbox is slot 7. When a layout id moves, check both places.
    super(bindingComponent, root, 1
        , (com.garviza.common.view.SingleCheckbox) bindings[3]
        , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (com.garviza.common.view.SingleCheckbox) bindings[7]
        , (com.garviza.common.view.SingleCheckbox) bindings[6]
        , (android.view.View) bindings[5]
        , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Cleared before setRootTag stores this binding on the root view.
    this.rootLayout.setTag(null);
    setContainedBinding(this.titlebar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar,
      int fieldId) {
    // Only a change to the whole title bar (_all) marks bit 0x1 and returns true to request a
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(titlebar);
  }
}
