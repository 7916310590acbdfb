/*
 * Binds an EmptyStateModel handler to an empty-state layout by driving the visibility of seven
 * views from five integer ObservableFields on the handler. Setting the handler or invalidating
 * raises bits in mDirtyFlags, and requestRebind schedules executeBindings. executeBindings
 * snapshots and clears those bits, re-reads only the affected fields and pushes their values into
 * View.setVisibility. Each field is registered as local field 0 to 4 through updateRegistration,
 * so a later change on it comes back through onFieldChange with that index and sets the matching
 * bit. mDirtyFlags is the shared state, and every read and write of it is guarded by
 * synchronized(this).
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.lanlevio.adapter.lemon.BR;

public class ViewDoorbellWarningMsgEmptyBindingImpl extends ViewDoorbellWarningMsgEmptyBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by resource ID, each mapped to its slot in the bindings array (slots
        // 8 to 15). Slots 0 to 7 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_upgrade_img, 8);
        sViewsWithIds.put(R.id.btn_upgrade_text, 9);
        sViewsWithIds.put(R.id.view_tag, 10);
        sViewsWithIds.put(R.id.iv_load_failed, 11);
        sViewsWithIds.put(R.id.layout_tag, 12);
        sViewsWithIds.put(R.id.tv_retry_tip, 13);
        sViewsWithIds.put(R.id.tv_retry, 14);
        sViewsWithIds.put(R.id.ll_reminder, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewDoorbellWarningMsgEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 covers slots 0 to 15: the root at 0, seven bound views, and the
        // eight ID-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ViewDoorbellWarningMsgEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the number of local observable fields this binding tracks, matching
        // ids 0 to 4 in updateRegistration and onFieldChange. Each view is cast from its slot, so
        // a layout with a different view type at a slot fails here with ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[10]
            );
        // Tags on the captured bound views are reset to null, and setRootTag then tags the root
        // with this binding.
        this.layoutContent.setTag(null);
        this.ivHint.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollContent.setTag(null);
        this.tvMessage.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings refresh every view, since flag 0x40 is part of all five
        // section masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, replacing any pending bits with 0x40 alone. That is enough
        // because each section mask (0x61, 0x62, 0x64, 0x68, 0x70) contains 0x40, so every field
        // is re-read and re-registered on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked; the layout has no included bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.handler, so callers can tell the
        // variable does not belong to this layout. A value of another type throws
        // ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.garviza.doorbell.view.DoorbellWarningMsgEmptyView.EmptyStateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garviza.doorbell.view.DoorbellWarningMsgEmptyView.EmptyStateModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 is in every section mask, so a new handler (or null) causes all five fields
            // to be fetched from it and re-registered, moving the listeners off the old handler's
            // fields.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding, then schedules executeBindings rather than running
        // it immediately.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 action, 1 loading, 2 content, 3
        // upgrade, 4 error visibility. Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onField1Changed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onField2Changed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onField3Changed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onField4Changed((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which ObservableField.set reports) marks the action bit
     * 0x1. Returning true tells the caller a rebind is needed; other field ids are ignored.
     */
    public final boolean onField0Changed(androidx.databinding.ObservableField<java.lang.Integer> Handler_ActionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for loading visibility, using bit 0x2.
     */
    public final boolean onField1Changed(androidx.databinding.ObservableField<java.lang.Integer> Handler_LoadingVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for content visibility, using bit 0x4.
     */
    public final boolean onField2Changed(androidx.databinding.ObservableField<java.lang.Integer> Handler_ContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for upgrade visibility, using bit 0x8.
     */
    public final boolean onField3Changed(androidx.databinding.ObservableField<java.lang.Integer> Handler_UpgradeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for error visibility, using bit 0x10.
     */
    public final boolean onField4Changed(androidx.databinding.ObservableField<java.lang.Integer> Handler_ErrorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 remain when the handler or a field is null, and safeUnbox also turns
        // a null Integer into 0. Since 0 equals View.VISIBLE, such views end up visible.
        int HandlerActionVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> HandlerActionVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> HandlerLoadingVisibility = null;
        int HandlerLoadingVisibilityGet = 0;
        int HandlerContentVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> HandlerUpgradeVisibility = null;
        int HandlerUpgradeVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> HandlerErrorVisibility = null;
        int HandlerErrorVisibilityGet = 0;
        com.garviza.doorbell.view.DoorbellWarningMsgEmptyView.EmptyStateModel Handler = mHandler;
        androidx.databinding.ObservableField<java.lang.Integer> HandlerContentVisibility = null;

        // 0x7f covers all seven flags; with none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the action bit 0x1, the handler bit 0x20 and the invalidate bit 0x40. For
            // example, if only actionVisibility changed, dirtyFlags is 0x1: this section runs and
            // the other four masks all test zero.
            if ((dirtyFlags & 0x61L) != 0) {

                if (Handler != null) {
                    // read Handler.actionVisibility
                    HandlerActionVisibility = Handler.getActionVisibility();
                }
                // Registering even when the field is null lets the library drop its listener on a
                // previous field; a new object gets the listener as local field 0.
                updateRegistration(0, HandlerActionVisibility);


                if (HandlerActionVisibility != null) {
                    // read Handler.actionVisibility.get()
                    HandlerActionVisibilityGet = safeUnbox(HandlerActionVisibility.get());
                }
            }

            // 0x62 is the loading bit 0x2 plus the handler and invalidate bits.
            if ((dirtyFlags & 0x62L) != 0) {

                if (Handler != null) {
                    // read Handler.loadingVisibility
                    HandlerLoadingVisibility = Handler.getLoadingVisibility();
                }
                // Registered as local field 1, so a later change returns through onField1Changed.
                updateRegistration(1, HandlerLoadingVisibility);


                if (HandlerLoadingVisibility != null) {
                    // read Handler.loadingVisibility.get()
                    HandlerLoadingVisibilityGet = safeUnbox(HandlerLoadingVisibility.get());
                }
            }

            // 0x64 is the content bit 0x4 plus the handler and invalidate bits; registered below
            // as local field 2.
            if ((dirtyFlags & 0x64L) != 0) {

                if (Handler != null) {
                    // read Handler.contentVisibility
                    HandlerContentVisibility = Handler.getContentVisibility();
                }
                updateRegistration(2, HandlerContentVisibility);


                if (HandlerContentVisibility != null) {
                    // read Handler.contentVisibility.get()
                    HandlerContentVisibilityGet = safeUnbox(HandlerContentVisibility.get());
                }
            }

            // 0x68 is the upgrade bit 0x8 plus the handler and invalidate bits; registered below
            // as local field 3.
            if ((dirtyFlags & 0x68L) != 0) {

                if (Handler != null) {
                    // read Handler.upgradeVisibility
                    HandlerUpgradeVisibility = Handler.getUpgradeVisibility();
                }
                updateRegistration(3, HandlerUpgradeVisibility);


                if (HandlerUpgradeVisibility != null) {
                    // read Handler.upgradeVisibility.get()
                    HandlerUpgradeVisibilityGet = safeUnbox(HandlerUpgradeVisibility.get());
                }
            }

            // 0x70 is the error bit 0x10 plus the handler and invalidate bits; registered below as
            // local field 4.
            if ((dirtyFlags & 0x70L) != 0) {

                if (Handler != null) {
                    // read Handler.errorVisibility
                    HandlerErrorVisibility = Handler.getErrorVisibility();
                }
                updateRegistration(4, HandlerErrorVisibility);


                if (HandlerErrorVisibility != null) {
                    // read Handler.errorVisibility.get()
                    HandlerErrorVisibilityGet = safeUnbox(HandlerErrorVisibility.get());
                }
            }
        }
        // Each view is written only under the same mask that read its value, so an unread default
        // of 0 never overwrites a view whose field did not change.
        if ((dirtyFlags & 0x61L) != 0) {

            // actionVisibility drives both layoutContent and tvMessage.
            this.layoutContent.setVisibility(HandlerActionVisibilityGet);
            this.tvMessage.setVisibility(HandlerActionVisibilityGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // loadingVisibility drives both ivHint and tvDescription.
            this.ivHint.setVisibility(HandlerLoadingVisibilityGet);
            this.tvDescription.setVisibility(HandlerLoadingVisibilityGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // errorVisibility drives ivClose alone.
            this.ivClose.setVisibility(HandlerErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // upgradeVisibility drives scrollContent alone.
            this.scrollContent.setVisibility(HandlerUpgradeVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // contentVisibility drives tvTip alone.
            this.tvTip.setVisibility(HandlerContentVisibilityGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.actionVisibility
        flag 1 (0x2L): handler.loadingVisibility
        flag 2 (0x4L): handler.contentVisibility
        flag 3 (0x8L): handler.upgradeVisibility
        flag 4 (0x10L): handler.errorVisibility
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
