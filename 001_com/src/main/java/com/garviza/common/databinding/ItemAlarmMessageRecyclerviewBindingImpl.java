/*
 * Concrete binding for the alarm-message row that collects the row's views by id, passes them to
 * the parent constructor and tracks whether a rebind is pending. The public constructor calls
 * mapBindings to walk the inflated tree into an array indexed through the sViewsWithIds table, and
 * the second constructor distributes that array into the parent's fields. The row declares no
 * variables and observes no fields, so binding work reduces to clearing the dirty flag.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class ItemAlarmMessageRecyclerviewBindingImpl extends ItemAlarmMessageRecyclerviewBinding {

  /**
   * sIncludes is null because no included layouts are mapped; sViewsWithIds assigns each child id
   * a slot in the bindings array starting at 1, since slot 0 holds the root.
   */
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.msy_type_img, 1);
    sViewsWithIds.put(R.id.line_long_bottom, 2);
    sViewsWithIds.put(R.id.ll_msg_info, 3);
    sViewsWithIds.put(R.id.tv_msg_type, 4);
    sViewsWithIds.put(R.id.tv_msg_time, 5);
    sViewsWithIds.put(R.id.tv_dev_channel, 6);
    sViewsWithIds.put(R.id.iv_offline_icon, 7);
    sViewsWithIds.put(R.id.img_edit, 8);
    sViewsWithIds.put(R.id.rl_msg_img, 9);
    sViewsWithIds.put(R.id.img, 10);
    sViewsWithIds.put(R.id.view_mongolian, 11);
    sViewsWithIds.put(R.id.duration, 12);
    sViewsWithIds.put(R.id.tv_playing, 13);
    sViewsWithIds.put(R.id.flPlayCompleted, 14);
    sViewsWithIds.put(R.id.fl_downloading, 15);
    sViewsWithIds.put(R.id.message_down_view, 16);
    sViewsWithIds.put(R.id.fl_downloadCompleted, 17);
    sViewsWithIds.put(R.id.ivDownloadCompleted, 18);
  }
  @NonNull
  public final android.widget.RelativeLayout mboundView0;

  public ItemAlarmMessageRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 19 covers the root in slot 0 plus eighteen ids in slots 1 to 18; adding an id
    // needs a new slot and a larger size here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  public ItemAlarmMessageRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 declares no observed local fields; each slot is cast into the parent's alphabetical
    // argument order, so slot 12, filled from R.id.duration, becomes the first view argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.garviza.common.view.CircleProgress) bindings[16]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[13]
        , (android.view.View) bindings[11]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the root's own tag drops the marker used while mapping, and setRootTag then stores
    // this binding on the root so a later lookup on that view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The dirty field starts with every bit set; only bit 0x1 is used here, and any nonzero
        // value keeps hasPendingBindings true until executeBindings resets it.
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
    // Any variable id is reported as set without being stored, since the row has no variables to
    // receive it.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so a change notification never schedules a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock as invalidateAll and hasPendingBindings keeps the flag
      // consistent across threads; no view is updated because nothing is bound.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
