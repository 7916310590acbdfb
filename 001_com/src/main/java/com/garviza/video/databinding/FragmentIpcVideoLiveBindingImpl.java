/*
 * Binds the live-video fragment layout and links it to one included record-and-cloud layout. A
 * static table assigns each view id, and the included layout, to a slot of a 19-entry array. The
 * constructor casts those slots into the view fields it passes to the superclass and keeps.
 * Dirty-flag bookkeeping ties this binding to the included binding: invalidateAll sets bit 0x2 and
 * also invalidates the included binding, and a catch-all change reported by the included binding
 * sets bit 0x1 through onFieldChange. executeBindings clears the flags and runs the included
 * binding's pending work; setVariable stores nothing.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BindingIds;

public class FragmentIpcVideoLiveBindingImpl extends FragmentIpcVideoLiveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the view the constructor keeps as rootLayout, hosts one include:
        // layout_record_and_cloud_service, whose binding goes into slot 2. The size 19 covers slot
        // 0 for the root, slot 1 for the include host, slot 2 for the include and slots 3 to 18
        // for the sixteen ids mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"layout_record_and_cloud_service"},
            new int[] {2},
            new int[] {com.garviza.video.R.layout.layout_record_and_cloud_service});
        // Each id maps to the slot the constructor reads. For example, fl lands in slot 3 and is
        // passed as the FrameLayout argument. Renumbering a slot here without changing the
        // matching cast below hands the wrong view to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.fl, 3);
        sViewsWithIds.put(com.garviza.video.R.id.rl_play_fragment, 4);
        sViewsWithIds.put(com.garviza.video.R.id.rl_nas_connect_hit, 5);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_connect_err, 6);
        sViewsWithIds.put(com.garviza.video.R.id.iv_nas_hint, 7);
        sViewsWithIds.put(com.garviza.video.R.id.tv_nas_connect_des, 8);
        sViewsWithIds.put(com.garviza.video.R.id.tv_nas_dismiss, 9);
        sViewsWithIds.put(com.garviza.video.R.id.tv_nas_dont_notify, 10);
        sViewsWithIds.put(com.garviza.video.R.id.tv_reconfigure, 11);
        sViewsWithIds.put(com.garviza.video.R.id.function_controller_view, 12);
        sViewsWithIds.put(com.garviza.video.R.id.bottom_control_view, 13);
        sViewsWithIds.put(com.garviza.video.R.id.rl_fun_shot, 14);
        sViewsWithIds.put(com.garviza.video.R.id.tv_fun_shot_setting, 15);
        sViewsWithIds.put(com.garviza.video.R.id.rl_bottom, 16);
        sViewsWithIds.put(com.garviza.video.R.id.rl_capture_thumb, 17);
        sViewsWithIds.put(com.garviza.video.R.id.iv_capture_thumb, 18);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public FragmentIpcVideoLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentIpcVideoLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the included binding is local field 0, the
        // case onFieldChange switches on. Slot 0 holds the inflated root, and slot 2 holds the
        // included binding rather than a view.
        super(bindingComponent, root, 1
            , (com.garviza.video.views.BottomFunctionControlView) bindings[13]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garviza.video.views.FunctionControllerViewV2) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garviza.video.databinding.LayoutRecordAndCloudServiceBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Links the included binding to this one, so that its rebind requests go through this
        // binding.
        setContainedBinding(this.recordAndCloudLayout);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        // Clears the tags the mapping step used to find these views.
        this.rootLayout.setTag(null);
        this.fifthLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, apart from bit 0x1, which onChangeFifthLayout
                // sets; executeBindings treats both alike.
                mDirtyFlags = 0x2L;
        }
        recordAndCloudLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs it.
        if (recordAndCloudLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle owner as this one.
        recordAndCloudLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFifthLayout((com.garviza.video.databinding.LayoutRecordAndCloudServiceBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFifthLayout(com.garviza.video.databinding.LayoutRecordAndCloudServiceBinding FifthLayout, int fieldId) {
        // Only the catch-all field id marks this binding dirty; a change to a single property of
        // the included binding returns false and schedules nothing here.
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the included binding runs, so a change reported during
            // that run sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(recordAndCloudLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
