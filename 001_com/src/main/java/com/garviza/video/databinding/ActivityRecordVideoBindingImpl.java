/*
 * Concrete binding for activity_record_video with no variables or expressions, so it only finds
 * views and tracks one dirty flag. The static table maps fourteen view ids to slots 1 to 14 of the
 * array that mapBindings fills, and slot 0 is kept for the root. The second constructor casts each
 * slot into the matching parent argument and then requests a first pass, which executeBindings
 * ends by clearing the flag.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class ActivityRecordVideoBindingImpl extends ActivityRecordVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are registered, so mapBindings binds none.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl, 1);
        sViewsWithIds.put(R.id.rl_play_fragment, 2);
        sViewsWithIds.put(R.id.function_controller_view, 3);
        sViewsWithIds.put(R.id.img_timeline_switch2, 4);
        sViewsWithIds.put(R.id.img_timeline_switch1, 5);
        sViewsWithIds.put(R.id.cloudsd_fragment_container, 6);
        sViewsWithIds.put(R.id.rl_cloudsd_fragment, 7);
        sViewsWithIds.put(R.id.llCloudTips, 8);
        sViewsWithIds.put(R.id.ivCloudTips, 9);
        sViewsWithIds.put(R.id.tvCloudTips, 10);
        sViewsWithIds.put(R.id.download_view, 11);
        sViewsWithIds.put(R.id.rl_bottom, 12);
        sViewsWithIds.put(R.id.rl_capture_thumb, 13);
        sViewsWithIds.put(R.id.iv_capture_thumb, 14);
    }

    public ActivityRecordVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the root plus the fourteen mapped ids, and any view added to the table
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityRecordVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index comes from the table above. For example, R.id.fl is slot 1 and becomes
        // frameLayout, and slot 0, the root, becomes rootRelativeLayout.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.garviza.common.view.DownLoadContainerView) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garviza.video.views.RecordControllerView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since no variable or field has a bit of its own.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id, stores nothing and reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to write to views, the pass only marks the binding clean, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
