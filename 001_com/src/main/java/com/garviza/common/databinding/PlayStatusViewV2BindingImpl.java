/*
 * Concrete binding for play_status_view_v2. It builds a 14-slot array from the inflated hierarchy:
 * slot 0 is the root, slot 1 is the included mobile binding, and slots 2 to 13 are views found by
 * id. It observes one local field, the included binding, and uses two dirty bits: 0x1 when that
 * child reports a change and 0x2 for a full invalidation. Invalidation, pending checks, the
 * lifecycle owner and execution are each forwarded to the child. Execution also reaches any stub
 * that has been inflated.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class PlayStatusViewV2BindingImpl extends PlayStatusViewV2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
            // Declares that the root (slot 0) includes play_status_view_mobile, and that the
            // included binding goes in slot 1 of the 14-slot array.
            sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes
            .setIncludes(0, new String[]{"play_status_view_mobile"},
            new int[]{1}, new int[]{
                R.layout.play_status_view_mobile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_status_container, 2);
        sViewsWithIds.put(R.id.loading_container, 3);
        sViewsWithIds.put(R.id.ijkloading_view, 4);
        sViewsWithIds.put(R.id.standard_progress, 5);
        sViewsWithIds.put(R.id.progress_tip, 6);
        sViewsWithIds.put(R.id.progress_percent, 7);
        sViewsWithIds.put(R.id.status_icon, 8);
        sViewsWithIds.put(R.id.status_desc, 9);
        sViewsWithIds.put(R.id.status_action_button, 10);
        sViewsWithIds.put(R.id.tv_recognition_tips, 11);
        sViewsWithIds.put(R.id.cloud_not_open_stub, 12);
        sViewsWithIds.put(R.id.pause_play_stub, 13);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    public long mDirtyFlags = -1L;
    /**
     * The slot-0 root. It is kept here because the abstract class has no field for it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public PlayStatusViewV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public PlayStatusViewV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because the included binding is observed as local field 0.
        super(bindingComponent, root, 1
            , new ViewStubProxy((android.view.ViewStub) bindings[12])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.fenravio.libijkplayer.widget.LogoBounceView) bindings[4]
            , (PlayStatusViewMobileBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , new ViewStubProxy((android.view.ViewStub) bindings[13])
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Once the stub is inflated, its proxy uses this binding's component for the layout it
        // creates.
        this.cloudNotOpenStub.setContainingBinding(this);
        // Registers the included binding as a child, so a rebind it requests is routed through
        // this parent.
        setContainedBinding(this.mobileStatusView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pausePlayStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the full-invalidation bit and invalidates the child too, so one rebind refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mobileStatusView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or the child has pending bindings.
     * For example, once executeBindings has cleared 0x2 here, a child invalidated on its own still
     * makes this return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mobileStatusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the owner so the included binding follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mobileStatusView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the included mobile binding. Any other id is ignored and reports no
     * change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMobileStatusChanged((PlayStatusViewMobileBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported for all fields (BindingVariables._all) sets bit 0x1 and returns true,
     * which asks for a rebind. A change to one specific field id is ignored.
     */
    public final boolean onMobileStatusChanged(PlayStatusViewMobileBinding MobileStatusView, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags first, then executes the child binding. Each stub's binding is executed
     * only if the stub has been inflated and produced one.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mobileStatusView);
        if (cloudNotOpenStub.getBinding() != null) {
            executeBindingsOn(cloudNotOpenStub.getBinding());
        }
        if (pausePlayStub.getBinding() != null) {
            executeBindingsOn(pausePlayStub.getBinding());
        }
    }
}
