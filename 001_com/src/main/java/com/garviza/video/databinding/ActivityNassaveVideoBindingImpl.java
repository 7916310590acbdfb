/*
 * Maps the NAS video-save layout's views into the abstract binding through nine slots and wires
 * the included file-explorer title bar as the only observed child. A dirty-flag word under the
 * instance lock records pending work. invalidateAll sets it, onChangeTitlebar ORs in the title-bar
 * bit, hasPendingBindings reads it, and executeBindings clears it. Executing only runs the title
 * bar's bindings, because the layout binds no expressions.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityNassaveVideoBindingImpl extends ActivityNassaveVideoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine slots: root 0, the file-explorer title bar include 1, and seven id views at 2 to 8.
        // The mapBindings call uses the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The root includes file_explore_titlebar from the common module's R into slot 1. That
        // slot holds a FileExploreTitlebarBinding, not a TitlebarBinding.
        sIncludes.setIncludes(0,
                new String[] {"file_explore_titlebar"},
                new int[] {1},
                new int[] {R.layout.file_explore_titlebar});
        // Slots decide the casts below. For example, nas_folders maps to 6 and is cast to
        // RecyclerView as the folderRecyclerView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.empty_folder, 3);
        sViewsWithIds.put(com.garviza.video.R.id.img_empty, 4);
        sViewsWithIds.put(com.garviza.video.R.id.ll_folder_list, 5);
        sViewsWithIds.put(com.garviza.video.R.id.nas_folders, 6);
        sViewsWithIds.put(com.garviza.video.R.id.ll_video_save, 7);
        sViewsWithIds.put(com.garviza.video.R.id.video_save, 8);
    }

    public ActivityNassaveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-entry array from the root's tree using the two tables.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityNassaveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One observed local field (the title bar, local id 0). Slot 0 is passed in as rootLayout,
        // and the other slots follow the parent's parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garviza.common.databinding.FileExploreTitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the root's layout tag once mapping is done, then setRootTag stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Starts dirty, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: the full-rebind value 0x2 covers the title-bar bit.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated first so it has pending work when the rebind runs.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, and the title bar is asked afterwards.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar's observers share this screen's lifecycle owner.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the title bar. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.FileExploreTitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.FileExploreTitlebarBinding Titlebar, int fieldId) {
        // Only BR._all marks the title bar dirty and returns true to request a rebind. Changes to
        // individual fields return false.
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
        synchronized(this) {
            // Clearing before the child runs lets a change raised during execution set flags and
            // trigger another pass.
            mDirtyFlags = 0;
        }
        // Applies the title bar's pending bindings. This layout has none of its own.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebar);
    }
    // 0x1L: titlebar changed, 0x2L: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
