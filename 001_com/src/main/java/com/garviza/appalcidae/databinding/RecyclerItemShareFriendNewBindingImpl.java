/*
 * Fills the share-friend row binding from the recycler_item_share_friend_new layout and drives one
 * view's visibility from checked. mapBindings walks the root with the id table and returns nine
 * views, which the constructor casts into the base class's parameter order before marking all
 * bindings dirty. setChecked stores the value, sets bit 1 under the lock, notifies checked
 * listeners and requests a rebind. executeBindings then clears the flags under the same lock and
 * sets mboundView1 to VISIBLE or GONE.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemShareFriendNewBindingImpl extends RecyclerItemShareFriendNewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Example: tv_user_name takes slot 6, which pushes tv_permission to 7 and right_arrow to 8;
     * slots 0 and 1 are the root and a view without an id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty until invalidateAll in the constructor narrows the flags to bit 2;
     * bit 1 is set by setChecked.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final View mboundView1;

    // binding indices of the views that have ids
    static {
        sViewsWithIds.put(R.id.iv_friend_checked, 2);
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.iv_user_icon, 4);
        sViewsWithIds.put(R.id.tv_user_alias, 5);
        // Inserting or removing an id here shifts every later index, so the casts in the
        // three-argument constructor must move with it.
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.tv_permission, 7);
        sViewsWithIds.put(R.id.right_arrow, 8);
    }

    public RecyclerItemShareFriendNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must cover the highest index used, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public RecyclerItemShareFriendNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[6] is cast to TextView and passed last, becoming userName, while
        // bindings[7] becomes permission.
        super(bindingComponent, root, 0, (CardView) bindings[3], (ImageView) bindings[2], (AppCompatImageView) bindings[4], (ImageView) bindings[8], (RelativeLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6]);
        this.mboundView1 = (View) bindings[1];
        // Removes the tags from the two views mapped without an id once mapBindings has resolved
        // them.
        this.mboundView1.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Without this call the first pass would not be forced, and mboundView1 would keep
        // whatever visibility the layout gave it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns false only after a binding pass has reset the flags and no setter has run
            // since.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, because executeBindings tests the mask 3, which covers both
            // bits.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for every id except checked; the Boolean cast throws if another type is
        // passed for checked.
        if (BR.checked != variableId) {
            variableSet = false;
        } else {
            setChecked((Boolean) variable);
        }
        return variableSet;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        // The field is written before the lock is taken; the dirty bit set under it makes sure a
        // later pass reads the new value.
        this.mChecked = checked;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners bound to checked are notified before the rebind request.
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int mboundView1VISIBLEMboundView1GONE;
        synchronized (this) {
            // The snapshot lets this pass run outside the lock, and any setter called during the
            // pass sets bits again for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean checked = this.mChecked;
        int mboundView1VISIBLE = 0;
        if ((3 & dirtyFlags) != 0) {
            // Null is unboxed as false, so an unset checked hides the view.
            boolean checkedJavaLangBooleanFalse = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 3) != 0) {
                if (checkedJavaLangBooleanFalse) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: checked true sets 0 (View.VISIBLE); false or null sets 8 (View.GONE).
            if (checkedJavaLangBooleanFalse) {
                mboundView1VISIBLEMboundView1GONE = 0;
            } else {
                mboundView1VISIBLEMboundView1GONE = 8;
            }
            mboundView1VISIBLE = mboundView1VISIBLEMboundView1GONE;
        }
        // setVisibility is skipped when neither the checked bit nor the full-rebind bit was set.
        if ((3 & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(mboundView1VISIBLE);
        }
    }
}
