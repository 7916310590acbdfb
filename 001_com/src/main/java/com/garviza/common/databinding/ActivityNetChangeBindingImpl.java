/*
 * Concrete data binding for activity_net_change: it maps the inflated tree into seventeen slots,
 * passes them to the base class in field order and tracks changes only in the included title bar.
 * Slot 0 is the root LinearLayout, slot 1 the title bar binding and slots 2 to 16 the views found
 * by id. A change reported for the title bar sets a bit in mDirtyFlags, invalidateAll asks for a
 * full rebind, and executeBindings clears the bits and forwards to the title bar. All reads and
 * writes of mDirtyFlags are inside synchronized(this).
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class ActivityNetChangeBindingImpl extends ActivityNetChangeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title bar is included under slot 0, the root, and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot that the constructor casts, e.g. slot 7 becomes
        // currentSsidProgress and slot 10 ivSsidIcon, so a changed number here needs the matching
        // cast changed.
        sViewsWithIds.put(R.id.layout_main_body, 2);
        sViewsWithIds.put(R.id.layout_tips, 3);
        sViewsWithIds.put(R.id.tv_tips, 4);
        sViewsWithIds.put(R.id.layout_current_ssid_title, 5);
        sViewsWithIds.put(R.id.tv_current_ssid_title, 6);
        sViewsWithIds.put(R.id.current_ssid_progress, 7);
        sViewsWithIds.put(R.id.layout_current_ssid, 8);
        sViewsWithIds.put(R.id.tv_current_ssid, 9);
        sViewsWithIds.put(R.id.iv_ssid_icon, 10);
        sViewsWithIds.put(R.id.layout_wifi_nearby_title, 11);
        sViewsWithIds.put(R.id.tv_wifi_nearby_title, 12);
        sViewsWithIds.put(R.id.recycler_progress, 13);
        sViewsWithIds.put(R.id.tv_refresh_wifi_list, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
        sViewsWithIds.put(R.id.tv_add_other, 16);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityNetChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17-entry array from root using both tables before the other
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityNetChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: only the title bar, seen as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from the layout; setRootTag below then marks root for
        // this binding.
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Runs last because it calls titlebar.invalidateAll, which needs the titlebar field
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 (flag 1), dropping the all-ones start value and any title bar
                // bit.
                mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a local bit is set or the title bar still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to the title bar as well so its observers follow the same lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only the _all field id marks the title bar dirty, e.g. from a clean state it leaves
        // mDirtyFlags at 0x1; other ids return false.
        if (fieldId == com.lanlevio.adapter.lemon.BindingVariables._all) {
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
            // Clearing first means a change raised while the title bar binds sets a new bit
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
