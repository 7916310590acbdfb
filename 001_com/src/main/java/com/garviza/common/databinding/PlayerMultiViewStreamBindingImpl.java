/*
 * Connects player_multi_view_stream to the selectedPosition variable and turns that number into
 * visibility for two CameraLensStateViews and two ScaleTextureViewV2s. The first constructor maps
 * the inflated roots into a 14-slot array, and the second casts each slot into the base
 * constructor, then ends with invalidateAll. setVariable and setSelectedPosition set dirty bit 0x1
 * and request a rebind, while invalidateAll sets 0x2. executeBindings then takes and clears the
 * flags under the object lock and applies the visibilities when either bit is set. The other views
 * receive no bound values here.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.camera.CameraLensStateView;
import com.lanlevio.adapter.lemon.BindingVariables;
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2;

public class PlayerMultiViewStreamBindingImpl extends PlayerMultiViewStreamBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot that mapBindings fills for each of the four views looked up by ID. Slots 0 to
     * 9 hold the remaining views, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.arrow_left, 10);
        sViewsWithIds.put(R.id.arrow_right, 11);
        sViewsWithIds.put(R.id.expend_arrow, 12);
        sViewsWithIds.put(R.id.expand_player_button, 13);
    }

    public PlayerMultiViewStreamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 14 must cover every slot read by the next constructor, whose highest index is 13.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, sIncludes, sViewsWithIds));
    }
    public PlayerMultiViewStreamBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Each slot index must match the view the mapping put there. For example, slot 0 is
        // renderView1 and slot 1 is cameraStateView1.
        super(bindingComponent, roots[0], 0
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[11]
            , (CameraLensStateView) bindings[1]
            , (CameraLensStateView) bindings[3]
            , (ConstraintLayout) bindings[8]
            , (View) bindings[7]
            , (FrameLayout) bindings[9]
            , (AppCompatImageView) bindings[12]
            , (Guideline) bindings[6]
            , (ScaleTextureViewV2) bindings[0]
            , (ScaleTextureViewV2) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[13]
            );
        // The views in slots 0 to 9, none of which appear in sViewsWithIds, have their tags reset
        // to null.
        this.cameraStateView1.setTag(null);
        this.contentLayout.setTag(null);
        this.containerFrame.setTag(null);
        this.guideline.setTag(null);
        this.overlayView.setTag(null);
        this.renderView1.setTag(null);
        this.renderView2.setTag(null);
        this.tvDevChannel1.setTag(null);
        this.tvDevChannel2.setTag(null);
        this.cameraStateView2.setTag(null);
        // Records this binding on the root views so DataBindingUtil can look it up from them.
        setRootTag(roots);
        // Schedules the first executeBindings pass. Without it, the four stream views would keep
        // their XML visibility until selectedPosition is first set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites any pending bits instead of adding to them. That
                // loses nothing, because executeBindings handles 0x1 and 0x2 identically through
                // its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, when every bit is set, until an executeBindings pass
            // has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the selectedPosition id is accepted, and any other id returns false. A null
        // variable fails with NullPointerException when the Integer is unboxed.
        if (BindingVariables.selectedPosition == variableId) {
            setSelectedPosition((Integer) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setSelectedPosition(int SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change now, but the view visibilities change only when the rebind
        // requested on the next line runs.
        notifyPropertyChanged(BindingVariables.selectedPosition);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setSelectedPosition that arrives
            // during this pass therefore sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selectedPosition = mSelectedPosition;
        // Both visibilities default to 0, which is View.VISIBLE, but they are only applied under
        // the same 0x3 test that assigns them.
        int selectedPositionAtLeast1Visibility = 0;
        int selectedPositionAtLeast2Visibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a selectedPosition of 3 makes both booleans true, 1 makes only
            // selectedPositionAtLeast1 true, and -3 makes both false.
            boolean selectedPositionAtLeast2 = selectedPosition >= 2;
            boolean selectedPositionAtLeast1 = selectedPosition >= 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPositionAtLeast2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPositionAtLeast1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // first lens/texture pair is shown from position 1, the second pair from position 2
            selectedPositionAtLeast2Visibility = selectedPositionAtLeast2 ? View.VISIBLE : View.GONE;
            selectedPositionAtLeast1Visibility = selectedPositionAtLeast1 ? View.VISIBLE : View.GONE;
        }
        // Position 0 or any negative value hides all four views. Position 1 shows cameraStateView1
        // and renderView1, and 2 or more shows all four.
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            this.cameraStateView1.setVisibility(selectedPositionAtLeast1Visibility);
            this.cameraStateView2.setVisibility(selectedPositionAtLeast2Visibility);
            this.renderView1.setVisibility(selectedPositionAtLeast1Visibility);
            this.renderView2.setVisibility(selectedPositionAtLeast2Visibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
