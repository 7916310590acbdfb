/*
 * Concrete binding for the record-type row. The root LinearLayout sits in slot 0 and the
 * AppCompatTextView in slot 1, both found by binding tag, while viewColor is found by id into slot
 * 2. setRecordType, or setVariable with BR.recordType, stores the value, sets dirty bit 0x1, fires
 * a property change and requests a rebind. invalidateAll sets bit 0x2 instead. executeBindings
 * takes and clears the flags under the lock, and if either bit was set it hands recordType to
 * setText(int) as a string resource id.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemRecordTypeBindingImpl extends RecyclerItemRecordTypeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // viewColor has an id but no binding tag, so mapBindings places it in slot 2 by id.
        sViewsWithIds.put(R.id.view_color, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public RecyclerItemRecordTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent
            bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0, the text view in slot 1 and viewColor in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RecyclerItemRecordTypeBindingImpl(androidx.databinding.DataBindingComponent
                                                      bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                );
        // The root LinearLayout and the text view are kept privately for executeBindings. Their
        // binding tags are cleared once they have been located.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with 0x2 rather than OR-ing it in, so a pending 0x1 is
                // folded into this full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        if (BR.recordType == variableId) {
            // The cast unboxes the argument, so it must be an Integer. A null throws
            // NullPointerException and any other type throws ClassCastException.
            setRecordType((int) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordType(int RecordType) {
        this.recordType = RecordType;
        synchronized(this) {
            // Bit 0x1 means recordType changed, and it is OR-ed so that other pending bits
            // survive.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.recordType are told before the rebind runs.
        notifyPropertyChanged(BR.recordType);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one synchronized step. A setRecordType that
            // arrives during the pass sets a bit again and causes another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recordTypeText = 0;

        int recordType = this.recordType;

        // 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // text is set. After setRecordType alone the flags are 0x1, and 0x1 & 0x3 = 1, so the text
        // is set as well.
        if ((dirtyFlags & 0x3L) != 0) {
                // the record type is used as a string resource id
                recordTypeText = recordType;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The int overload of setText resolves recordType as a string resource.
            this.mboundView1.setText(recordTypeText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): it.recordType
        flag 1 (0x2L): null
    flag mapping end*/
}
