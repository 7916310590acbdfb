/*
 * Builds a local-recording settings panel whose visible rows depend on a numeric feature code, and
 * forwards row interactions to one RecordTypeListener. setRecordFeature must run first. It stores
 * the feature and picks which switch row is shown: the standalone normal switch for 8212, or the
 * record switch plus plan row for 8223 and 8234. It also puts that switch into a loading state and
 * wires click and reload callbacks through the static dispatch helpers. Later calls such as
 * setRecordMode, setRecordTypeInfo and setSwitchableState branch on the stored feature to update
 * the matching row once data arrives, all through the shared binding field.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.common.databinding.LayoutLocalRecordPlanRecModeBinding;

public class LocalRecordTypeView extends RelativeLayout {

    /**
     * Generated view binding that every setter reads; it stays null when isInEditMode() is true,
     * because that branch inflates the layout without a binding.
     */
    private LayoutLocalRecordPlanRecModeBinding binding;

    /**
     * Feature code stored by setRecordFeature and read again by setRecordTypeInfo and
     * setSwitchableState. It is 0 until that call, and any value other than 8212, 8223 or 8234
     * makes those later calls skip their feature-specific updates.
     */
    private int recordFeature;

    private void initView(Context context) {

        // In a layout editor the XML is inflated directly into this view; at runtime the binding
        // inflates the same layout and attaches it to this view, keeping references to its rows.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_local_record_plan_rec_mode, this, true);
        } else {
            binding = LayoutLocalRecordPlanRecModeBinding.inflate(LayoutInflater.from(context), this, true);
        }
    }

    /**
     * The static dispatch helpers receive the listener captured when setRecordFeature ran and do
     * nothing when it is null; the switch helpers forward only the checked flag.
     */
    private static void dispatchRecordSwitch(RecordTypeListener l, CompoundButton button, boolean checked) {
        if (l != null) {
            l.onRecordSwitchChanged(checked);
        }
    }

    /**
     * The record switch, normal switch and quality row reload helpers all end in the same onReload
     * callback, so the listener is not told which row asked for a reload.
     */
    private static void dispatchSupportReload(RecordTypeListener l, View view) {
        if (l != null) {
            l.onReload();
        }
    }

    private static void dispatchSetupClick(RecordTypeListener l, View view) {
        if (l != null) {
            l.onPlanClick();
        }
    }

    private static void dispatchNormalSwitch(RecordTypeListener l, CompoundButton button, boolean checked) {
        if (l != null) {
            l.onRecordSwitchChanged(checked);
        }
    }

    private static void dispatchNormalReload(RecordTypeListener l, View view) {
        if (l != null) {
            l.onReload();
        }
    }

    private static void dispatchRecordTypeClick(RecordTypeListener l, View view) {
        if (l != null) {
            l.onRecordTypeClick();
        }
    }

    private static void dispatchQualityClick(RecordTypeListener l, View view) {
        if (l != null) {
            l.onQualityClick();
        }
    }

    private static void dispatchQualityReload(RecordTypeListener l, View view) {
        if (l != null) {
            l.onReload();
        }
    }

    /**
     * Enables or greys out the record type and plan rows together, and disabled rows also stop
     * taking clicks; for example, false gives both rows alpha 0.5 and true restores alpha 1.
     */
    private void setClicable(boolean clicable) {
        binding.recordTypeItem.setEnabled(clicable);
        binding.planItem.setEnabled(clicable);
        binding.recordTypeItem.setClickable(clicable);
        binding.planItem.setClickable(clicable);
        binding.planItem.setAlpha(clicable ? 1 : 0.5f);
        binding.recordTypeItem.setAlpha(clicable ? 1 : 0.5f);
    }

    public void hideNoticeView() {
        binding.noticeView.setVisibility(GONE);
    }

    /**
     * The listener is captured in lambdas here, so calling again with another listener replaces
     * the row callbacks. For 8212 the setting block, plan row and type row are hidden until
     * setRecordTypeInfo reports the switch open, while 8223 and 8234 hide the normal switch
     * instead. Any other value changes no visibility but still wires the type and quality rows.
     */
    public void setRecordFeature(int feature, RecordTypeListener l) {
        this.recordFeature = feature;
        Log.i("LocalRecordTypeView", "setMode  recordFeture " + recordFeature);
        switch (recordFeature) {
            case 8212:
                binding.recordSettingLayout.setVisibility(GONE);
                binding.recordSwitchItem.setVisibility(GONE);
                binding.planItem.setVisibility(GONE);
                binding.recordTypeDivider.setVisibility(GONE);
                binding.recordTypeItem.setVisibility(GONE);
                binding.normalSwitchItem.setOnSwitchCheckedChangeListener((button, checked) -> dispatchNormalSwitch(l, button, checked));
                binding.normalSwitchItem.setOnReloadClickListener(view -> dispatchNormalReload(l, view));
                // Stays in LOADING until setSwitchableState supplies another state.
                binding.normalSwitchItem.setState(SwitchableSettingItem.State.LOADING);
                break;
            case 8223:
            case 8234:
                binding.normalSwitchItem.setVisibility(GONE);
                binding.recordSettingLayout.setVisibility(VISIBLE);
                binding.recordSwitchItem.setOnSwitchCheckedChangeListener((button, checked) -> dispatchRecordSwitch(l, button, checked));
                binding.recordSwitchItem.setOnReloadClickListener(view -> dispatchSupportReload(l, view));
                // Shows loading until setRecordSwitch, setRecordMode or setSwitchableState moves
                // it on.
                binding.recordSwitchItem.setState(SwitchableSettingItem.State.LOADING);
                binding.planItem.setOnClickListener(view -> dispatchSetupClick(l, view));
                break;
        }
        // These three hooks are wired whatever the feature value, including values that matched no
        // case above.
        binding.recordTypeItem.setOnClickListener(view -> dispatchRecordTypeClick(l, view));
        binding.qualityItem.setOnClickListener(view -> dispatchQualityClick(l, view));
        binding.qualityItem.setOnReloadClickListener(view -> dispatchQualityReload(l, view));
    }

    /**
     * Settles the record switch as loaded with the given checked state, without changing the row
     * enablement that setRecordMode applies.
     */
    public void setRecordSwitch(boolean open) {
        binding.recordSwitchItem.setState(SwitchableSettingItem.State.LOADED);
        binding.recordSwitchItem.setSwitchChecked(open);
    }

    public void setSupportQualityChange(boolean supportQualityChange) {
        if (supportQualityChange) {
            binding.qualityItem.setVisibility(VISIBLE);
            binding.qualityDivider.setVisibility(VISIBLE);
        } else {
            binding.qualityItem.setVisibility(GONE);
            binding.qualityDivider.setVisibility(GONE);
        }
    }

    public void setSupportQualityState(NormalSettingItem.State state) {
        binding.qualityItem.setState(state);
    }

    public void setSupportQualityStatusText(String qualityInfo) {
        binding.qualityItem.setStatusText(qualityInfo);
    }

    /**
     * Shows the plan id as status text, settles the record switch as loaded and enables the type
     * and plan rows only while open is true; for example, setRecordMode(2, false) greys both rows
     * out.
     */
    public void setRecordMode(int planId, boolean open) {
        Log.i("LocalRecordTypeView", "setRecordMode " + planId + "  isOpen " + open);
        binding.planItem.setStatusText(planId);
        binding.recordSwitchItem.setState(SwitchableSettingItem.State.LOADED);
        binding.recordSwitchItem.setSwitchChecked(open);
        setClicable(open);
    }

    /**
     * The title and content are always applied. For 8223 and 8234 only row enablement follows
     * open. For 8212 the normal switch is checked, and the setting block, type row and divider
     * appear or disappear with it, reversing the hiding done in setRecordFeature.
     */
    public void setRecordTypeInfo(boolean open, String title, String content) {
        binding.recordTypeItem.setTitleAndContent(title, content);
        Log.i("LocalRecordTypeView", "setRecordTypeInfo   isOpen " + open);
        switch (recordFeature) {
            case 8223:
            case 8234:
                setClicable(open);
                break;
            case 8212:
                binding.normalSwitchItem.setSwitchChecked(open);
                if (open) {
                    binding.recordSettingLayout.setVisibility(VISIBLE);
                    binding.recordTypeItem.setVisibility(VISIBLE);
                    binding.recordTypeDivider.setVisibility(VISIBLE);
                } else {
                    binding.recordSettingLayout.setVisibility(GONE);
                    binding.recordTypeItem.setVisibility(GONE);
                    binding.recordTypeDivider.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Routes the switch state to whichever switch row the stored feature shows; other feature
     * values leave both rows unchanged.
     */
    public void setSwitchableState(SwitchableSettingItem.State state, NormalSettingItem.State state1) {
        Log.i("LocalRecordTypeView", this.recordFeature + "  setState " + state);
        switch (recordFeature) {
            case 8223:
            case 8234:
                binding.recordSwitchItem.setState(state);
                break;
            case 8212:
                binding.normalSwitchItem.setState(state);
                break;
        }
    }

    /**
     * When export is unsupported no listener is attached here, so one set by an earlier call stays
     * on the now hidden row.
     */
    public void setRecordExportSupport(boolean supportRecodeExport, View.OnClickListener exportClickListener) {
        Log.i("LocalRecordTypeView", "setSupportRecodeExport   support " + supportRecodeExport);
        if (supportRecodeExport) {
            binding.exportDivider.setVisibility(VISIBLE);
            binding.exportItem.setVisibility(VISIBLE);
            binding.exportItem.setOnClickListener(exportClickListener);
        } else {
            binding.exportDivider.setVisibility(GONE);
            binding.exportItem.setVisibility(GONE);
        }
    }


    /**
     * Row callbacks; each runs only if the listener given to setRecordFeature was non-null.
     */
    public interface RecordTypeListener {
        void onQualityClick();

        void onRecordSwitchChanged(boolean planOn);

        void onReload();

        void onRecordTypeClick();

        void onPlanClick();
    }

    /**
     * All four constructors inflate the layout at once, so outside edit mode the binding exists
     * before any setter runs.
     */
    public LocalRecordTypeView(Context context) {
        super(context);
        initView(context);
    }

    public LocalRecordTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LocalRecordTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LocalRecordTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

}
