/*
 * Concrete binding for the howling-detection dialog layout. A static table maps 24 view ids to
 * slots 1 to 24 of a 25-entry array, and slot 0 holds the root LinearLayout. The constructor casts
 * each slot into the position the superclass constructor expects. The layout has no variables or
 * observed fields, so the dirty flag only records that a bind is pending, and executeBindings only
 * clears it.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HowlingDetectionConfDialogLayoutBindingImpl extends HowlingDetectionConfDialogLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; each view is found by id alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of this table, not the order of the superclass arguments.
        // For example, seekbar_hsc_conf_papr_value gets slot 2 and seekbar_hsc_conf_papr gets slot
        // 3, yet the constructor passes slot 3 first as paprSeekBar and slot 2 after it as
        // paprValue.
        sViewsWithIds.put(com.garviza.video.R.id.tv_title_dialog, 1);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_papr_value, 2);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_papr, 3);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_ptpr_value, 4);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_ptpr, 5);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_pnpr_value, 6);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_pnpr, 7);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_pnpr_bin_value, 8);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_pnpr_bin, 9);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_min_freq_value, 10);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_min_freq, 11);
        // The gain-control id takes slot 12, which the constructor casts to SwitchButton and
        // passes as the first view argument.
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_conf_gain_control, 12);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_gain_ratio_value, 13);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_gain_ratio, 14);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_gain_max_ratio_value, 15);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_gain_max_ratio, 16);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_base_db_value, 17);
        sViewsWithIds.put(com.garviza.video.R.id.seekbar_hsc_conf_base_db, 18);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_default_mic, 19);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_default_spk, 20);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_load_mic, 21);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_load_spk, 22);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_save_mic, 23);
        sViewsWithIds.put(com.garviza.video.R.id.btn_hsc_save_spk, 24);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public HowlingDetectionConfDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: one for the root plus the 24 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public HowlingDetectionConfDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has a change to report. A trace of
        // the last argument: tv_title_dialog maps to slot 1, and slot 1 is cast to TextView and
        // passed as tvTitleDialog.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[12]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the mapping step used to find the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, hasPendingBindings reports true.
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
        // No variables are declared, so nothing is stored and every id is reported as set.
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
            // Nothing in the dialog is bound to data, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
