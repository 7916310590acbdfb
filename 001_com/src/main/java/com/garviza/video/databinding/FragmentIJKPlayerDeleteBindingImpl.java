/*
 * Fills in the player-screen binding by walking the inflated view tree once and resolving views
 * through tags, included layouts and view ids into a 24-slot array, then passing those slots to
 * the parent constructor. Pending work is tracked in the bit set mDirtyFlags. invalidateAll marks
 * everything, onFieldChange sets one bit per included binding when that child reports a
 * whole-object change, and executeBindings clears the bits. It has no expressions of its own, so a
 * binding pass, invalidation and the lifecycle owner are each forwarded to the three included
 * bindings.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BR;

public class FragmentIJKPlayerDeleteBindingImpl extends FragmentIJKPlayerDeleteBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 24 matches the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The view in slot 1 contains two includes: layout_screen_shot fills slot 3 and
        // layout_cloud_not_open_ijk_new fills slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_screen_shot", "layout_cloud_not_open_ijk_new"},
            new int[] {3, 4},
            new int[] {com.garviza.video.R.layout.layout_screen_shot,
                com.garviza.common.R.layout.layout_cloud_not_open_ijk_new});
        // The view in slot 2 contains bottom_button_group, which fills slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"bottom_button_group"},
            new int[] {5},
            new int[] {com.garviza.video.R.layout.bottom_button_group});
        // Views found by id get slots 6 to 23. Slots 0 to 2 are the root and the two include
        // hosts, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.player_view, 6);
        sViewsWithIds.put(com.garviza.video.R.id.player_layer, 7);
        sViewsWithIds.put(com.garviza.video.R.id.rl_interaction_container, 8);
        sViewsWithIds.put(com.garviza.video.R.id.play_status, 9);
        sViewsWithIds.put(com.garviza.video.R.id.play_type, 10);
        sViewsWithIds.put(com.garviza.video.R.id.tv_record_time, 11);
        sViewsWithIds.put(com.garviza.video.R.id.ll_cloud_clips_tip, 12);
        sViewsWithIds.put(com.garviza.video.R.id.tv_cloud_clips_tip, 13);
        sViewsWithIds.put(com.garviza.video.R.id.tv_free_time_len, 14);
        sViewsWithIds.put(com.garviza.video.R.id.ll_buttom, 15);
        sViewsWithIds.put(com.garviza.video.R.id.iv_pause_or_resume, 16);
        sViewsWithIds.put(com.garviza.video.R.id.iv_mute, 17);
        sViewsWithIds.put(com.garviza.video.R.id.ivSpeed, 18);
        sViewsWithIds.put(com.garviza.video.R.id.iv_export, 19);
        sViewsWithIds.put(com.garviza.video.R.id.ll_seekbar, 20);
        sViewsWithIds.put(com.garviza.video.R.id.clips_seekBar, 21);
        sViewsWithIds.put(com.garviza.video.R.id.tv_now_time, 22);
        sViewsWithIds.put(com.garviza.video.R.id.tv_total_time, 23);
    }

    public FragmentIJKPlayerDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the delegating constructor runs, because the parent
        // constructor needs the resolved views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public FragmentIJKPlayerDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves one observed slot per included binding, matching
        // onFieldChange ids 0 to 2. Each argument casts one slot; for example slot 0, the root,
        // becomes interactionLayout and slot 21 becomes clipsSeekBar. A slot whose view is not of
        // the cast type throws ClassCastException here.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[21]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding) bindings[4]
            , (com.garviza.video.databinding.LayoutScreenShotBinding) bindings[3]
            , (com.garviza.video.databinding.BottomButtonGroupBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            , (com.fenravio.libijkplayer.widget.PlayerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            );
        // The three tagged views have their tags reset to null once they have been resolved.
        this.contentFrame.setTag(null);
        // Each included binding is attached to this one as its container, so a rebind requested by
        // the child goes through this binding.
        setContainedBinding(this.cloudNotOpenLayout);
        setContainedBinding(this.screenShotLayout);
        setContainedBinding(this.bottomButtonGroup);
        this.controlsLinearLayout.setTag(null);
        this.interactionLayout.setTag(null);
        // The root is tagged with this binding, so a later bind on the same root finds this
        // instance.
        setRootTag(root);
        // The first pass then covers this binding and all three children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: bit 0x8 alone means "everything", so any
                // earlier per-child bits are replaced.
                mDirtyFlags = 0x8L;
        }
        // Each child is reset as well, then a single rebind is requested for the whole tree.
        screenShotLayout.invalidateAll();
        cloudNotOpenLayout.invalidateAll();
        bottomButtonGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. Otherwise the children are checked in order,
            // stopping at the first one with pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (screenShotLayout.hasPendingBindings()) {
            return true;
        }
        if (cloudNotOpenLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomButtonGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each included binding, so their observers share this
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        screenShotLayout.setLifecycleOwner(lifecycleOwner);
        cloudNotOpenLayout.setLifecycleOwner(lifecycleOwner);
        bottomButtonGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the observed slot id; any id outside 0 to 2 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeScreenShot((com.garviza.video.databinding.LayoutScreenShotBinding) object, fieldId);
            case 1 :
                return onChangeButtonGroup((com.garviza.video.databinding.BottomButtonGroupBinding) object, fieldId);
            case 2 :
                return onChangeCloudNotOpen((com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeScreenShot(com.garviza.video.databinding.LayoutScreenShotBinding ScreenShot, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; every other field id
        // of the child is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeButtonGroup(com.garviza.video.databinding.BottomButtonGroupBinding ButtonGroup, int fieldId) {
        // Same rule as onChangeScreenShot, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCloudNotOpen(com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding CloudNotOpen, int fieldId) {
        // Same rule, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The bits are cleared first, under the lock, so a change that arrives while the
            // children run leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        // No views of this layout are set here; a pass only runs the pending bindings of each
        // included layout.
        executeBindingsOn(screenShotLayout);
        executeBindingsOn(cloudNotOpenLayout);
        executeBindingsOn(bottomButtonGroup);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): screenShot
        flag 1 (0x2L): buttonGroup
        flag 2 (0x4L): cloudNotOpen
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
