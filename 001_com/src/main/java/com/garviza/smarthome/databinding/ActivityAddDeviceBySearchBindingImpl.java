/*
 * Concrete binding that turns the current AddDeviceBySearchActivity.ViewState into visibilities on
 * four views and keeps the included title bar binding in step. setViewState registers the LiveData
 * in observed slot 0 and raises dirty bit 0x1, a title bar change raises 0x2, and invalidateAll
 * raises 0x4. executeBindings takes and clears those bits under the lock. It recomputes
 * visibilities only when 0x1 or 0x4 is present, then always runs the title bar's bindings.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.AddDeviceBySearchActivity;

public class ActivityAddDeviceBySearchBindingImpl extends ActivityAddDeviceBySearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots; the include inside slot 0's tree places the app_titlebar binding in
        // slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"app_titlebar"},
            new int[] {5},
            new int[] {R.layout.app_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 6 to 9; slots 1 to 4 are the views whose visibility
        // executeBindings sets, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_progress, 6);
        sViewsWithIds.put(R.id.tv_searching_2, 7);
        sViewsWithIds.put(R.id.device_recycler, 8);
        sViewsWithIds.put(R.id.tv_restart_scan, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    public ActivityAddDeviceBySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceBySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields, numbered as in onFieldChange: 0 for the ViewState LiveData, 1
        // for the title bar binding.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.velravik.video.view.SearchRadarView) bindings[6]
            , (com.garviza.smarthome.databinding.AppTitlebarBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Links the title bar binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.titlebar);
        this.tvBeginScan.setTag(null);
        this.tvSearching1.setTag(null);
        // initialize
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 also satisfies the 0x5 test in executeBindings, so visibilities are
                // recomputed even if no ViewState was ever set.
                mDirtyFlags = 0x4L;
        }
        // The included binding is refreshed too, since hasPendingBindings and executeBindings
        // cover it.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The dirty field starts with every bit set, so this is true from construction until the
        // first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts even when this binding's own bits are clear.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the viewState variable id, the same one passed to notifyPropertyChanged; any other
        // id returns false.
        if (13 == variableId) {
            setViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchActivity.ViewState>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchActivity.ViewState> ViewState) {
        // Observes the new LiveData in slot 0 and stops observing any earlier one held there.
        updateLiveDataRegistration(0, (androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchActivity.ViewState>) ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            // 0x1 marks the state as changed; notifyPropertyChanged then tells listeners of
            // property 13.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner so LiveData it binds follows this screen's lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchActivity.ViewState>) object, fieldId);
            case 1 :
                return onChangeTitlebar((com.garviza.smarthome.databinding.AppTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchActivity.ViewState> ViewState, int fieldId) {
        // fieldId 0 stands for the object as a whole, which is what a new LiveData value reports;
        // other ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.garviza.smarthome.databinding.AppTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies outside the 0x5 mask, so a title bar change alone recomputes no
                    // visibility; the title bar runs its own bindings anyway.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<AddDeviceBySearchActivity.ViewState> viewState = mViewState;
        AddDeviceBySearchActivity.ViewState viewStateGetValue = null;
        boolean viewStateSuccess = false;
        boolean viewStateSearching = false;
        boolean viewStateReady = false;
        // Starts true so a READY state, which skips the reassignment below, keeps it true.
        boolean viewStateReadyOrSearching = true;
        int viewStateSuccessViewVISIBLEViewGONE = 0;
        int viewStateSearchingViewVISIBLEViewGONE = 0;
        int viewStateReadyViewVISIBLEViewGONE = 0;
        int viewStateReadyOrSearchingViewVISIBLEViewGONE = 0;

        // 0x5 is 0x1 (ViewState changed) or 0x4 (invalidateAll).
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewState != null) {
                // read viewState.getValue()
                viewStateGetValue = viewState.getValue();
            }

            // With the LiveData null or holding null all three tests are false, so every
            // state-driven view ends up GONE.
            viewStateSuccess = AddDeviceBySearchActivity.ViewState.SUCCESS == viewStateGetValue;
            viewStateSearching = viewStateGetValue == AddDeviceBySearchActivity.ViewState.SEARCHING;
            viewStateReady = AddDeviceBySearchActivity.ViewState.READY == viewStateGetValue;
            if((dirtyFlags & 0x5L) != 0) {
                if(viewStateSuccess) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewStateSearching) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewStateReady) {
                        // READY records 0x40 and 0x100, any other state 0x20 and 0x80; 0x20 gates
                        // the searching test below.
                        dirtyFlags |= 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L | 0x80L;
                }
            }

                viewStateSuccessViewVISIBLEViewGONE = ((viewStateSuccess) ? (View.VISIBLE) : (View.GONE));
                viewStateSearchingViewVISIBLEViewGONE = ((viewStateSearching) ? (View.VISIBLE) : (View.GONE));
                viewStateReadyViewVISIBLEViewGONE = ((viewStateReady) ? (View.VISIBLE) : (View.GONE));
        }
        // searching is only checked when the state is not ready (flag 0x20)
        boolean viewStateNotReadySearching = (dirtyFlags & 0x20L) != 0 && AddDeviceBySearchActivity.ViewState.SEARCHING == viewStateGetValue;

        if ((dirtyFlags & 0x5L) != 0) {
            // Example: SEARCHING is not READY and set 0x20, so the flag becomes true and
            // mboundView1 shows; SUCCESS gives false and hides it.
            if (!viewStateReady) {
                viewStateReadyOrSearching = viewStateNotReadySearching;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewStateReadyOrSearching) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                viewStateReadyOrSearchingViewVISIBLEViewGONE = ((viewStateReadyOrSearching) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // mboundView1 shows for READY or SEARCHING, mboundView4 for SUCCESS, tvBeginScan for
            // READY and tvSearching1 for SEARCHING.
            this.mboundView1.setVisibility(viewStateReadyOrSearchingViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewStateSuccessViewVISIBLEViewGONE);
            this.tvBeginScan.setVisibility(viewStateReadyViewVISIBLEViewGONE);
            this.tvSearching1.setVisibility(viewStateSearchingViewVISIBLEViewGONE);
        }
        // Runs on every pass, whatever bits were set here.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
