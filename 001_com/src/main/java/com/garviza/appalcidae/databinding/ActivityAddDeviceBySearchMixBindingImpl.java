/*
 * Concrete binding for the search-mix layout. A static table maps each view id to a slot in a
 * 20-element array that mapBindings fills by walking the view tree, with slot 1 reserved for the
 * included titlebar layout. The constructor hands those slots to the parent in parameter order,
 * tags the root, adds the title bar as a contained binding and marks everything dirty. Change
 * callbacks for the two observed fields set bits in mDirtyFlags under this object's monitor.
 * executeBindings clears the bits and only runs the title bar's pending bindings.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.lanlevio.adapter.lemon.BindingIds;

public class ActivityAddDeviceBySearchMixBindingImpl extends ActivityAddDeviceBySearchMixBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // 20 is the slot count: slot 0 is the root, slot 1 the include, and slots 2 to 19 the ids
    // below. Adding an id view means raising both this count and the count given to mapBindings.
    sIncludes = new IncludedLayouts(20);
    // The include sits inside slot 0 (the root), is tagged "titlebar", fills slot 1 and is
    // inflated from the common module's titlebar layout.
    sIncludes.setIncludes(0, 
        new String[] {"titlebar"},
        new int[] {1},
        new int[] {com.garviza.common.R.layout.titlebar});
    // The ids take slots 2 to 19 in order; these indexes are the ones the constructor reads back
    // out of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_body, 2);
    sViewsWithIds.put(R.id.layout_switch_tip, 3);
    sViewsWithIds.put(R.id.tv_witch_not_open, 4);
    sViewsWithIds.put(R.id.tv_eanble, 5);
    sViewsWithIds.put(R.id.layout_search, 6);
    sViewsWithIds.put(R.id.layout_not_open_tip, 7);
    sViewsWithIds.put(R.id.tv_not_open, 8);
    sViewsWithIds.put(R.id.img_not_open, 9);
    sViewsWithIds.put(R.id.search_group, 10);
    sViewsWithIds.put(R.id.iv_progress, 11);
    sViewsWithIds.put(R.id.tv_searching_1, 12);
    sViewsWithIds.put(R.id.tv_searching_2, 13);
    sViewsWithIds.put(R.id.device_recycler, 14);
    sViewsWithIds.put(R.id.tv_no_search, 15);
    sViewsWithIds.put(R.id.tv_no_search_02, 16);
    sViewsWithIds.put(R.id.add_group, 17);
    sViewsWithIds.put(R.id.tv_add_by_hand, 18);
    sViewsWithIds.put(R.id.tv_add_by_scan, 19);
  }
  // bit 0: viewState changed, bit 1: title bar changed, bit 2: everything invalidated
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout mboundView0;

  public ActivityAddDeviceBySearchMixBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns the 20-slot array, with each view placed at the index this class's
    // tables give it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public ActivityAddDeviceBySearchMixBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field 0 is viewState and field 1 is titleBar, which matches the cases in onFieldChange. The
    // casts follow the parent's parameter order, not slot order; for example, addGroup comes first
    // but reads slot 17.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[9]
        , (com.garviza.app.views.SearchRadarView) bindings[11]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that the root had while its views were being mapped, before setRootTag stores
    // this binding on the root.
    this.mboundView0.setTag(null);
    // Makes the title bar binding a child, so its pending work runs through this binding's
    // executeBindings.
    setContainedBinding(this.titleBarBinding);
    setRootTag(root);
    // Runs last, once every field is assigned, so the first frame triggers a full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags instead of OR-ing them in, because the invalidate-all bit already
        // covers any earlier bits.
        mDirtyFlags = 0x4L;
    }
    // Invalidates the child as well, so it rebinds together with this binding.
    titleBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Takes the same monitor the change callbacks use when they set bits, so a concurrent flag
    // update is not missed.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is checked outside the lock; it answers from its own dirty state.
    if (titleBarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewState id is accepted. Any other id returns false, which tells the caller the
    // variable does not belong to this layout.
    if (BindingIds.viewState == variableId) {
      setViewState((androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity.ViewState>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewState(@Nullable MutableLiveData<AddDeviceBySearchMixActivity.ViewState> ViewState) {
    // Only stores the reference; it neither marks a dirty bit nor calls requestRebind.
    this.mViewState = ViewState;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is one of the 2 observed fields declared in the constructor; any other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewState((androidx.lifecycle.MutableLiveData<com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity.ViewState>) object, fieldId);
      case 1 :
        return onChangeTitleBar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewState(MutableLiveData<AddDeviceBySearchMixActivity.ViewState> ViewState, int fieldId) {
    // Only the whole-object change id sets the bit and returns true. Any other field id returns
    // false, so no rebind is requested for it.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTitleBar(TitlebarBinding TitleBar, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // All bits are reset before the child runs, so a change that arrives during that call sets a
      // new bit and is not lost.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the title bar binding's pending work, if it has any.
    executeBindingsOn(titleBarBinding);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so its LiveData observers follow the same lifecycle.
    titleBarBinding.setLifecycleOwner(lifecycleOwner);
  }
}
