/*
 * Concrete binding for activity_naslogin. It fills a 12-slot array from the inflated view tree and
 * passes the slots, cast to their view types, to ActivityNasloginBinding. It binds no variables of
 * its own. Its dirtyFlags mask, invalidateAll, hasPendingBindings, lifecycle owner and
 * executeBindings all cascade to the included titlebar, its one observed child.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityNasloginBindingImpl extends ActivityNasloginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: root at 0, the titlebar include at 1, and id'd views at 2 through 11. The
        // mapBindings call below must use the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Id-to-slot table read by mapBindings. For example, R.id.tv_tip1 lands in slot 10, which
        // is later cast to AppCompatTextView for tvTip1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.nas_login_title, 3);
        sViewsWithIds.put(R.id.ll_nas_login, 4);
        sViewsWithIds.put(R.id.nas_account, 5);
        sViewsWithIds.put(R.id.account_line, 6);
        sViewsWithIds.put(R.id.nas_password, 7);
        sViewsWithIds.put(R.id.password_line, 8);
        sViewsWithIds.put(R.id.anonymous_login, 9);
        sViewsWithIds.put(R.id.tv_tip1, 10);
        sViewsWithIds.put(R.id.samba_login, 11);
    }

    public ActivityNasloginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects every listed view and the include into a 12-element array in a single walk of
        // root, then delegates to the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityNasloginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the titlebar. Each bindings[i] is cast to the type the parent
        // expects at that position, so the view at each slot must match that parameter type or the
        // cast throws.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garviza.common.view.PluginEditTextCompat) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.garviza.common.view.PluginEditTextCompat) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clears the plain tag left on the root view, which this constructor stores as
        // mainBodyLayout.
        this.mainBodyLayout.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Replaces the all-ones initial dirtyFlags with 0x2 and queues the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone. Because 0x2 is nonzero, hasPendingBindings reports true until
                // executeBindings runs.
                dirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this object's lock, since the titlebar guards its own flags.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: the argument is ignored and true is returned for any variableId.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested titlebar on the same lifecycle owner as this binding.
        this.titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is only ever the titlebar, which this cast relies on.
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // BR._all marks the whole titlebar binding as changed: it sets bit 0 and returns true,
        // while other field ids leave the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting before delegating lets a change raised during the titlebar's pass set a
            // fresh bit rather than be cleared.
            this.dirtyFlags = 0;
        }
        // Delegates to the titlebar, since no expressions are bound in this layout.
        executeBindingsOn(titlebar);
    }
    // bit 0: titlebar changed, bit 1: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
