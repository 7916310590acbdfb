/*
 * Binds the views of one fragment layout. mapBindings locates 30 tagged views, included layouts
 * and id-only views in one pass, and the private constructor hands them to the base class. After
 * that the class only relays work for three included bindings: one retry layout and two alert-tag
 * layouts. The mask mDirtyFlags is guarded by this object's lock and records which included
 * binding changed (0x1, 0x2, 0x4) or that everything was invalidated (0x8). onFieldChange and
 * invalidateAll set bits. executeBindings clears the mask and pushes pending work down to each
 * child, and it evaluates nothing of its own.
 */
package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;

public class FragmentIjkCloundV2BindingImpl extends FragmentIjkCloundV2Binding {

    /**
     * Tells mapBindings which layouts are included inside which parent view, so it can create a
     * child binding for each and store it at the given slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The capacity 30 equals the array size passed to mapBindings. Tagged views, included
        // bindings and id-only views share slots 0 to 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The single include inside the view at slot 1 becomes the binding stored at slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"special_emmc_retry_layout_new"},
            new int[] {3},
            new int[] {com.garviza.video.plugin.R.layout.special_emmc_retry_layout_new});
        // The same layout is included twice inside the view at slot 2, giving two separate
        // bindings at slots 4 and 5. The include names repeat, so only the slot number tells the
        // two apart.
        sIncludes.setIncludes(2, 
            new String[] {"li_alert_msg_tag", "li_alert_msg_tag"},
            new int[] {4, 5},
            new int[] {com.garviza.video.plugin.R.layout.li_alert_msg_tag, com.garviza.video.plugin.R.layout.li_alert_msg_tag});
        // Maps view resource ids to slots 6 to 29, so mapBindings also captures views that carry
        // an id but no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_video_type, 6);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_video_type_selected, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_video_type, 8);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.img_video_type, 9);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_video_type_alarm, 10);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_video_alarm_type, 11);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.img_video_alarm_type, 12);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_time_rule_view, 13);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.time_aixs_view, 14);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.alarm_recycle_view, 15);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_empty_view, 16);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.img_empty_view, 17);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_nothing_happend, 18);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_tips_empty, 19);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_tips_empty, 20);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_tips, 21);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_tips, 22);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_loading_view, 23);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.loading_apng_view, 24);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_bg_shadow, 25);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.btn_close_video_type, 26);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_alarm_type_list, 27);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rv_msgtype, 28);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.btn_close_alarm_type, 29);
    }
    /**
     * Slot 0 is not among the views passed to the base constructor, so it is held here, and its
     * tag is cleared in the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * Maps the whole view tree under root into a 30-slot array first, then delegates to the
     * private constructor, which needs the finished array.
     */
    public FragmentIjkCloundV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentIjkCloundV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, one per included binding, matching ids 0 to
        // 2 in onFieldChange. Each cast assumes its slot holds exactly that type, so a slot number
        // that no longer matches the layout fails here with a ClassCastException.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.zendanor.timeaxisview.VideoTimeAxisViewV2) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (com.garviza.common.databinding.LiAlertMsgTagBinding) bindings[5]
            , (com.garviza.common.databinding.LiAlertMsgTagBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read to place this view in the array. Slots 0, 1 and 2
        // are the tagged views cleared this way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each included binding with this one, so a change it reports arrives at
        // onFieldChange and it is rebound from executeBindings.
        setContainedBinding(this.rlRetry);
        this.rlVideoTypeList.setTag(null);
        setContainedBinding(this.typeAlarm);
        setContainedBinding(this.typeAllDay);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x8 and schedules the first bind. Until that
        // bind runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any single-child bits are dropped; 0x8 alone
                // already marks the whole binding dirty.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated before requestRebind, so the scheduled pass finds their
        // work pending as well.
        rlRetry.invalidateAll();
        typeAllDay.invalidateAll();
        typeAlarm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own mask under the lock first, then asks each included binding in turn. The
        // first true returns at once, and false comes back only when all four sources are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlRetry.hasPendingBindings()) {
            return true;
        }
        if (typeAllDay.hasPendingBindings()) {
            return true;
        }
        if (typeAlarm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down, so the included bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        rlRetry.setLifecycleOwner(lifecycleOwner);
        typeAllDay.setLifecycleOwner(lifecycleOwner);
        typeAlarm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to the included bindings as 0 rlRetry, 1 typeAllDay and 2 typeAlarm,
        // matching bits 0x1, 0x2 and 0x4. Any other id returns false and leaves the mask
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeRlRetry((com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) object, fieldId);
            case 1 :
                return onChangeTypeAllDay((com.garviza.common.databinding.LiAlertMsgTagBinding) object, fieldId);
            case 2 :
                return onChangeTypeAlarm((com.garviza.common.databinding.LiAlertMsgTagBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRlRetry(com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding RlRetry, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A notice about a single
        // property of the child returns false and leaves the mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeAllDay(com.garviza.common.databinding.LiAlertMsgTagBinding TypeAllDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeAlarm(com.garviza.common.databinding.LiAlertMsgTagBinding TypeAlarm, int fieldId) {
        // Example: typeAlarm reports BR._all while the mask is 0. The mask becomes 0x4 and the
        // call returns true, so hasPendingBindings now answers true until executeBindings runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change reported during their
            // rebind sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // No view of this layout is written here. The pass only forwards to each included binding,
        // which executes its own pending work.
        executeBindingsOn(rlRetry);
        executeBindingsOn(typeAllDay);
        executeBindingsOn(typeAlarm);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and stores nothing, since this class has no variable
        // fields to set.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rlRetry
        flag 1 (0x2L): typeAllDay
        flag 2 (0x4L): typeAlarm
        flag 3 (0x8L): null
    flag mapping end*/
}
