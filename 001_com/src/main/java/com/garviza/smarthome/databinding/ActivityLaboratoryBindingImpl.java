/*
 * Supplies the concrete binding for activity_laboratory. A static table gives each identified view
 * a slot, and mapBindings fills a 14-slot array from the inflated root. The constructor then
 * passes those slots to the parent in parameter order. The layout binds no variables or
 * expressions, so the dirty flags only record that a rebind is pending, and executeBindings merely
 * clears them.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public class ActivityLaboratoryBindingImpl extends ActivityLaboratoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts take part in mapping.
        sIncludes = null;
        // Slot 0 is kept for the root view, so ids start at 1. Each number is the index in the
        // bindings array read by the constructor: R.id.adv maps to 13, and bindings[13] becomes
        // advItem.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.main_body, 3);
        sViewsWithIds.put(R.id.ll_lab_tip, 4);
        sViewsWithIds.put(R.id.img, 5);
        sViewsWithIds.put(R.id.tv_tag, 6);
        sViewsWithIds.put(R.id.native_supp, 7);
        sViewsWithIds.put(R.id.allow_to_plugin, 8);
        sViewsWithIds.put(R.id.home_switch, 9);
        sViewsWithIds.put(R.id.device_search, 10);
        sViewsWithIds.put(R.id.override_plugin, 11);
        sViewsWithIds.put(R.id.factory, 12);
        sViewsWithIds.put(R.id.adv, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityLaboratoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 14 entries, one more
        // than the highest slot in sViewsWithIds, so index 0 can hold the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityLaboratoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type its parent-constructor parameter expects; the 0 passed as
        // local field count means no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.velravik.video.settings.system.items.NormalItem) bindings[13]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[8]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[10]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[12]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[7]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout comes from slot 0, which has no entry in sViewsWithIds; its tag is
        // set to null after mapBindings has read the tree.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Starts with a pending bind, replacing the all-ones initial flag value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this instance lock, which keeps invalidateAll,
        // hasPendingBindings and executeBindings consistent with each other.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so nothing is stored whatever the id; the method reports
        // true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so binding only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
