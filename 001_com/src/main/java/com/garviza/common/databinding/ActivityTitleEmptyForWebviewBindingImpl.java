/*
 * Implements the web view title binding. The constructor maps the tree into three slots, registers
 * the title bar as a contained binding and marks everything dirty. Setters and observer callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears
 * those bits, sets the title bar root's visibility from hidden, and runs the title bar's own
 * bindings.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;

public class ActivityTitleEmptyForWebviewBindingImpl extends ActivityTitleEmptyForWebviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the titlebar layout into slot 1; loading_progress goes to
        // slot 2, so mapBindings returns a three-element array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_progress, 2);
    }

    public ActivityTitleEmptyForWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityTitleEmptyForWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the title bar at local id 0, handled by onFieldChange.
        super(bindingComponent, root, 1
            , (ProgressBarDeterminate) bindings[2]
            , (LinearLayout) bindings[0]
            , (TitlebarBinding) bindings[1]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 falls inside the 0x6 mask, so the next
                // executeBindings reapplies the hidden visibility.
                mDirtyFlags = 0x4L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Only the hidden variable is known; any other id returns false to tell the caller it was
        // not set.
        if (BindingVariables.hidden == variableId) {
            setHidden((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHidden(@Nullable Boolean Hidden) {
        this.hidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.hidden);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(TitlebarBinding Titlebar, int fieldId) {
        // Only a change reported for all fields marks the title bar dirty; other field ids return
        // false.
        if (fieldId == BindingVariables._all) {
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
            // Snapshot and clear under the lock, so flags set by a setter during this pass stay
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int hiddenVisibleInvisibleGone = 0;
        Boolean hidden = this.hidden;

        if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox turns null into false. Example: setHidden(true) sets 0x2, this yields
                // true and visibility becomes GONE; with false or null it stays 0, which is
                // View.VISIBLE.
                boolean hiddenUnboxed = safeUnbox(hidden);
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hiddenUnboxed ? 0x10L : 0x8L;
                }
                // the title bar is gone while hidden is true
                if (hiddenUnboxed) {
                    hiddenVisibleInvisibleGone = View.GONE;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titlebar.getRoot().setVisibility(hiddenVisibleInvisibleGone);
        }
        // Runs whatever the flags are, so pending title bar bindings always execute along with
        // this one.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): hidden
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
