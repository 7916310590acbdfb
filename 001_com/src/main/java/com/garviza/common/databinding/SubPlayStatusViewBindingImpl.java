/*
 * Implements the play-status binding. It maps the layout's views into a 23-slot array, tracks
 * pending changes in a bit mask, and on each rebind reads the current PlayAction from the bound
 * SubPlayStatusView to show or hide four panels. Changes arrive three ways: setting the view
 * variable, a change in the view's observable status, or invalidateAll. Each sets its own dirty
 * bit before asking the base class for a rebind. executeBindings clears the mask under the lock
 * and applies the visibilities outside it, so a change that arrives during a pass sets a fresh bit
 * for the next pass.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.view.SubPlayStatusView;
import com.lanlevio.adapter.lemon.BindingVariables;

public class SubPlayStatusViewBindingImpl extends SubPlayStatusViewBinding {

  /**
   * No included layouts are declared, so mapBindings receives null here.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view that has an id to its slot in the bindings array. Slots 0 to 4 have no entry
    // here because those views are found by tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_view_container, 5);
    sViewsWithIds.put(R.id.ijkloading_view, 6);
    sViewsWithIds.put(R.id.progress_tip, 7);
    sViewsWithIds.put(R.id.progress_percent, 8);
    sViewsWithIds.put(R.id.rl_err_view, 9);
    sViewsWithIds.put(R.id.err_view, 10);
    sViewsWithIds.put(R.id.img_err, 11);
    sViewsWithIds.put(R.id.tv_err_desc, 12);
    sViewsWithIds.put(R.id.tv_err_button, 13);
    sViewsWithIds.put(R.id.rl_sleep, 14);
    sViewsWithIds.put(R.id.tv_open_tip, 15);
    sViewsWithIds.put(R.id.tv_open_dev, 16);
    sViewsWithIds.put(R.id.mobile_tip, 17);
    sViewsWithIds.put(R.id.tv_mobile_tip, 18);
    sViewsWithIds.put(R.id.rl_auto, 19);
    sViewsWithIds.put(R.id.iv_item_auto, 20);
    sViewsWithIds.put(R.id.tv_item_auto, 21);
    sViewsWithIds.put(R.id.rl_mobile_play, 22);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Hidden while the status is Playing and shown for every other status, including null.
   */
  @NonNull
  public final View mboundView1;
  /**
   * Shown only for ShowPlayingMobile.
   */
  @NonNull
  public final RelativeLayout mboundView4;

  // State
  public long mDirtyFlags = -1L;

  /**
   * Collects all 23 views into an array first, then passes that array to the second constructor.
   */
  public SubPlayStatusViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  public SubPlayStatusViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable slots; slot 0 is used by the viewStatus field listener.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[10]
        , (com.fenravio.libijkplayer.widget.LogoBounceView) bindings[6]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to find this view; the same is done for each bound view
    // below.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.rlPlaying.setTag(null);
    this.sleepOpen.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first full binding pass, even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x4 is the full-refresh bit, and any of the bits 0x1, 0x2 or
        // 0x4 makes executeBindings recompute everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The mask starts at -1L, so the binding reports pending work even before its first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the playStatusView variable id is accepted, and the cast throws ClassCastException for
    // another type. Any other id returns false so callers can tell the variable was ignored.
    if (BindingVariables.playStatusView == variableId) {
      setPlayStatusView((com.garviza.video.view.SubPlayStatusView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlayStatusView(@Nullable SubPlayStatusView PlayStatusView) {
    this.mPlayStatusView = PlayStatusView;
    synchronized(this) {
      // Bit 0x2 records that the view variable itself changed.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this binding's playStatusView property before the rebind request.
    notifyPropertyChanged(BindingVariables.playStatusView);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Slot 0 is the only one, since this binding tracks a single observable: the view's status
        // field.
        case 0 :
            return onViewStatusChanged((androidx.databinding.ObservableField<com.garviza.video.view.PlayAction>) object, fieldId);
    }
    return false;
  }
  public final boolean onViewStatusChanged(androidx.databinding.ObservableField<com.garviza.video.view.PlayAction> ViewStatus, int fieldId) {
    // A whole-object change (id 0, sent by ObservableField.set) or a change to the viewStatus
    // property marks this binding dirty; returning true makes the base class schedule a rebind.
    if (fieldId == 0 || fieldId == BindingVariables.viewStatus) {
        synchronized(this) {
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
      // Copies and clears the mask in one locked step, so flags set by other threads during this
      // pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int viewStatusViewVISIBLEViewGONE = 0;
        int viewStatusViewGONEViewVISIBLE2 = 0;
        androidx.databinding.ObservableField<com.garviza.video.view.PlayAction> viewStatus = null;
        com.garviza.video.view.PlayAction androidxDatabindingObservableFieldGetViewStatus = null;
        int viewStatusViewVISIBLEViewGONE1 = 0;
        com.garviza.video.view.SubPlayStatusView playStatusView = mPlayStatusView;
        boolean viewStatusShowDeviceSleepPlayAction = false;
        int viewStatusViewVISIBLEViewGONE2 = 0;
        boolean viewStatusShowDeviceOpeningSleepPlayAction = false;
        boolean viewStatusShowPlayingMobilePlayAction = false;
        boolean viewStatusPlayingPlayAction = false;

        // All three change bits lead to the same full recompute, and the PlayAction values are
        // compared by identity. For example, a mask of only 0x1 from a status change still rereads
        // both the view and its status.
        if ((dirtyFlags & 0x7L) != 0) {


                if (playStatusView != null) {
                    // read PlayStatusView.viewStatusObservable
                    viewStatus = playStatusView.getViewStatusObservable();
                }
            // Points listener slot 0 at the view's current status observable, so later changes to
            // it reach onFieldChange. A null view leaves viewStatus null.
            updateRegistration(0, viewStatus);


                if (viewStatus != null) {
                    // read PlayStatusView.viewStatus.get()
                    androidxDatabindingObservableFieldGetViewStatus = viewStatus.get();
                }


                // read com.garviza.video.view.PlayAction.ShowDeviceSleep == PlayStatusView.viewStatus.get()
                viewStatusShowDeviceSleepPlayAction = (androidxDatabindingObservableFieldGetViewStatus) == (com.garviza.video.view.PlayAction.ShowDeviceSleep);
                // read com.garviza.video.view.PlayAction.ShowDeviceOpeningSleep == PlayStatusView.viewStatus.get()
                viewStatusShowDeviceOpeningSleepPlayAction = (androidxDatabindingObservableFieldGetViewStatus) == (com.garviza.video.view.PlayAction.ShowDeviceOpeningSleep);
                // read com.garviza.video.view.PlayAction.ShowPlayingMobile == PlayStatusView.viewStatus.get()
                viewStatusShowPlayingMobilePlayAction = (androidxDatabindingObservableFieldGetViewStatus) == (com.garviza.video.view.PlayAction.ShowPlayingMobile);
                // read com.garviza.video.view.PlayAction.Playing == PlayStatusView.viewStatus.get()
                viewStatusPlayingPlayAction = (androidxDatabindingObservableFieldGetViewStatus) == (com.garviza.video.view.PlayAction.Playing);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewStatusShowDeviceSleepPlayAction) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewStatusShowDeviceOpeningSleepPlayAction) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewStatusShowPlayingMobilePlayAction) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewStatusPlayingPlayAction) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read VISIBLE : GONE
                viewStatusViewVISIBLEViewGONE = ((viewStatusShowDeviceSleepPlayAction) ? ((int)(android.view.View.VISIBLE)) : ((int)(android.view.View.GONE)));
                // read VISIBLE : GONE
                viewStatusViewVISIBLEViewGONE1 = ((viewStatusShowDeviceOpeningSleepPlayAction) ? ((int)(android.view.View.VISIBLE)) : ((int)(android.view.View.GONE)));
                // read VISIBLE : GONE
                viewStatusViewVISIBLEViewGONE2 = ((viewStatusShowPlayingMobilePlayAction) ? ((int)(android.view.View.VISIBLE)) : ((int)(android.view.View.GONE)));
                // read GONE : VISIBLE
                viewStatusViewGONEViewVISIBLE2 = ((viewStatusPlayingPlayAction) ? ((int)(android.view.View.GONE)) : ((int)(android.view.View.VISIBLE)));
        }
        // Worked example: status ShowPlayingMobile makes mboundView1 and mboundView4 VISIBLE and
        // rlPlaying and sleepOpen GONE. Status Playing hides all four, and a null status shows
        // only mboundView1.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(viewStatusViewGONEViewVISIBLE2);
            this.mboundView4.setVisibility(viewStatusViewVISIBLEViewGONE2);
            // rlPlaying is shown only for ShowDeviceOpeningSleep, and sleepOpen only for
            // ShowDeviceSleep.
            this.rlPlaying.setVisibility(viewStatusViewVISIBLEViewGONE1);
            this.sleepOpen.setVisibility(viewStatusViewVISIBLEViewGONE);
        }
  }
}
