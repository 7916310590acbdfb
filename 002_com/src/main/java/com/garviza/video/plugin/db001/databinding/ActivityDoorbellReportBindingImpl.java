/*
 * Keeps the doorbell report views in step with a DoorBellReportViewModel. It maps the inflated
 * hierarchy into a 17-slot array, watches seven LiveData properties plus the included title bar,
 * and sets visibility and text on each rebind. Setters and change callbacks only OR bits into
 * mDirtyFlags under synchronized(this) and request a rebind. executeBindings then takes and clears
 * those bits, re-reads only the properties whose bits (or the view-model or invalidate-all bits)
 * are set, re-registers their observers, and writes just the affected views. For example, a
 * numRangBell change sets 0x80, so only the 0x380 block runs and only mboundView6 gets new text.
 */
package com.garviza.video.plugin.db001.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.video.plugin.db001.R;

public class ActivityDoorbellReportBindingImpl extends ActivityDoorbellReportBinding  {

    /**
     * Slot 0, the root, includes the title bar layout, and its binding is stored in slot 11 of the
     * 17-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"doorbell_titlebar"},
            new int[] {11},
            new int[] {R.layout.doorbell_titlebar});
        // Views found only by resource id go into slots 12 to 16; they get no expression and are
        // only handed to the superclass. Slots 0 to 10 hold the views that expressions write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBatteryRemain, 12);
        sViewsWithIds.put(R.id.ivDefaultAvatar, 13);
        sViewsWithIds.put(R.id.ll_rang_area, 14);
        sViewsWithIds.put(R.id.tvNoOpenPhysicsMoveOpen, 15);
        sViewsWithIds.put(R.id.scvPhysicsMove, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These private fields are the expression targets that have no public id field: root, header
     * container and three count texts.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public ActivityDoorbellReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 17-slot array, placing each tagged, included
        // or id view at its index so the private constructor can cast by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityDoorbellReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 local fields match onFieldChange cases 0 to 7, one per observed LiveData or child
        // binding.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.belvilix.view.StatisticalChartView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBinding) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        // Clearing each tag after mapBindings has located the view leaves the tags free for other
        // use; views taken only by id are not tagged here.
        this.llNoOpenPhysicsMove.setTag(null);
        this.llPassbyArea.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.recycleView.setTag(null);
        this.temp.setTag(null);
        // Registers titlebar as a child in slot 1, so its changes reach onChangeTitlebar and its
        // bindings run with this one.
        setContainedBinding(this.titlebar);
        this.tvFaceOpenTips.setTag(null);
        // Associates this binding with root, so a later bind or lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Forces a complete first pass, so every view is written once before any property change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is the invalidate-all bit, and every mask in
                // executeBindings except titlebar-only work includes it, so all sections recompute
                // regardless of older bits.
                mDirtyFlags = 0x200L;
        }
        // The child has its own dirty state, so it is invalidated separately; executeBindingsOn at
        // the end of the pass applies it.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including titlebar's 0x2, counts as pending even though 0x2 alone triggers
            // no view write here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so a caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.belvilix.message.viewmodle.DoorBellReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 is in every property mask (0x301, 0x304, and so on), so a new view model makes all
     * seven properties re-read and re-register on the next pass; a null one leaves every read
     * null.
     */
    public void setViewModel(@Nullable com.belvilix.message.viewmodle.DoorBellReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells property listeners on this binding that the viewModel variable changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to titlebar, so LiveData in both bindings is observed under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration and setContainedBinding, and
        // slot n maps to dirty bit 1<<n; for example, slot 5 (numLingerDoor) sets 0x20. Returning
        // true tells the base class to schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFaceReport((androidx.lifecycle.LiveData<java.util.List<com.velravik.sdk.platform.entity.v3.PushMsg>>) object, fieldId);
            case 1 :
                return onChangeTitlebar((com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPhysicsMoveStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFaceStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNumAccumulatedWorkingHours((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 5 :
                return onChangeViewModelNumLingerDoor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelNumPassedBy((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelNumRangBell((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFaceReport(androidx.lifecycle.LiveData<java.util.List<com.velravik.sdk.platform.entity.v3.PushMsg>> ViewModelFaceReport, int fieldId) {
        // Only fieldId 0 marks the property dirty; other field ids return false and cause no
        // rebind. The same rule holds for every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhysicsMoveStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPhysicsMoveStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFaceStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFaceStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumAccumulatedWorkingHours(androidx.lifecycle.LiveData<java.lang.Double> ViewModelNumAccumulatedWorkingHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumLingerDoor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNumLingerDoor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumPassedBy(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNumPassedBy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumRangBell(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNumRangBell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving while views are written
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.velravik.sdk.platform.entity.v3.PushMsg>> viewModelFaceReport = null;
        java.util.List<com.velravik.sdk.platform.entity.v3.PushMsg> viewModelFaceReportGetValue = null;
        boolean faceReportNullOrEmpty = false;
        int mboundView1Visibility = 0;
        int recycleViewVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPhysicsMoveStatus = null;
        java.lang.Boolean viewModelPhysicsMoveStatusGetValue = null;
        boolean physicsMoveStatusOn = false;
        int llNoOpenPhysicsMoveVisibility = 0;
        int llPassbyAreaVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFaceStatus = null;
        java.lang.Boolean viewModelFaceStatusGetValue = null;
        boolean faceStatusOn = false;
        int tempVisibility = 0;
        int tvFaceOpenTipsVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelNumAccumulatedWorkingHours = null;
        java.lang.Double viewModelNumAccumulatedWorkingHoursGetValue = null;
        java.lang.String javaLangStringViewModelNumAccumulatedWorkingHours = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumLingerDoor = null;
        java.lang.Integer viewModelNumLingerDoorGetValue = null;
        java.lang.String javaLangStringViewModelNumLingerDoor = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumPassedBy = null;
        java.lang.Integer viewModelNumPassedByGetValue = null;
        java.lang.String javaLangStringViewModelNumPassedBy = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumRangBell = null;
        java.lang.Integer viewModelNumRangBellGetValue = null;
        java.lang.String javaLangStringViewModelNumRangBell = null;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // concurrently.
        com.belvilix.message.viewmodle.DoorBellReportViewModel viewModel = mViewModel;

        // 0x3fd is every bit from 0 to 9 except titlebar's 0x2, so when only the title bar changed
        // all reads are skipped and just executeBindingsOn(titlebar) runs.
        if ((dirtyFlags & 0x3fdL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.faceReport
                        viewModelFaceReport = viewModel.getFaceReport();
                    }
                    // Moves the slot-0 observer to the current LiveData. With a null view model
                    // this passes null, which drops the old observation.
                    updateLiveDataRegistration(0, viewModelFaceReport);


                    if (viewModelFaceReport != null) {
                        // read viewModel.faceReport.getValue()
                        viewModelFaceReportGetValue = viewModelFaceReport.getValue();
                    }


                    // read CollectionUtil.isNullOrEmpty(viewModel.faceReport.getValue())
                    faceReportNullOrEmpty = com.belvilix.util.CollectionUtil.isNullOrEmpty(viewModelFaceReportGetValue);
                if((dirtyFlags & 0x301L) != 0) {
                    if(faceReportNullOrEmpty) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // The two views are mutually exclusive. An empty or null list shows
                    // mboundView1 and hides recycleView; a list with items does the opposite.
                    mboundView1Visibility = ((faceReportNullOrEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    recycleViewVisibility = ((faceReportNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.physicsMoveStatus
                        viewModelPhysicsMoveStatus = viewModel.getPhysicsMoveStatus();
                    }
                    updateLiveDataRegistration(2, viewModelPhysicsMoveStatus);


                    if (viewModelPhysicsMoveStatus != null) {
                        // read viewModel.physicsMoveStatus.getValue()
                        viewModelPhysicsMoveStatusGetValue = viewModelPhysicsMoveStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.physicsMoveStatus.getValue())
                    physicsMoveStatusOn = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhysicsMoveStatusGetValue);
                if((dirtyFlags & 0x304L) != 0) {
                    if(physicsMoveStatusOn) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // When on, llPassbyArea is shown and llNoOpenPhysicsMove hidden; when off or
                    // null, the reverse.
                    llPassbyAreaVisibility = ((physicsMoveStatusOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    llNoOpenPhysicsMoveVisibility = ((physicsMoveStatusOn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.faceStatus
                        viewModelFaceStatus = viewModel.getFaceStatus();
                    }
                    updateLiveDataRegistration(3, viewModelFaceStatus);


                    if (viewModelFaceStatus != null) {
                        // read viewModel.faceStatus.getValue()
                        viewModelFaceStatusGetValue = viewModelFaceStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.faceStatus.getValue())
                    faceStatusOn = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFaceStatusGetValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if(faceStatusOn) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // faceStatus true shows temp and hides tvFaceOpenTips; false or null shows
                    // only the tips.
                    tempVisibility = ((faceStatusOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    tvFaceOpenTipsVisibility = ((faceStatusOn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numAccumulatedWorkingHours
                        viewModelNumAccumulatedWorkingHours = viewModel.getNumAccumulatedWorkingHours();
                    }
                    updateLiveDataRegistration(4, viewModelNumAccumulatedWorkingHours);


                    if (viewModelNumAccumulatedWorkingHours != null) {
                        // read viewModel.numAccumulatedWorkingHours.getValue()
                        viewModelNumAccumulatedWorkingHoursGetValue = viewModelNumAccumulatedWorkingHours.getValue();
                    }
                    // read @string/num_hours
                    javaLangStringViewModelNumAccumulatedWorkingHours = mboundView5.getResources().getString(R.string.num_hours, viewModelNumAccumulatedWorkingHoursGetValue);
            }

            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numLingerDoor
                        viewModelNumLingerDoor = viewModel.getNumLingerDoor();
                    }
                    updateLiveDataRegistration(5, viewModelNumLingerDoor);


                    if (viewModelNumLingerDoor != null) {
                        // read viewModel.numLingerDoor.getValue()
                        viewModelNumLingerDoorGetValue = viewModelNumLingerDoor.getValue();
                    }


                    // With a null value the string stays null, and setText later receives null for
                    // mboundView7.
                    if (viewModelNumLingerDoorGetValue != null) {
                        // read viewModel.numLingerDoor.getValue().toString()
                        javaLangStringViewModelNumLingerDoor = viewModelNumLingerDoorGetValue.toString();
                    }
            }

            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numPassedBy
                        viewModelNumPassedBy = viewModel.getNumPassedBy();
                    }
                    updateLiveDataRegistration(6, viewModelNumPassedBy);


                    if (viewModelNumPassedBy != null) {
                        // read viewModel.numPassedBy.getValue()
                        viewModelNumPassedByGetValue = viewModelNumPassedBy.getValue();
                    }


                    // For example, a numPassedBy value of 3 becomes "3" for mboundView10.
                    if (viewModelNumPassedByGetValue != null) {
                        // read viewModel.numPassedBy.getValue().toString()
                        javaLangStringViewModelNumPassedBy = viewModelNumPassedByGetValue.toString();
                    }
            }

            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numRangBell
                        viewModelNumRangBell = viewModel.getNumRangBell();
                    }
                    updateLiveDataRegistration(7, viewModelNumRangBell);


                    if (viewModelNumRangBell != null) {
                        // read viewModel.numRangBell.getValue()
                        viewModelNumRangBellGetValue = viewModelNumRangBell.getValue();
                    }


                    if (viewModelNumRangBellGetValue != null) {
                        // read viewModel.numRangBell.getValue().toString()
                        javaLangStringViewModelNumRangBell = viewModelNumRangBellGetValue.toString();
                    }
            }
        }
        // Each view write uses the same mask as the block that computed its value, so a view is
        // touched only when its input or the view model changed.
        if ((dirtyFlags & 0x304L) != 0) {

            this.llNoOpenPhysicsMove.setVisibility(llNoOpenPhysicsMoveVisibility);
            this.llPassbyArea.setVisibility(llPassbyAreaVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
            this.recycleView.setVisibility(recycleViewVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text is unchanged, which
            // avoids needless relayout on repeated values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, javaLangStringViewModelNumPassedBy);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, javaLangStringViewModelNumAccumulatedWorkingHours);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, javaLangStringViewModelNumRangBell);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, javaLangStringViewModelNumLingerDoor);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.temp.setVisibility(tempVisibility);
            this.tvFaceOpenTips.setVisibility(tvFaceOpenTipsVisibility);
        }
        // Runs last on every pass, so pending title-bar updates are applied in the same frame as
        // this layout's own.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.faceReport
        flag 1 (0x2L): titlebar
        flag 2 (0x4L): viewModel.physicsMoveStatus
        flag 3 (0x8L): viewModel.faceStatus
        flag 4 (0x10L): viewModel.numAccumulatedWorkingHours
        flag 5 (0x20L): viewModel.numLingerDoor
        flag 6 (0x40L): viewModel.numPassedBy
        flag 7 (0x80L): viewModel.numRangBell
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidate all
        flags 10 to 21 (0x400L to 0x200000L): branches of the visibility expressions
    flag mapping end*/
}
