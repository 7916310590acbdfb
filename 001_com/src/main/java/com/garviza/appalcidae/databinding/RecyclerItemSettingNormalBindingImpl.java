/*
 * Implements the setting row binding. showDivider controls the divider's visibility and showIcon
 * controls iconView's visibility. Each setter stores its value, ORs a dirty bit under the object's
 * lock, notifies observers and requests a rebind. executeBindings takes a snapshot of the mask,
 * clears it, unboxes each flag with null treated as false, and updates only the views whose bits
 * are set. The inherited icon and title fields are bound to slots 3 and 4 but have no expressions
 * here, so only iconView and divider change at run time.
 */
package com.garviza.appalcidae.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemSettingNormalBindingImpl extends com.garviza.appalcidae.databinding.RecyclerItemSettingNormalBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_left_icon goes to slot 3 and is passed to the parent as icon; tv_title goes to slot 4
        // and is passed as title. The root in slot 0 and the views in slots 1 and 2 are found
        // without this table.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_left_icon, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title, 4);
    }

    // views
    @NonNull
    public final RelativeLayout root;

    /**
     * This view is separate from the inherited icon field: it sits in slot 1 while icon sits in
     * slot 3, and only this one has its visibility bound to showIcon.
     */
    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.view.View divider;

    // Dirty flags: 0x1 showDivider, 0x2 showIcon, 0x4 rebind everything
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerItemSettingNormalBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        this(bindingComponent, root, 
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RecyclerItemSettingNormalBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x6 masks, so a full rebind sets the
                // visibility of both the divider and iconView.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.showDivider == variableId) {
                setShowDivider((java.lang.Boolean) variable);
            }
            else if (BR.showIcon == variableId) {
                setShowIcon((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShowDivider(@Nullable java.lang.Boolean showDivider) {
        this.showDivider = showDivider;
        synchronized(this) {
                // The lock keeps this OR from interleaving with executeBindings reading and
                // clearing the mask.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showDivider);
        super.requestRebind();
    }
    
    @Override
    public void setShowIcon(@Nullable java.lang.Boolean showIcon) {
        this.showIcon = showIcon;
        synchronized(this) {
                // Bit 0x2 marks showIcon.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showIcon);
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
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the same lock means a setter call made during the view
            // updates leaves its bit for the next pass.
            mDirtyFlags = 0;
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxShowDivider = false;
        int dividerVisible = 0;
        java.lang.Boolean showDivider = this.showDivider;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowIcon = false;
        int iconViewVisible = 0;
        java.lang.Boolean showIcon = this.showIcon;

        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox maps null to false. For example, an unset showDivider becomes false,
                // and the divider is set to GONE.
                androidxDatabindingViewDataBindingSafeUnboxShowDivider = androidx.databinding.ViewDataBinding.safeUnbox(showDivider);
                if((dirtyFlags & 0x5L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxShowDivider) {
                                dirtyFlags |= 0x40L;
                        } else {
                                dirtyFlags |= 0x20L;
                        }
                }
            }
            dividerVisible = ((androidxDatabindingViewDataBindingSafeUnboxShowDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // This works the same way for showIcon: true gives VISIBLE, while false or null
                // gives GONE on iconView.
                androidxDatabindingViewDataBindingSafeUnboxShowIcon = androidx.databinding.ViewDataBinding.safeUnbox(showIcon);
                if((dirtyFlags & 0x6L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxShowIcon) {
                                dirtyFlags |= 0x10L;
                        } else {
                                dirtyFlags |= 0x8L;
                        }
                }
            }
            iconViewVisible = ((androidxDatabindingViewDataBindingSafeUnboxShowIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When only setShowIcon has run, the mask holds just 0x2, so this branch runs and the
        // divider keeps its current visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconView.setVisibility(iconViewVisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.divider.setVisibility(dividerVisible);
        }
    }
}
