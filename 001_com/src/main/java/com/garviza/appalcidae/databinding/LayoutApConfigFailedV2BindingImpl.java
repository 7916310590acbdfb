/*
 * Keeps the two text views of a failed-configuration layout in step with two LiveData<String>
 * holders. Each setter stores its LiveData, registers it as observed local field 0 or 1 and raises
 * a dirty bit. When a registered LiveData emits, onFieldChange raises the same bit.
 * executeBindings then takes and clears the bits under the lock and writes the current strings
 * into the views, with bit 0x4 refreshing both. The variable passed to setFirstText ends up in
 * tvSecondText, and the one passed to setSecondText ends up in tvFirstText.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class LayoutApConfigFailedV2BindingImpl extends LayoutApConfigFailedV2Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_big, 3);
        sViewsWithIds.put(R.id.ll_center, 4);
        sViewsWithIds.put(R.id.iv_state, 5);
        sViewsWithIds.put(R.id.tv_state, 6);
        sViewsWithIds.put(R.id.tvRetry, 7);
        sViewsWithIds.put(R.id.tv_tip, 8);
        sViewsWithIds.put(R.id.tv_buttons, 9);
        sViewsWithIds.put(R.id.tv_another, 10);
        sViewsWithIds.put(R.id.tv_rebind, 11);
    }

    public LayoutApConfigFailedV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 12 slots cover indexes 0 through 11, the highest slot used above.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
    }
    public LayoutApConfigFailedV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 2 is the number of observed local fields, one per LiveData variable. Each cast must
        // match the view type at that slot in the layout, and the argument order must match the
        // base constructor, so the slot numbers and this list change together.
        super(bindingComponent, roots[0], 2, (ImageView) bindings[3], (ImageView) bindings[5],
                (ConstraintLayout) bindings[0], (LinearLayout) bindings[4], (TextView) bindings[10],
                (LinearLayout) bindings[9], (TextView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[8]);
        this.layoutRoot.setTag(null);
        this.tvSecondText.setTag(null);
        this.tvFirstText.setTag(null);
        setRootTag(roots);
        // The all-ones mDirtyFlags initializer has already run by this point; invalidateAll
        // replaces it with 0x4 so the first executeBindings fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any bit set earlier; 0x4 lies in both masks
                // 0x5 and 0x6, so both views are rewritten anyway.
                mDirtyFlags = 0x4L;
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
        // An id this binding does not know yields false and leaves every field untouched.
        boolean variableSet = true;
        if (BR.firstText == variableId) {
            setFirstText((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (BR.secondText == variableId) {
            setSecondText((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirstText(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> secondText) {
        // Re-registering slot 0 swaps the observed LiveData, so later emissions from it reach
        // onFieldChange with localFieldId 0.
        updateLiveDataRegistration(0, secondText);
        this.secondText = secondText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.firstText);
        super.requestRebind();
    }
    @Override
    public void setSecondText(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> firstText) {
        updateLiveDataRegistration(1, firstText);
        this.firstText = firstText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.secondText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an emission to the handler for the local field id given at registration; an
        // unknown id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onPrimaryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondaryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onPrimaryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Objprimary, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false and raises no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondaryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Objsecondary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving while views are being
            // written raises a fresh bit and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> secondText = this.secondText;
        androidx.lifecycle.MutableLiveData<java.lang.String> firstText = this.firstText;
        java.lang.String Objsecondary = null;
        java.lang.String Objprimary = null;

        // 0x5 is bit 0 plus invalidate all: flags 0x1 or 0x4 read this value, while flag 0x2 alone
        // skips it and leaves tvSecondText as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null LiveData leaves the string null, and that null is then written to the
                // view.
                if (secondText != null) {
                    // read secondText.getValue()
                    Objprimary = secondText.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (firstText != null) {
                    // read firstText.getValue()
                    Objsecondary = firstText.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondText, Objprimary);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstText, Objsecondary);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondText
        flag 1 (0x2L): firstText
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
