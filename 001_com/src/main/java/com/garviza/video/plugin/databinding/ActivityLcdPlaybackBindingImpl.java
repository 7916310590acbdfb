/*
 * Binds six values (progress, title, totalTime, currentTime, subtitle and maxProgress) into the
 * playback layout through data binding. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears the bits under the lock and writes
 * into a view only when that view's bit or the invalidate-all bit is set. The constructor resolves
 * all binding slots once, keeps the views that have no base-class field in private fields, and
 * ends with invalidateAll so the first pass writes every value. setVariable routes generic
 * variable ids to the same setters.
 */
package com.garviza.video.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.BR;

public class ActivityLcdPlaybackBindingImpl extends ActivityLcdPlaybackBinding {

    /**
     * The null value tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; mapBindings fills slots 7 to 15
        // from these ids, and slots 0 to 6 from the views the layout marks for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.texture_surface, 7);
        sViewsWithIds.put(R.id.iv_btn_play_pause, 8);
        sViewsWithIds.put(R.id.seek_bar_progress, 9);
        sViewsWithIds.put(R.id.recycler_select_speed, 10);
        sViewsWithIds.put(R.id.ll_right_controls, 11);
        sViewsWithIds.put(R.id.iv_btn_mute, 12);
        sViewsWithIds.put(R.id.tv_btn_speed, 13);
        sViewsWithIds.put(R.id.loading_apng_view, 14);
        sViewsWithIds.put(R.id.iv_title_back, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityLcdPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slot indexes 0 to 15, so it must stay
        // above the highest slot used here, which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLcdPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to track; the views are passed in the base constructor's parameter order, not in slot
        // order, so slot 12 comes first and slot 6 last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[9]
            , (android.view.TextureView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Slots 0, 2, 3 and 4 have no field in the base class and are kept here; setTag(null)
        // removes the layout's binding tag from each view once it has been mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // These views get their fields from the base class but carry binding tags too, so their
        // tags are cleared the same way.
        this.tvTimeAll.setTag(null);
        this.tvVideoName.setTag(null);
        this.tvVideoTime.setTag(null);
        // Links this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the initial all-ones flag value with the single invalidate-all bit and
        // schedules the first pass, so every view is filled even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing still covers any pending single bits, because every
                // mask in executeBindings also includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings are held, so pending work means only that some dirty bit is still
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not use so the caller can tell the variable was
        // ignored; the int variables are unboxed from the Object, so a null or non-Integer for
        // progress or maxProgress throws.
        boolean variableSet = true;
        if (BR.maxProgress == variableId) {
            setMaxProgress((int) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.totalTime == variableId) {
            setTotalTime((java.lang.String) variable);
        }
        else if (BR.currentTime == variableId) {
            setCurrentTime((java.lang.String) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(int Progress) {
        // The field is written outside the lock and the bit inside it; notifyPropertyChanged tells
        // listeners about BR.progress, and requestRebind schedules executeBindings, where bit 0x1
        // selects mboundView2.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // Bit 0x2 makes the next pass refresh the text of mboundView4.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setTotalTime(@Nullable java.lang.String TotalTime) {
        // Bit 0x4 makes the next pass refresh the text of tvVideoTime.
        this.mTotalTime = TotalTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.totalTime);
        super.requestRebind();
    }
    @Override
    public void setCurrentTime(@Nullable java.lang.String CurrentTime) {
        // Bit 0x8 makes the next pass refresh the text of tvVideoName.
        this.mCurrentTime = CurrentTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.currentTime);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        // Bit 0x10 makes the next pass refresh the text of tvTimeAll.
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    @Override
    public void setMaxProgress(int MaxProgress) {
        // Bit 0x20 makes the next pass update the visibility of mboundView3.
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.maxProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one synchronized block means a setter that runs
            // during the pass sets a fresh bit and triggers its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are taken; a value changed after this point also
        // sets its bit again, so the next pass applies it.
        int progress = mProgress;
        java.lang.String title = mTitle;
        java.lang.String totalTime = mTotalTime;
        java.lang.String currentTime = mCurrentTime;
        java.lang.String subtitle = mSubtitle;
        int maxProgress = mMaxProgress;

        // Each test pairs one value bit with 0x40; for example, after only setTitle the flags are
        // 0x2, so only the 0x42 test passes, while after invalidateAll the flags are 0x40 and all
        // six tests pass.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView2.setVisibility(progress);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView3.setVisibility(maxProgress);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so repeated passes do not reset the text needlessly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, title);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeAll, subtitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoName, currentTime);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoTime, totalTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): title
        flag 2 (0x4L): totalTime
        flag 3 (0x8L): currentTime
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): maxProgress
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
