/*
 * Keeps five status-dependent views of the panorama layout in step with a PanoramaImageView and
 * its observable viewStatus. Three events each set a bit in mDirtyFlags and ask for a rebind:
 * setting the view, a change to viewStatus, or invalidateAll. executeBindings later takes and
 * clears those bits, reads needChannelName and the current status, and sets the visibility of the
 * label, container, seek bar, time label and hint. The status observable is registered again as
 * local field 0 on each pass, so its later changes come back through onFieldChange. Every read and
 * write of the flags happens under the instance lock.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BR;

@SuppressWarnings("unchecked")
public class LayoutPanoramaImageViewBindingImpl extends LayoutPanoramaImageViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding tag are found by layout id and put in slots 6 to 9 of the
        // bindings array. Tagged views fill slots 0 to 5, for 10 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overall, 6);
        sViewsWithIds.put(R.id.iv_overall_add, 7);
        sViewsWithIds.put(R.id.progress_pano_first, 8);
        sViewsWithIds.put(R.id.tv_panoLoading_first, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPanoramaImageViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 10-slot array, which the other
        // constructor casts by index. Slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutPanoramaImageViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single viewStatus
        // registration at id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.garviza.common.view.RoundImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.SeekBar) bindings[1]
            , (com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tags these views carried in the layout once they have been located.
        this.panoramaLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.panoramaContainer.setTag(null);
        this.panoramaSeekBar.setTag(null);
        this.panoramaTimeLabel.setTag(null);
        this.panoramaHintOne.setTag(null);
        setRootTag(root);
        // Makes the first pass compute every visibility, even before any PanoramaImageView is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full refresh. It falls inside the 0x7 mask that executeBindings
                // tests, so all five visibilities are recomputed.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the panoramaImage variable is known here. Any other id leaves the state untouched
        // and returns false.
        if (BR.panoramaImage == variableId) {
            setPanoramaImage((com.garviza.common.view.PanoramaImageView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPanoramaImage(@Nullable com.garviza.common.view.PanoramaImageView panoramaImage) {
        this.mPanoramaImage = panoramaImage;
        synchronized(this) {
            // Bit 0x2 records a new PanoramaImageView, so the next pass reads needChannelName
            // again and registers the new view's viewStatus.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.panoramaImage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the viewStatus observable that executeBindings registers.
                return onChangePanoramaImageViewStatus((androidx.databinding.ObservableField<com.garviza.common.view.PanoramaStatus>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePanoramaImageViewStatus(androidx.databinding.ObservableField<com.garviza.common.view.PanoramaStatus> PanoramaImageViewStatus, int fieldId) {
        // A change to the whole field's value counts. Other property ids on the field do not
        // trigger a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 marks a status change, and returning true tells the caller that a
                    // rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock. A change that lands during this pass
            // sets fresh bits and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garviza.common.view.PanoramaImageView panoramaImage = this.mPanoramaImage;
        com.garviza.common.view.PanoramaStatus viewStatusValue = null;
        boolean notNeedChannelName = false;
        boolean panoramaStatusDrawSuccess = false;
        boolean seekBarVisible = true;
        int panoramaLabelVisibility = 0;
        int panoramaContainerVisibility = 0;
        int panoramaSeekBarVisibility = 0;
        int panoramaTimeLabelVisibility = 0;
        int panoramaHintOneVisibility = 0;

        // Any of the three input bits (0x1 status, 0x2 view, 0x4 full) forces every visibility to
        // be recomputed. Bits above 0x7 only record which branch was taken within this pass.
        if ((dirtyFlags & 0x7L) != 0) {
            boolean needChannelName = false;
            androidx.databinding.ObservableField<com.garviza.common.view.PanoramaStatus> viewStatus = null;
            // With no PanoramaImageView, needChannelName stays false and viewStatus stays null.
            // The status value is then null and all five views end up GONE.
            if (panoramaImage != null) {
                // read needChannelName
                needChannelName = panoramaImage.getNeedChannelName();
                // read PanoramaImageView.viewStatus
                viewStatus = panoramaImage.getViewStatus();
            }
            // Ties local field 0 to the current observable, or to none when it is null, so that
            // status changes reach onFieldChange.
            updateRegistration(0, viewStatus);
            notNeedChannelName = !needChannelName;
            // Bit 0x1000 or 0x800 records whether the label depends on the status. Only 0x800 lets
            // the later block compute the label.
            if (notNeedChannelName) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            if (viewStatus != null) {
                // read PanoramaImageView.viewStatus.get()
                viewStatusValue = viewStatus.get();
            }
            panoramaStatusDrawSuccess = viewStatusValue == com.garviza.common.view.PanoramaStatus.DrawSuccess;
            boolean panoramaStatusNoImage = viewStatusValue == com.garviza.common.view.PanoramaStatus.NoImage;
            boolean panoramaStatusNoImageAndShare = viewStatusValue == com.garviza.common.view.PanoramaStatus.NoImageAndShare;
            boolean panoramaStatusDrawing = viewStatusValue == com.garviza.common.view.PanoramaStatus.Drawing;
            // Each comparison sets a marker bit. 0x8000 (status is not DrawSuccess) is read below
            // to decide whether DrawSuccessAndShare needs checking.
            dirtyFlags |= panoramaStatusDrawSuccess ? 0x10000L : 0x8000L;
            dirtyFlags |= panoramaStatusNoImage ? 0x400L : 0x200L;
            dirtyFlags |= panoramaStatusNoImageAndShare ? 0x4000L : 0x2000L;
            dirtyFlags |= panoramaStatusDrawing ? 0x40L : 0x20L;
            // The hint shows only for NoImage, the container only for Drawing and the time label
            // only for NoImageAndShare. Every other status, null included, hides them.
            panoramaHintOneVisibility = panoramaStatusNoImage ? android.view.View.VISIBLE : android.view.View.GONE;
            panoramaContainerVisibility = panoramaStatusDrawing ? android.view.View.VISIBLE : android.view.View.GONE;
            panoramaTimeLabelVisibility = panoramaStatusNoImageAndShare ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // only evaluated when a channel name is needed
        if ((dirtyFlags & 0x800L) != 0) {
            boolean panoramaStatusNotNoImageAndShare = viewStatusValue != com.garviza.common.view.PanoramaStatus.NoImageAndShare;
            dirtyFlags |= panoramaStatusNotNoImageAndShare ? 0x10L : 0x8L;
            // Example: with needChannelName true, status Drawing gives VISIBLE, while
            // NoImageAndShare gives GONE.
            panoramaLabelVisibility = panoramaStatusNotNoImageAndShare ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The 0x8000 test skips the comparison when the status is already DrawSuccess, since the
        // seek bar stays visible in that case anyway.
        boolean panoramaStatusDrawSuccessAndShare = (dirtyFlags & 0x8000L) != 0
                && viewStatusValue == com.garviza.common.view.PanoramaStatus.DrawSuccessAndShare;
        if ((dirtyFlags & 0x7L) != 0) {
            if (notNeedChannelName) {
                // Without a channel name the label is GONE for every status, whatever the block
                // above computed.
                panoramaLabelVisibility = android.view.View.GONE;
            }
            // the seek bar shows for DrawSuccess and DrawSuccessAndShare
            if (!panoramaStatusDrawSuccess) {
                // Example: Drawing gives false here and a GONE seek bar. DrawSuccessAndShare gives
                // true and VISIBLE. DrawSuccess skips this line and keeps true.
                seekBarVisible = panoramaStatusDrawSuccessAndShare;
            }
            dirtyFlags |= seekBarVisible ? 0x100L : 0x80L;
            panoramaSeekBarVisibility = seekBarVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            panoramaLabelVisibility = 0;
            panoramaSeekBarVisibility = 0;
        }

        // Visibility is written only when an input bit was set, so a pass with no pending input
        // leaves the views as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            this.panoramaLabel.setVisibility(panoramaLabelVisibility);
            this.panoramaContainer.setVisibility(panoramaContainerVisibility);
            this.panoramaSeekBar.setVisibility(panoramaSeekBarVisibility);
            this.panoramaTimeLabel.setVisibility(panoramaTimeLabelVisibility);
            this.panoramaHintOne.setVisibility(panoramaHintOneVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
