package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Layout with no variables; binding work is limited to the dirty flag.
 */
public class LayoutLocalRecordPlanBindingImpl extends LayoutLocalRecordPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_local_record_plan, 1);
        sViewsWithIds.put(R.id.toggle_local_record, 2);
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.toggle_local_record_rec, 4);
        sViewsWithIds.put(R.id.view_line_rec, 5);
        sViewsWithIds.put(R.id.local_record_rec_mode_item, 6);
        sViewsWithIds.put(R.id.local_record_setting_item, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutLocalRecordPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutLocalRecordPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[4]
            , (android.view.View) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
