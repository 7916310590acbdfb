/*
 * Binds the local-record settings screen's views and its three included layouts (title bar, no-SD
 * panel, record plan) into typed fields, and wires the format button to a listener supplied from
 * outside. Static tables tell the base class where to find each view and include, and the
 * constructor then registers the child bindings and marks everything dirty. State changes such as
 * a new listener or a child change set bits in mDirtyFlags under a lock. executeBindings reads and
 * clears those bits, re-sets the button's click listener only when the listener or
 * full-invalidation bit is set, and then runs every child binding.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.TitlebarBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;

public class ActivitySettingLocalRecordBindingImpl extends ActivitySettingLocalRecordBinding  {

    /**
     * Describes which layouts are included into which parent view; the base class uses it to
     * create child bindings at the listed slot indexes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots matches the size of the bindings array built in the public constructor,
        // so every index used below must stay under 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The root view (slot 0) includes the title bar into slot 3 and the no-SD layout into slot
        // 4; the names, slots and layout ids must stay in the same order across the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar", "special_no_sd_layout_dz01"},
            new int[] {3, 4},
            new int[] {com.garviza.video.plugin.R.layout.titlebar,
                com.garviza.video.plugin.R.layout.special_no_sd_layout_dz01});
        // Slot 1, the LinearLayout later cast as sdStatusLl, holds the record-plan include, which
        // lands in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"layout_local_record_plan"},
            new int[] {5},
            new int[] {com.garviza.video.plugin.R.layout.layout_local_record_plan});
        // Maps view ids that carry no binding expressions to their slots 6 to 16, so mapBindings
        // can place them into the array by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.no_sd_card_layout, 6);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.iv_no_sd, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_no_sd, 8);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.textView, 9);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.iv_record_carrier, 10);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_record_type, 11);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.used_space_text, 12);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.progress, 13);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_emmc_des, 14);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.loading_failed_layout, 15);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.iv_load_failed_emmc, 16);
    }
    /**
     * Root LinearLayout taken from slot 0; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Lazily created once and then reused, so rebinding does not allocate a new wrapper each time.
     */
    private OnClickListenerImpl mClickListenerImpl;

    public ActivitySettingLocalRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 17-slot array using the two static
        // tables; the private constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySettingLocalRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are declared: the three included bindings, which are watched through
        // onFieldChange as ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.garviza.video.plugin.databinding.LayoutLocalRecordPlanBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding) bindings[4]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the layout tag on views the binding has taken over, so the same tree is not bound
        // a second time.
        this.formatSdBtn.setTag(null);
        // Registers the included binding as a child of this one, so it is part of this binding's
        // lifecycle and rebinds.
        setContainedBinding(this.localRecordPlan);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.noSdCardRl);
        this.sdStatusLl.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Sets the initial dirty state, so the first executeBindings wires the button even before
        // any listener is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them in; 0x10 is the full-refresh bit, and
                // it falls inside the 0x18 mask that executeBindings checks for the button.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated too, so a full refresh reaches the title bar, no-SD panel and
        // record plan as well.
        titlebar.invalidateAll();
        noSdCardRl.invalidateAll();
        localRecordPlan.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own-flag check is done under the lock, while the children are asked afterwards
            // outside it; any one pending source makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (noSdCardRl.hasPendingBindings()) {
            return true;
        }
        if (localRecordPlan.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickListener variable is accepted; for any other id the method returns false
        // and changes nothing.
        if (BR.clickListener == variableId) {
            setClickListener((com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity.OnClickListener ClickListener) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x8 marks only the listener as changed; it falls inside the 0x18 mask, so the
            // button gets rewired on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        // Schedules a rebind instead of binding at once, so several changes in a row are handled
        // in one executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all three included bindings so that they follow the screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        noSdCardRl.setLifecycleOwner(lifecycleOwner);
        localRecordPlan.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id to its include: 0 is the record plan, 1 the no-SD panel and 2
        // the title bar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLocalRecordPlan((com.garviza.video.plugin.databinding.LayoutLocalRecordPlanBinding) object, fieldId);
            case 1 :
                return onChangeNoSdCardRl((com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding) object, fieldId);
            case 2 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLocalRecordPlan(com.garviza.video.plugin.databinding.LayoutLocalRecordPlanBinding LocalRecordPlan, int fieldId) {
        // Only a whole-object change (BR._all) is recorded, here as bit 0x1; a change to a single
        // property of the child returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoSdCardRl(com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding NoSdCardRl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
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
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change made while binding runs sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl clickListenerOnClick = null;
        com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity.OnClickListener clickListener = mClickListener;

        // Mask 0x18 is the listener bit (0x8) or the full-refresh bit (0x10); for example
        // setClickListener gives 0x8 & 0x18 = 0x8, so the button is rewired, while a record-plan
        // change alone gives 0x1 & 0x18 = 0, so the button is left as it is.
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null listener, clickListenerOnClick stays null and the button's listener is
            // cleared below.
            if (clickListener != null) {
                // reuse a single listener wrapper across rebinds
                if (mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                clickListenerOnClick = mClickListenerImpl.setValue(clickListener);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.formatSdBtn.setOnClickListener(clickListenerOnClick);
        }
        // Children are run every pass in the order title bar, no-SD panel, record plan, whatever
        // the dirty bits say.
        executeBindingsOn(titlebar);
        executeBindingsOn(noSdCardRl);
        executeBindingsOn(localRecordPlan);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): localRecordPlan
        flag 1 (0x2L): noSdCardRl
        flag 2 (0x4L): titlebar
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity.OnClickListener value;
        /**
         * Returns null for a null value, so the caller sets no listener rather than a wrapper with
         * nothing to forward to.
         */
        public OnClickListenerImpl setValue(com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the listener stored by the last setValue call.
            this.value.onClick(arg0); 
        }
    }
}
