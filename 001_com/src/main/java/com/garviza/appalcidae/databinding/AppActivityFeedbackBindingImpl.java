/*
 * Concrete binding for the feedback screen. The constructor calls mapBindings over the inflated
 * tree with a thirteen-slot array, placing the title-bar include by sIncludes and eleven
 * identified views by sViewsWithIds, then casts each slot into the parent's fields. The root
 * LinearLayout occupies slot 0 and becomes rootLayout directly. The one observed field is the
 * included title bar: its whole-object changes raise a dirty bit, and executeBindings clears the
 * bits and runs the title bar's pending work. Invalidation, pending checks and the lifecycle owner
 * are all passed on to the title bar.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppActivityFeedbackBindingImpl extends AppActivityFeedbackBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 root, 1 title-bar include, 2 to 12 the ids listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The view in slot 0 contains the layout_common_title_bar include, whose binding fills
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Ids map to slots that need not follow field names; for example, selectTimeTxt goes to
        // slot 6, which becomes selectTimeText, and submitBtn goes to slot 11, which becomes
        // submitButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.issueSourceSpinnerWrapper, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.issueSourceSpinner, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.contactInput, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.selectTimeTxt, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.detailLayout, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.detailInput, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.extraMediaList, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.uploadLogCheckbox, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.submitBtn, 11);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.servicePhone, 12);
    }

    public AppActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 13 matches the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public AppActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the title bar at id 0; slots appear in the parent's parameter
        // order, so slot 5 (contactInput) comes first and slot 0 (rootLayout) ninth.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            );
        // Makes this binding the container of the included title bar.
        setContainedBinding(this.titleBar);
        // Clears the mapping tag on the root, which here is rootLayout, after lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Resets the all-ones initial flags to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any other bit, such as 0x1, but the result stays nonzero.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so both rebind together.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags on this binding already mean pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Otherwise pending work can come only from the title bar.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and answers true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is the title bar, the single observed field.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only BR._all sets bit 0x1; any other field id returns false.
        if (fieldId == BR._all) {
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
            // Clearing before binding lets a change during the title-bar pass leave a fresh bit.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so only the title bar's work runs.
        executeBindingsOn(titleBar);
    }
    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
