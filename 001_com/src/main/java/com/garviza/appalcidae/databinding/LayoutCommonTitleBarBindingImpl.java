/*
 * Concrete title bar binding that turns the four bindable values into view updates through a
 * bitmask of dirty flags. Each setter stores its value and ORs in one bit under the object lock.
 * It then notifies property listeners and asks for a rebind. executeBindings later takes a
 * snapshot of the mask, clears it, and updates only the views whose bits are set. Bit 0x10 means a
 * full invalidation and is part of every mask, so invalidateAll refreshes all four targets. Views
 * without expressions are found through the id table, while the three views with expressions
 * occupy slots 1 to 3.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class LayoutCommonTitleBarBindingImpl extends LayoutCommonTitleBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 7 come from view ids. Slots 1 to 3 are found by the tags the layout gives
        // views with expressions, so they need no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_text_left, 4);
        sViewsWithIds.put(R.id.iv_left_icon, 5);
        sViewsWithIds.put(R.id.tv_select_num, 6);
        sViewsWithIds.put(R.id.iv_right_icon2, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCommonTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, three tagged views and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LayoutCommonTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots into the parent fields in constructor order. For example, slot 5
        // (iv_left_icon) becomes backIcon, slot 6 (tv_select_num) becomes titleTextView, and slot
        // 4 (tv_text_left) becomes middleTextView.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Once mapped, the views that carry expressions have their mapping tags cleared.
        this.leftIconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.leftTextView.setTag(null);
        this.rightTextView.setTag(null);
        setRootTag(root);
        // Requests the first full pass, so all four targets get their initial state, with nulls
        // giving GONE and null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because each check in executeBindings masks with 0x10 plus
                // its own bit.
                mDirtyFlags = 0x10L;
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
        // Dispatches by BR id. A value of the wrong type throws ClassCastException at the cast,
        // and an unknown id returns false without changing anything.
        if (BR.leftIconVisible == variableId) {
            setLeftIconVisible((Boolean) variable);
        }
        else if (BR.leftText == variableId) {
            setLeftText((String) variable);
        }
        else if (BR.leftTextVisible == variableId) {
            setLeftTextVisible((Boolean) variable);
        }
        else if (BR.rightText == variableId) {
            setRightText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftText(@Nullable String LeftText) {
        // The field is written before the bit is set, so the pass that sees 0x2 also reads the new
        // value.
        this.leftText = LeftText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells registered property callbacks about the change. requestRebind then schedules the
        // pass that applies it to the view.
        notifyPropertyChanged(BR.leftText);
        super.requestRebind();
    }
    @Override
    public void setLeftIconVisible(@Nullable Boolean LeftIconVisible) {
        this.leftIconVisible = LeftIconVisible;
        synchronized(this) {
            // Bit 0x1 is tested by the 0x11 mask, which drives leftIconView's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftIconVisible);
        super.requestRebind();
    }
    @Override
    public void setLeftTextVisible(@Nullable Boolean LeftTextVisible) {
        this.leftTextVisible = LeftTextVisible;
        synchronized(this) {
            // Bit 0x4 feeds the 0x14 mask, which controls leftTextView's visibility but not its
            // text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.leftTextVisible);
        super.requestRebind();
    }
    @Override
    public void setRightText(@Nullable String RightText) {
        this.rightText = RightText;
        synchronized(this) {
            // Bit 0x8 feeds the 0x18 mask, the only one that writes rightTextView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rightText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs during the pass
            // sets a bit in the fresh mask and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every check in this pass sees the same values.
        java.lang.Boolean leftIconVisible = this.leftIconVisible;
        java.lang.String leftText = this.leftText;
        java.lang.Boolean leftTextVisible = this.leftTextVisible;
        java.lang.String rightText = this.rightText;

        // 0 equals View.VISIBLE. These defaults are applied only when the matching branch below
        // has replaced them, because both use the same mask.
        int leftIconVisibleViewVisibility = 0;
        int leftTextVisibleViewVisibility = 0;

        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns null into false, so an unset leftIconVisible gives View.GONE, which
            // hides the icon and frees its space.
            boolean leftIconVisibleUnboxed = ViewDataBinding.safeUnbox(leftIconVisible);
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= leftIconVisibleUnboxed ? 0x40L : 0x20L;
            }
            leftIconVisibleViewVisibility = leftIconVisibleUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Same rule for the left text: null or false gives GONE, and true gives VISIBLE.
            boolean leftTextVisibleUnboxed = ViewDataBinding.safeUnbox(leftTextVisible);
            if ((dirtyFlags & 0x14L) != 0) {
                dirtyFlags |= leftTextVisibleUnboxed ? 0x100L : 0x80L;
            }
            leftTextVisibleViewVisibility = leftTextVisibleUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.leftIconView.setVisibility(leftIconVisibleViewVisibility);
        }
        // Example: if only setLeftText ran, the mask is 0x2. Only this check passes, so the left
        // text changes while both visibilities and the right text stay as they were.
        if ((dirtyFlags & 0x12L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the text
            // already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftTextView, leftText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.leftTextView.setVisibility(leftTextVisibleViewVisibility);
        }
        // After invalidateAll the mask is 0x10, so this check and the three above all pass.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTextView, rightText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leftIconVisible
        flag 1 (0x2L): leftText
        flag 2 (0x4L): leftTextVisible
        flag 3 (0x8L): rightText
        flag 4 (0x10L): null
    flag mapping end*/
}
