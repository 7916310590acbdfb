/*
 * Concrete data binding for the search-pro layout. mapBindings fills a 15-slot array with the
 * root, the tagged views, the id-mapped views in sViewsWithIds and the included title bar, and the
 * private constructor hands those slots to the base class in its parameter order. A 64-bit
 * mDirtyFlags mask records what needs rebinding. Setters and LiveData callbacks set bits and
 * request a rebind. executeBindings takes a snapshot of the mask, clears it, then sets the
 * visibility of readyLayout, successLayout and searchingStatusText from the current ViewState. The
 * title bar binding is invalidated, checked, given the lifecycle owner and executed alongside this
 * one.
 */
package com.garviza.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.velravik.video.aplink.activity.AddDeviceBySearchProActivity;

public class ActivityAddDeviceBySearchProBindingImpl extends ActivityAddDeviceBySearchProBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 matches the slot count passed to mapBindings; slot 4 holds the app_titlebar include
        // under the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"app_titlebar"},
            new int[] {4},
            new int[] {com.garviza.smarthome.R.layout.app_titlebar});
        // Slots 0 to 4 are not listed here: they are the root, the include, and the three views
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_progress, 5);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_searching_2, 6);
        sViewsWithIds.put(com.garviza.smarthome.R.id.device_recycler, 7);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_no_search_01, 8);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_search_fail, 9);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_rescan, 10);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_no_search_02, 11);
        sViewsWithIds.put(com.garviza.smarthome.R.id.add_group, 12);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_add_by_hand, 13);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_add_by_scan, 14);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4. The bits are
     * 0x1 for a view-state change, 0x2 for a title bar change and 0x4 for a full rebind. Bits 0x8
     * to 0x400 are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityAddDeviceBySearchProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceBySearchProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed local fields: slot 0 is the view-state LiveData and slot 1 is
        // the title bar, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.garviza.app.views.SearchRadarView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garviza.smarthome.databinding.AppTitlebarBinding) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each view that mapBindings found without an id entry has its tag cleared once it is
        // stored.
        this.rootLayout.setTag(null);
        this.readyLayout.setTag(null);
        // Registers the included binding as a child, so it is tracked and rebinds with this one.
        setContainedBinding(this.titleBar);
        this.successLayout.setTag(null);
        this.searchingStatusText.setTag(null);
        setRootTag(root);
        // Forces a first pass even before any view state is set; with no state, all three
        // state-driven views become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a pending 0x1 or 0x2 is replaced. That loses
                // nothing, because 0x4 alone triggers the full view-state block and the title bar
                // is invalidated separately.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the binding id for the viewState variable, the same id passed to
        // notifyPropertyChanged; any other id is refused by returning false.
        if (39 == variableId) {
            setViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchProActivity.ViewState>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchProActivity.ViewState> ViewState) {
        // Moves the slot-0 observer from the previous LiveData to the new one, so later value
        // changes reach onFieldChange. LiveData is only observed while a lifecycle owner is set.
        updateLiveDataRegistration(0, (MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchProActivity.ViewState>) ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the viewState property, then schedules executeBindings instead of
        // running it now.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchProActivity.ViewState>) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.garviza.smarthome.databinding.AppTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(MutableLiveData<com.velravik.video.aplink.activity.AddDeviceBySearchProActivity.ViewState> ViewState, int fieldId) {
        // A fieldId of 0 means the whole object changed, here a new LiveData value; returning true
        // asks the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(AppTitlebarBinding TitleBar, int fieldId) {
        // Marks only 0x2. executeBindings updates none of its own views for this bit and relies on
        // executeBindingsOn(titleBar).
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
        // The snapshot is taken and cleared under the lock. A change arriving during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<AddDeviceBySearchProActivity.ViewState> viewState = mViewState;
        AddDeviceBySearchProActivity.ViewState viewStateGetValue = null;
        boolean viewStateSameAsViewStateREADY = false;
        int readyLayoutVisibility = 0;
        int successLayoutVisibility = 0;
        int searchingStatusTextVisibility = 0;

        // 0x5 means the LiveData changed (0x1) or everything was invalidated (0x4); a change to
        // the title bar alone (0x2) skips all three visibility updates.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null LiveData, or one with no value yet, leaves the value null. No state
                // matches, so all three views end up GONE.
                if (viewState != null) {
                    // read viewState.getValue()
                    viewStateGetValue = viewState.getValue();
                }
            // read viewState.getValue() ?= ViewState.SUCCESS
            boolean viewStateSameAsViewStateSUCCESS = (AddDeviceBySearchProActivity.ViewState.SUCCESS) == (viewStateGetValue);
            // read viewState.getValue() ?= ViewState.SEARCHING
            boolean viewStateSameAsViewStateSEARCHING = (viewStateGetValue) == (AddDeviceBySearchProActivity.ViewState.SEARCHING);
            // read viewState.getValue() ?= ViewState.READY
            viewStateSameAsViewStateREADY = (AddDeviceBySearchProActivity.ViewState.READY) == (viewStateGetValue);
            // These bits only feed later tests on the local dirtyFlags; 0x20 (not READY) gates the
            // SEARCHING check below.
            if(viewStateSameAsViewStateSUCCESS) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            if(viewStateSameAsViewStateSEARCHING) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            if(viewStateSameAsViewStateREADY) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // SUCCESS ? VISIBLE : GONE
            successLayoutVisibility = ((viewStateSameAsViewStateSUCCESS) ? (View.VISIBLE) : (View.GONE));
            // SEARCHING ? VISIBLE : GONE
            searchingStatusTextVisibility = ((viewStateSameAsViewStateSEARCHING) ? (View.VISIBLE) : (View.GONE));
        }
        // only evaluated when the state is not READY
        boolean viewStateNotReadySameAsViewStateSEARCHING = (dirtyFlags & 0x20L) != 0
                && AddDeviceBySearchProActivity.ViewState.SEARCHING == viewStateGetValue;
        // Example: SEARCHING sets 0x20, so readyLayout is VISIBLE together with
        // searchingStatusText while successLayout is GONE. SUCCESS hides readyLayout and shows
        // only successLayout. READY shows readyLayout alone.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean viewStateReadyOrSearching = viewStateSameAsViewStateREADY || viewStateNotReadySameAsViewStateSEARCHING;
            if(viewStateReadyOrSearching) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // READY || SEARCHING ? VISIBLE : GONE
            readyLayoutVisibility = ((viewStateReadyOrSearching) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.readyLayout.setVisibility(readyLayoutVisibility);
            this.successLayout.setVisibility(successLayoutVisibility);
            this.searchingStatusText.setVisibility(searchingStatusTextVisibility);
        }
        // Runs the title bar's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(titleBar);
    }
}
