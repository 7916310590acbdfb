/*
 * Finds the auto-update layout's views, including the included title bar binding, and keeps a
 * dirty-flag word that drives rebinding for both this binding and the title bar. The constructor
 * maps the view tree into an 11-slot array and passes the slots to the base class. It then links
 * the title bar as a child binding and marks everything dirty. Bit 0x1 is set when the title bar
 * reports a change and 0x2 by invalidateAll. executeBindings clears both bits and then runs the
 * title bar's own pending work. Every read and write of dirtyFlags is synchronized on this object.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.BR;

public class ActivityDellAutoUpdateBindingImpl extends ActivityDellAutoUpdateBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The root, slot 0, contains one include, the titlebar layout, which gets binding slot 1; 11
    // is the total slot count and matches the mapBindings call below.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"titlebar"},
        new int[] {1},
        new int[] {R.layout.titlebar});
    // Maps each view id to its slot, filling slots 2 to 10. For example, group_loading_progress
    // lands in slot 8, which the constructor casts to Group.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.garviza.doorbell.R.id.item_auto_update_switch, 2);
    sViewsWithIds.put(com.garviza.doorbell.R.id.normal_firmware_ver, 3);
    sViewsWithIds.put(com.garviza.doorbell.R.id.tv_tip_to_update, 4);
    sViewsWithIds.put(com.garviza.doorbell.R.id.loading, 5);
    sViewsWithIds.put(com.garviza.doorbell.R.id.tv_fw_updating, 6);
    sViewsWithIds.put(com.garviza.doorbell.R.id.progressBar, 7);
    sViewsWithIds.put(com.garviza.doorbell.R.id.group_loading_progress, 8);
    sViewsWithIds.put(com.garviza.doorbell.R.id.tv_updating_tip, 9);
    sViewsWithIds.put(com.garviza.doorbell.R.id.tv_update_now, 10);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 before any
   * binding runs.
   */
  public long dirtyFlags = -1L;
  public ActivityDellAutoUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree from root and returns an 11-entry array indexed by the slots set
    // up in the static block.
    this( bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ActivityDellAutoUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves local field id 0 for the title bar, which onFieldChange
    // dispatches on. The casts follow the base constructor's parameter order, not the slot
    // numbers.
    super(bindingComponent, root, 1
        , (Group) bindings[8]
        , (SwitchableSettingItem) bindings[2]
        , (HMLoadingAnimView) bindings[5]
        , (NormalSettingItem) bindings[3]
        , (ProgressBar) bindings[7]
        , (TitlebarBinding) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root view.
    this.rootLayout.setTag(null);
    // This links the title bar as a child, so it is refreshed and given a lifecycle owner together
    // with this binding.
    setContainedBinding(this.titlebar);
    // Tags root with this binding so that a later bindView on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags are overwritten rather than ORed, so a pending 0x1 becomes part of the full
        // refresh.
        dirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, because executeBindings has no expressions of its
    // own; the title bar is the only work.
    titlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // An outer binding with no dirty bits still reports pending work while the title bar has
    // bindings queued.
    if (titlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((TitlebarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all, meaning every property of the title bar changed, sets bit 0x1; any other field
   * id returns false and leaves the flags unchanged.
   */
  public final boolean onChangeTitlebar(TitlebarBinding Titlebar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the title bar runs, so a change that arrives during its pass
      // sets a bit that survives until the next rebind.
      this.dirtyFlags = 0;
    }
    // This runs the child binding's pending work in the same pass, so the title bar updates
    // together with this binding.
    executeBindingsOn(titlebar);
  }
}
