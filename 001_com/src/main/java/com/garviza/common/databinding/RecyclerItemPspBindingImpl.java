/*
 * Concrete binding for the psp row: mapBindings fills five slots by view id, and the constructor
 * passes the four child views to the parent in slot order. mDirtyFlags, guarded by
 * synchronized(this), records pending work. With no bindable variables, each binding pass just
 * clears the flags.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garviza.common.R;

public class RecyclerItemPspBindingImpl extends RecyclerItemPspBinding {

  @Nullable
  public static final IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 1 to 4 hold card, image, stroke and name text; slot 0 is the root, hence the size of 5
    // below.
    viewIdMap.put(R.id.card_psp_item, 1);
    viewIdMap.put(R.id.img_psp_item, 2);
    viewIdMap.put(R.id.stroke_psp_item, 3);
    viewIdMap.put(R.id.tv_psp_name, 4);
  }

  // pending rebind flags; -1 until the first binding pass
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public RecyclerItemPspBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  public RecyclerItemPspBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Only the root's tag is cleared, since no child carries a bound value.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the only reason to rebind is a full invalidation.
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
		// No variables exist here, so nothing is stored, yet every id is reported as handled.
		return true;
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
}
