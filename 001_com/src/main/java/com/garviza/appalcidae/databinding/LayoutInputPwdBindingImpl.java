/*
 * Resolves the four views of the password-input layout at construction and tracks pending work in
 * one dirty flag. Here the root view doubles as the parent class's rootLayout field, so it is
 * taken from slot 0 and passed up with the others. No variables or observable fields exist, so a
 * rebind pass only clears the flag.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutInputPwdBindingImpl extends LayoutInputPwdBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so edt_enter_pwd gets 1, img_delete gets 2 and img_eyes gets 3.
        sViewsWithIds.put(R.id.edt_enter_pwd, 1);
        sViewsWithIds.put(R.id.img_delete, 2);
        sViewsWithIds.put(R.id.img_eyes, 3);
    }

    public LayoutInputPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: one root slot plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LayoutInputPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, edtEnterPwd comes from bindings[1] and rootLayout from bindings[0], so the
        // cast requires the layout's root to be a LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // The root's tag is used during mapping, and clearing it afterward frees the view for
        // setRootTag on the next line.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this lowers the flag from all ones to 1 and
        // requests one rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because the layout has nothing else to watch.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check reads the flag under the same lock that executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field can report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, and resetting to 0 is what makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
