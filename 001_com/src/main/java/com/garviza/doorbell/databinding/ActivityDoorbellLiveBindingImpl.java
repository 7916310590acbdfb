/*
 * Finds the live layout's ten id views and its ConstraintLayout root. This layout has no included
 * layouts and no observed fields, so its dirty flag only records whether a full refresh was
 * requested. The constructor maps the tree into 11 slots, passes them to the base class, and calls
 * invalidateAll. executeBindings only clears the flag, because there are no expressions to
 * evaluate. The flag is read and written only inside blocks synchronized on this object.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BellFunCtrlView;
import com.garviza.doorbell.view.DoorbellControlGroupView;
import com.garviza.doorbell.view.TitleBarView;
import com.garviza.doorbell.view.VideoSuspendStatusView;

public class ActivityDoorbellLiveBindingImpl extends ActivityDoorbellLiveBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout has no include tags; all 11 slots come from the root plus the ten
    // ids below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example, iv_background goes to slot 1 and view_title to slot 3, which the constructor
    // casts to ImageView and TitleBarView.
    sViewsWithIds.put(R.id.iv_background, 1);
    sViewsWithIds.put(R.id.main_live_container, 2);
    sViewsWithIds.put(R.id.view_title, 3);
    sViewsWithIds.put(R.id.play_status, 4);
    sViewsWithIds.put(R.id.tv_traffic, 5);
    sViewsWithIds.put(R.id.cgv_control, 6);
    sViewsWithIds.put(R.id.rl_change_voice, 7);
    sViewsWithIds.put(R.id.tv_change_voice, 8);
    sViewsWithIds.put(R.id.ll_function_ctrl, 9);
    sViewsWithIds.put(R.id.function_controller_view, 10);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;
  public ActivityDoorbellLiveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 11 slots are the root at slot 0 plus slots 1 to 10 from the id map.
    this( bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ActivityDoorbellLiveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false. The casts follow the base constructor's parameter order, not the slot
    // numbers.
    super(bindingComponent, root, 0
        , (DoorbellControlGroupView) bindings[6]
        , (BellFunCtrlView) bindings[10]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[9]
        , (FrameLayout) bindings[2]
        , (VideoSuspendStatusView) bindings[4]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TitleBarView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the root view.
    this.rootLayout.setTag(null);
    // Tags root with this binding so that bindView on the same view can find it.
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
    // Nothing is observed, so no change is ever handled here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind here; after this, hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }
}
