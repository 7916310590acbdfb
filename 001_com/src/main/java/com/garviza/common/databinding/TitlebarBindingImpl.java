/*
 * Concrete data binding for a title bar layout that declares no variables. The first constructor
 * maps the inflated view tree into a six-slot array through mapBindings and sViewsWithIds, then
 * passes slots 1 to 5 to the superclass and keeps slot 0 as the root LinearLayout. Because no
 * variables exist, setVariable reports success for any id, onFieldChange never asks for a rebind,
 * and executeBindings only clears mDirtyFlags. invalidateAll and hasPendingBindings use the same
 * lock on mDirtyFlags.
 */
package com.garviza.common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class TitlebarBindingImpl extends TitlebarBinding {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // the second constructor reads as the LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.img_titlebar_left, 2);
        sViewsWithIds.put(R.id.tv_titlebar_title, 3);
        sViewsWithIds.put(R.id.img_title_right, 4);
        sViewsWithIds.put(R.id.txt_title_right, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public TitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus the five ids above; an id added to sViewsWithIds needs a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange always returning false; the cast order
        // must follow the superclass parameter order, so slot 2 goes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later binding lookups on the same view return
        // this instance.
        setRootTag(root);
        // Marks the binding dirty so that one executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so hasPendingBindings is true from the moment field initialisers run
     * until executeBindings clears it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
