/*
 * Concrete binding for activity_double_record. A static table maps each view id to a slot,
 * mapBindings fills an eighteen-slot array from the inflated tree (slot 0 is the root
 * ConstraintLayout), and the constructor hands those slots to the base class in its parameter
 * order. mDirtyFlags, guarded by synchronized(this), records pending work: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether any bit
 * remains. The class has no binding expressions, so executing bindings changes no view.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel;
import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityDoubleRecordBindingImpl extends ActivityDoubleRecordBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    // holder field to track the dirty flags for values being bound
    public long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Slot numbers index the array returned by mapBindings; for example,
        // R.id.btn_fold_or_expand is slot 7, which is why bindings[7] is passed as
        // btnFoldOrExpand.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_play, 1);
        sViewsWithIds.put(R.id.rl_play_view, 2);
        sViewsWithIds.put(R.id.mutliPlayerView, 3);
        sViewsWithIds.put(R.id.playStatusView, 4);
        sViewsWithIds.put(R.id.play_control_suspension_view, 5);
        sViewsWithIds.put(R.id.img_state_playing, 6);
        sViewsWithIds.put(R.id.btn_fold_or_expand, 7);
        sViewsWithIds.put(R.id.img_timeline_switch_show, 8);
        sViewsWithIds.put(R.id.img_timeline_switch_hide, 9);
        sViewsWithIds.put(R.id.cloudsd_fragment_container, 10);
        sViewsWithIds.put(R.id.rl_cloudsd_fragment, 11);
        sViewsWithIds.put(R.id.llCloudTips, 12);
        sViewsWithIds.put(R.id.tvCloudTips, 13);
        sViewsWithIds.put(R.id.download_view, 14);
        sViewsWithIds.put(R.id.rl_bottom, 15);
        sViewsWithIds.put(R.id.rl_capture_thumb, 16);
        sViewsWithIds.put(R.id.iv_capture_thumb, 17);
    }

    public ActivityDoubleRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root at slot 0 plus the seventeen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ActivityDoubleRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.garviza.common.view.DownLoadContainerView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (com.garviza.ipcdouble.view.MultiPlayerView) bindings[3]
            , (com.garviza.ipcdouble.view.PlayFunctionView) bindings[5]
            , (com.garviza.ipcdouble.view.PlayStatusView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the root view itself, which is kept here rather than in the base class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Finishes construction with the binding marked dirty and a rebind scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single value
                // 0x2.
                mDirtyFlags = 0x2L;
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
        // Only the playRecordViewModel id is accepted, and the cast throws ClassCastException if
        // variable is not a PlayRecordViewModel. Any other id returns false without storing
        // anything.
        if (BR.playRecordViewModel == variableId) {
            setPlayRecordViewModel((com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayRecordViewModel(@Nullable PlayRecordViewModel playRecordViewModel) {
        // Only stores the reference; this call sets no dirty bit and requests no rebind.
        this.mPlayRecordViewModel = playRecordViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no fields are watched and no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view reads from the model.
            mDirtyFlags = 0;
        }
    }

}
