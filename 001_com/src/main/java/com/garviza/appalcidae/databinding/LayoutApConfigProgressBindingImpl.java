/*
 * Drives the progress layout from two LiveData variables: an Integer progress shown as a
 * percentage in tvPercent, and a view state whose comparison with LinkToDevViewState.PROGRESS is
 * passed with the image view at slot 1 to setProgressAnimationEnable. Setters store and register
 * each LiveData as local field 0 or 1 and raise bit 0x1 or 0x2. Emissions reach onFieldChange and
 * raise the same bits. executeBindings snapshots the bits, recomputes only the dirty parts and
 * writes them to the views, with bit 0x4 invalidating everything.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class LayoutApConfigProgressBindingImpl extends LayoutApConfigProgressBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.tv_progress_tip1, 5);
        sViewsWithIds.put(R.id.tv_progress_tip2, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView mboundView1;

    public LayoutApConfigProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 7 slots cover indexes 0 through 6.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    public LayoutApConfigProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 2, (ImageView) bindings[3], (ImageView) bindings[4],
                (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[6]);
        this.layoutRoot.setTag(null);
        // The image view at slot 1 has no field in the base class, so it is kept here for the
        // animation call in executeBindings.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvPercent.setTag(null);
        setRootTag(roots);
        // Replaces the all-ones flag initializer with 0x4 so the first pass computes both the
        // percent text and the animation flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (BR.progress == variableId) {
            setProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable);
        }
        else if (BR.viewState == variableId) {
            setViewState((androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.config.LinkToDevViewState>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Integer> Progress) {
        // Local field 0 ties this LiveData's emissions to onProgressChanged.
        updateLiveDataRegistration(0, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    @Override
    public void setViewState(@Nullable androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.config.LinkToDevViewState> viewState) {
        // Local field 1 ties this LiveData's emissions to onViewStateChanged.
        updateLiveDataRegistration(1, viewState);
        this.mViewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onViewStateChanged((androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.config.LinkToDevViewState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification raises bit 0x1; other field ids return false.
     */
    public final boolean onProgressChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Objviewstate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewStateChanged(androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.config.LinkToDevViewState> Objviewstate, int fieldId) {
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
            // Taking and clearing the bits together under the lock keeps a change that lands
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFormatDProgress = null;
        // This local named viewstate holds the progress LiveData; viewstate2 holds the view state.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewstate = mProgress;
        androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.config.LinkToDevViewState> viewstate2 = mViewState;
        boolean viewstate2ValueProgress = false;
        java.lang.Integer viewstateGetValue = null;
        com.garviza.app.ui.adddevice.config.LinkToDevViewState viewstate2GetValue = null;

        // Runs for bit 0x1 or the invalidate bit 0x4, not for a view-state change alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewstate != null) {
                    // read progress.getValue()
                    viewstateGetValue = viewstate.getValue();
                }


                // read String.format("%d%%", progress.getValue())
                javaLangStringFormatDProgress = java.lang.String.format("%d%%", viewstateGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewstate2 != null) {
                    // read viewState.getValue()
                    viewstate2GetValue = viewstate2.getValue();
                }


                // read viewState.getValue() == com.garviza.app.ui.adddevice.config.LinkToDevViewState.PROGRESS
                viewstate2ValueProgress = (viewstate2GetValue) == (com.garviza.app.ui.adddevice.config.LinkToDevViewState.PROGRESS);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Receives the slot-1 image view and the flag computed above; it runs only when the
            // view state or the invalidate bit is dirty.
            com.garviza.app.ui.adddevice.AppLinkToDevActivity.setProgressAnimationEnable(this.mboundView1, viewstate2ValueProgress);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only the percent string is written here; the two tip text views are not touched by
            // this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, javaLangStringFormatDProgress);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): viewState
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
