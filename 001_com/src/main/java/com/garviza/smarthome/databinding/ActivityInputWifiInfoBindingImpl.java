/*
 * Binds the Wi-Fi credential entry screen: it finds the screen's views once, hands them to the
 * parent binding, and keeps the included title bar in step with it. The two static tables tell
 * mapBindings where each view goes: slot 0 is the root, slot 1 the included title bar, and slots 2
 * to 18 the views that have ids. The screen has no bound expressions, so the dirty flags only
 * record whether a pass is pending, and executeBindings clears them and forwards to the title bar.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass the call on to the title bar,
 * so the two bindings act as one unit.
 */
package com.garviza.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInputWifiInfoBindingImpl extends ActivityInputWifiInfoBinding {

    /**
     * Lists the included layouts for each parent slot; its size of 19 is the total slot count and
     * must match the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Under the root (slot 0), the app_titlebar layout is included and its binding goes in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"app_titlebar"},
            new int[] {1},
            new int[] {com.garviza.smarthome.R.layout.app_titlebar});
        // Maps each view id to its slot in the bindings array; the constructor casts each slot to
        // a fixed widget type, so a slot number here must agree with that cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.product_img, 2);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_net_set, 3);
        sViewsWithIds.put(com.garviza.smarthome.R.id.cl_wifi_content, 4);
        sViewsWithIds.put(com.garviza.smarthome.R.id.ll_ssid, 5);
        sViewsWithIds.put(com.garviza.smarthome.R.id.wifi_img, 6);
        sViewsWithIds.put(com.garviza.smarthome.R.id.et_ssid, 7);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tvSelectedWifi, 8);
        sViewsWithIds.put(com.garviza.smarthome.R.id.rl_password, 9);
        sViewsWithIds.put(com.garviza.smarthome.R.id.lock_img, 10);
        sViewsWithIds.put(com.garviza.smarthome.R.id.et_password, 11);
        sViewsWithIds.put(com.garviza.smarthome.R.id.cb_pwd_eye, 12);
        sViewsWithIds.put(com.garviza.smarthome.R.id.ll_save_wifi_password, 13);
        sViewsWithIds.put(com.garviza.smarthome.R.id.cb_save_wifi, 14);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_tip_save_wifi, 15);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_wifi_tip, 16);
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_question, 17);
        sViewsWithIds.put(com.garviza.smarthome.R.id.bn_start_link, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityInputWifiInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 19-slot array from the two tables;
        // adding a view to the layout means raising this count together with the tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityInputWifiInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields watched for changes, here only the title bar;
        // arguments follow the parent's parameter order, not slot order, e.g. the first is the
        // TextView in slot 18, which is mapped from bn_start_link.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[18]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.garviza.smarthome.databinding.AppTitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, since the lookup is already
        // done.
        this.mboundView0.setTag(null);
        // Registers the title bar as a child binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Marks everything dirty so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the bit the flag mapping leaves as the full-refresh bit; it is assigned
            // rather than OR-ed because a full refresh covers any narrower bit.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated after the lock is released, so this binding's monitor is not
        // held while the child takes its own.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, because executeBindings is what
        // runs it.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable fields exist here, so nothing is stored, yet any id is reported as set.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar, the only field counted in the constructor.
                return onChangeTitlebar((com.garviza.smarthome.databinding.AppTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(com.garviza.smarthome.databinding.AppTitlebarBinding Titlebar, int fieldId) {
        // Only field id 0, meaning the whole child changed, sets bit 0x1; any other id returns
        // false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock before the work means a change that arrives during this pass
            // sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings now, so the included layout is current when this
        // pass ends.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
