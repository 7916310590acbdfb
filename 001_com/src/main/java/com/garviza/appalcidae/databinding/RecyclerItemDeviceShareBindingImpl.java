/*
 * Drives the shareable-device row from two nullable Boolean variables. setCheckable and
 * setShareable record the value, set their dirty bit and request a rebind. executeBindings takes
 * the bits, unboxes each changed flag with null read as false, and turns it into VISIBLE or GONE
 * for one view. The shareable flag controls the image view at slot 1 and the checkable flag
 * controls the view at slot 2. The four views found by id are only handed to the superclass.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemDeviceShareBindingImpl extends RecyclerItemDeviceShareBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 6 are filled from these ids and passed to the superclass in that order as
        // checkBox, deviceLogo, deviceAlias and deviceShareNum.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_check_box, 3);
        sViewsWithIds.put(R.id.iv_device_logo, 4);
        sViewsWithIds.put(R.id.tv_device_alias, 5);
        sViewsWithIds.put(R.id.tv_device_share_num, 6);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    public final android.view.View mboundView2;

    /**
     * Starts with every bit set, so hasPendingBindings is true from creation; the constructor then
     * narrows it to the full-refresh bit through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public RecyclerItemDeviceShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the tagged views at 1 and 2, and the id views at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RecyclerItemDeviceShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is shared by both masks in executeBindings, 0x5 for checkable and 0x6 for
            // shareable.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.checkable == variableId) {
            // null passes the cast, since setCheckable takes a nullable Boolean; a value of
            // another type throws ClassCastException.
            setCheckable((java.lang.Boolean) variable);
        } else if (BR.shareable == variableId) {
            setShareable((java.lang.Boolean) variable);
        } else {
            // Unknown ids return false, so the caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckable(@Nullable java.lang.Boolean Checkable) {
        this.checkable = Checkable;
        synchronized (this) {
            // 0x1 marks checkable; ORing keeps a pending shareable change or full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkable);
        super.requestRebind();
    }

    @Override
    public void setShareable(@Nullable java.lang.Boolean Shareable) {
        this.shareable = Shareable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareable);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps any bit a setter sets meanwhile for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean checkable = this.checkable;
        java.lang.Boolean shareable = this.shareable;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckable = false;
        int ivDeviceLogoAndroidVisibilityShareableAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean shareableAndroidxDatabindingViewDataBindingSafeUnboxShareable = false;
        int vIew2AndroidVisibilityCheckableAndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        // Runs when checkable changed (0x1) or everything is invalid (0x4). Example: setShareable
        // alone gives 0x2, and 0x2 & 0x5 is 0, so this branch and the mboundView2 update are
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(checkable)
                androidxDatabindingViewDataBindingSafeUnboxCheckable = androidx.databinding.ViewDataBinding.safeUnbox(checkable);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxCheckable) {
                        // These branch bits are ORed into the local snapshot only; mDirtyFlags was
                        // already cleared above.
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            }
            vIew2AndroidVisibilityCheckableAndroidViewViewVISIBLEAndroidViewViewGONE = androidxDatabindingViewDataBindingSafeUnboxCheckable ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(shareable)
                shareableAndroidxDatabindingViewDataBindingSafeUnboxShareable = androidx.databinding.ViewDataBinding.safeUnbox(shareable);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (shareableAndroidxDatabindingViewDataBindingSafeUnboxShareable) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // Example: Boolean.TRUE gives VISIBLE, while null or Boolean.FALSE gives GONE.
            ivDeviceLogoAndroidVisibilityShareableAndroidViewViewVISIBLEAndroidViewViewGONE = shareableAndroidxDatabindingViewDataBindingSafeUnboxShareable ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Written only under the same 0x6 test that computed the value, so the local's
            // starting 0, which equals View.VISIBLE, is never applied when shareable is clean.
            this.mboundView1.setVisibility(ivDeviceLogoAndroidVisibilityShareableAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setVisibility(vIew2AndroidVisibilityCheckableAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }
}
