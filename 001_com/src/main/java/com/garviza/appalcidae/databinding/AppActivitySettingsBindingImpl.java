/*
 * Concrete settings binding that maps the inflated tree into an indexed array, passes the views to
 * its parent, and keeps the included title bar in step with itself. Its only state is mDirtyFlags,
 * and every access to it locks on this object. invalidateAll and onChangeTitleBar set bits,
 * hasPendingBindings reads them, and executeBindings clears them and then rebinds the title bar.
 * No variables are bound, so the title bar's bindings are the only work in a pass.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivitySettingsBindingImpl extends AppActivitySettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for ten binding slots, 0 through 9. Slot 0, the root, holds one include, and that
        // include's binding goes into slot 1.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_bar});
        // An id-to-slot table read by mapBindings. For example, R.id.iv_auto_play_arrow maps to
        // slot 7, which the second constructor casts to ImageView and passes as arrowImage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.ll_auto_play, 3);
        sViewsWithIds.put(R.id.layout_video_auto_play, 4);
        sViewsWithIds.put(R.id.tv_video_auto_play_title, 5);
        sViewsWithIds.put(R.id.tv_video_auto_play_value, 6);
        sViewsWithIds.put(R.id.iv_auto_play_arrow, 7);
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.lab, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the array of 10 objects that the next
        // constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AppActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not slot order: arrowImage is slot 7,
        // labItem is slot 9 (R.id.lab) and titleBar is slot 1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[9]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the title bar as observed field 0, so its change notifications arrive in
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag from the root layout now that mapping has used it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and requests the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so the title bar is refreshed in the same pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the title bar counts as pending here, even when this binding's own
        // flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the method reports true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        // Any local field id other than 0 is ignored.
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets the title bar bit; any other fieldId returns
        // false and leaves the flags unchanged.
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
            // The flags are cleared before the title bar runs, so a change reported during the
            // pass sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        // Executes the title bar's pending bindings now, as part of this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flags: 0x1L title bar changed, 0x2L everything invalidated
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
