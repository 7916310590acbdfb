/*
 * Connects the link-to-device layout to its state. Setters register each LiveData in an observer
 * slot, set a dirty bit and request a rebind. LiveData changes come back through onFieldChange,
 * which sets the same bits. executeBindings takes a snapshot of the bits and clears them. Only the
 * parts whose bit, or the full-refresh bit 0x200, is set get reapplied. The view state is read and
 * each of the four included sub-layouts is made VISIBLE or GONE; the LiveData objects are handed
 * to the progress and failure sub-layouts. Each pass ends by flushing every included binding.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public class ActivityLinkToDevV2BindingImpl extends ActivityLinkToDevV2Binding {

    /**
     * Root slot 0 includes the title bar into slot 2, and FrameLayout slot 1 includes the
     * progress, failed, success and already-bound layouts into slots 3 to 6, so 7 slots in all,
     * matching the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"app_titlebar"},
            new int[] {2},
            new int[] {R.layout.app_titlebar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_ap_config_progress", "layout_ap_config_failed_v2", "layout_ap_config_success", "layout_ap_config_already_bound"},
            new int[] {3, 4, 5, 6},
            new int[] {R.layout.layout_ap_config_progress,
                R.layout.layout_ap_config_failed_v2,
                R.layout.layout_ap_config_success,
                R.layout.layout_ap_config_already_bound});
        // No views are looked up by id; every reference comes from the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container that hosts the four state sub-layouts; it is mapped but gets no bound values
     * itself.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * mapBindings walks the view tree once and returns the 7 slot array that the private
     * constructor unpacks.
     */
    public ActivityLinkToDevV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed up is the number of observer slots, matching ids 0 to 8 in onFieldChange; the
     * casts rely on the slot order fixed in sIncludes.
     */
    private ActivityLinkToDevV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.garviza.smarthome.databinding.LayoutApConfigAlreadyBoundBinding) bindings[6]
            , (com.garviza.smarthome.databinding.LayoutApConfigFailedV2Binding) bindings[4]
            , (com.garviza.smarthome.databinding.LayoutApConfigProgressBinding) bindings[3]
            , (com.garviza.smarthome.databinding.LayoutApConfigSuccessBinding) bindings[5]
            , (com.garviza.smarthome.databinding.AppTitlebarBinding) bindings[2]
            );
        // Links each included binding to this one as its container, so they are treated as
        // children of this binding.
        setContainedBinding(this.layoutAlreadyBound);
        setContainedBinding(this.layoutFailed);
        setContainedBinding(this.layoutProgress);
        setContainedBinding(this.layoutSuccess);
        // Clears the tag that mapBindings used to find the view, once the reference is stored.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titlebar);
        // Stores this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // Without this first invalidation, the initial pass would skip every masked block because
        // no dirty bit would be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any partial bits with 0x200, which every mask in executeBindings
                // includes, so the next pass re-reads all four LiveData values; children are
                // invalidated too because they keep their own flags.
                mDirtyFlags = 0x200L;
        }
        titlebar.invalidateAll();
        layoutProgress.invalidateAll();
        layoutFailed.invalidateAll();
        layoutSuccess.invalidateAll();
        layoutAlreadyBound.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any one of the five children has unapplied changes;
     * false only when all six are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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

    /**
     * Ids 9, 13, 6 and 4 are the same ones each setter reports through notifyPropertyChanged; any
     * other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
     * Uses observer slot 2 and dirty bit 0x4; these must stay in step with case 2 in onFieldChange
     * and the 0x204 mask in executeBindings.
     */
    public void setProgress(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Integer> Progress) {
        updateLiveDataRegistration(2, (androidx.lifecycle.MutableLiveData<java.lang.Integer>) Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Slot 4 and bit 0x10, read by the 0x210 mask that drives all four visibilities.
     */
    public void setViewState(@Nullable androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState> ViewState) {
        updateLiveDataRegistration(4, (androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState>) ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Slot 5 and bit 0x20, read by the 0x220 mask.
     */
    public void setErrorMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorMsg) {
        updateLiveDataRegistration(5, (androidx.lifecycle.MutableLiveData<java.lang.String>) ErrorMsg);
        this.mErrorMsg = ErrorMsg;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Slot 8 and bit 0x100, read by the 0x300 mask.
     */
    public void setErrorCodeMsg(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> ErrorCodeMsg) {
        updateLiveDataRegistration(8, (androidx.lifecycle.MutableLiveData<java.lang.String>) ErrorCodeMsg);
        this.mErrorCodeMsg = ErrorCodeMsg;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passes the owner to every included binding as well, so LiveData the children observe follows
     * the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        layoutProgress.setLifecycleOwner(lifecycleOwner);
        layoutFailed.setLifecycleOwner(lifecycleOwner);
        layoutSuccess.setLifecycleOwner(lifecycleOwner);
        layoutAlreadyBound.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps an observer slot to its dirty bit: slots 0, 1, 3, 6 and 7 belong to included bindings,
     * and slots 2, 4, 5 and 8 to the LiveData fields; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Each handler sets its bit only when fieldId is 0; any other field id returns false and
     * leaves the flags alone, so no rebind is counted for it.
     */
    private boolean onChangeLayoutFailed(com.garviza.smarthome.databinding.LayoutApConfigFailedV2Binding LayoutFailed, int fieldId) {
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

    /**
     * Runs on the rebind request. Only the blocks whose mask meets the snapshot run, so a progress
     * update (0x4) touches neither visibility nor error text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once into locals so the whole pass works on one consistent set of
        // LiveData references.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> progress = mProgress;
        androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.LinkToDevActivity.ViewState> viewState = mViewState;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorMsg = mErrorMsg;
        java.lang.Integer progressGetValue = null;
        int viewStateViewStateBINDBYOTHERSViewStateaBindByOthersIntViewVISIBLEIntViewGONE = 0;
        int viewStateViewStateSUCCESSViewStateaSuccessIntViewVISIBLEIntViewGONE = 0;
        com.velravik.video.aplink.activity.LinkToDevActivity.ViewState viewStateGetValue = null;
        java.lang.String errorMsgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorCodeMsg = mErrorCodeMsg;
        int viewStateViewStatePROGRESSViewStateaProgressIntViewVISIBLEIntViewGONE = 0;
        java.lang.String errorCodeMsgGetValue = null;
        int viewStateViewStateFAILEDViewStateaFailedIntViewVISIBLEIntViewGONE = 0;

        // 0x204 pairs the progress bit 0x4 with the full-refresh bit 0x200; a null LiveData leaves
        // the value null.
        if ((dirtyFlags & 0x204L) != 0) {
            if (progress != null) {
                // read progress.getValue()
                progressGetValue = progress.getValue();
            }
        }
        // With a null viewState, or a null value, all four comparisons below are false, so all
        // four state layouts end up GONE.
        if ((dirtyFlags & 0x210L) != 0) {
            if (viewState != null) {
                // read viewState.getValue()
                viewStateGetValue = viewState.getValue();
            }

            // read viewState.getValue() == ViewState.BIND_BY_OTHERS
            boolean viewStateViewStateBINDBYOTHERSViewStateaBindByOthers = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.BIND_BY_OTHERS);
            // read viewState.getValue() == ViewState.SUCCESS
            boolean viewStateViewStateSUCCESSViewStateaSuccess = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.SUCCESS);
            // read viewState.getValue() == ViewState.PROGRESS
            boolean viewStateViewStatePROGRESSViewStateaProgress = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.PROGRESS);
            // read viewState.getValue() == ViewState.FAILED
            boolean viewStateViewStateFAILEDViewStateaFailed = (viewStateGetValue) == (com.velravik.video.aplink.activity.LinkToDevActivity.ViewState.FAILED);
            // Records each comparison's outcome as extra bits in the local copy only; for example,
            // a SUCCESS value adds 0x1000, 0x8000, 0x400 and 0x10000.
            if((dirtyFlags & 0x210L) != 0) {
                if(viewStateViewStateBINDBYOTHERSViewStateaBindByOthers) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewStateViewStateSUCCESSViewStateaSuccess) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewStateViewStatePROGRESSViewStateaProgress) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x210L) != 0) {
                if(viewStateViewStateFAILEDViewStateaFailed) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read viewState.getValue() == ViewState.BIND_BY_OTHERS ? View.VISIBLE : View.GONE
                viewStateViewStateBINDBYOTHERSViewStateaBindByOthersIntViewVISIBLEIntViewGONE = ((viewStateViewStateBINDBYOTHERSViewStateaBindByOthers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewState.getValue() == ViewState.SUCCESS ? View.VISIBLE : View.GONE
                viewStateViewStateSUCCESSViewStateaSuccessIntViewVISIBLEIntViewGONE = ((viewStateViewStateSUCCESSViewStateaSuccess) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewState.getValue() == ViewState.PROGRESS ? View.VISIBLE : View.GONE
                viewStateViewStatePROGRESSViewStateaProgressIntViewVISIBLEIntViewGONE = ((viewStateViewStatePROGRESSViewStateaProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewState.getValue() == ViewState.FAILED ? View.VISIBLE : View.GONE
                viewStateViewStateFAILEDViewStateaFailedIntViewVISIBLEIntViewGONE = ((viewStateViewStateFAILEDViewStateaFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x220 fires for an errorMsg change (0x20) or a full refresh.
        if ((dirtyFlags & 0x220L) != 0) {
            if (errorMsg != null) {
                // read errorMsg.getValue()
                errorMsgGetValue = errorMsg.getValue();
            }
        }
        // 0x300 fires for an errorCodeMsg change (0x100) or a full refresh.
        if ((dirtyFlags & 0x300L) != 0) {
            if (errorCodeMsg != null) {
                // read errorCodeMsg.getValue()
                errorCodeMsgGetValue = errorCodeMsg.getValue();
            }
        }

        // Since a value matches at most one constant, at most one state layout is visible; for
        // example, PROGRESS makes layoutProgress VISIBLE and the other three GONE.
        if ((dirtyFlags & 0x210L) != 0) {
            this.layoutAlreadyBound.getRoot().setVisibility(viewStateViewStateBINDBYOTHERSViewStateaBindByOthersIntViewVISIBLEIntViewGONE);
            this.layoutFailed.getRoot().setVisibility(viewStateViewStateFAILEDViewStateaFailedIntViewVISIBLEIntViewGONE);
            // Passes the LiveData object itself, not its value, so the progress child can observe
            // it directly.
            this.layoutProgress.setViewState(viewState);
            this.layoutProgress.getRoot().setVisibility(viewStateViewStatePROGRESSViewStateaProgressIntViewVISIBLEIntViewGONE);
            this.layoutSuccess.getRoot().setVisibility(viewStateViewStateSUCCESSViewStateaSuccessIntViewVISIBLEIntViewGONE);
        }
        // The failure child receives the LiveData object and does its own value reads.
        if ((dirtyFlags & 0x220L) != 0) {
            this.layoutFailed.setErrorMsg(errorMsg);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.layoutFailed.setErrorCodeMsg(errorCodeMsg);
        }
        // Only the progress child receives the progress LiveData; no view in this layout shows it
        // directly.
        if ((dirtyFlags & 0x204L) != 0) {
            this.layoutProgress.setProgress(progress);
        }
        // Flushes each child so values just handed to it appear in the same pass rather than on a
        // later frame.
        executeBindingsOn(titlebar);
        executeBindingsOn(layoutProgress);
        executeBindingsOn(layoutFailed);
        executeBindingsOn(layoutSuccess);
        executeBindingsOn(layoutAlreadyBound);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
