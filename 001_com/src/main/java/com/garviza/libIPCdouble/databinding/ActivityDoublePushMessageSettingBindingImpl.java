package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityDoublePushMessageSettingBindingImpl extends ActivityDoublePushMessageSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 10 slots: the root at 0, the title include at 1, and eight id'd views at 2
        // to 9. This count must match the one given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include under the root (index 0) fills slot 1 with the title layout.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_message_main, 2);
        // The id layout_push fills slot 3, which becomes pushLayout.
        sViewsWithIds.put(R.id.layout_push, 3);
        sViewsWithIds.put(R.id.phone_push_item, 4);
        sViewsWithIds.put(R.id.push_msg_time_divider, 5);
        // The ids push_msg_type_item_screen and _sound fill slots 6 and 7, which become
        // pushTypeItem and changnelItem.
        sViewsWithIds.put(R.id.push_msg_type_item_screen, 6);
        sViewsWithIds.put(R.id.push_msg_type_item_sound, 7);
        sViewsWithIds.put(R.id.push_msg_time_item, 8);
        sViewsWithIds.put(R.id.push_msg_interval_item, 9);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityDoublePushMessageSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityDoublePushMessageSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the title binding is the only observed field, with local
        // id 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[9]
            , (android.view.View) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The title becomes a child binding, so its rebinds follow this binding.
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" flag in the mapping below. The title is invalidated
                // separately.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child title makes this binding pending too.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title gets the same lifecycle owner.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Title, int fieldId) {
        // Only a BR._all change marks flag 0x1. Other field ids return false.
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        // Own flags are cleared, then the title's bindings run.
        executeBindingsOn(title);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): null
    flag mapping end*/
}
