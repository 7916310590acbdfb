/*
 * Implements the photo item binding. It keeps the two flags and records which of them changed in a
 * dirty bit mask, then turns them into view state during executeBindings. A setter stores its
 * value, ORs its bit into mDirtyFlags under the object's lock, notifies observers and requests a
 * rebind. executeBindings takes a snapshot of the mask, clears it, and updates only the views tied
 * to the bits that are set. The disabled flag drives the image alpha, the overlay visibility and
 * the text visibility; the selected flag drives the check image visibility. invalidateAll sets the
 * rebind-everything bit, which falls inside both masks, so every view is refreshed.
 */
package com.garviza.appalcidae.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemPhotoAppBindingImpl extends com.garviza.appalcidae.databinding.RecyclerItemPhotoAppBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView overlayImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checkImage;

    // Dirty flags: 0x1 disabled, 0x2 selected, 0x4 rebind everything
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerItemPhotoAppBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // mapBindings collects the layout's five views into an array by slot: 0 root, 1 image, 2
        // text, 3 overlay, 4 check image. The next constructor casts them by that position.
        this(bindingComponent, root, 
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RecyclerItemPhotoAppBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            
            );
        // Clears each mapped view's tag. setRootTag then ties this binding to the root view.
        this.image.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.overlayImage = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.overlayImage.setTag(null);
        this.checkImage = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.checkImage.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets all four bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone matches both the 0x5 and 0x6 masks
                // and makes the per-flag bits redundant.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, from construction or any setter call until the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.disabled == variableId) {
                setDisabled((java.lang.Boolean) variable);
            }
            else if (BR.selected == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        synchronized(this) {
                // Bit 0x1 marks disabled. The lock stops this OR from interleaving with
                // executeBindings reading and clearing the mask.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.disabled);
        super.requestRebind();
    }
    
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
                // Bit 0x2 marks selected.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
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
            // Copies and zeroes the mask in one locked step. A setter that runs during the view
            // updates therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Reads each field once, so every view in this pass sees the same values.
        boolean disabled = this.disabled;
        boolean selected = this.selected;
        int overlayImageVisible = 0;
        int textVisible = 0;
        int checkImageVisible = 0;
        float imageAlpha = 0f;

        // Mask 0x5 is the disabled bit plus the rebind-everything bit. Example: with disabled
        // true, the overlay becomes VISIBLE, the text becomes GONE and the image alpha becomes
        // 0.5; with disabled false, the overlay is GONE, the text is VISIBLE and the alpha is 1.0.
        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                    if(disabled) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
            }
            overlayImageVisible = ((disabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            textVisible = ((disabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            imageAlpha = ((disabled) ? (0.5f) : (1.0f));
        }
        // Mask 0x6 is the selected bit plus the rebind-everything bit. With selected true the
        // check image is VISIBLE; with false it is GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                    if(selected) {
                            dirtyFlags |= 0x10L;
                    } else {
                            dirtyFlags |= 0x8L;
                    }
            }
            checkImageVisible = ((selected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // View.setAlpha exists from API level 11, so on older builds the image keeps its
            // current alpha.
            if (getBuildSdkInt() >= 11) {
                this.image.setAlpha(imageAlpha);
            }
            this.overlayImage.setVisibility(overlayImageVisible);
            this.text.setVisibility(textVisible);
        }
        // Only the check image depends on selected. A call to setSelected alone leaves the mask at
        // 0x2, so the image, overlay and text are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.checkImage.setVisibility(checkImageVisible);
        }
    }
}
