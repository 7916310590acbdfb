/*
 * Binds the progress layout to its two LiveData variables. The Integer progress becomes a percent
 * string in tvProgress, and whether the ViewState value is PROGRESS switches the animation on the
 * image in slot 1 through LinkToDevActivity.setProgressAnimationEnable. mDirtyFlags uses 0x1 for
 * progress, 0x2 for viewState and 0x4 for a full invalidation. Setters and LiveData callbacks OR
 * bits in under the lock and request a rebind, and executeBindings takes and clears them and
 * refreshes only the affected view. The constructor calls invalidateAll, so the first pass sets
 * both views.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.LinkToDevActivity;

public class LayoutApConfigProgressBindingImpl extends LayoutApConfigProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2, the root, the animated image and tvProgress, are missing here; they are
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.tv_progress_tip1, 5);
        sViewsWithIds.put(R.id.tv_progress_tip2, 6);
    }
    /**
     * The slot 1 image has no id in sViewsWithIds and no public field; only executeBindings drives
     * it.
     */
    @NonNull
    private final ImageView mboundView1;
    private long mDirtyFlags = -1L;

    public LayoutApConfigProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 7, sIncludes, sViewsWithIds));
    }
    private LayoutApConfigProgressBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // 2 is the number of LiveData observation slots: 0 for progress, 1 for viewState.
        super(bindingComponent, views[0], 2
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.layoutProgress.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside both masks 0x5 and 0x6, so a full invalidation refreshes both the
                // animation and the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ids 9 and 13 are accepted; other ids return false and change nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: progress, 13: viewState
        if (9 == variableId) {
            setProgress((MutableLiveData<Integer>) variable);
        }
        else if (13 == variableId) {
            setViewState((MutableLiveData<LinkToDevActivity.ViewState>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(@Nullable MutableLiveData<Integer> Progress) {
        // Moves observation slot 0 to the new LiveData; null stops observing.
        updateLiveDataRegistration(0, (MutableLiveData<Integer>) Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setViewState(@Nullable MutableLiveData<LinkToDevActivity.ViewState> viewState) {
        updateLiveDataRegistration(1, (MutableLiveData<LinkToDevActivity.ViewState>) viewState);
        this.mViewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewState((MutableLiveData<LinkToDevActivity.ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(MutableLiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(MutableLiveData<LinkToDevActivity.ViewState> viewState, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks viewState dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change during this pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progressGet = null;
        MutableLiveData<java.lang.Integer> progress = mProgress;
        java.lang.String stringFormatProgressValueWithPercentX23 = null;
        boolean viewStateProgress = false;
        MutableLiveData<LinkToDevActivity.ViewState> viewState = mViewState;
        LinkToDevActivity.ViewState viewStateGet = null;

        // For a progress value of 42 the text is "42%"; the doubled percent sign is a literal. If
        // progress or its value is null, progressGet stays null and String.format prints it as
        // null, giving "null%".
        if ((dirtyFlags & 0x5L) != 0) {

                if (progress != null) {
                    // read progress.getValue()
                    progressGet = progress.getValue();
                }


                // read String.format("%d%%", progress.getValue())
                stringFormatProgressValueWithPercentX23 = java.lang.String.format("%d%%", progressGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null LiveData or value compares unequal to PROGRESS, so the animation is
                // switched off.
                if (viewState != null) {
                    // read viewState.getValue()
                    viewStateGet = viewState.getValue();
                }


                // read viewState.getValue() == ViewState.PROGRESS
                viewStateProgress = (viewStateGet) == (LinkToDevActivity.ViewState.PROGRESS);
        }
        // Same 0x6 mask as the read above: a progress-only change (0x1) leaves the animation
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            LinkToDevActivity.setProgressAnimationEnable(this.mboundView1, viewStateProgress);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvProgress, stringFormatProgressValueWithPercentX23);
        }
    }
}
