/*
 * Concrete binding for player_control_suspension_view whose only dynamic part is the included
 * layout_nps_tip binding. Static tables tell mapBindings where each view and the include land in a
 * 24-slot array. The constructor hands those slots to the base class, adopts the included binding
 * and tags the root. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then on npsTipBinding, while onFieldChange turns
 * changes reported for the include into dirty bits.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutNpsTipBinding;
import com.garviza.common.view.BadgeView;
import com.garviza.ipcdouble.view.BottomBtnLeft;
import com.garviza.ipcdouble.view.BottomBtnRight;
import com.lanlevio.adapter.lemon.BindingIds;
import com.fenravio.libijkplayer.widget.RockerView;

public class PlayerControlSuspensionViewBindingImpl extends PlayerControlSuspensionViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The include table has one entry per slot, 24 in all. setIncludes(0, ...) says that the view
    // in slot 0, the root, holds one include of layout_nps_tip, whose binding goes in slot 1. This
    // layout id comes from the imported common R class, while the view ids below are written with
    // the module's own R.
    sIncludes = new ViewDataBinding.IncludedLayouts(24);
    sIncludes.setIncludes(0, 
        new String[] {"layout_nps_tip"},
        new int[] {1},
        new int[] {R.layout.layout_nps_tip});
    // View ids take slots 2 through 23, with slot 0 the root and slot 1 the include, which
    // together make the 24 slots the constructor asks for.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_portrait_title_bar, 2);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_back, 3);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.btn_nps, 4);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.iv_setting, 5);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_dev_title, 6);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_traffic, 7);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.play_type, 8);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_talking, 9);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_record_time, 10);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_cruising, 11);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_cloud_clips_tip, 12);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_cloud_clips_tip, 13);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_free_time_len, 14);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rockerview1, 15);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rockerview2, 16);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_buttom_cmd, 17);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.bottom_btn_left, 18);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_seekbar, 19);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.clips_seekBar, 20);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_now_time, 21);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.tv_total_time, 22);
    sViewsWithIds.put(com.garviza.libIPCdouble.R.id.bottomButtonRight, 23);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  // bit 0x1: included nps tip changed, bit 0x2: everything invalidated
  public long mDirtyFlags = -1L;

  public PlayerControlSuspensionViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree and returns an Object[24] filled from the two tables,
    // and a slot whose id is not found stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  public PlayerControlSuspensionViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 covers the single observed field, id 0, which is the include
    // handled in onFieldChange. Each cast reads one slot of the mapped array.
    super(bindingComponent, root, 1
        , (com.garviza.ipcdouble.view.BottomBtnLeft) bindings[18]
        , (com.garviza.ipcdouble.view.BottomBtnRight) bindings[23]
        , (com.garviza.common.view.BadgeView) bindings[4]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[20]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (com.garviza.common.databinding.LayoutNpsTipBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.fenravio.libijkplayer.widget.RockerView) bindings[15]
        , (com.fenravio.libijkplayer.widget.RockerView) bindings[16]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[7]
        );
    // Marks this binding as the container of the included binding.
    setContainedBinding(this.npsTipBinding);
    // The root is read from slot 0 and kept only in this class, since the base type has no root
    // field.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 2 replaces any pending 0x1 bit, which is not needed once everything is
        // invalidated.
        mDirtyFlags = 2L;
    }
    // Invalidates the include as well, so its views are rebound in the next pass too.
    npsTipBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending include counts as pending here even when this binding's own flags are 0.
    if (npsTipBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for any variable id and stores nothing.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included binding uses the same lifecycle as this one.
    npsTipBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the include, and any other id falls through to false.
        return onChangeLayoutNpsTip((com.garviza.common.databinding.LayoutNpsTipBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLayoutNpsTip(LayoutNpsTipBinding ViewModel, int fieldId) {
    // Only BindingIds.all marks the include dirty. From flags 0, 0 | 0x1 gives 1 and true is
    // returned. Any other field id returns false and leaves the flags unchanged.
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the include runs, so a change reported during that nested
      // pass sets a bit that stays for the next pass instead of being wiped.
      mDirtyFlags = 0;
    }
    // Runs the include's pending bindings now, so one pass of this binding also brings
    // layout_nps_tip up to date.
    ViewDataBinding.executeBindingsOn(npsTipBinding);
  }
}
