/*
 * Concrete data binding for the layout with video. It maps the inflated tree into an 18-slot
 * array, fills the parent's fields from fixed slots and wraps two included layouts as nested
 * bindings. It has no variables of its own, so its work is keeping those nested bindings in step
 * with it. State is one dirty-flag word guarded by synchronized(this): invalidateAll and the two
 * onChange handlers set bits, hasPendingBindings reads them along with the nested bindings' state,
 * and executeBindings clears them and runs the nested bindings. The constructor ends with
 * invalidateAll, so a new binding starts pending.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class FragmentLocalRecordSelectedTimeWithVideoBindingImpl extends FragmentLocalRecordSelectedTimeWithVideoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 hold the ScrollView and the two ConstraintLayouts, 3 and 4 the included
        // layouts, and 5 to 17 the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The view in slot 1 contains the include of layout_ijk_mobile_play, whose binding goes to
        // slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ijk_mobile_play"},
            new int[] {3},
            new int[] {com.garviza.common.R.layout.layout_ijk_mobile_play});
        // The view in slot 2, the root field, contains layout_record_pic_text, bound into slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"layout_record_pic_text"},
            new int[] {4},
            new int[] {com.garviza.common.R.layout.layout_record_pic_text});
        // Maps each view id to its slot; the constructor below reads the same slot numbers, so the
        // two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_player_view, 5);
        sViewsWithIds.put(R.id.player_view, 6);
        sViewsWithIds.put(R.id.iv_pause_resume, 7);
        sViewsWithIds.put(R.id.iv_mute, 8);
        sViewsWithIds.put(R.id.ll_day, 9);
        sViewsWithIds.put(R.id.tv_date_select, 10);
        sViewsWithIds.put(R.id.img_day, 11);
        sViewsWithIds.put(R.id.time_line, 12);
        sViewsWithIds.put(R.id.tvSelectedDesc, 13);
        sViewsWithIds.put(R.id.layout_bottom, 14);
        sViewsWithIds.put(R.id.nsVideoSize, 15);
        sViewsWithIds.put(R.id.nsVideoTime, 16);
        sViewsWithIds.put(R.id.nsPhoneSize, 17);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentLocalRecordSelectedTimeWithVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array before the other constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentLocalRecordSelectedTimeWithVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two ids handled in onFieldChange: 0 for picText, 1 for
        // playView.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garviza.common.databinding.LayoutIjkMobilePlayBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[17]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[15]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[16]
            , (com.fenravio.libijkplayer.widget.PlayerView) bindings[6]
            , (com.garviza.common.view.DemoTimeLineView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (com.garviza.common.databinding.LayoutRecordPicTextBinding) bindings[4]
            );
        this.root.setTag(null);
        // Marks playView as contained in this binding, so its rebinds are routed through this one.
        setContainedBinding(this.playView);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.picText);
        // Links root back to this binding, so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, replacing any bits left from earlier changes.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are marked too, so the rebind requested next also rebinds them through
        // executeBindingsOn.
        playView.invalidateAll();
        picText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playView.hasPendingBindings()) {
            return true;
        }
        if (picText.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order given to the parent constructor; any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePicText((com.garviza.common.databinding.LayoutRecordPicTextBinding) object, fieldId);
            case 1 :
                return onChangePlayView((com.garviza.common.databinding.LayoutIjkMobilePlayBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePicText(com.garviza.common.databinding.LayoutRecordPicTextBinding PicText, int fieldId) {
        // Only a change to the whole nested binding counts; for example, with a full rebind
        // pending the flags go from 0x4 to 0x5, while any other fieldId leaves them unchanged.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePlayView(com.garviza.common.databinding.LayoutIjkMobilePlayBinding PlayView, int fieldId) {
        // Same rule as onChangePicText but sets bit 1, so 0x0 becomes 0x2.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playView.setLifecycleOwner(lifecycleOwner);
        picText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested work runs, so a change raised during it marks
            // the binding pending again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(playView);
        executeBindingsOn(picText);
    }
    // bit 0: picText, bit 1: playView, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
