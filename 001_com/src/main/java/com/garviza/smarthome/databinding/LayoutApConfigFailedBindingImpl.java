/*
 * Builds the concrete binding for layout_ap_config_failed and keeps two text views in step with
 * two LiveData inputs. Each setter stores its LiveData, registers it in its own observable slot
 * (error code in slot 0, error message in slot 1), sets a dirty bit and asks for a rebind. When a
 * registered LiveData changes, onFieldChange sets the same bit. executeBindings then reads only
 * the values whose bits are set and writes them through TextViewBindingAdapter. Bit 0x4 comes from
 * invalidateAll and forces both texts to refresh. mapBindings fills ten slots: 0 for the root, 1
 * and 2 for the two text views tied to expressions, and 3 to 9 for the id-bearing views.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

public class LayoutApConfigFailedBindingImpl extends LayoutApConfigFailedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are not in this map; they hold the two text views tied to expressions,
        // which are found without an id. The casts in the private constructor must agree with
        // every index here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_big, 3);
        sViewsWithIds.put(com.garviza.smarthome.R.id.ll_center, 4);
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_state, 5);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_state, 6);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_tip, 7);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_another, 8);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_rebind, 9);
    }
    /**
     * Bit 0x1 marks the error code message dirty, 0x2 the error message and 0x4 a full refresh.
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * This text view has no public field and shows errorCodeMsg's value.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public LayoutApConfigFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array has ten slots: 0 for the root, 1 and 2 for the views tied to expressions, and
        // 3 to 9 for the seven ids in sViewsWithIds.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots,10, sIncludes, sViewsWithIds));
    }
    private  LayoutApConfigFailedBindingImpl(DataBindingComponent bindingComponent, View[] roots,Object [] bindings) {
        // The 2 reserves one observable slot for each LiveData input. Slot 0 becomes the root
        // ConstraintLayout layoutFailed, and slot 1 becomes tvErrorMsg.
        super(bindingComponent, roots[0], 2
            , (ImageView)bindings[3]
            , (ImageView)bindings[5]
            , (ConstraintLayout)bindings[0]
            , (LinearLayout)bindings[4]
            , (TextView)bindings[8]
            , (TextView)bindings[1]
            , (TextView)bindings[9]
            , (TextView)bindings[6]
            , (TextView)bindings[7]
            );
        // Tags are cleared on the root and on both text views tied to expressions, then the
        // binding is stored on the roots. invalidateAll queues the first pass so both texts get
        // set.
        this.layoutFailed.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvErrorMsg.setTag(null);
        setRootTag(roots);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, and it matches both masks in executeBindings (0x5 and 0x6),
                // so the next pass rewrites both texts.
                mDirtyFlags = 0b100L;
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
        // An id other than the two below leaves variableSet false, so the caller learns this
        // binding has no such variable.
        boolean variableSet = true;
            // 4 is the errorCodeMsg variable id, 6 the errorMsg one
            if (4 == variableId) {
                setErrorCodeMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
            }
            else if (6 == variableId) {
                setErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }

    @Override
    public void setErrorMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorMsg) {
        // This swaps the LiveData observed in slot 1, dropping any earlier one. Updates are
        // delivered only while the binding has a lifecycle owner set.
        updateLiveDataRegistration(1, ErrorMsg);

        this.mErrorMsg = ErrorMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            // Notifying under id 6 lets listeners on this binding's errorMsg property react, and
            // requestRebind schedules executeBindings.
            notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setErrorCodeMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorCodeMsg) {
        // Slot 0 belongs to errorCodeMsg; onFieldChange's case 0 routes change events from this
        // LiveData back to it.
        updateLiveDataRegistration(0, ErrorCodeMsg);

        this.mErrorCodeMsg = ErrorCodeMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
            // localFieldId is the slot given to updateLiveDataRegistration, so 0 means
            // errorCodeMsg and 1 means errorMsg. Any other slot returns false, which means no
            // rebind.
            switch (localFieldId) {
        case 0 :
            return onChangeErrorCodeMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorCodeMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorCodeMsg, int fieldId) {
        // Only fieldId 0 marks the text dirty. Returning true tells the base class to schedule a
        // rebind; returning false ignores the event.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorMsg, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> errorCodeMsg = mErrorCodeMsg;
        MutableLiveData<java.lang.String> errorMsg = mErrorMsg;
        String errorCodeMsgGetValue = null;
        String errorMsgGetValue = null;

        // 0x5 is the error code bit or the full refresh bit. For example, after only setErrorMsg
        // the flags are 0x2, 0x2 & 0x5 is 0, and this value is not read.
        if ((dirtyFlags & 0x5L) != 0) {

                if (errorCodeMsg != null) {
                    // read errorCodeMsg.getValue()
                    errorCodeMsgGetValue = errorCodeMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (errorMsg != null) {
                    // read errorMsg.getValue()
                    errorMsgGetValue = errorMsg.getValue();
                }
        }
        // The same mask as above ensures the text is written only when its value was read. A null
        // LiveData or a null value sets the text to null.
        if ((dirtyFlags & 0x5L) != 0) {

            // This writes through TextViewBindingAdapter, not setText directly, which skips the
            // update when the shown text already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, errorCodeMsgGetValue);
        }
        // 0x6 is the error message bit or the full refresh bit. For example, flags of 0x4 from
        // invalidateAll match here and in the 0x5 test, so both views are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMsg, errorMsgGetValue);
        }
    }

}
