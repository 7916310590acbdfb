/*
 * Concrete binding for the debug test layout: it places the eleven views with ids and the root
 * LinearLayout into a bindings array, passes them to the base constructor and keeps the root
 * itself as mboundView0. With no variables or observable fields, a binding pass only clears the
 * dirty flag.
 */
package com.garviza.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.smarthome.R;

public class ActivityDebugTestBindingImpl extends ActivityDebugTestBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the puts here, from img_title at 1 to dev_switch_device
        // at 11; slot 0 is left for the root, giving the 12 slots requested in the constructor
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.product_type, 3);
        sViewsWithIds.put(R.id.live_type, 4);
        sViewsWithIds.put(R.id.local_type, 5);
        sViewsWithIds.put(R.id.beta_channel, 6);
        sViewsWithIds.put(R.id.dev_h5_new, 7);
        sViewsWithIds.put(R.id.dev_h5_old, 8);
        sViewsWithIds.put(R.id.test_add, 9);
        sViewsWithIds.put(R.id.dev_ble, 10);
        sViewsWithIds.put(R.id.dev_switch_device, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityDebugTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityDebugTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.beta_channel was given slot 6, so bindings[6] becomes betaChannel, the
        // first view argument, while img_title's slot 1 goes to the sixth.
        super(bindingComponent, root, 0
            , (com.velravik.video.settings.system.items.NormalItem) bindings[6]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[10]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[7]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[8]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[4]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[5]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[3]
            , (com.velravik.video.settings.system.items.NormalItem) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root tag drops the layout tag used for matching before setRootTag links
        // this binding to the root; invalidateAll then schedules one rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
