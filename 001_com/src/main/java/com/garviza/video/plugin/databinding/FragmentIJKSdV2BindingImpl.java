/*
 * Wires the views of one fragment layout into fields and keeps four included layout bindings in
 * step with it. The constructor lets mapBindings fill a 33-slot array from the layout, hands the
 * slots to the parent constructor, registers the four included bindings and calls invalidateAll.
 * From then on, a change only sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * clears the bits and forwards the pass to each included binding, because this layout evaluates no
 * expressions of its own. hasPendingBindings, setLifecycleOwner and invalidateAll fan out to the
 * same four included bindings.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.LiAlertMsgTagBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;
import com.garviza.video.plugin.R;

public class FragmentIJKSdV2BindingImpl extends FragmentIJKSdV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot table has 33 entries, one for each array index 0 to 32 that mapBindings fills;
        // index 0 is read back below as mboundView0.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // The view at index 1 holds two included layouts whose bindings land in slots 5 and 6. The
        // three arrays are parallel, so the n-th name, slot and layout id belong together.
        sIncludes.setIncludes(1, 
            new String[] {"special_emmc_retry_layout_new", "special_no_sd_layout_hq5s_new"},
            new int[] {5, 6},
            new int[] {R.layout.special_emmc_retry_layout_new, R.layout.special_no_sd_layout_hq5s_new});
        // The view at index 2 includes li_alert_msg_tag twice, at slots 3 and 4, which gives two
        // independent LiAlertMsgTagBinding instances.
        sIncludes.setIncludes(2, 
            new String[] {"li_alert_msg_tag", "li_alert_msg_tag"},
            new int[] {3, 4},
            new int[] {R.layout.li_alert_msg_tag, R.layout.li_alert_msg_tag});
        // Views found by resource id take slots 7 to 32, so none of them overlaps the slots 0 to 6
        // used by the root, the two include hosts and the includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_time_view_parent, 7);
        sViewsWithIds.put(R.id.ll_video_type, 8);
        sViewsWithIds.put(R.id.ll_video_type_selected, 9);
        sViewsWithIds.put(R.id.tv_video_type, 10);
        sViewsWithIds.put(R.id.img_video_type, 11);
        sViewsWithIds.put(R.id.ll_video_type_alarm, 12);
        sViewsWithIds.put(R.id.tv_video_alarm_type, 13);
        sViewsWithIds.put(R.id.img_video_alarm_type, 14);
        sViewsWithIds.put(R.id.rl_time_rule_view, 15);
        sViewsWithIds.put(R.id.time_aixs_view, 16);
        sViewsWithIds.put(R.id.alarm_recycle_view, 17);
        sViewsWithIds.put(R.id.ll_empty_view, 18);
        sViewsWithIds.put(R.id.tv_nothing_happend, 19);
        sViewsWithIds.put(R.id.ll_tips_empty, 20);
        sViewsWithIds.put(R.id.tv_tips_empty, 21);
        sViewsWithIds.put(R.id.ll_tips, 22);
        sViewsWithIds.put(R.id.tv_tips, 23);
        sViewsWithIds.put(R.id.rl_bg_shadow, 24);
        sViewsWithIds.put(R.id.btn_close_video_type, 25);
        sViewsWithIds.put(R.id.rl_alarm_type_list, 26);
        sViewsWithIds.put(R.id.rv_msgtype, 27);
        sViewsWithIds.put(R.id.btn_close_alarm_type, 28);
        sViewsWithIds.put(R.id.ll_loading_view, 29);
        sViewsWithIds.put(R.id.loading_apng_view, 30);
        sViewsWithIds.put(R.id.ll_offline_view, 31);
        sViewsWithIds.put(R.id.tv_dev_offline, 32);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The index 1 view hosts the special_emmc_retry_layout_new and special_no_sd_layout_hq5s_new
     * includes. Like mboundView0, it is used only in the constructor to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * mapBindings walks the view tree once and returns the 33-element array that the private
     * constructor unpacks.
     */
    public FragmentIJKSdV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentIJKSdV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 gives one observed slot per included binding, matching the
        // localFieldId cases 0 to 3 in onFieldChange. Each argument is a slot cast to the type the
        // parent expects, so a layout whose view types change fails here with ClassCastException.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ScrollView) bindings[29]
            , (android.widget.ScrollView) bindings[31]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding) bindings[6]
            , (com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.zendanor.timeaxisview.VideoTimeAxisViewV2) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.garviza.common.databinding.LiAlertMsgTagBinding) bindings[4]
            , (com.garviza.common.databinding.LiAlertMsgTagBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to find slots 0 and 1, so these views keep no
        // binding markers.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks each included binding as contained in this one, so their rebind requests go
        // through this binding.
        setContainedBinding(this.rlNosd);
        setContainedBinding(this.rlRetry);
        this.rlVideoTypeList.setTag(null);
        setContainedBinding(this.typeAlarm);
        setContainedBinding(this.typeAllDay);
        // Tags the root with this binding so the library can find it again from the view;
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 4 (0x10), which the mapping ties to nothing, so the next pass runs even though
     * no include has reported a change. The four includes are invalidated before requestRebind, so
     * they are already dirty when the pass reaches them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        typeAllDay.invalidateAll();
        typeAlarm.invalidateAll();
        rlRetry.invalidateAll();
        rlNosd.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, then each include in turn, and returns at the first
     * true. For example, with flags at 0 and only rlNosd pending, it still reports true after four
     * checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (typeAllDay.hasPendingBindings()) {
            return true;
        }
        if (typeAlarm.hasPendingBindings()) {
            return true;
        }
        if (rlRetry.hasPendingBindings()) {
            return true;
        }
        if (rlNosd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to every include, so any lifecycle-aware observers inside them follow
     * this layout's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        typeAllDay.setLifecycleOwner(lifecycleOwner);
        typeAlarm.setLifecycleOwner(lifecycleOwner);
        rlRetry.setLifecycleOwner(lifecycleOwner);
        rlNosd.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local slot to its include: 0 is rlRetry, 1 is rlNosd, 2 is typeAllDay and 3 is
     * typeAlarm. Any other id returns false, which means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRlRetry((com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) object, fieldId);
            case 1 :
                return onChangeRlNosd((com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding) object, fieldId);
            case 2 :
                return onChangeTypeAllDay((com.garviza.common.databinding.LiAlertMsgTagBinding) object, fieldId);
            case 3 :
                return onChangeTypeAlarm((com.garviza.common.databinding.LiAlertMsgTagBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, a change of the whole included binding, by setting bit 0x1. A
     * specific fieldId returns false and leaves the flags alone. The three handlers below do the
     * same with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeRlRetry(com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding RlRetry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlNosd(com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding RlNosd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeAllDay(com.garviza.common.databinding.LiAlertMsgTagBinding TypeAllDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeAlarm(com.garviza.common.databinding.LiAlertMsgTagBinding TypeAlarm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock before the includes run. A change reported during the pass
     * then sets its bit again and triggers another pass instead of being wiped. No view of this
     * layout is written here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(typeAllDay);
        executeBindingsOn(typeAlarm);
        executeBindingsOn(rlRetry);
        executeBindingsOn(rlNosd);
    }

    /**
     * This layout declares no variables: every id gets true and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rl_retry
        flag 1 (0x2L): rl_nosd
        flag 2 (0x4L): type_all_day
        flag 3 (0x8L): type_alarm
        flag 4 (0x10L): null
    flag mapping end*/
}
