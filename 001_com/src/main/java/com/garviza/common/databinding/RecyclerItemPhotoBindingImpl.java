/*
 * Concrete binding for the photo row: it locates five views with mapBindings, passes four to the
 * parent, and drives one binding, the overlay's visibility from the visible flag. setVisible and
 * invalidateAll set bits in mDirtyFlags under synchronized(this) and request a rebind.
 * executeBindings takes and clears those bits in one locked step, then applies VISIBLE or GONE
 * when either relevant bit is set.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class RecyclerItemPhotoBindingImpl extends RecyclerItemPhotoBinding {

  @Nullable
  public static final IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 2 to 4 are found by id; slot 1, the overlay, is not listed here and slot 0 is the
    // root, giving 5 slots.
    viewIdMap.put(R.id.iv_image, 2);
    viewIdMap.put(R.id.tv_total_time, 3);
    viewIdMap.put(R.id.tv_video_play, 4);
  }

  // pending rebind flags; -1 until the first binding pass
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public RecyclerItemPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  public RecyclerItemPhotoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 becomes the thumbnail and slot 1 the overlay, following the parent's parameter order.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overlay.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
        if (BindingVariables.visible == variableId) {
            // The cast unboxes to boolean, so passing null for this id throws
            // NullPointerException.
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
		return variableSet;
	}

  @Override
  public void setVisible(boolean Visible) {
    this.visible = Visible;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.visible);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    int visibility = 0;
    synchronized(this) {
        // A setter running after this point sets its bit again and requests another pass, so no
        // change is lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean Visible = this.visible;

        if ((dirtyFlags & 0x3L) != 0) {
            if(Visible) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read Visible ? VISIBLE : GONE
        visibility = ((Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // Example: a fresh binding has flags 0x2 and visible false, so 0x2 & 0x3 is non-zero and
        // the overlay becomes GONE; setVisible(true) then leaves 0x1, and the next pass makes it
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.overlay.setVisibility(visibility);
        }
    }
}
