/*
 * Implements the device-linking screen binding: four LiveData values (view state, progress, error
 * text and error code text) are spread over four included panels inside a FrameLayout and a title
 * bar. Each setter registers its LiveData under a local field number, sets the matching dirty bit
 * and requests a rebind; later LiveData updates come back through onFieldChange, which sets the
 * same bit. executeBindings copies and clears the bits, reads only the LiveData whose bit or the
 * full-refresh bit 0x200 is set, shows the one panel whose state matches, and passes the LiveData
 * objects on to the progress and failed panels. The flag mapping at the end of the class is the
 * key to every mask used here.
 */
package com.garviza.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLinkToDevBindingImpl extends ActivityLinkToDevBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root is 0, the FrameLayout 1, the title bar 2 and the state panels 3 to
        // 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The title bar is included directly under the root.
        sIncludes.setIncludes(0, 
            new String[] {"app_titlebar"},
            new int[] {2},
            new int[] {com.garviza.smarthome.R.layout.app_titlebar});
        // All four state panels are included inside the FrameLayout in slot 1, so they share one
        // container and visibility decides which one is seen.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ap_config_progress", "layout_ap_config_failed_v2", "layout_ap_config_success", "layout_ap_config_already_bound"},
            new int[] {3, 4, 5, 6},
            new int[] {com.garviza.smarthome.R.layout.layout_ap_config_progress, com.garviza.smarthome.R.layout.layout_ap_config_failed_v2, com.garviza.smarthome.R.layout.layout_ap_config_success,
                com.garviza.smarthome.R.layout.layout_ap_config_already_bound});
        // No view is looked up by id, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityLinkToDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLinkToDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields are tracked, numbered 0 to 8 as in onFieldChange: the five child
        // bindings and the four LiveData values.
        super(bindingComponent, root, 9
            , (com.garviza.smarthome.databinding.LayoutApConfigAlreadyBoundBinding) bindings[6]
            , (com.garviza.smarthome.databinding.LayoutApConfigFailedV2Binding) bindings[4]
            , (com.garviza.smarthome.databinding.LayoutApConfigProgressBinding) bindings[3]
            , (com.garviza.smarthome.databinding.LayoutApConfigSuccessBinding) bindings[5]
            , (com.garviza.smarthome.databinding.AppTitlebarBinding) bindings[2]
            );
        // Each panel is attached as a child binding, so its rebind requests pass through this
        // binding.
        setContainedBinding(this.layoutAlreadyBound);
        setContainedBinding(this.layoutFailed);
        setContainedBinding(this.layoutProgress);
        setContainedBinding(this.layoutSuccess);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Starts with every bit set so the first pass reads all four LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is the full-refresh bit, and every mask in executeBindings (0x204, 0x210,
            // 0x220, 0x300) includes it, so this one value makes every branch run.
            mDirtyFlags = 0x200L;
        }
        // The children are invalidated outside the lock, one after another, and then a single
        // rebind is requested for the whole tree.
        titlebar.invalidateAll();
        layoutProgress.invalidateAll();
        layoutFailed.invalidateAll();
        layoutSuccess.invalidateAll();
        layoutAlreadyBound.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child makes the whole tree pending; the order only affects how soon
        // true is returned.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }
        if (layoutFailed.hasPendingBindings()) {
            return true;
        }
        if (layoutSuccess.hasPendingBindings()) {
            return true;
        }
        if (layoutAlreadyBound.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9, 13, 6 and 4 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false, telling the caller this layout has no such variable.
        if (9 == variableId) {
            setProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable);
        }
        else if (13 == variableId) {
            setViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState>) variable);
        }
        else if (6 == variableId) {
            setErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (4 == variableId) {
            setErrorCodeMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The local field number, dirty bit and property id go together: progress uses field 2, bit
     * 0x4 (1 shifted by 2) and id 9.
     */
    public void setProgress(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Integer> Progress) {
        // Registering under field 2 replaces any LiveData registered there before, so later
        // updates to this one come back as case 2 in onFieldChange.
        updateLiveDataRegistration(2, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        // requestRebind schedules a pass instead of binding at once, so several setters called in
        // a row are applied together.
        super.requestRebind();
    }
    public void setViewState(@Nullable androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState> ViewState) {
        // View state uses field 4 and bit 0x10, and the id 13 is the one setVariable maps to this
        // setter.
        updateLiveDataRegistration(4, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setErrorMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorMsg) {
        // Error text uses field 5 and bit 0x20.
        updateLiveDataRegistration(5, ErrorMsg);
        this.mErrorMsg = ErrorMsg;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setErrorCodeMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorCodeMsg) {
        // Error code text uses field 8, the highest field number, so the count of 9 passed to the
        // base class has to stay at least 9.
        updateLiveDataRegistration(8, ErrorCodeMsg);
        this.mErrorCodeMsg = ErrorCodeMsg;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so the LiveData handed to them is observed under that
        // owner's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        layoutProgress.setLifecycleOwner(lifecycleOwner);
        layoutFailed.setLifecycleOwner(lifecycleOwner);
        layoutSuccess.setLifecycleOwner(lifecycleOwner);
        layoutAlreadyBound.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number given at registration: the children are 0, 1, 3, 6 and 7 and
        // the LiveData values 2, 4, 5 and 8, and each handler sets the bit equal to 1 shifted left
        // by that number.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutFailed((com.garviza.smarthome.databinding.LayoutApConfigFailedV2Binding) object, fieldId);
            case 1 :
                return onChangeLayoutProgress((com.garviza.smarthome.databinding.LayoutApConfigProgressBinding) object, fieldId);
            case 2 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeLayoutAlreadyBound((com.garviza.smarthome.databinding.LayoutApConfigAlreadyBoundBinding) object, fieldId);
            case 4 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState>) object, fieldId);
            case 5 :
                return onChangeErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeLayoutSuccess((com.garviza.smarthome.databinding.LayoutApConfigSuccessBinding) object, fieldId);
            case 7 :
                return onChangeTitlebar((com.garviza.smarthome.databinding.AppTitlebarBinding) object, fieldId);
            case 8 :
                return onChangeErrorCodeMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutFailed(com.garviza.smarthome.databinding.LayoutApConfigFailedV2Binding LayoutFailed, int fieldId) {
        // Field id 0 means the whole object changed; any other id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutProgress(com.garviza.smarthome.databinding.LayoutApConfigProgressBinding LayoutProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> Progress, int fieldId) {
        // A new LiveData value arrives as field id 0, so each update sets bit 0x4 and returns true
        // to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAlreadyBound(com.garviza.smarthome.databinding.LayoutApConfigAlreadyBoundBinding LayoutAlreadyBound, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState> ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSuccess(com.garviza.smarthome.databinding.LayoutApConfigSuccessBinding LayoutSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.garviza.smarthome.databinding.AppTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorCodeMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorCodeMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets updates that arrive during the pass set
            // bits for the next pass; the rest of the method uses only this copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressGetValue = null;
        // Each field is read into a local once, so the whole pass works on the same objects even
        // if a setter runs while it is in progress.
        androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState> viewModelViewState = mViewState;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorMsg = mErrorMsg;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = mProgress;
        com.velravik.video.aplink.activity.LinkToDevActivity.ViewState viewStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorCodeMsg = mErrorCodeMsg;

        // 0x204 is the progress bit plus the full-refresh bit; e.g. after setProgress alone,
        // dirtyFlags is 0x4, so this block runs and the view-state block (0x210) is skipped.
        if ((dirtyFlags & 0x204L) != 0) {



                if (viewModelProgress != null) {
                    viewModelProgressGetValue = viewModelProgress.getValue();
                }
        }
        int viewStateVisibilityBindByOthers = 0;
        int viewStateVisibilitySuccess = 0;
        int viewStateVisibilityProgress = 0;
        int viewStateVisibilityFailed = 0;
        // A null LiveData or a null value leaves viewStateGetValue null, which matches none of the
        // four comparisons, so every panel becomes GONE.
        if ((dirtyFlags & 0x210L) != 0) {



                if (viewModelViewState != null) {
                    viewStateGetValue = viewModelViewState.getValue();
                }


                // The enum constants are compared by identity, which matches exactly one constant
                // or none.
                boolean viewModelViewStateBindByOthers = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.BIND_BY_OTHERS);
                boolean viewModelViewStateSuccess = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.SUCCESS);
                boolean viewModelViewStateProgress = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.PROGRESS);
                boolean viewModelViewStateFailed = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.FAILED);
            if((dirtyFlags & 0x210L) != 0) {
                if(viewModelViewStateBindByOthers) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewModelViewStateSuccess) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewModelViewStateProgress) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewModelViewStateFailed) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // only the layout matching the current state is shown
                viewStateVisibilityBindByOthers = ((viewModelViewStateBindByOthers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // E.g. with state FAILED, the values for bind-by-others, success, progress and
                // failed come out as GONE, GONE, GONE and VISIBLE.
                viewStateVisibilitySuccess = ((viewModelViewStateSuccess) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewStateVisibilityProgress = ((viewModelViewStateProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewStateVisibilityFailed = ((viewModelViewStateFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x220L) != 0) {



                if (viewModelErrorMsg != null) {
                    viewModelErrorMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x300L) != 0) {



                if (viewModelErrorCodeMsg != null) {
                    viewModelErrorCodeMsg.getValue();
                }
        }
        // Visibility is written only when the state or a full refresh is dirty; otherwise the
        // views keep their last values.
        if ((dirtyFlags & 0x210L) != 0) {

            this.layoutAlreadyBound.getRoot().setVisibility(viewStateVisibilityBindByOthers);
            this.layoutFailed.getRoot().setVisibility(viewStateVisibilityFailed);
            // The progress panel receives the LiveData object, not its current value, so it binds
            // against the same source.
            this.layoutProgress.setViewState(viewModelViewState);
            this.layoutProgress.getRoot().setVisibility(viewStateVisibilityProgress);
            this.layoutSuccess.getRoot().setVisibility(viewStateVisibilitySuccess);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // The failed panel is handed the LiveData object itself, and it is set again only when
            // that object changes or a full refresh runs.
            this.layoutFailed.setErrorMsg(viewModelErrorMsg);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.layoutFailed.setErrorCodeMsg(viewModelErrorCodeMsg);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            // The progress panel is likewise handed the LiveData object when progress or a full
            // refresh is dirty.
            this.layoutProgress.setProgress(viewModelProgress);
        }
        // The children run after this binding has set their variables, so their passes see the
        // LiveData objects just handed to them.
        executeBindingsOn(titlebar);
        executeBindingsOn(layoutProgress);
        executeBindingsOn(layoutFailed);
        executeBindingsOn(layoutSuccess);
        executeBindingsOn(layoutAlreadyBound);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutFailed
        flag 1 (0x2L): layoutProgress
        flag 2 (0x4L): progress
        flag 3 (0x8L): layoutAlreadyBound
        flag 4 (0x10L): viewState
        flag 5 (0x20L): errorMsg
        flag 6 (0x40L): layoutSuccess
        flag 7 (0x80L): titlebar
        flag 8 (0x100L): errorCodeMsg
        flag 9 (0x200L): null
        flag 10 (0x400L): viewStateVisibilityProgress
        flag 11 (0x800L): viewStateVisibilityProgress
        flag 12 (0x1000L): viewStateVisibilityBindByOthers
        flag 13 (0x2000L): viewStateVisibilityBindByOthers
        flag 14 (0x4000L): viewStateVisibilitySuccess
        flag 15 (0x8000L): viewStateVisibilitySuccess
        flag 16 (0x10000L): viewStateVisibilityFailed
        flag 17 (0x20000L): viewStateVisibilityFailed
    flag mapping end*/
}
