/*
 * Binds the connectivity-test screen's view tree and turns one ObservableField of
 * ConnectivityState into visibility for its section layouts. Views are located once, at
 * construction, from the 18-slot bindings array that mapBindings returns. Some slots go to the
 * abstract parent's fields and four layouts are held here. Setting the state field registers it as
 * local field 0, sets dirty bit 0x1 and requests a rebind; executeBindings then reads the state
 * and shows only the matching sections. The included title bar is local field 1 and is
 * invalidated, checked and executed together with this binding.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.app.ui.settings.AppConnectivityTestActivity;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityConnectivityTestBindingImpl extends AppActivityConnectivityTestBinding  {

    /**
     * Passed to mapBindings together with sViewsWithIds so the bindings array is filled both by
     * include lookup and by id lookup.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 18 is the size of the bindings array: slot 0 is the root, 1 to 5 are found by tag, 6 is
        // the include and 7 to 17 come from ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root (slot 0) holds one include, layout_common_title_bar, whose binding is stored in
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {6},
            new int[] {R.layout.layout_common_title_bar});
        // Maps each view id to its slot in the bindings array; for example R.id.et_device_id fills
        // slot 9, which the constructor casts to AppCompatEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 7);
        sViewsWithIds.put(R.id.tv_connectivity_title, 8);
        sViewsWithIds.put(R.id.et_device_id, 9);
        sViewsWithIds.put(R.id.tv_confirm_connectivity, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.tv_progress, 12);
        sViewsWithIds.put(R.id.iv_test_complete, 13);
        sViewsWithIds.put(R.id.tv_test_complete_title, 14);
        sViewsWithIds.put(R.id.tv_result, 15);
        sViewsWithIds.put(R.id.tv_upload_result, 16);
        sViewsWithIds.put(R.id.tv_share_result, 17);
    }
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Slots 2, 3 and 4 are the per-state sections whose visibility executeBindings sets;
     * rootLayout is slot 0.
     */
    @NonNull
    public final ConstraintLayout deviceConnectivityLayout;
    @NonNull
    public final LinearLayout registerConnectivityLayout;
    @NonNull
    public final LinearLayout progressLayout;

    public AppActivityConnectivityTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 18-slot array that the other constructor
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public AppActivityConnectivityTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields (0 is the state field, 1 the title bar),
        // matching the cases in onFieldChange; each slot cast must match the view type in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 2
            , (AppCompatEditText) bindings[9]
            , (AppCompatImageView) bindings[13]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (LayoutCommonTitleBarBinding) bindings[6]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[12]
            , (AppCompatEditText) bindings[15]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[16]
            );
        // Slots 1 and 5 have no entry in sViewsWithIds or sIncludes, so they are found by tag; the
        // tag is cleared once the view is held.
        this.contentLayout.setTag(null);
        this.resultLayout.setTag(null);
        // Makes the title bar a child of this binding so its rebinds and change notices are tied
        // to this one.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceConnectivityLayout = (ConstraintLayout) bindings[2];
        this.deviceConnectivityLayout.setTag(null);
        this.registerConnectivityLayout = (LinearLayout) bindings[3];
        this.registerConnectivityLayout.setTag(null);
        this.progressLayout = (LinearLayout) bindings[4];
        this.progressLayout.setTag(null);
        // Tags the root with this binding so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // Schedules the first executeBindings pass, which sets every section's visibility from
        // whatever state is set at that time.
        invalidateAll();
    }

    /**
     * Marks everything stale, both here and in the title bar, and then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits, including the all-ones starting value, are
                // replaced by the single invalidate-all bit, which the 0x5 mask in executeBindings
                // covers.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending while this binding has dirty bits or the title bar still has work; the lock only
     * guards the read of the flags.
     */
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
        // Only the connectivityState variable is accepted; any other id leaves the binding
        // unchanged and returns false.
        if (BR.connectivityState == variableId) {
            // A value that is not an ObservableField fails this cast with ClassCastException.
            setConnectivityState((ObservableField<AppConnectivityTestActivity.ConnectivityState>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnectivityState(@Nullable ObservableField<AppConnectivityTestActivity.ConnectivityState> ConnectivityState) {
        // Registers the field as local field 0 so its change notices reach onFieldChange; passing
        // null drops the previous registration.
        updateRegistration(0, ConnectivityState);
        this.mConnectivityState = ConnectivityState;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x5 mask, so the next pass recomputes all visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.connectivityState);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id picks the handler: 0 is the state field and 1 the title bar; an unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConnectivityState((ObservableField<AppConnectivityTestActivity.ConnectivityState>) object, fieldId);
            case 1 :
                return onChangeTitleBar((LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeConnectivityState(ObservableField<AppConnectivityTestActivity.ConnectivityState> ConnectivityState, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1; any other field id returns false, so
        // no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBar(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is outside the 0x5 mask, so a title bar change alone skips the
                    // visibility work and only reaches executeBindingsOn(titleBar).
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<AppConnectivityTestActivity.ConnectivityState> connectivityState = mConnectivityState;
        boolean connectivityStateDeviceConnectivity = false;
        int contentLayoutVisibility = 0;
        int resultLayoutVisibility = 0;
        int deviceConnectivityLayoutVisibility = 0;
        int registerConnectivityLayoutVisibility = 0;
        int progressLayoutVisibility = 0;

        // Bit 0x1 (state changed) or bit 0x4 (invalidate all) triggers the recompute; with neither
        // set, the visibility locals keep their defaults and are never applied.
        if ((dirtyFlags & 0x5L) != 0) {
            AppConnectivityTestActivity.ConnectivityState connectivityStateGet = null;
            // A null field is read as a null state, which matches none of the four constants, so
            // every section ends up GONE, content included.
            if (connectivityState != null) {
                connectivityStateGet = connectivityState.get();
            }
            connectivityStateDeviceConnectivity = connectivityStateGet == AppConnectivityTestActivity.ConnectivityState.DeviceConnectivity;
            boolean connectivityStateInProgress = connectivityStateGet == AppConnectivityTestActivity.ConnectivityState.InProgress;
            boolean connectivityStateRegisterConnectivity = connectivityStateGet == AppConnectivityTestActivity.ConnectivityState.RegisterConnectivity;
            boolean connectivityStateShowResult = connectivityStateGet == AppConnectivityTestActivity.ConnectivityState.ShowResult;
            if((dirtyFlags & 0x5L) != 0) {
                // The higher bits record which branch each state test took; of these, only 0x800
                // is read again, in the 0x805 test below.
                if(connectivityStateDeviceConnectivity) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(connectivityStateInProgress) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // This block runs only when a 0x5 bit is set, so the 0x805 test passes here whatever
            // the 0x800 bit is.
            if((dirtyFlags & 0x805L) != 0) {
                if(connectivityStateRegisterConnectivity) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(connectivityStateShowResult) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Each section is VISIBLE only for its own state; for example ShowResult makes the
            // device, progress and register sections GONE and the result section VISIBLE.
            deviceConnectivityLayoutVisibility = connectivityStateDeviceConnectivity ? View.VISIBLE : View.GONE;
            progressLayoutVisibility = connectivityStateInProgress ? View.VISIBLE : View.GONE;
            registerConnectivityLayoutVisibility = connectivityStateRegisterConnectivity ? View.VISIBLE : View.GONE;
            resultLayoutVisibility = connectivityStateShowResult ? View.VISIBLE : View.GONE;
        }
        // the content layout is shown in both the device and the register connectivity state
        if ((dirtyFlags & 0x5L) != 0 && !connectivityStateDeviceConnectivity) {
            // contentLayoutVisibility starts at 0, which is View.VISIBLE, so in DeviceConnectivity
            // it stays visible; otherwise it copies the register section, so RegisterConnectivity
            // shows it and InProgress or ShowResult hide it.
            contentLayoutVisibility = registerConnectivityLayoutVisibility;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Views are written only on a pass that recomputed the values; otherwise the 0
            // (VISIBLE) defaults would be applied to every section.
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.resultLayout.setVisibility(resultLayoutVisibility);
            this.deviceConnectivityLayout.setVisibility(deviceConnectivityLayoutVisibility);
            this.registerConnectivityLayout.setVisibility(registerConnectivityLayoutVisibility);
            this.progressLayout.setVisibility(progressLayoutVisibility);
        }
        // The title bar runs its own pending bindings on every pass, whatever this binding's flags
        // were.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): connectivityState
        flag 1 (0x2L): titleBar
        flag 2 (0x4L): invalidate all
        higher flags: branches taken for the state visibilities
    flag mapping end*/
}
