/*
 * Wires the failed-state layout to its two string LiveData variables and copies their current
 * values into tvErrorCodeMsg and tvErrorMsg. mDirtyFlags records what needs refreshing: 0x1 for
 * the error-code LiveData, 0x2 for the error message, 0x4 for a full invalidation. Setters and
 * LiveData change callbacks OR bits in under the object lock and request a rebind. executeBindings
 * then takes and clears the bits and sets only the texts whose own bit or the invalidation bit is
 * set. The constructor ends with invalidateAll, so the first pass writes both texts even before
 * any variable is set.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;

public class LayoutApConfigFailedV2BindingImpl extends LayoutApConfigFailedV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots in the bindings array; slots 0 to 2 are absent because
        // they are the root and the two text views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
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
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public LayoutApConfigFailedV2BindingImpl(@Nullable DataBindingComponent bindingComponent, View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 12, sIncludes, sViewsWithIds));
    }
    private LayoutApConfigFailedV2BindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // The 2 matches the two LiveData observation slots, 0 and 1, used by the setters and
        // onFieldChange.
        super(bindingComponent, views[0], 2
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        this.layoutFailed.setTag(null);
        this.tvErrorCodeMsg.setTag(null);
        this.tvErrorMsg.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 falls inside both masks 0x5 and 0x6 checked in
                // executeBindings, so both texts refresh anyway.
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

    /**
     * Accepts only ids 4 and 6 and returns false for any other id without touching state; a
     * variable that is not a MutableLiveData throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: errorCodeMsg, 6: errorMsg
        if (4 == variableId) {
            setErrorCodeMsg((MutableLiveData<String>) variable);
        }
        else if (6 == variableId) {
            setErrorMsg((MutableLiveData<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrorCodeMsg(@Nullable MutableLiveData<String> ErrorCodeMsg) {
        // Observation slot 0 moves from the previous LiveData to this one; passing null stops
        // observing, and the next pass writes a null text.
        updateLiveDataRegistration(0, (MutableLiveData<String>) ErrorCodeMsg);
        this.mErrorCodeMsg = ErrorCodeMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setErrorMsg(@Nullable MutableLiveData<String> ErrorMsg) {
        updateLiveDataRegistration(1, (MutableLiveData<String>) ErrorMsg);
        this.mErrorMsg = ErrorMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorCodeMsg((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeErrorMsg((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorCodeMsg(MutableLiveData<String> ErrorCodeMsg, int fieldId) {
        // fieldId 0 is a change of the LiveData value; any other id is ignored and returns false,
        // so no rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMsg(MutableLiveData<String> ErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while the views are written sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxErrorCodeMsgGet = null;
        MutableLiveData<java.lang.String> errorCodeMsg = mErrorCodeMsg;
        MutableLiveData<java.lang.String> errorMsg = mErrorMsg;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxErrorMsgGet = null;

        // 0x5 is 0x1 plus the invalidation bit. For dirtyFlags 0x2, 0x2 & 0x5 is 0, so the
        // error-code text is left alone, while 0x2 & 0x6 is 2, so only the error message is
        // rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

                if (errorCodeMsg != null) {
                    // read errorCodeMsg.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxErrorCodeMsgGet = errorCodeMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null LiveData or a null value leaves the string null, which is still passed to
                // setText.
                if (errorMsg != null) {
                    // read errorMsg.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxErrorMsgGet = errorMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvErrorCodeMsg, androidxDatabindingViewDataBindingSafeUnboxErrorCodeMsgGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvErrorMsg, androidxDatabindingViewDataBindingSafeUnboxErrorMsgGet);
        }
    }
}
