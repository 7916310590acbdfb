/*
 * Concrete binding for layout_nps_tip. mapBindings fills a six-slot array from the id table, the
 * constructor casts slots 1 to 5 into the superclass's five fields, and it keeps slot 0 as its own
 * typed root. The layout declares no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class LayoutNpsTipBindingImpl extends LayoutNpsTipBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 5 follow this order. With the root at slot 0, the array size is 6.
    sViewsWithIds.put(R.id.tv_nps_tip, 1);
    sViewsWithIds.put(R.id.tv_nps_tip_later, 2);
    sViewsWithIds.put(R.id.tv_nps_tip_now, 3);
    sViewsWithIds.put(R.id.tips_txt, 4);
    sViewsWithIds.put(R.id.img_close, 5);
  }

  /**
   * bindings[0] is cast to RelativeLayout, so the layout's root element must be a RelativeLayout
   * or construction throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public long mDirtyFlags = -1;

  public LayoutNpsTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public LayoutNpsTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4], (ImageView) bindings[5]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // The root's tag is cleared, then setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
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
      // Any nonzero value, including the starting -1, counts as pending.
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
      // There are no expressions to evaluate, so clearing the flags is the whole update.
      mDirtyFlags = 0;
    }
  }
}
