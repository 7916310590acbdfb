/*
 * Binds the share-friend-list screen to two boolean variables, shareAllowed and shareFinished.
 * Together they set the visibility of the included title bar and of an inner ConstraintLayout, and
 * choose the label shown in a text view. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and writes only the views whose inputs changed. The included title bar binding is
 * observed as local field 0, and invalidation, pending-work checks, the lifecycle owner and
 * execution are all passed on to it as well.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppActivityShareFriendListBindingImpl extends AppActivityShareFriendListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, one for each view the layout maps. The include sits inside the root view
        // (index 0), and its binding is stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {3},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Views located by resource id, each with the slot it fills in the bindings array. Slots 0
        // to 2 are absent because mapBindings finds those views through their binding tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_select_item_num, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_cancel, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.device_friend_hint, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recyclerview_share_friend, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.rl_share_hint, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_hint, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_add_user, 11);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_bottom_bar, 12);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_delete, 13);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_delete, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;
    public AppActivityShareFriendListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 15-slot array that the second
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public AppActivityShareFriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the title bar binding, which onFieldChange
        // receives as id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Registers the included binding as a child of this one, so its changes and rebinds run
        // through this binding.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the view is not
        // claimed again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root view with this binding so DataBindingUtil.getBinding can return it from
        // the view.
        setRootTag(root);
        // Called last, after every view field is assigned, so the first pass sees all views. It
        // replaces the all-ones start value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 title bar, 0x2 shareAllowed, 0x4 shareFinished, 0x8
                // everything. Because 0x8 is part of both masks in executeBindings (0xa and 0xc),
                // the next pass rewrites every bound view.
                mDirtyFlags = 0x8L;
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
        // Also reports pending work when this binding is clean but the title bar still has work
        // queued.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than shareAllowed and shareFinished, which tells the
        // caller the variable was not taken. For these two ids the value must be a non-null
        // Boolean, because casting null to boolean throws NullPointerException.
        boolean variableSet = true;
        if (BR.shareAllowed == variableId) {
            setShareAllowed((boolean) variable);
        }
        else if (BR.shareFinished == variableId) {
            setShareFinished((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareFinished(boolean ShareFinished) {
        this.mShareFinished = ShareFinished;
        synchronized(this) {
            // Read later through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shareFinished);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title bar on the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setShareAllowed(boolean ShareAllowed) {
        this.mShareAllowed = ShareAllowed;
        synchronized(this) {
            // Read later through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareAllowed);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar registered in the constructor. Any other id is
                // not observed and falls through to false.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Other field ids are ignored and
        // return false.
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
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass, rather than having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean shareAllowed = mShareAllowed;
        java.lang.String androidStringDynamicMboundView2AndroidStringCancelSelectAllAndroidStringSelectAll = null;
        boolean shareFinished = mShareFinished;
        int shareVisibleOrSharePlaceholder = 0;
        int shareFinishedVisibleOrShareFinishedGoneShareFinishedInvisibleShareFinishedGone = 0;

        // Mask 0xa is shareAllowed (0x2) or invalidate-all (0x8). Example: shareAllowed true makes
        // the inner layout VISIBLE and the title bar INVISIBLE, while false makes them GONE and
        // VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {



                if (shareAllowed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            shareVisibleOrSharePlaceholder = ((shareAllowed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            shareFinishedVisibleOrShareFinishedGoneShareFinishedInvisibleShareFinishedGone = ((shareAllowed) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0xc is shareFinished (0x4) or invalidate-all. True picks R.string.cancel_select_all
        // and false picks R.string.select_all, both read from mboundView2's resources.
        if ((dirtyFlags & 0xcL) != 0) {



                if (shareFinished) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            androidStringDynamicMboundView2AndroidStringCancelSelectAllAndroidStringSelectAll = ((shareFinished) ? mboundView2.getResources().getString(com.garviza.appalcidae.R.string.cancel_select_all) : mboundView2.getResources().getString(com.garviza.appalcidae.R.string.select_all));
        }
        // Views are written only under the same masks used to compute their values, so the
        // placeholder defaults of 0 and null never reach a view.
        if ((dirtyFlags & 0xaL) != 0) {

            this.titleBar.getRoot().setVisibility(shareFinishedVisibleOrShareFinishedGoneShareFinishedInvisibleShareFinishedGone);
            this.mboundView1.setVisibility(shareVisibleOrSharePlaceholder);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringDynamicMboundView2AndroidStringCancelSelectAllAndroidStringSelectAll);
        }
        // Runs the title bar's own pending bindings after this layout's on every pass, whatever
        // bits were set.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
