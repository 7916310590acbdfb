/*
 * Resolves the three views of the empty-message layout once, at construction, and tracks pending
 * work in a single dirty flag. The layout declares no variables or observable fields, so
 * executeBindings only clears the flag and never writes to a view. The constructor maps the views,
 * clears and re-tags the root, then marks the binding dirty. Marking it dirty requests one rebind
 * pass.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutEmptyMessageBindingImpl extends LayoutEmptyMessageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so img_error lands in bindings[1] and tv_error in bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_error, 1);
        sViewsWithIds.put(R.id.tv_error, 2);
    }

    public LayoutEmptyMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: one slot for the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LayoutEmptyMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed. The slot numbers
        // here must match the put calls in the static map.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tag is cleared after mapping, and setRootTag then records this binding on the root
        // view so the runtime can return it for that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This line runs after the field initializer, so the flag goes from all ones to 1, and one
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each read and write of mDirtyFlags happens under this binding's own lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The value is dropped and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass has nothing to write, and resetting the flag to 0 is what makes
            // hasPendingBindings return false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
