/*
 * Concrete binding for the bottom button bar. mapBindings collects the root and eleven id-tagged
 * views into a 12-slot array, and the constructor hands them to the parent. The enabled variable
 * is accepted either directly or through setVariable. The layout includes no other layouts and has
 * no observed fields, so executeBindings only clears the dirty flags, and this class never changes
 * any view.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BindingIds;

public class BottomButtonViewBindingImpl extends BottomButtonViewBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 hold the id-tagged views, and slot 0 is the root, which makes 12 slots in
        // all.
        sViewsWithIds.put(R.id.iv_download, 1);
        sViewsWithIds.put(R.id.iv_mute, 2);
        sViewsWithIds.put(R.id.tv_speed, 3);
        sViewsWithIds.put(R.id.iv_talk, 4);
        sViewsWithIds.put(R.id.iv_change_channel, 5);
        sViewsWithIds.put(R.id.iv_direction, 6);
        sViewsWithIds.put(R.id.iv_screenshot_double, 7);
        sViewsWithIds.put(R.id.iv_record, 8);
        sViewsWithIds.put(R.id.iv_video_quality, 9);
        sViewsWithIds.put(R.id.iv_pip, 10);
        sViewsWithIds.put(R.id.iv_zoom_screen, 11);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public BottomButtonViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must equal the root plus the eleven entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12
                , sIncludes, sViewsWithIds));
    }

    public BottomButtonViewBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 0 observed local fields match onFieldChange, which returns false. Arguments follow
        // the parent constructor's order: slot 0 becomes rootLayout, slot 5 (iv_change_channel)
        // becomes changeChannelButton, and slot 3 (tv_speed) is passed last for speedText.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[3]
        );
        // rootLayout is bindings[0], the root. Its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Marks a full invalidation; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, and there is no child binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.enabled is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout. A value for enabled that is not a Boolean
        // throws ClassCastException.
        if (BindingIds.enabled == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // Only stores the value that getEnabled returns.
        this.mEnabled = Enabled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false; no view update follows.
            mDirtyFlags = 0;
        }
    }
}
