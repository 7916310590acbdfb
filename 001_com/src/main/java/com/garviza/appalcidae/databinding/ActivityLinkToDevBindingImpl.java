/*
 * Implements the binding for activity_link_to_dev. It shows one of five state sub-layouts
 * according to the current LinkToDevViewState and feeds progress, ssid and password into the
 * progress and failed sub-layouts. Each observed object owns a bit in mDirtyFlags: setters and
 * observer callbacks (onFieldChange and the onChange helpers) only set bits and request a rebind.
 * executeBindings later reads the bits, pushes the affected values and then lets each child
 * binding run. setContainedBinding, setLifecycleOwner, invalidateAll and hasPendingBindings tie
 * the children in, so they refresh together with this binding.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BindingIds;

public class ActivityLinkToDevBindingImpl extends ActivityLinkToDevBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root ConstraintLayout, includes the title bar at slot 2; slot 1, the
        // FrameLayout, holds the five state layouts in slots 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_common_title_bar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_ap_config_progress", "layout_ap_config_failed_v2", "layout_ap_config_success", "layout_ap_config_already_bound", "layout_doorbell_ap_config_already_bound"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.layout_ap_config_progress, R.layout.layout_ap_config_failed_v2, R.layout.layout_ap_config_success, R.layout.layout_ap_config_already_bound, R.layout.layout_doorbell_ap_config_already_bound});
        // No plain views with ids are referenced, so there is no id-to-slot table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public ActivityLinkToDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns 8 entries indexed as the include table
        // describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityLinkToDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observer slots: 0 failed, 1 progress layout, 2 progress LiveData, 3 already bound, 4
        // viewState, 5 ssid, 6 success, 7 title bar, 8 password, 9 doorbell already bound. Slot n
        // uses dirty bit 1 << n, which leaves bit 0x400 (1 << 10) free to mean refresh everything.
        super(bindingComponent, root, 10
            , (com.garviza.appalcidae.databinding.LayoutApConfigAlreadyBoundBinding) bindings[6]
            , (com.garviza.appalcidae.databinding.LayoutDoorbellApConfigAlreadyBoundBinding) bindings[7]
            , (com.garviza.appalcidae.databinding.LayoutApConfigFailedV2Binding) bindings[4]
            , (com.garviza.appalcidae.databinding.LayoutApConfigProgressBinding) bindings[3]
            , (com.garviza.appalcidae.databinding.LayoutApConfigSuccessBinding) bindings[5]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marking each include as contained routes a rebind requested by that child through this
        // binding.
        setContainedBinding(this.apConfigAlreadyBoundBinding);
        setContainedBinding(this.doorbellApConfigAlreadyBoundBinding);
        setContainedBinding(this.apConfigFailedBinding);
        setContainedBinding(this.apConfigProgressBinding);
        setContainedBinding(this.apConfigSuccessBinding);
        setContainedBinding(this.titleBarBinding);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every visibility and child variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces earlier bits; 0x400 alone satisfies every mask in
                // executeBindings (0x404, 0x410, 0x420, 0x500).
                mDirtyFlags = 0x400L;
        }
        apConfigAlreadyBoundBinding.invalidateAll();
        doorbellApConfigAlreadyBoundBinding.invalidateAll();
        apConfigFailedBinding.invalidateAll();
        apConfigProgressBinding.invalidateAll();
        apConfigSuccessBinding.invalidateAll();
        titleBarBinding.invalidateAll();
        // Each child is invalidated too, so executeBindingsOn redoes their views in the pass that
        // requestRebind schedules here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's bits first, then each child in turn, and stops at the first
            // one with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (apConfigAlreadyBoundBinding.hasPendingBindings()) {
            return true;
        }
        if (doorbellApConfigAlreadyBoundBinding.hasPendingBindings()) {
            return true;
        }
        if (apConfigFailedBinding.hasPendingBindings()) {
            return true;
        }
        if (apConfigProgressBinding.hasPendingBindings()) {
            return true;
        }
        if (apConfigSuccessBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall to the else branch and return false. A value that is not a
        // MutableLiveData fails the cast, while its element type is not checked here.
        if (BindingIds.progress == variableId) {
            setProgress((MutableLiveData<Integer>) variable);
        }
        else if (BindingIds.viewState == variableId) {
            setViewState((MutableLiveData<LinkToDevViewState>) variable);
        }
        else if (BindingIds.ssid == variableId) {
            setSsid((MutableLiveData<String>) variable);
        }
        else if (BindingIds.password == variableId) {
            setPassword((MutableLiveData<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable MutableLiveData<Integer> Progress) {
        // Registration comes first: it moves the observer on slot 2 from the old LiveData to the
        // new one, and null just drops it. Bit 0x4 and a rebind then make the next pass hand the
        // new instance to the progress layout.
        updateLiveDataRegistration(2, Progress);
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.progress);
        super.requestRebind();
    }
    @Override
    public void setViewState(@Nullable MutableLiveData<LinkToDevViewState> ViewState) {
        // Same pattern on slot 4 and bit 0x10; a new viewState recomputes all five visibilities
        // and also reaches the progress layout.
        updateLiveDataRegistration(4, ViewState);
        this.viewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewState);
        super.requestRebind();
    }
    @Override
    public void setSsid(@Nullable MutableLiveData<String> Ssid) {
        // Slot 5 and bit 0x20; the next pass hands ssid to the failed layout's second text.
        updateLiveDataRegistration(5, Ssid);
        this.ssid = Ssid;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.ssid);
        super.requestRebind();
    }
    @Override
    public void setPassword(@Nullable MutableLiveData<String> Password) {
        // Slot 8 and bit 0x100; the next pass hands password to the failed layout's first text.
        updateLiveDataRegistration(8, Password);
        this.password = Password;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.password);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to all six includes, so LiveData handed to them, such as the
        // progress and viewState given to the progress layout, is observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        apConfigAlreadyBoundBinding.setLifecycleOwner(lifecycleOwner);
        doorbellApConfigAlreadyBoundBinding.setLifecycleOwner(lifecycleOwner);
        apConfigFailedBinding.setLifecycleOwner(lifecycleOwner);
        apConfigProgressBinding.setLifecycleOwner(lifecycleOwner);
        apConfigSuccessBinding.setLifecycleOwner(lifecycleOwner);
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change on observer slot n to the helper that sets bit 1 << n; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeApConfigFailed((com.garviza.appalcidae.databinding.LayoutApConfigFailedV2Binding) object, fieldId);
            case 1 :
                return onChangeApConfigProgress((com.garviza.appalcidae.databinding.LayoutApConfigProgressBinding) object, fieldId);
            case 2 :
                return onChangeProgress((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeApConfigAlreadyBound((com.garviza.appalcidae.databinding.LayoutApConfigAlreadyBoundBinding) object, fieldId);
            case 4 :
                return onChangeViewState((MutableLiveData<LinkToDevViewState>) object, fieldId);
            case 5 :
                return onChangeSsid((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeApConfigSuccess((com.garviza.appalcidae.databinding.LayoutApConfigSuccessBinding) object, fieldId);
            case 7 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
            case 8 :
                return onChangePassword((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeDoorbellApConfigAlreadyBound((com.garviza.appalcidae.databinding.LayoutDoorbellApConfigAlreadyBoundBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeApConfigFailed(com.garviza.appalcidae.databinding.LayoutApConfigFailedV2Binding ApConfigFailed, int fieldId) {
        // Only whole-object changes (_all) count; any other field id is ignored and nothing is
        // rescheduled.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeApConfigProgress(com.garviza.appalcidae.databinding.LayoutApConfigProgressBinding ApConfigProgress, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeProgress(MutableLiveData<Integer> Progress, int fieldId) {
        // A new value posted to progress arrives through slot 2 and sets the same bit as
        // setProgress, so the pass sends the LiveData to the progress layout again.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeApConfigAlreadyBound(com.garviza.appalcidae.databinding.LayoutApConfigAlreadyBoundBinding ApConfigAlreadyBound, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewState(MutableLiveData<LinkToDevViewState> ViewState, int fieldId) {
        // A value change in viewState sets 0x10, which is enough for the next pass to recompute
        // the visibilities.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSsid(MutableLiveData<String> Ssid, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeApConfigSuccess(com.garviza.appalcidae.databinding.LayoutApConfigSuccessBinding ApConfigSuccess, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePassword(MutableLiveData<String> Password, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDoorbellApConfigAlreadyBound(com.garviza.appalcidae.databinding.LayoutDoorbellApConfigAlreadyBoundBinding DoorbellApConfigAlreadyBound, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock keeps any bits set while this pass runs for the
        // next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass uses the same LiveData instances
        // even if a setter runs meanwhile.
        MutableLiveData<Integer> progressLiveData = progress;
        MutableLiveData<LinkToDevViewState> viewStateLiveData = viewState;
        MutableLiveData<String> ssidLiveData = ssid;
        MutableLiveData<String> passwordLiveData = password;
        // Defaults of 0 equal View.VISIBLE, but they are only applied under mask 0x410, where all
        // five are recomputed first.
        int alreadyBoundVisibility = 0;
        int doorbellAlreadyBoundVisibility = 0;
        int failedVisibility = 0;
        int progressVisibility = 0;
        int successVisibility = 0;

        // Mask 0x404 means bit 0x4 (progress) or 0x400 (refresh all).
        if ((dirtyFlags & 0x404L) != 0 && progressLiveData != null) {
            // read progress.getValue()
            Integer progressLiveDataValue = progressLiveData.getValue();
        }
        // Example: viewState holds FAILED, so only isFailed is true; failedVisibility becomes
        // VISIBLE and the other four become GONE. If viewState or its value is null, every test is
        // false and all five layouts are hidden.
        if ((dirtyFlags & 0x410L) != 0) {
            LinkToDevViewState viewStateLiveDataValue = null;
            if (viewStateLiveData != null) {
                // read viewState.getValue()
                viewStateLiveDataValue = viewStateLiveData.getValue();
            }

            boolean isBindByOthers = viewStateLiveDataValue == LinkToDevViewState.BIND_BY_OTHERS;
            boolean isProgress = viewStateLiveDataValue == LinkToDevViewState.PROGRESS;
            boolean isBindDoorbellByOthers = viewStateLiveDataValue == LinkToDevViewState.BIND_DOORBELL_BY_OTHERS;
            boolean isFailed = viewStateLiveDataValue == LinkToDevViewState.FAILED;
            boolean isSuccess = viewStateLiveDataValue == LinkToDevViewState.SUCCESS;
            // Each pair of bits records in the local copy which side of one state test was taken,
            // for example 0x1000 for bind by others and 0x800 otherwise.
            if((dirtyFlags & 0x410L) != 0) {
                if(isBindByOthers) {
                        dirtyFlags |= 0x1000L;
                    }
                else {
                        dirtyFlags |= 0x800L;
                    }
            }
            if((dirtyFlags & 0x410L) != 0) {
                if(isProgress) {
                        dirtyFlags |= 0x100000L;
                    }
                else {
                        dirtyFlags |= 0x80000L;
                    }
            }
            if((dirtyFlags & 0x410L) != 0) {
                if(isBindDoorbellByOthers) {
                        dirtyFlags |= 0x40000L;
                    }
                else {
                        dirtyFlags |= 0x20000L;
                    }
            }
            if((dirtyFlags & 0x410L) != 0) {
                if(isFailed) {
                        dirtyFlags |= 0x10000L;
                    }
                else {
                        dirtyFlags |= 0x8000L;
                    }
            }
            if((dirtyFlags & 0x410L) != 0) {
                if(isSuccess) {
                        dirtyFlags |= 0x4000L;
                    }
                else {
                        dirtyFlags |= 0x2000L;
                    }
            }
            // only the layout matching the current state is shown
            alreadyBoundVisibility = isBindByOthers ? View.VISIBLE : View.GONE;
            progressVisibility = isProgress ? View.VISIBLE : View.GONE;
            failedVisibility = isFailed ? View.VISIBLE : View.GONE;
            successVisibility = isSuccess ? View.VISIBLE : View.GONE;
            doorbellAlreadyBoundVisibility = isBindDoorbellByOthers ? View.VISIBLE : View.GONE;
        }
        // Mask 0x420 means ssid bit 0x20 or refresh all.
        if ((dirtyFlags & 0x420L) != 0 && ssidLiveData != null) {
            // read ssid.getValue()
            String ssidLiveDataValue = ssidLiveData.getValue();
        }
        // Mask 0x500 means password bit 0x100 or refresh all.
        if ((dirtyFlags & 0x500L) != 0 && passwordLiveData != null) {
            // read password.getValue()
            String passwordLiveDataValue = passwordLiveData.getValue();
        }
        // Visibility is set on each child's root view. The progress layout also receives the
        // viewState LiveData itself rather than its current value.
        if ((dirtyFlags & 0x410L) != 0) {
            this.apConfigAlreadyBoundBinding.getRoot().setVisibility(alreadyBoundVisibility);
            this.doorbellApConfigAlreadyBoundBinding.getRoot().setVisibility(doorbellAlreadyBoundVisibility);
            this.apConfigFailedBinding.getRoot().setVisibility(failedVisibility);
            this.apConfigProgressBinding.setViewState(viewStateLiveData);
            this.apConfigProgressBinding.getRoot().setVisibility(progressVisibility);
            this.apConfigSuccessBinding.getRoot().setVisibility(successVisibility);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            // ssid becomes the failed layout's second text.
            this.apConfigFailedBinding.setSecondText(ssidLiveData);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // password becomes the failed layout's first text.
            this.apConfigFailedBinding.setFirstText(passwordLiveData);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            // The progress layout receives the LiveData, not a number, so it can follow later
            // value changes itself.
            this.apConfigProgressBinding.setProgress(progressLiveData);
        }
        // Children run last, after the setters above have marked them dirty, so they render the
        // new values in this same pass. The title bar gets no values from here and only runs its
        // own pending work.
        executeBindingsOn(titleBarBinding);
        executeBindingsOn(apConfigProgressBinding);
        executeBindingsOn(apConfigFailedBinding);
        executeBindingsOn(apConfigSuccessBinding);
        executeBindingsOn(apConfigAlreadyBoundBinding);
        executeBindingsOn(doorbellApConfigAlreadyBoundBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
