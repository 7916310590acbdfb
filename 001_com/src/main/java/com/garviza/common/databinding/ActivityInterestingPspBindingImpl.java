/*
 * Binds a screen layout whose root holds an included title bar and two rows of choices, and turns
 * three boolean variables into view visibility. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views whose bits are set. The title bar is a nested binding
 * watched as local field 0, so invalidation, pending checks, the lifecycle owner and execution are
 * passed on to it. invalidateAll runs once at the end of construction so that the first pass sets
 * every view.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityInterestingPspBindingImpl extends ActivityInterestingPspBinding  {

    /**
     * Tells mapBindings that the root view at slot 0 includes the titlebar layout, and that its
     * binding goes into slot 8 of the 22-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {8},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Maps view ids to slots 9 to 21 for views that have an id but no expression. Slots 0 to 7
        // are found through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.layout_main_body, 9);
        sViewsWithIds.put(com.garviza.common.R.id.rl_set_interesting_psp, 10);
        sViewsWithIds.put(com.garviza.common.R.id.cruise_tv, 11);
        sViewsWithIds.put(com.garviza.common.R.id.img_default, 12);
        sViewsWithIds.put(com.garviza.common.R.id.tv_pre_point_cruise, 13);
        sViewsWithIds.put(com.garviza.common.R.id.img_custom, 14);
        sViewsWithIds.put(com.garviza.common.R.id.tv_custom_psp_name, 15);
        sViewsWithIds.put(com.garviza.common.R.id.iv_arrow, 16);
        sViewsWithIds.put(com.garviza.common.R.id.img_default_double, 17);
        sViewsWithIds.put(com.garviza.common.R.id.tv_pre_point_cruise_double, 18);
        sViewsWithIds.put(com.garviza.common.R.id.img_custom_double, 19);
        sViewsWithIds.put(com.garviza.common.R.id.tv_custom_psp_name_double, 20);
        sViewsWithIds.put(com.garviza.common.R.id.iv_arrow_double, 21);
    }
    /**
     * Bit set of pending work: 0x2 is interestingEnabled, 0x4 is pspChecked, 0x8 is pspEnabled,
     * 0x1 is a title bar change and 0x10 is everything. Starting at -1 keeps every bit set until
     * invalidateAll replaces the value in the constructor.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView defaultTitleText;
    @NonNull
    public final android.view.View defaultIndicator;
    @NonNull
    public final android.widget.TextView customTitleText;
    @NonNull
    public final android.view.View customIndicator;

    public ActivityInterestingPspBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 22 covers slots 0 to 21, which the casts in the next constructor read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityInterestingPspBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one local field (the title bar) and the views in the order the base constructor
        // declares them. Several arguments share a type, so a swapped index still compiles but
        // wires the wrong view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags that mapBindings used to find slots 0 to 7, so they no longer stay on
        // the views.
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.defaultTitleText = (android.widget.TextView) bindings[1];
        this.defaultTitleText.setTag(null);
        this.defaultIndicator = (android.view.View) bindings[2];
        this.defaultIndicator.setTag(null);
        this.customTitleText = (android.widget.TextView) bindings[4];
        this.customTitleText.setTag(null);
        this.customIndicator = (android.view.View) bindings[6];
        this.customIndicator.setTag(null);
        this.fifthLayout.setTag(null);
        // Registers the title bar as local field 0, which routes its changes to onFieldChange.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 instead of OR-ing them, and every mask in executeBindings
     * includes that bit. It then invalidates the title bar too, so both redraw in the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any bit set or if the title bar still has bindings
     * to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a generic variable id to its typed setter. The cast unboxes, so a null value throws
     * NullPointerException and a non-Boolean value throws ClassCastException. Unknown ids return
     * false without changing state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.interestingEnabled == variableId) {
            setInterestingEnabled((boolean) variable);
        }
        else if (BindingVariables.pspChecked == variableId) {
            setPspChecked((boolean) variable);
        }
        else if (BindingVariables.pspEnabled == variableId) {
            setPspEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This setter and the two after it follow the same order: store the value, mark its bit under
     * the lock, notify observers, then schedule a rebind.
     */
    @Override
    public void setInterestingEnabled(boolean InterestingEnabled) {
        this.mInterestingEnabled = InterestingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.interestingEnabled);
        super.requestRebind();
    }
    @Override
    public void setPspChecked(boolean PspChecked) {
        this.mPspChecked = PspChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.pspChecked);
        super.requestRebind();
    }
    @Override
    public void setPspEnabled(boolean PspEnabled) {
        this.mPspEnabled = PspEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.pspEnabled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole title bar (_all) marks bit 0x1 and returns true to ask for a
     * rebind; other field ids are ignored. Bit 0x1 matches none of the masks in executeBindings,
     * so such a change only re-runs the title bar's own bindings.
     */
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock, so a setter running at the same time either
     * lands in this snapshot or leaves a fresh bit for the next pass. Each mask pairs one variable
     * bit with 0x10. Example: after only setPspChecked(false), dirtyFlags is 0x4. 0x4 & 0x14 is
     * nonzero, so defaultTitleText, customTitleText and fifthLayout become GONE. 0x4 & 0x12 and
     * 0x4 & 0x18 are both zero, so the two rows keep their visibility.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean interestingEnabled = this.mInterestingEnabled;
        boolean pspChecked = this.mPspChecked;
        boolean pspEnabled = this.mPspEnabled;
        // These defaults are only applied inside the matching branches. True shows the views, and
        // false removes them from layout (GONE, not INVISIBLE).
        int interestingEnabledVisibility = 0;
        int pspCheckedVisibility = 0;
        int pspEnabledVisibility = 0;

        if ((dirtyFlags & 0x12L) != 0) {
            dirtyFlags |= interestingEnabled ? 0x100L : 0x80L;
            interestingEnabledVisibility = interestingEnabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            dirtyFlags |= pspChecked ? 0x400L : 0x200L;
            pspCheckedVisibility = pspChecked ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            dirtyFlags |= pspEnabled ? 0x40L : 0x20L;
            pspEnabledVisibility = pspEnabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.firstRow.setVisibility(interestingEnabledVisibility);
            this.defaultIndicator.setVisibility(interestingEnabledVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // pspEnabled drives the second row and customIndicator, in the same way that
            // interestingEnabled drives the first row and defaultIndicator.
            this.secondRow.setVisibility(pspEnabledVisibility);
            this.customIndicator.setVisibility(pspEnabledVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.defaultTitleText.setVisibility(pspCheckedVisibility);
            this.customTitleText.setVisibility(pspCheckedVisibility);
            this.fifthLayout.setVisibility(pspCheckedVisibility);
        }
        // Runs the title bar's pending bindings last, whether or not any bit was set here.
        executeBindingsOn(titlebar);
    }
}
