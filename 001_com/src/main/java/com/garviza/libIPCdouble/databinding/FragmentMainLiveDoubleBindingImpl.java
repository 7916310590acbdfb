/*
 * Fills the live fragment's view fields from one inflated tree and forwards binding work to the
 * included cloud-service layout. Construction maps 19 slots, registers the included binding as
 * contained and requests a first rebind. After that, invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then on the included one, so
 * the two stay in step.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.aiview.CarouselRecyclerView;
import com.garviza.common.R;
import com.garviza.common.databinding.LayoutAisettingCloudserviceBinding;
import com.garviza.common.view.DotView;
import com.garviza.common.view.RecordCardView;
import com.garviza.common.view.functrl.DualFunCtrlView;
import com.garviza.ipcdouble.view.BottomFunctionControlViewV2;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayFunctionView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.lanlevio.adapter.lemon.BR;

public class FragmentMainLiveDoubleBindingImpl extends FragmentMainLiveDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are nineteen slots: 0 is the root, 1 is the LinearLayout holding the include, 2 is
        // the included binding, and the ids fill 3 to 18. The include's layout comes from the
        // common module's R, while the ids use this module's R by full name.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The view in slot 1 includes layout_aisetting_cloudservice, and that layout's binding is
        // placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_aisetting_cloudservice"},
            new int[] {2},
            new int[] {R.layout.layout_aisetting_cloudservice});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_play_view, 3);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.mutliPlayerView, 4);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.playStatusView, 5);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.play_control_suspension_view, 6);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.dual_fun_ctrl_view, 7);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rlBottomHalf, 8);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.scrollView, 9);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.recordLayout, 10);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.recordCard, 11);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.recyclerBanner, 12);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.xbDotView, 13);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.bottom_control_view, 14);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_bottom, 15);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_capture_thumb, 16);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_capture_thumb_1, 17);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_capture_thumb_2, 18);
    }
    @NonNull
    public final LinearLayout mboundView1;
    // dirty flags: 0x1L = included cloud service layout changed, 0x2L = invalidate all
    public long mDirtyFlags = -1L;

    public FragmentMainLiveDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes,
                sViewsWithIds));
    }

    public FragmentMainLiveDoubleBindingImpl(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count of 1 matches the single local field id, 0, that onFieldChange
        // handles. The casts follow the table: slot 15 (rl_bottom) becomes bottomRelativeLayout
        // and slot 8 (rlBottomHalf) becomes bottomHalfLayout.
        super(bindingComponent, root, 1, (BottomFunctionControlViewV2) bindings[14],
                (DualFunCtrlView) bindings[7],
                (ImageView) bindings[17], (ImageView) bindings[18],
                (LayoutAisettingCloudserviceBinding) bindings[2],
                (MultiPlayerView) bindings[4],
                (PlayFunctionView) bindings[6],
                (PlayStatusView) bindings[5],
                (RecordCardView) bindings[11],
                (RelativeLayout) bindings[10],
                (CarouselRecyclerView) bindings[12],
                (RelativeLayout) bindings[15], (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[16], (ConstraintLayout) bindings[3],
                (RelativeLayout) bindings[0], (ScrollView) bindings[9],
                (DotView) bindings[13]);
        // Ties the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.cloudServiceBinding);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so only 0x2 is left even if 0x1 was
            // pending. The child is invalidated before requestRebind so that one rebind covers
            // both bindings.
            mDirtyFlags = 0x2L;
        }
        cloudServiceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (cloudServiceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout uses the same lifecycle owner.
        cloudServiceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloudService((LayoutAisettingCloudserviceBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCloudService(LayoutAisettingCloudserviceBinding CloudService, int fieldId) {
        // Only a change to all fields (BR._all) sets bit 0x1 and returns true. Any other field id
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so clearing the flags and then running the
        // included binding's pending bindings is the whole pass.
        executeBindingsOn(cloudServiceBinding);
    }
}
