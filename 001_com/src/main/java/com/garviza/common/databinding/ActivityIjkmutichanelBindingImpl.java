/*
 * Binds the multi-channel player screen by mapping its inflated tree into a 17-slot array of views
 * and included bindings. The static tables tell `mapBindings` which slots hold included layouts
 * and which hold views found by ID. The constructor casts each slot into a superclass field and
 * registers the five included bindings as children. It then requests a first full pass. From then
 * on, the dirty mask records pending work: a change in an included binding sets that binding's
 * bit, and `executeBindings` clears the mask and runs the pending bindings of all five children.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

/**
 * Declares no variables and no expressions of its own. All of its binding work is handing off to
 * the included bindings.
 */
public class ActivityIjkmutichanelBindingImpl extends ActivityIjkmutichanelBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, indexes 0 to 16. Slot 0 is the root `RelativeLayout`. Slots 1 and 2 are
        // the channel containers. Slots 3 to 7 hold the included bindings. Slots 8 to 16 hold
        // views found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The view in slot 0 includes `layout_ijk_mobile_play`, whose binding goes to slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"layout_ijk_mobile_play"},
            new int[] {7},
            new int[] {R.layout.layout_ijk_mobile_play});
        // The view in slot 1 includes two `item_ijk_muti` layouts, bound into slots 3 and 4. Slot
        // 1 becomes `llChannelLeft`, slots 3 and 4 become `oneMuti` and `twoMuti`.
        sIncludes.setIncludes(1, 
            new String[] {"item_ijk_muti", "item_ijk_muti"},
            new int[] {3, 4},
            new int[] {R.layout.item_ijk_muti, R.layout.item_ijk_muti});
        // The view in slot 2 includes two more `item_ijk_muti` layouts, bound into slots 5 and 6.
        // Slot 2 becomes `llChannelRight`, slots 5 and 6 become `threeMuti` and `fourMuti`.
        sIncludes.setIncludes(2, 
            new String[] {"item_ijk_muti", "item_ijk_muti"},
            new int[] {5, 6},
            new int[] {R.layout.item_ijk_muti, R.layout.item_ijk_muti});
        // Maps view IDs to slots. For example, `R.id.device_list` lands in slot 16 and is cast to
        // `RecyclerView` for `deviceList`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_main, 8);
        sViewsWithIds.put(R.id.rl_title_bar, 9);
        sViewsWithIds.put(R.id.rl_back, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.masking_layer, 12);
        sViewsWithIds.put(R.id.iv_open_list, 13);
        sViewsWithIds.put(R.id.rl_device_list, 14);
        sViewsWithIds.put(R.id.iv_close_list, 15);
        sViewsWithIds.put(R.id.device_list, 16);
    }
    // one bit per included binding, 0x20 requests a full rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * `mapBindings` walks the tree once and fills the 17-slot array. The second constructor then
     * assigns the fields from it.
     */
    public ActivityIjkmutichanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityIjkmutichanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count: one observed slot per included binding, matching cases 0
        // to 4 in `onFieldChange`.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.garviza.common.databinding.LayoutIjkMobilePlayBinding) bindings[7]
            , (com.garviza.common.databinding.ItemIjkMutiBinding) bindings[3]
            , (com.garviza.common.databinding.ItemIjkMutiBinding) bindings[4]
            , (com.garviza.common.databinding.ItemIjkMutiBinding) bindings[5]
            , (com.garviza.common.databinding.ItemIjkMutiBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that `mapBindings` used to locate these views, so the tags no longer
        // point at layout bookkeeping.
        this.llChannelLeft.setTag(null);
        this.llChannelRight.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each included binding as a child of this binding.
        setContainedBinding(this.fourMuti);
        setContainedBinding(this.oneMuti);
        setContainedBinding(this.mobilePlayLayout);
        setContainedBinding(this.twoMuti);
        setContainedBinding(this.threeMuti);
        // Tags the root with this binding, so a later `bind` on the same root can find it instead
        // of mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind flag. Each child is then
                // invalidated too, so the next pass rebinds the whole screen.
                mDirtyFlags = 0x20L;
        }
        oneMuti.invalidateAll();
        twoMuti.invalidateAll();
        threeMuti.invalidateAll();
        fourMuti.invalidateAll();
        mobilePlayLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own mask first. It then asks each child in turn and stops at the
        // first one that has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (oneMuti.hasPendingBindings()) {
            return true;
        }
        if (twoMuti.hasPendingBindings()) {
            return true;
        }
        if (threeMuti.hasPendingBindings()) {
            return true;
        }
        if (fourMuti.hasPendingBindings()) {
            return true;
        }
        if (mobilePlayLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports `true` for any variable ID.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the lifecycle owner on to all five included bindings, so they observe with the same
     * owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        oneMuti.setLifecycleOwner(lifecycleOwner);
        twoMuti.setLifecycleOwner(lifecycleOwner);
        threeMuti.setLifecycleOwner(lifecycleOwner);
        fourMuti.setLifecycleOwner(lifecycleOwner);
        mobilePlayLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Translates a local field slot into a dirty bit. For example, slot 2 comes in for
        // `twoMuti`, goes through `onChangeSecondMutiItem`, and sets 0x4. A slot outside 0 to 4
        // leaves the mask unchanged and returns `false`.
        switch (localFieldId) {
            case 0 :
                return onChangeMobilePlayLayout((com.garviza.common.databinding.LayoutIjkMobilePlayBinding) object, fieldId);
            case 1 :
                return onChangeFirstMutiItem((com.garviza.common.databinding.ItemIjkMutiBinding) object, fieldId);
            case 2 :
                return onChangeSecondMutiItem((com.garviza.common.databinding.ItemIjkMutiBinding) object, fieldId);
            case 3 :
                return onChangeThirdMutiItem((com.garviza.common.databinding.ItemIjkMutiBinding) object, fieldId);
            case 4 :
                return onChangeFourthMutiItem((com.garviza.common.databinding.ItemIjkMutiBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMobilePlayLayout(com.garviza.common.databinding.LayoutIjkMobilePlayBinding MobilePlayLayout, int fieldId) {
        // Only a whole-object change, signalled by `BindingVariables._all`, marks the bit. Any
        // other field ID is ignored and returns `false`.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFirstMutiItem(com.garviza.common.databinding.ItemIjkMutiBinding FirstMutiItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondMutiItem(com.garviza.common.databinding.ItemIjkMutiBinding SecondMutiItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdMutiItem(com.garviza.common.databinding.ItemIjkMutiBinding ThirdMutiItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFourthMutiItem(com.garviza.common.databinding.ItemIjkMutiBinding FourthMutiItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before the child passes run. A change arriving
            // during those passes therefore sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to evaluate. Each included binding runs its own
        // pending bindings, in a fixed order that ends with the mobile play layout.
        androidx.databinding.ViewDataBinding.executeBindingsOn(oneMuti);
        androidx.databinding.ViewDataBinding.executeBindingsOn(twoMuti);
        androidx.databinding.ViewDataBinding.executeBindingsOn(threeMuti);
        androidx.databinding.ViewDataBinding.executeBindingsOn(fourMuti);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mobilePlayLayout);
    }
}
