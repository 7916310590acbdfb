/*
 * Concrete binding that maps the play_status_view layout into view fields and sets the visibility
 * of four views from the ViewStatus held in the bound PlayStatusView's observable field.
 * setPlayStatusView and changes to that observable both set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits, registers on the current observable at
 * slot 0, compares the status with four ViewStatus constants and applies VISIBLE or GONE.
 * mDirtyFlags is the state shared by the setter, the change callback and executeBindings, and
 * every read or write of it is synchronized on this.
 */
package com.fenravio.libijkplayer.databinding;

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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.fenravio.libijkplayer.BindingIds;
import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.PlayStatusView;
import com.fenravio.libijkplayer.widget.ViewStatus;

public class PlayStatusViewBindingImpl extends PlayStatusViewBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array built by mapBindings. Indexes 0 to 4
     * are absent here because those views are found by tag, which is why the constructor clears
     * their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    /**
     * Root ConstraintLayout at index 0.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Plain view at index 1, hidden only while the status is Playing.
     */
    @NonNull
    private final View mboundView1;
    /**
     * Layout at index 4, shown only for ShowPlayingMobile.
     */
    @NonNull
    private final RelativeLayout mboundView4;

    /**
     * 23 is the size of the bindings array, one entry for each index from 0 to 22 used below.
     */
    public PlayStatusViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Index-to-field order must match sViewsWithIds, for example bindings[10] is R.id.err_view and
     * becomes errView. The 1 passed to super reserves the single observable slot 0 used by
     * executeBindings.
     */
    private PlayStatusViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[10]
            , (IjkLoadingView) bindings[6]
            , (ImageView) bindings[11]
            , (ImageView) bindings[20]
            , (ConstraintLayout) bindings[5]
            , (RelativeLayout) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[22]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            );
        // Tagged views have their tags cleared after lookup so the tags do not stay on the views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.openingSleepLayout.setTag(null);
        this.deviceSleepLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings pass computes every visibility even before a
        // PlayStatusView is set.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in. Any pending 0x1 or 0x2 bits are dropped, which loses
     * nothing because 0x4 alone takes the same full path through executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including right after construction because invalidateAll
     * leaves 0x4.
     */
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
     * Only BindingIds.playStatusView is accepted; for any other id nothing changes and false is
     * returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.playStatusView == variableId) {
            setPlayStatusView((PlayStatusView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The flag is set under the lock before notifying and requesting the rebind, so the pass that
     * follows sees 0x2. Passing null is allowed: executeBindings then finds no observable and
     * status null, which makes every comparison false.
     */
    @Override
    public void setPlayStatusView(@Nullable PlayStatusView PlayStatusView) {
        this.playStatusView = PlayStatusView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.playStatusView);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observable this binding registers. Returning true tells the base class
     * that a rebind is needed, and any other slot or id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewStatusChanged((ObservableField<ViewStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onViewStatusChanged(ObservableField<ViewStatus> ViewStatusObservableField, int fieldId) {
        // Whole-object changes (_all, as sent by ObservableField.set) and viewStatus changes mark
        // the binding dirty. Other property ids from the same observable return false and cause no
        // rebind.
        if (fieldId == BindingIds._all || fieldId == BindingIds.viewStatus) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock before any view work. A change that arrives
     * during the pass sets fresh bits and triggers another pass instead of being cleared by this
     * one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Four visibility results and four equality flags follow, one pair each for
        // ShowDeviceSleep, ShowDeviceOpeningSleep, ShowPlayingMobile and Playing.
        int androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleepViewViewGONEViewVISIBLE = 0;
        int androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleepViewViewGONEViewVISIBLE = 0;
        int androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlayingViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusPlayingViewGONEViewVISIBLE = 0;
        int androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobileViewVISIBLEViewGONE = 0;
        boolean javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleep = false;
        boolean javaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobile = false;
        boolean javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleep = false;
        boolean javaLangObjectNullPlayStatusViews0ViewStatusPlaying = false;
        PlayStatusView playStatusView = this.playStatusView;
        ViewStatus androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlaying = null;
        ViewStatus androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlaying = null;
        ViewStatus androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlaying = null;
        ViewStatus androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlaying = null;
        ViewStatus playStatusViewViewStatus = null;
        ObservableField<ViewStatus> playStatusViewViewStatusObservableGet = null;

        // 0x7 covers the observable, the variable and invalidate-all. Any of them recomputes all
        // four views, because all four depend on the same status value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (playStatusView != null) {
                    // read playStatusView.viewStatusObservable
                    playStatusViewViewStatusObservableGet = playStatusView.getViewStatusObservable();
                }
                // Moves the listener in slot 0 to the current observable field, or removes it when
                // that field is null. Without this, a replaced PlayStatusView's old observable
                // would keep causing rebinds and the new one would be ignored.
                updateRegistration(0, playStatusViewViewStatusObservableGet);

                // With no observable, status stays null. Each status is then compared with == to a
                // constant, so only that same object counts as a match.
                if (playStatusViewViewStatusObservableGet != null) {
                    // read playStatusView.viewStatusObservable.get()
                    playStatusViewViewStatus = playStatusViewViewStatusObservableGet.get();
                }

                // read ViewStatus.ShowDeviceSleep
                androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlaying = ViewStatus.ShowDeviceSleep;
                // read ViewStatus.ShowDeviceOpeningSleep
                androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlaying = ViewStatus.ShowDeviceOpeningSleep;
                // read ViewStatus.ShowPlayingMobile
                androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlaying = ViewStatus.ShowPlayingMobile;
                // read ViewStatus.Playing
                androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlaying = ViewStatus.Playing;

                // read (playStatusView.viewStatusObservable.get()) == (ViewStatus.ShowDeviceSleep)
                javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleep = (playStatusViewViewStatus == androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlaying) ? true : false;
                // read (playStatusView.viewStatusObservable.get()) == (ViewStatus.ShowDeviceOpeningSleep)
                javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleep = (playStatusViewViewStatus == androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlaying) ? true : false;
                // read (playStatusView.viewStatusObservable.get()) == (ViewStatus.ShowPlayingMobile)
                javaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobile = (playStatusViewViewStatus == androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlaying) ? true : false;
                // read (playStatusView.viewStatusObservable.get()) == (ViewStatus.Playing)
                javaLangObjectNullPlayStatusViews0ViewStatusPlaying = (playStatusViewViewStatus == androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlaying) ? true : false;
            // Bits 0x8 to 0x400 on the local copy record which branch each comparison took, as in
            // the flag mapping. For example, status ShowDeviceSleep sets 0x100, and because the
            // other three comparisons are false it also sets 0x20, 0x200 and 0x8.
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleep) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleep) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobile) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangObjectNullPlayStatusViews0ViewStatusPlaying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Three of the four results show a view only when its status matches:
                // deviceSleepLayout for ShowDeviceSleep, openingSleepLayout for
                // ShowDeviceOpeningSleep and mboundView4 for ShowPlayingMobile.
                if (javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleep) {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleepViewViewGONEViewVISIBLE = View.VISIBLE;
                } else {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleepViewViewGONEViewVISIBLE = View.GONE;
                }
                if (javaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleep) {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleepViewViewGONEViewVISIBLE = View.VISIBLE;
                } else {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleepViewViewGONEViewVISIBLE = View.GONE;
                }
                if (javaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobile) {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobileViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobileViewVISIBLEViewGONE = View.GONE;
                }
                // This one is inverted: mboundView1 is GONE for Playing and VISIBLE for every
                // other status, null included. With status Playing, all four views therefore end
                // up GONE.
                if (javaLangObjectNullPlayStatusViews0ViewStatusPlaying) {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlayingViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusPlayingViewGONEViewVISIBLE = View.GONE;
                } else {
                    androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlayingViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusPlayingViewGONEViewVISIBLE = View.VISIBLE;
                }
        }
        // Applied under the same 0x7 test that computed the values, so the zero defaults of the
        // locals are never written to a view.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusPlayingViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusPlayingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowPlayingMobileViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowPlayingMobileViewVISIBLEViewGONE);
            this.openingSleepLayout.setVisibility(androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceOpeningSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceOpeningSleepViewViewGONEViewVISIBLE);
            this.deviceSleepLayout.setVisibility(androidxDatabindingExpressionDataBindingDefaultOnStatusNameLibijkplayerWidgetViewStatusShowDeviceSleepViewStatusPlayingJavaLangObjectNullPlayStatusViews0ViewStatusShowDeviceSleepViewViewGONEViewVISIBLE);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4. Only
     * the three low bits are tested in executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playStatusView.viewStatusObservable
        flag 1 (0x2L): playStatusView
        flag 2 (0x4L): invalidate all
        flags 3-10 (0x8L-0x400L): branches of the visibility expressions
    flag mapping end*/
}
