/*
 * Binds the home-empty layout, whose root is a NestedScrollView, by mapping its tree into five
 * slots and passing four of them to the parent's fields. It observes nothing and takes no
 * variables, so its only state is a one-bit dirty flag. invalidateAll sets that flag,
 * hasPendingBindings reads it and executeBindings clears it, and a bind pass changes no view.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.stx.xhb.xbanner.XBanner;

public class AppFragmentHomeEmptyBindingImpl extends AppFragmentHomeEmptyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index order here differs from the constructor's argument order, so each cast must follow the
    // slot. For example, img_ad_close in slot 4 becomes adCloseImage.
    sViewsWithIds.put(R.id.recycle_view, 1);
    sViewsWithIds.put(R.id.banner_root, 2);
    sViewsWithIds.put(R.id.x_banner, 3);
    sViewsWithIds.put(R.id.img_ad_close, 4);
  }

  // views
  @NonNull
  public final NestedScrollView mboundView0;

  public AppFragmentHomeEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four id-mapped views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public AppFragmentHomeEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (ImageView) bindings[4]
        , (RecyclerView) bindings[1]
        , (XBanner) bindings[3]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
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
    // Clearing under the lock keeps this in step with invalidateAll and hasPendingBindings on
    // other threads.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
