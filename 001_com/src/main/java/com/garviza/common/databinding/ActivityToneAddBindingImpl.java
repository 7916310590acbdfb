/*
 * Connects the tone-adding screen's inflated views to its binding and keeps one included title bar
 * binding in step with it. The static tables tell mapBindings which array slot each view lands in:
 * slot 0 is the root, slot 1 the included title bar, and slots 2 to 15 the views with ids. The
 * constructors turn that array into typed fields, register the title bar as a contained binding
 * and call invalidateAll, which marks this binding dirty and schedules a rebind. Dirty bits in
 * mDirtyFlags are set by invalidateAll and by title bar changes. They are cleared by
 * executeBindings, whose only work is forwarding to the title bar.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityToneAddBindingImpl extends ActivityToneAddBinding  {

    /**
     * Table of layouts included inside this one; the only entry is the title bar.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array for views that have ids but no binding
     * expressions.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 16 must match the slot count passed to mapBindings in the two-argument
        // constructor, so both change together when a view is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include sits under the root at slot 0, is tagged "titlebar" and is bound into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Each id gets one slot; for example read_text lands in bindings[4] and is handed on as a
        // TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.common.R.id.read_txt_title, 3);
        sViewsWithIds.put(com.garviza.common.R.id.read_text, 4);
        sViewsWithIds.put(com.garviza.common.R.id.error_page, 5);
        sViewsWithIds.put(com.garviza.common.R.id.img_net_error, 6);
        sViewsWithIds.put(com.garviza.common.R.id.tv_net_error, 7);
        sViewsWithIds.put(com.garviza.common.R.id.tv_retry, 8);
        sViewsWithIds.put(com.garviza.common.R.id.tv_click_title, 9);
        sViewsWithIds.put(com.garviza.common.R.id.tv_click_sub_title, 10);
        sViewsWithIds.put(com.garviza.common.R.id.tv_record_time, 11);
        sViewsWithIds.put(com.garviza.common.R.id.iv_voice_record, 12);
        sViewsWithIds.put(com.garviza.common.R.id.process_view, 13);
        sViewsWithIds.put(com.garviza.common.R.id.tv_click, 14);
        sViewsWithIds.put(com.garviza.common.R.id.tv_stop_record, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the root view tree once with mapBindings to fill a 16-slot array, then hands that
     * array to the other constructor.
     */
    public ActivityToneAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityToneAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field id 0 for the title bar, which onFieldChange relies
        // on; each slot is cast to the type its view must have in the layout, so changing a view's
        // type there needs a matching cast here.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garviza.common.view.CircleProgressBar) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 is the root ConstraintLayout, kept in its own field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has read it.
        this.mboundView0.setTag(null);
        // Registering the title bar as a contained binding makes its changes arrive through
        // onFieldChange with local field id 0.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes only bit 0x2, the full-invalidation flag, so any pending title bar bit is
        // replaced rather than kept.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, so both bindings rebind together.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of mDirtyFlags; the title bar check below runs outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the title bar counts as pending here as well.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments and reports true for any variable id; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title bar so both bindings observe under one lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is tracked; any other id falls through to false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(TitlebarBinding Titlebar, int fieldId) {
        // Only a change to all of the title bar's fields sets bit 0x1 and returns true to request
        // a rebind; a change to one specific field id returns false and leaves the flags as they
        // were.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bits before the work means a change that arrives during the run sets
            // fresh bits and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings, the only work this binding has.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
