/*
 * Implements the wechat guide binding. A static table maps each view in the layout to a slot, and
 * the constructor fills the superclass fields from those slots. A dirty-flag word, guarded by the
 * instance lock, records whether a rebind is due. The layout has no bound expressions of its own,
 * so a rebind only clears the flags and forwards to the included title bar binding, which also
 * receives invalidation and lifecycle owner changes.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.lanlevio.adapter.lemon.BindingIds;

public class ActivityWechatGuideBindingImpl extends ActivityWechatGuideBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags;

    static {
        // Four slots: 0 is the root, 1 the included title bar, 2 the push switch and 3 the start
        // text. setIncludes puts the include named titlebar inside slot 0, stores it in slot 1 and
        // inflates it from the common module's titlebar layout, which is why R here is the common
        // one while the two ids use the doorbell R.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"titlebar"}, new int[]{1}, new int[]{R.layout.titlebar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.garviza.doorbell.R.id.wx_push_switch, 2);
        viewsWithIds.put(com.garviza.doorbell.R.id.tv_start_use, 3);
    }

    public ActivityWechatGuideBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    public ActivityWechatGuideBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (TitlebarBinding) objArr[1], (TextView) objArr[3], (SwitchableSettingItem) objArr[2]);
        // Starts as all bits set; invalidateAll at the end of this constructor replaces this with
        // its own flag and requests the first rebind.
        this.dirtyFlags = -1L;
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        setContainedBinding(this.titlebarBinding);
        // Records this binding on the root view, so the binding can be found again from that view.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit 0 only when the change comes with BindingIds.all; any other field id returns false
     * and leaves the flags unchanged.
     */
    public final boolean onChangeTitlebar(TitlebarBinding titlebarBinding, int i8) {
        if (i8 != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.titlebarBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clear, so whether a rebind is pending depends only on the title bar.
        return this.titlebarBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks this binding itself as invalid, apart from bit 0, which is set for title
            // bar changes. The child keeps its own pending state, so it is invalidated separately.
            this.dirtyFlags = 2L;
        }
        this.titlebarBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i8, Object obj, int i9) {
        // Local field 0 is the title bar, matching the count of 1 passed to the superclass.
        if (i8 != 0) {
            return false;
        }
        return onChangeTitlebar((TitlebarBinding) obj, i9);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titlebarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i8, @Nullable Object obj) {
        return true;
    }
}
