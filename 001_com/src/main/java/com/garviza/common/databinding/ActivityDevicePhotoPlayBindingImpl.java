/*
 * Concrete binding for activity_device_photo_play. It maps each view id to a slot in a 15-entry
 * array, gathers the views with mapBindings, and passes them to the abstract parent in the
 * parent's field order. Nothing in the class stores a variable or watches a field, so its
 * dirty-flag logic only records whether a rebind was requested. Construction ends with
 * invalidateAll, which sets the flag and requests the first rebind.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.view.SubPlayStatusView;
import com.fenravio.libijkplayer.widget.PlayerView;

public class ActivityDevicePhotoPlayBindingImpl extends ActivityDevicePhotoPlayBinding {

    /**
     * Null because no included layouts are tracked.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers index the bindings array built by mapBindings. Slot 0 is held by the root
        // ConstraintLayout, so ids start at 1, giving 15 slots for the root plus 14 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.playStatusView, 2);
        sViewsWithIds.put(R.id.rl_portrait_title_bar, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.iv_setting, 5);
        sViewsWithIds.put(R.id.tv_dev_title, 6);
        sViewsWithIds.put(R.id.tv_traffic, 7);
        sViewsWithIds.put(R.id.layout_bottom_function, 8);
        sViewsWithIds.put(R.id.iv_start_play, 9);
        sViewsWithIds.put(R.id.seek_bar, 10);
        sViewsWithIds.put(R.id.tv_current_time, 11);
        sViewsWithIds.put(R.id.tv_total_time, 12);
        sViewsWithIds.put(R.id.iv_sound, 13);
        sViewsWithIds.put(R.id.iv_switch_screen, 14);
    }

    /**
     * Starts at -1, with all bits set, so the binding already counts as dirty before invalidateAll
     * runs. Afterwards only 0x1 or 0 is ever written.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityDevicePhotoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // mapBindings walks root and fills a 15-entry array, placing each view whose id is in
        // sViewsWithIds at that id's slot.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ActivityDevicePhotoPlayBindingImpl(DataBindingComponent bindingComponent,
                                              View root,
                                              Object[] bindings) {
        // Indexes here must match sViewsWithIds. For example, slot 4 holds R.id.iv_back and
        // becomes ivBack, and slot 1 holds R.id.player_view and becomes playerView. The 0 passed
        // as _localFieldCount means no observable fields are watched.
        super(bindingComponent, root, 0, (ImageView) bindings[4],
                (ImageView) bindings[5], (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[14],
                (LinearLayout) bindings[8],
                (SubPlayStatusView) bindings[2],
                (PlayerView) bindings[1],
                (RelativeLayout) bindings[3],
                (SeekBar) bindings[10],
                (AppCompatTextView) bindings[11],
                (TextView) bindings[6],
                (AppCompatTextView) bindings[12],
                (TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag. setRootTag then marks root as belonging to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags synchronizes on this object, so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is neither stored nor checked; the method reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is watched, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is applied to the views here; clearing the flags is what makes
            // hasPendingBindings return false again.
            mDirtyFlags = 0;
        }
    }
}
