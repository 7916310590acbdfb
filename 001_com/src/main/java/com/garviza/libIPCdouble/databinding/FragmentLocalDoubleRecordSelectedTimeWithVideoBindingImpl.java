/*
 * Maps the selected-time record layout into a 22-slot array, casts the entries into the superclass
 * fields and keeps two included bindings in step with this one. Slot 0 is the ScrollView root,
 * slots 1 and 2 are ConstraintLayouts that hold the two includes, and slots 3 and 4 are the
 * included bindings. Slots 5 to 21 come from view ids. Each observed child change sets its own
 * dirty bit, invalidateAll sets the full-rebind bit, and executeBindings clears the mask before
 * running both children. invalidateAll, hasPendingBindings and setLifecycleOwner likewise act here
 * first and then on both children.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutIjkMobilePlayBinding;
import com.garviza.common.databinding.LayoutRecordPicTextBinding;
import com.garviza.common.view.DemoTimeLineView;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.BindingIds;

public class FragmentLocalDoubleRecordSelectedTimeWithVideoBindingImpl extends FragmentLocalDoubleRecordSelectedTimeWithVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The size must cover every slot index used below, the highest being 21, and matches the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // R here is com.garviza.common.R because the included layouts live there. The layout
        // included under slot 1 lands in slot 3.
        sIncludes.setIncludes(1,
                new String[]{"layout_ijk_mobile_play"},
                new int[]{3},
                new int[]{R.layout.layout_ijk_mobile_play});
        // Likewise, the layout included under slot 2 lands in slot 4.
        sIncludes.setIncludes(2,
                new String[]{"layout_record_pic_text"},
                new int[]{4},
                new int[]{R.layout.layout_record_pic_text});
        // Slots 5 to 21, one per id; each number must agree with the cast in the constructor, for
        // example nsVideoSize at 19 becomes videoSizeItem.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.cv_player_view, 5);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.mutliPlayerView, 6);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.play_status_view, 7);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_pause_resume, 8);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_mute, 9);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_day, 10);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_date_select, 11);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.img_day, 12);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_channel, 13);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_channel_select, 14);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.img_channel_select, 15);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.time_line, 16);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tvSelectedDesc, 17);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.layout_bottom, 18);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.nsVideoSize, 19);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.nsVideoTime, 20);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.nsPhoneSize, 21);
    }

    /**
     * Root ScrollView from slot 0, held here because the superclass has no field for it.
     */
    @NonNull
    public final ScrollView mboundView0;

    /**
     * ConstraintLayout from slot 1, the parent of the layout_ijk_mobile_play include; it also has
     * no superclass field.
     */
    @NonNull
    public final ConstraintLayout mboundView1;

    public FragmentLocalDoubleRecordSelectedTimeWithVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public FragmentLocalDoubleRecordSelectedTimeWithVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: index 0 for the record pic text binding and index 1 for the
        // player binding, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[2]
                , (CardView) bindings[5]
                , (ImageView) bindings[15]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[18]
                , (LayoutIjkMobilePlayBinding) bindings[3]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[10]
                , (MultiPlayerView) bindings[6]
                , (NormalSettingItem) bindings[21]
                , (NormalSettingItem) bindings[19]
                , (NormalSettingItem) bindings[20]
                , (PlayStatusView) bindings[7]
                , (DemoTimeLineView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (TextView) bindings[17]
                , (LayoutRecordPicTextBinding) bindings[4]
        );
        // Clears the tag that was used to find this view, now that the reference is stored.
        this.rootConstraintLayout.setTag(null);
        setContainedBinding(this.ijkMobilePlayLayout);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.recordPicTextLayout);
        // Stores this binding on the root view so a later lookup from the root finds this
        // instance.
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll calls into both included
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the full-rebind bit 0x4; the two children are then
            // invalidated on their own.
            mDirtyFlags = 0x4L;
        }
        ijkMobilePlayLayout.invalidateAll();
        recordPicTextLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own mask is zero; the player binding is asked before
        // the record pic text binding, and the first true ends the check.
        if (ijkMobilePlayLayout.hasPendingBindings()) {
            return true;
        }
        if (recordPicTextLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for every id; the value is dropped because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so their observers follow the same lifecycle as this
        // binding.
        ijkMobilePlayLayout.setLifecycleOwner(lifecycleOwner);
        recordPicTextLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRecordPicTextChanged((LayoutRecordPicTextBinding) object, fieldId);
            case 1:
                return onIjkMobilePlayChanged((LayoutIjkMobilePlayBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onRecordPicTextChanged(LayoutRecordPicTextBinding ViewModel, int fieldId) {
        // Example: after construction the mask is 0x4; this call makes it 0x5, and a later player
        // change makes it 0x7. Any other fieldId returns false and changes nothing.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onIjkMobilePlayChanged(LayoutIjkMobilePlayBinding ViewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing before the children run keeps any change flagged during their pass set for the
        // next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The player binding runs before the record pic text binding.
        executeBindingsOn(ijkMobilePlayLayout);
        executeBindingsOn(recordPicTextLayout);
    }

    // Bit 0: record pic text layout changed; bit 1: player layout changed; bit 2: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
