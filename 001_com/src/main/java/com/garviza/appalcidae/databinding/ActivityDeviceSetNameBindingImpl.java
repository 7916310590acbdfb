/*
 * Maps seventeen ids to slots 1 to 17 of an 18-slot array, with slot 0 as the root RelativeLayout.
 * It passes the views to the parent with zero observed fields, tags the root and requests a first
 * rebind. With no variables and nothing observed, only invalidateAll sets the dirty flag and only
 * executeBindings clears it.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garviza.appalcidae.R;

public class ActivityDeviceSetNameBindingImpl extends ActivityDeviceSetNameBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the listed order: the presets take slots 7 to 16, so preset 1 is slot 7 and
    // preset 10 is slot 16.
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.main_body, 2);
    sViewsWithIds.put(R.id.img_url, 3);
    sViewsWithIds.put(R.id.ll_input, 4);
    sViewsWithIds.put(R.id.et_name, 5);
    sViewsWithIds.put(R.id.iv_clean, 6);
    sViewsWithIds.put(R.id.default_dev_position_1, 7);
    sViewsWithIds.put(R.id.default_dev_position_2, 8);
    sViewsWithIds.put(R.id.default_dev_position_3, 9);
    sViewsWithIds.put(R.id.default_dev_position_4, 10);
    sViewsWithIds.put(R.id.default_dev_position_5, 11);
    sViewsWithIds.put(R.id.default_dev_position_6, 12);
    sViewsWithIds.put(R.id.default_dev_position_7, 13);
    sViewsWithIds.put(R.id.default_dev_position_8, 14);
    sViewsWithIds.put(R.id.default_dev_position_9, 15);
    sViewsWithIds.put(R.id.default_dev_position_10, 16);
    sViewsWithIds.put(R.id.tv_commit, 17);
  }
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout mboundView0;

  public ActivityDeviceSetNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 slots: the root plus the seventeen ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public ActivityDeviceSetNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The second argument reads slot 16 (preset 10) because the parent's parameter order puts
    // preset 10 after preset 1, while the slots go in numeric order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.garviza.ui.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[17]
        );
    // Slot 0 is the root itself; its mapping tag is cleared before setRootTag stores this binding
    // on it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, because executeBindings clears every bit at once.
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
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole bind step, since no view gets a value from a variable.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
