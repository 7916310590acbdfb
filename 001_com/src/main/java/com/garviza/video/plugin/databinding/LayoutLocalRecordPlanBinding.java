package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for layout_local_record_plan, with the views its callers use.
 */
public abstract class LayoutLocalRecordPlanBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llLocalRecordPlan;

    @NonNull
    public final SwitchableSettingItem toggleLocalRecord;

    @NonNull
    public final View viewLine;

    @NonNull
    public final SwitchableSettingItem toggleLocalRecordRec;

    @NonNull
    public final View viewLineRec;

    @NonNull
    public final NormalSettingItem localRecordRecModeItem;

    @NonNull
    public final NormalSettingItem localRecordSettingItem;

    protected LayoutLocalRecordPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llLocalRecordPlan,
            SwitchableSettingItem toggleLocalRecord,
            View viewLine,
            SwitchableSettingItem toggleLocalRecordRec,
            View viewLineRec,
            NormalSettingItem localRecordRecModeItem,
            NormalSettingItem localRecordSettingItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLocalRecordPlan = llLocalRecordPlan;
        this.toggleLocalRecord = toggleLocalRecord;
        this.viewLine = viewLine;
        this.toggleLocalRecordRec = toggleLocalRecordRec;
        this.viewLineRec = viewLineRec;
        this.localRecordRecModeItem = localRecordRecModeItem;
        this.localRecordSettingItem = localRecordSettingItem;
    }

    @NonNull
    public static LayoutLocalRecordPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLocalRecordPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutLocalRecordPlanBinding>inflateInternal(inflater, R.layout.layout_local_record_plan, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutLocalRecordPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLocalRecordPlanBinding bind(@NonNull View view) {
        return (LayoutLocalRecordPlanBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_local_record_plan);
    }
}
