/*
 * Concrete binding for layout_nas_network_storage. mapBindings fills a two-slot array, with slot 0
 * holding the root LinearLayout and slot 1 the view with id nas_network_storage_setting_item, and
 * the constructor casts both into the superclass fields. There are no variables or observed
 * fields, so binding work reduces to setting and clearing mDirtyFlags.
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
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class LayoutNasNetworkStorageBindingImpl extends LayoutNasNetworkStorageBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.nas_network_storage_setting_item, 1);
  }

  public long mDirtyFlags = -1;

  public LayoutNasNetworkStorageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 2 is the root slot plus the one id in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public LayoutNasNetworkStorageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (NormalSettingItem) bindings[1]);
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.nasRoot.setTag(null);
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
      // Nothing has to be written to the views, and clearing the flags makes hasPendingBindings
      // return false.
      mDirtyFlags = 0;
    }
  }
}
