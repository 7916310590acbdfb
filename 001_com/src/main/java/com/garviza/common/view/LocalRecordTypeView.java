/*
 * Builds a local-recording settings panel from an inflated view binding and adapts it to a record
 * mode value. setMode must run first. It stores the mode, shows or hides rows for it, picks which
 * of two toggles (recToggle or localRecordToggle) carries the record switch, and wires every row
 * to one OnRecordTypeListener. setRecordTypeInfo and setRecordState later branch on the stored
 * mode to update the chosen toggle and rows, while setRecordSwitch and setRecordMode always update
 * recToggle. Other setters show or hide the quality and export rows and fill in their text and
 * state.
 */
package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutLocalRecordPlanRecModeBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class LocalRecordTypeView extends RelativeLayout {

    /**
     * Assigned only outside edit mode; in the editor preview the layout is inflated without it, so
     * it remains null there.
     */
    public LayoutLocalRecordPlanRecModeBinding binding;
    /**
     * Stored by setMode and read by setRecordTypeInfo and setRecordState; it is 0 until setMode
     * runs, which matches no case, so those calls then only set the status text or do nothing.
     */
    public int recordMode;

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

    public final void initView(Context context) {
        if (isInEditMode()) {
            // The design-time preview gets the raw layout and skips the binding class.
            LayoutInflater.from(context).inflate(R.layout.layout_local_record_plan_rec_mode, this, true);
        } else {
            binding = LayoutLocalRecordPlanRecModeBinding.inflateLayout(LayoutInflater.from(context), this, true);
        }
    }


    /**
     * Each case hides the rows its mode does not use and touches only the views it names, so rows
     * hidden by an earlier call with another mode stay hidden. A value outside the four listed
     * skips the switch and only wires the setting and quality rows.
     */
    public void setMode(int mode, OnRecordTypeListener onRecordTypeListener) {
        recordMode = mode;
        Log.i("LocalRecordTypeView", "setMode  recordFeture " + recordMode);
        switch (recordMode) {
            // This mode uses recToggle but has no record-mode row.
            case 8263:
                binding.lineView.setVisibility(GONE);
                binding.recModeItem.setVisibility(GONE);
                setToggleLocalRecordListener(onRecordTypeListener);
                break;
            // These two modes show the separator and the record-mode row, whose tap goes to
            // onRecordClick.
            case 8223:
            case 8234:
                binding.lineView.setVisibility(VISIBLE);
                setToggleLocalRecordListener(onRecordTypeListener);
                binding.recModeItem.setOnClickListener(v -> {
                    if (onRecordTypeListener != null) {
                        onRecordTypeListener.onRecordClick();
                    }

                });
                break;
            // This mode uses localRecordToggle instead and starts with every other record row
            // hidden; setRecordTypeInfo later shows the setting rows when recording is on.
            case 8212:
                binding.lineView.setVisibility(GONE);
                binding.recToggle.setVisibility(GONE);
                binding.recModeItem.setVisibility(GONE);
                binding.recLine.setVisibility(GONE);
                binding.settingItem.setVisibility(GONE);
                binding.localRecordToggle.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> {
                    if (onRecordTypeListener != null) {
                        onRecordTypeListener.onRecordSwitchChanged(isChecked);
                    }
                });
                binding.localRecordToggle.setOnReloadClickListener(v -> {
                    if (onRecordTypeListener != null) {
                        onRecordTypeListener.onReload();
                    }
                });
                // The toggle waits in LOADING until setRecordState moves it on.
                binding.localRecordToggle.setState(SwitchableSettingItem.State.LOADING);
                break;
        }
        // These listeners are set for every mode; each checks the listener for null at tap time,
        // so a null listener only makes taps do nothing.
        binding.settingItem.setOnClickListener(v -> {
            if (onRecordTypeListener != null) {
                onRecordTypeListener.onTypeClick();
            }
        });
        binding.qualityItem.setOnClickListener(v -> {
            if (onRecordTypeListener != null) {
                onRecordTypeListener.onQualityClick();
            }
        });
        // The quality row's reload action shares onReload with the toggles.
        binding.qualityItem.setOnReloadClickListener(v -> {
            if (onRecordTypeListener != null) {
                onRecordTypeListener.onReload();
            }
        });
    }

    /**
     * Shared by the three recToggle modes: hides localRecordToggle, shows recToggle and routes its
     * switch and reload events to the listener.
     */
    private void setToggleLocalRecordListener(OnRecordTypeListener onRecordTypeListener) {
        binding.localRecordToggle.setVisibility(GONE);
        binding.recToggle.setVisibility(VISIBLE);
        binding.recToggle.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (onRecordTypeListener != null) {
                onRecordTypeListener.onRecordSwitchChanged(isChecked);
            }
        });
        binding.recToggle.setOnReloadClickListener(v -> {
            if (onRecordTypeListener != null) {
                onRecordTypeListener.onReload();
            }
        });
        // Stays LOADING until setRecordSwitch, setRecordMode or setRecordState updates it.
        binding.recToggle.setState(SwitchableSettingItem.State.LOADING);
    }


    public void setSupportQualityChange(boolean support) {
        if (support) {
            binding.qualityItem.setVisibility(VISIBLE);
            binding.qualityLine.setVisibility(VISIBLE);
        } else {
            binding.qualityItem.setVisibility(GONE);
            binding.qualityLine.setVisibility(GONE);
        }
    }

    public void setSupportQualityStatusText(String qualityStatusText) {
        binding.qualityItem.setStatusText(qualityStatusText);
    }

    public void setSupportQualityState(NormalSettingItem.State state) {
        binding.qualityItem.setState(state);
    }

    /**
     * Always targets recToggle whatever the mode, marking it LOADED before applying the checked
     * value.
     */
    public void setRecordSwitch(boolean isChecked) {
        binding.recToggle.setState(SwitchableSettingItem.State.LOADED);
        binding.recToggle.setSwitchChecked(isChecked);
    }

    public void setRecordMode(int mode, boolean isChecked) {

        Log.i("LocalRecordTypeView", "setRecordMode " + mode + "  isOpen " + isChecked);
        // The int mode is passed on as the row's status text; the recordMode field is not changed
        // here.
        binding.recModeItem.setStatusText(mode);
        binding.recToggle.setState(SwitchableSettingItem.State.LOADED);
        binding.recToggle.setSwitchChecked(isChecked);
        // Rows that depend on recording are enabled only while it is on.
        setClicable(isChecked);
    }

    private void setClicable(boolean clicable) {
        binding.settingItem.setEnabled(clicable);
        binding.recModeItem.setEnabled(clicable);
        binding.settingItem.setClickable(clicable);
        binding.recModeItem.setClickable(clicable);
        // Disabled rows are drawn at half opacity (0.5), enabled ones fully opaque.
        binding.recModeItem.setAlpha(clicable ? 1.0f : 0.5f);
        binding.settingItem.setAlpha(clicable ? 1.0f : 0.5f);
    }

    public void setRecordTypeInfo(boolean isOpen, String recordTypeTitle, String recordTypeInfo) {
        // The status text is set for every mode before the branch.
        binding.settingItem.setStatusTextMultiline(recordTypeTitle, recordTypeInfo);
        Log.i("LocalRecordTypeView", "setRecordTypeInfo   isOpen " + isOpen);
        switch (recordMode) {
            case 8263:
            case 8223:
            case 8234:
                // For these modes the recording state only enables or greys out the setting and
                // record-mode rows.
                setClicable(isOpen);
                break;
            case 8212:
                // For this mode the switch shows isOpen and the setting row with its separators
                // appears only while recording is on; isOpen false hides lineView, settingItem and
                // recLine.
                binding.localRecordToggle.setSwitchChecked(isOpen);
                if (isOpen) {
                    binding.lineView.setVisibility(VISIBLE);
                    binding.settingItem.setVisibility(VISIBLE);
                    binding.recLine.setVisibility(VISIBLE);
                } else {
                    binding.lineView.setVisibility(GONE);
                    binding.settingItem.setVisibility(GONE);
                    binding.recLine.setVisibility(GONE);
                }
                break;
        }
    }

    public void setRecordState(SwitchableSettingItem.State state, NormalSettingItem.State normalState) {
        Log.i("LocalRecordTypeView", recordMode + "  setState " + state);
        // Routes the state to whichever toggle setMode chose; with no matching mode nothing
        // changes besides the log.
        switch (recordMode) {
            case 8263:
            case 8223:
            case 8234:
                binding.recToggle.setState(state);
                break;
            case 8212:
                binding.localRecordToggle.setState(state);
                break;
        }
    }

    public void setSupportRecordExport(boolean isSupportExport, OnClickListener onClickListener) {
        Log.i("LocalRecordTypeView", "setSupportRecodeExport   support " + isSupportExport);
        // The click listener is attached only when export is supported; hiding the row leaves any
        // earlier listener in place.
        if (isSupportExport) {
            binding.exportLine.setVisibility(VISIBLE);
            binding.exportItem.setVisibility(VISIBLE);
            binding.exportItem.setOnClickListener(onClickListener);
        } else {
            binding.exportLine.setVisibility(GONE);
            binding.exportItem.setVisibility(GONE);
        }

    }

    public void hideSettingHeader() {
        // Hides the whole inflated panel through its root view.
        binding.localRecordRoot.setVisibility(View.GONE);
    }

    /**
     * Receives all taps and switch changes wired in setMode; onReload is shared by both toggles
     * and the quality row.
     */
    public interface OnRecordTypeListener {
        void onTypeClick();

        void onRecordClick();

        void onReload();

        void onRecordSwitchChanged(boolean isChecked);

        void onQualityClick();
    }


}
