/*
 * Concrete binding for the wifi input layout. It collects the view tree into a twenty-slot array
 * and passes the typed views to AppActivityInputWifiInfoBinding. It forwards invalidation,
 * pending-binding checks, the lifecycle owner and execution to the included title bar binding. All
 * state is one dirty-flag word under synchronized(this): invalidateAll sets 0x2, a title bar
 * change sets 0x1, and executeBindings clears both. No variables or expressions exist, so a
 * binding pass only runs the title bar's.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityInputWifiInfoBindingImpl extends AppActivityInputWifiInfoBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 is the root LinearLayout, which includes the title bar into slot 1, and
        // slots 2 to 19 hold the views with the ids below. The size must equal the count passed to
        // mapBindings.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot. The constructor then casts bindings[slot] to the
        // type the parent expects; for example slot 19, bn_start_link, becomes the TextView
        // bnStartLink.
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.product_img, 3);
        sViewsWithIds.put(R.id.tv_net_set, 4);
        sViewsWithIds.put(R.id.cl_wifi_content, 5);
        sViewsWithIds.put(R.id.ll_ssid, 6);
        sViewsWithIds.put(R.id.wifi_img, 7);
        sViewsWithIds.put(R.id.et_ssid, 8);
        sViewsWithIds.put(R.id.tvSelectedWifi, 9);
        sViewsWithIds.put(R.id.rl_password, 10);
        sViewsWithIds.put(R.id.lock_img, 11);
        sViewsWithIds.put(R.id.et_password, 12);
        sViewsWithIds.put(R.id.cb_pwd_eye, 13);
        sViewsWithIds.put(R.id.ll_save_wifi_password, 14);
        sViewsWithIds.put(R.id.cb_save_wifi, 15);
        sViewsWithIds.put(R.id.tv_tip_save_wifi, 16);
        sViewsWithIds.put(R.id.tv_wifi_tip, 17);
        sViewsWithIds.put(R.id.iv_question, 18);
        sViewsWithIds.put(R.id.bn_start_link, 19);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public AppActivityInputWifiInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public AppActivityInputWifiInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the slot numbers jump
        // about. The leading 1 is the one observable slot, titleBar, which is localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of titleBar before the first invalidateAll reaches it.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-layout flag. A title bar change afterwards ORs in 0x1,
                // giving 0x3 until executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; only when none is set is the child asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so the value is ignored and true comes back for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only BR._all, a whole-object change, dirties the title bar bit; other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout observes with this lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before executeBindingsOn means a change raised while the child runs sets
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
