/*
 * Binds the share-permission-list screen to one nullable Boolean, permission, which sets the
 * visibility of the header and user-info layouts; it also forwards work to an included title bar
 * binding. setPermission sets bit 0x2 and requests a rebind, while invalidateAll sets 0x4 and
 * invalidates the title bar too. executeBindings takes and clears the bits under the lock. It
 * writes the two visibilities only when 0x2 or 0x4 was set, and it runs the title bar's pending
 * bindings on every pass.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppActivitySharePermissionListBindingImpl extends AppActivitySharePermissionListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. The title bar include sits under the root view (index 0), and its binding
        // fills slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {3},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Slots 0 to 2 (the root, the user-info layout and the header layout) are absent because
        // mapBindings finds those views by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.head, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.user_alias, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.user_acc, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycler_default_permission, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycler_share_permission, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_commit, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AppActivitySharePermissionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AppActivitySharePermissionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three text views come from slots 10, 7 and 6, which the id table maps to tv_commit,
        // user_acc and user_alias. In this argument order, slot 10 fills aliasText, slot 7 fills
        // accountText and slot 6 fills commitText.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garviza.common.view.CircleImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the binding tags keeps mapBindings from claiming these views a second time.
        this.headerLayout.setTag(null);
        this.userInfoLayout.setTag(null);
        setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass can reach every view. It
        // overwrites the all-ones start value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 title bar, 0x2 permission, 0x4 everything. Bit 0x4 falls
                // inside mask 0x6, so the next pass rewrites both visibilities.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True even when only the included title bar has queued work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. Null is accepted here, but a non-Boolean value fails the
        // cast with ClassCastException.
        if (BR.permission == variableId) {
            setPermission((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPermission(@Nullable java.lang.Boolean Permission) {
        this.mPermission = Permission;
        synchronized(this) {
            // Bit 0x2 is read in executeBindings through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.permission);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar; other ids are not observed.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the title bar dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock keeps any change made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int permissionUserInfoLayoutAndroidVisibilityGone = 0;
        java.lang.Boolean permission = mPermission;
        boolean permission_ = false;

        // Mask 0x6 is permission (0x2) or invalidate-all (0x4). safeUnbox turns null into false,
        // so a null permission leaves both layouts VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            permission_ = androidx.databinding.ViewDataBinding.safeUnbox(permission);


            if ((dirtyFlags & 0x6L) != 0) {
                if (permission_) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // both layouts are hidden while a permission is set
            permissionUserInfoLayoutAndroidVisibilityGone = ((permission_) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.headerLayout.setVisibility(permissionUserInfoLayoutAndroidVisibilityGone);
            this.userInfoLayout.setVisibility(permissionUserInfoLayoutAndroidVisibilityGone);
        }
        // Runs on every pass, even when no bit of this binding changed.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
