/*
 * Concrete binding for fragment_phone_photo. mapBindings fills a four-slot array: the root
 * LinearLayout goes in slot 0, and recycle_view, layout_empty and tv_permission take slots 1 to 3.
 * The root is kept only in mboundView0 because the base class has no field for it. With no
 * variables, a rebind just resets the dirty flag.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public class FragmentPhonePhotoBindingImpl extends FragmentPhonePhotoBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers decide the casts in the constructor: 1 is the RecyclerView, 2 the
    // LinearLayout and 3 the TextView. The array size passed to mapBindings is 4 because root slot
    // 0 is added.
    sViewsWithIds.put(R.id.recycle_view, 1);
    sViewsWithIds.put(R.id.layout_empty, 2);
    sViewsWithIds.put(R.id.tv_permission, 3);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;

  public FragmentPhonePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public FragmentPhonePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor expects layoutEmpty, recycleView and tvPermission in that order, which
    // is why the slots are read as 2, 1, 3.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the binding tag on the root after lookup, so the tag no longer holds layout metadata.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings sets the flag
      // back to 0.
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
