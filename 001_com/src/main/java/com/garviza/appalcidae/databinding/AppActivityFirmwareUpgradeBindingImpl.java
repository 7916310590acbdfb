/*
 * Binds the firmware-upgrade screen layout. The constructor maps the inflated view tree into a
 * fixed slot array, hands the views to the superclass fields, attaches the included title bar as a
 * child binding and queues a first bind. State flows through mDirtyFlags: setSwitchChecked and
 * title bar changes set bits under the object lock, and executeBindings snapshots and clears them,
 * then applies only the affected updates. The one bound expression shows two text views when the
 * switch flag is true and hides them otherwise. The title bar's own bindings run at the end of
 * every pass.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityFirmwareUpgradeBindingImpl extends AppActivityFirmwareUpgradeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The count 13 is the size of the slot array that mapBindings fills. The include is
        // registered inside slot 0, the root, and its binding goes into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_common_title_bar"},
                new int[]{3}, new int[]{R.layout.layout_common_title_bar});
        // Views found by id go into fixed slots 4 to 12. The constructor reads each slot back by
        // index, so an index changed here must change in the casts there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switch_item_auto_upgrade, 4);
        sViewsWithIds.put(R.id.tv_device_version_title, 5);
        sViewsWithIds.put(R.id.tv_device_version, 6);
        sViewsWithIds.put(R.id.tv_wifi_version, 7);
        sViewsWithIds.put(R.id.layout_upgrade_progress, 8);
        sViewsWithIds.put(R.id.tv_progress, 9);
        sViewsWithIds.put(R.id.progress_upgrade, 10);
        sViewsWithIds.put(R.id.tv_upgrade_tips, 11);
        sViewsWithIds.put(R.id.tv_upgrade, 12);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    // bit 0: title bar changed, bit 1: switchChecked changed, bit 2: invalidate all
    public long mDirtyFlags = -1L;

    public AppActivityFirmwareUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates with the slot array from mapBindings, which walks the root and stores each
        // tagged view, id-mapped view and included binding at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public AppActivityFirmwareUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                                  Object[] bindings) {
        // The 1 declares one observed field: local id 0, the title bar, which onFieldChange
        // routes.
        super(bindingComponent, root, 1,
                (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[3],
                (android.widget.LinearLayout) bindings[8],
                (android.widget.ProgressBar) bindings[10],
                (com.garviza.common.view.SwitchableSettingItem) bindings[4],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[9],
                (androidx.appcompat.widget.AppCompatTextView) bindings[12],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[11],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        // Makes the title bar a child of this binding, so its rebinds are driven through this
        // parent.
        setContainedBinding(titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These views were located by their layout tags. Clearing the tags after mapping frees
        // them for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.warningText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first pass applies the switch-driven visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so it replaces any pending bits. Bit 2 covers
            // them, because executeBindings treats it like a switch change.
            mDirtyFlags = 4L;
        }
        // The title bar is invalidated as well, since its bindings run only through
        // executeBindingsOn at the end of this binding's pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar is consulted only when this binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the title bar, so lifecycle-aware observers inside the include
        // follow this screen.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only switchChecked is known here. A non-Boolean value fails the cast with
        // ClassCastException, and any other id returns false.
        if (BR.switchChecked == variableId) {
            setSwitchChecked((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSwitchChecked(@Nullable java.lang.Boolean SwitchChecked) {
        // The field is written before the dirty bit is set, so the scheduled pass reads the new
        // value. A null value is allowed and later unboxes to false.
        this.mSwitchChecked = SwitchChecked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.switchChecked);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleBarChange((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChange(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change or a change of the property id counts. Returning true asks
        // the framework to schedule a rebind.
        if (fieldId == BR._all || fieldId == BR.property) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter called during this pass sets
        // fresh bits and triggers another pass, rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean switchChecked = mSwitchChecked;
        int switchCheckedMBooleanAnyVisibilityGone = 0;

        // Mask 0x6 covers bit 1 (switch changed) and bit 2 (invalidate all). For example, a null
        // switchChecked unboxes to false, giving View.GONE, while Boolean.TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(mSwitchChecked)
                boolean switchCheckedAndroidxDatabindingViewDataBindingSafeUnboxMSwitchChecked = androidx.databinding.ViewDataBinding.safeUnbox(switchChecked);
            if((dirtyFlags & 0x6L) != 0) {
                if(switchCheckedAndroidxDatabindingViewDataBindingSafeUnboxMSwitchChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(mSwitchChecked) ? View.VISIBLE : View.GONE
                switchCheckedMBooleanAnyVisibilityGone = ((switchCheckedAndroidxDatabindingViewDataBindingSafeUnboxMSwitchChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views get one shared value, so they are always shown or hidden together.
            this.mboundView1.setVisibility(switchCheckedMBooleanAnyVisibilityGone);
            this.warningText.setVisibility(switchCheckedMBooleanAnyVisibilityGone);
        }
        // Runs the title bar's pending bindings after this binding's own, on every pass.
        executeBindingsOn(titleBar);
    }

}
