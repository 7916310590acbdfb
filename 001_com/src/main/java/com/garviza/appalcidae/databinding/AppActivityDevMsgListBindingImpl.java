/*
 * Concrete binding for the device-message list screen: it maps a 17-slot view array, wires the
 * title bar and empty-message includes as child bindings, and keeps no variables of its own.
 * Construction runs mapBindings once, hands typed slots to the parent, keeps the root and the
 * empty-message container here, and ends with invalidateAll to schedule the first pass. Later
 * change notices from either child set a dirty bit through onFieldChange. executeBindings then
 * clears the bits and runs both children's pending bindings.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppActivityDevMsgListBindingImpl extends AppActivityDevMsgListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: the root at 0, the empty-message container at 1, the title bar at 2, the
        // empty-message include at 3, and id-mapped views at 4 to 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Includes are keyed by the slot of their parent; the title bar sits directly under the
        // root at slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_common_title_bar});
        // The empty-message layout is included inside the container at slot 1, and its binding
        // fills slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty_message"},
            new int[] {3},
            new int[] {R.layout.layout_empty_message});
        // Each id maps to a slot; for example R.id.tv_data fills slot 7, which the constructor
        // passes as dateText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 4);
        sViewsWithIds.put(R.id.ll_message_selector, 5);
        sViewsWithIds.put(R.id.ll_date_select, 6);
        sViewsWithIds.put(R.id.tv_data, 7);
        sViewsWithIds.put(R.id.ll_type_select, 8);
        sViewsWithIds.put(R.id.tv_type, 9);
        sViewsWithIds.put(R.id.iv_type, 10);
        sViewsWithIds.put(R.id.smart_refresh_layout, 11);
        sViewsWithIds.put(R.id.ll_dev_msg_list, 12);
        sViewsWithIds.put(R.id.rv_dev_msg_list, 13);
        sViewsWithIds.put(R.id.bottomSpacer, 14);
        sViewsWithIds.put(R.id.rl_delete, 15);
        sViewsWithIds.put(R.id.ll_delete, 16);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout emptyMessageContainer;

    public AppActivityDevMsgListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public AppActivityDevMsgListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order: slot 14 comes first as
        // bottomSpacer and slot 2 near the end as titleBar; the 2 local fields are 0 for
        // layoutEmptyMessage and 1 for titleBar.
        super(bindingComponent, root, 2
            , (View) bindings[14]
            , (ImageView) bindings[10]
            , (LayoutEmptyMessageBinding) bindings[3]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (RelativeLayout) bindings[15]
            , (RecyclerView) bindings[13]
            , (SmartRefreshLayout) bindings[11]
            , (LayoutCommonTitleBarBinding) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        // Registers the empty-message binding as a child; the title bar is registered after the
        // two slots kept here.
        setContainedBinding(this.layoutEmptyMessage);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no id mapping and is held only here, as the parent of the empty-message
        // include.
        this.emptyMessageContainer = (ConstraintLayout) bindings[1];
        this.emptyMessageContainer.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the all-ones starting value, with the
                // invalidate-all bit.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so the whole tree rebinds on the next pass.
        titleBar.invalidateAll();
        layoutEmptyMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then each child in turn; the first
        // hit returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutEmptyMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to both children, so their lifecycle-aware observers follow
        // this screen.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        layoutEmptyMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is layoutEmptyMessage and 1 is titleBar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmptyMessage((LayoutEmptyMessageBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutEmptyMessage(LayoutEmptyMessageBinding LayoutEmptyMessage, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1; any other id returns false and no
        // rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBar(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Bit 0x2 marks a title bar change; like 0x1, it selects no work in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, since this binding evaluates nothing itself
        // and the children run on every pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
        executeBindingsOn(layoutEmptyMessage);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEmptyMessage
        flag 1 (0x2L): titleBar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
