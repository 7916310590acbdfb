/*
 * Binds the home layout, whose root is the SmartRefreshLayout, and wires two included layouts
 * inside the AppBarLayout as child bindings. State is a three-bit dirty mask: 0x1 for the loading
 * child, 0x2 for the head child and 0x4 for a full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then on
 * both children. One call on the parent is therefore enough to refresh, query or scope them.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppFragmentHomeBindingImpl extends AppFragmentHomeBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1, the app bar, contains the two includes, whose bindings go into slots 2 and 3. For
    // example, layout_app_fragment_home_head goes into slot 2, which the constructor casts to
    // headLayout.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, 
            new String[] {"layout_app_fragment_home_head", "layout_app_fragment_home_loading"},
            new int[] {2, 3},
            new int[]{ R.layout.layout_app_fragment_home_head,R.layout.layout_app_fragment_home_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_root, 4);
    sViewsWithIds.put(R.id.tablayout, 5);
    sViewsWithIds.put(R.id.img_search, 6);
    sViewsWithIds.put(R.id.img_4_screen, 7);
    sViewsWithIds.put(R.id.layout_empty, 8);
    sViewsWithIds.put(R.id.viewpager2, 9);
    sViewsWithIds.put(R.id.overlay_view, 10);
  }

  public AppFragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0, the app bar at 1, the two includes at 2 and 3, and the seven
    // id-mapped views at 4 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public AppFragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observed fields, one per included binding, matching the two cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (AppBarLayout) bindings[1]
        , (LayoutAppFragmentHomeHeadBinding) bindings[2]
        , (ImageView) bindings[7]
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[8]
        , (LayoutAppFragmentHomeLoadingBinding) bindings[3]
        , (View) bindings[10]
        , (SmartRefreshLayout) bindings[0]
        , (LinearLayout) bindings[4]
        , (TabLayout) bindings[5]
        , (ViewPager2) bindings[9]
        );
    this.appBar.setTag(null);
    // Registers each child binding so the base class treats it as contained in this one.
    setContainedBinding(this.headLayout);
    setContainedBinding(this.loadingLayout);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Invalidating both children as well means one call marks the whole tree for rebinding.
    headLayout.invalidateAll();
    loadingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding's own flags are checked first. A child with pending work also counts, so the
    // answer covers the whole tree.
    if (headLayout.hasPendingBindings()) {
      return true;
    }
    if (loadingLayout.hasPendingBindings()) {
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
    // Passing the owner down keeps both included bindings on the same lifecycle as this one.
    headLayout.setLifecycleOwner(lifecycleOwner);
    loadingLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the loading binding and slot 1 is the head binding. Any other id reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((LayoutAppFragmentHomeLoadingBinding) object, fieldId);
      case 1 :
        return onHeadChanged((LayoutAppFragmentHomeHeadBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onLoadingChanged(LayoutAppFragmentHomeLoadingBinding Loading, int fieldId) {
    // Only a change to all fields (BR._all) sets bit 0x1. Any specific field id returns false
    // without setting a flag.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onHeadChanged(LayoutAppFragmentHomeHeadBinding Head, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // For example, flags at 0 become 0x2, which makes hasPendingBindings return true until the
        // next executeBindings.
        mDirtyFlags |= 0x2L;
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
    // This binding has no views of its own to update, so executing bindings only runs any pending
    // work in the two children.
    executeBindingsOn(headLayout);
    executeBindingsOn(loadingLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): loading
      flag 1 (0x2L): head
      flag 2 (0x4L): null
    flag mapping end*/
}
