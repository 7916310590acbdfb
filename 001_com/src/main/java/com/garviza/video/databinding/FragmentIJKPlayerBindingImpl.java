/*
 * Concrete binding for fragment_i_j_k_player. Construction maps the tree into a 54-slot array:
 * slots 0 to 2 are the tagged root and two containers, 3 to 7 the five included layouts, and 8 to
 * 53 the views with ids. The constructor hands these to the base class and registers each included
 * binding as a contained child. mDirtyFlags keeps one bit per included binding plus 0x20 for a
 * full invalidate. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding and then on the five children; the layout has no variables of its own.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import com.garviza.video.R;
import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding;
import com.garviza.common.databinding.LayoutIjkMobilePlayBinding;
import com.garviza.common.databinding.LayoutNpsTipBinding;
import com.garviza.common.view.BadgeView;
import com.garviza.video.views.MiriZoPlayerView;
import com.lanlevio.adapter.lemon.BindingFieldIds;
import com.fenravio.libijkplayer.widget.AspectRelativeLayout;
import com.fenravio.libijkplayer.widget.PlayerView;
import com.fenravio.libijkplayer.widget.PtzPositionView;
import com.fenravio.libijkplayer.widget.RockerView;
import com.garviza.common.view.RoundImageView;

public class FragmentIJKPlayerBindingImpl extends FragmentIJKPlayerBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static  {
    // 54 is the slot count also passed to mapBindings. Each setIncludes call gives the parent
    // view's slot, the include tags, the slots the included bindings go into and their layout
    // resources.
    sIncludes = new IncludedLayouts(54);
    // The nps tip layout sits directly under the root, slot 0, and its binding lands in slot 7.
    sIncludes.setIncludes(0, new String[] {"layout_nps_tip"}, new int[] {7}, new int[] {com.garviza.common.R.layout.layout_nps_tip});
    // Slot 1, frameLayout, holds three includes: mobile play in slot 3, screen shot in 4 and
    // cloud-not-open in 5.
    sIncludes.setIncludes(1, new String[] {"layout_ijk_mobile_play", "layout_screen_shot", "layout_cloud_not_open_ijk_new"}, new int[] {3, 4, 5}, new int[] {com.garviza.common.R.layout.layout_ijk_mobile_play,R.layout.layout_screen_shot,com.garviza.common.R.layout.layout_cloud_not_open_ijk_new});
    // Slot 2, llContainer, holds the bottom button group, whose binding lands in slot 6.
    sIncludes.setIncludes(2, new String[] {"bottom_button_group"}, new int[] {6}, new int[] {R.layout.bottom_button_group});
    // Ids map to slots 8 through 53, after the include slots, so no view shares a slot with
    // another.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.player_view, 8);
    sViewsWithIds.put(R.id.fun_shot_mask, 9);
    sViewsWithIds.put(R.id.player_layer, 10);
    sViewsWithIds.put(R.id.rl_portrait_title_bar, 11);
    sViewsWithIds.put(R.id.iv_back, 12);
    sViewsWithIds.put(R.id.btn_nps, 13);
    sViewsWithIds.put(R.id.iv_setting, 14);
    sViewsWithIds.put(R.id.iv_setting_red_point, 15);
    sViewsWithIds.put(R.id.tv_dev_title, 16);
    sViewsWithIds.put(R.id.tv_traffic, 17);
    sViewsWithIds.put(R.id.rl_interaction_container, 18);
    sViewsWithIds.put(R.id.scale_and_position, 19);
    sViewsWithIds.put(R.id.tv_scale, 20);
    sViewsWithIds.put(R.id.position_view, 21);
    sViewsWithIds.put(R.id.play_status, 22);
    sViewsWithIds.put(R.id.play_type, 23);
    sViewsWithIds.put(R.id.tv_talking, 24);
    sViewsWithIds.put(R.id.tv_record_time, 25);
    sViewsWithIds.put(R.id.tv_cruising, 26);
    sViewsWithIds.put(R.id.tv_fun_recording, 27);
    sViewsWithIds.put(R.id.ll_cloud_clips_tip, 28);
    sViewsWithIds.put(R.id.tv_cloud_clips_tip, 29);
    sViewsWithIds.put(R.id.tv_free_time_len, 30);
    sViewsWithIds.put(R.id.iv_hdr, 31);
    sViewsWithIds.put(R.id.rockerview, 32);
    sViewsWithIds.put(R.id.change_to_lower_quality_tip, 33);
    sViewsWithIds.put(R.id.tv_guide_first_scale, 34);
    sViewsWithIds.put(R.id.ll_buttom, 35);
    sViewsWithIds.put(R.id.iv_device_sleep, 36);
    sViewsWithIds.put(R.id.iv_pause_or_resume, 37);
    sViewsWithIds.put(R.id.iv_mute, 38);
    sViewsWithIds.put(R.id.ivSpeed, 39);
    sViewsWithIds.put(R.id.iv_export, 40);
    sViewsWithIds.put(R.id.ll_seekbar, 41);
    sViewsWithIds.put(R.id.clips_seekBar, 42);
    sViewsWithIds.put(R.id.tv_now_time, 43);
    sViewsWithIds.put(R.id.tv_total_time, 44);
    sViewsWithIds.put(R.id.bottom_layer, 45);
    sViewsWithIds.put(R.id.rl_yunfuwu_hit, 46);
    sViewsWithIds.put(R.id.iv_hint, 47);
    sViewsWithIds.put(R.id.tv_yunfuwu_des, 48);
    sViewsWithIds.put(R.id.tv_open_yunfuwu, 49);
    sViewsWithIds.put(R.id.iv_dismiss, 50);
    sViewsWithIds.put(R.id.rl_capture_thumb_thumb, 51);
    sViewsWithIds.put(R.id.ri_capture_thumb, 52);
    sViewsWithIds.put(R.id.tv_capture_tip, 53);
  }

  public FragmentIJKPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses the same 54 as sIncludes, so every index cast below is in range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }

  public FragmentIJKPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 5 as the local field count, matching cases 0 to 4 in onFieldChange. Each argument
    // after it is a slot cast to its declared type; for example slot 45 becomes bottomLayer and
    // slot 0 becomes rlRoot.
    super(bindingComponent, root, 5
        , (View) bindings[45]
        , (BadgeView) bindings[13]
        , (TextView) bindings[33]
        , (AppCompatSeekBar) bindings[42]
        , (FrameLayout) bindings[1]
        , (MiriZoPlayerView) bindings[9]
        , (ImageView) bindings[12]
        , (ImageView) bindings[36]
        , (ImageView) bindings[50]
        , (ImageView) bindings[40]
        , (ImageView) bindings[31]
        , (ImageView) bindings[47]
        , (ImageView) bindings[38]
        , (ImageView) bindings[37]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[39]
        , (LayoutCloudNotOpenIjkNewBinding) bindings[5]
        , (LayoutIjkMobilePlayBinding) bindings[3]
        , (LayoutNpsTipBinding) bindings[7]
        , (LayoutScreenShotBinding) bindings[4]
        , (BottomButtonGroupBinding) bindings[6]
        , (LinearLayout) bindings[35]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[28]
        , (RelativeLayout) bindings[41]
        , (ConstraintLayout) bindings[22]
        , (TextView) bindings[23]
        , (View) bindings[10]
        , (PlayerView) bindings[8]
        , (PtzPositionView) bindings[21]
        , (RoundImageView) bindings[52]
        , (AspectRelativeLayout) bindings[51]
        , (RelativeLayout) bindings[0]
        , (ConstraintLayout) bindings[18]
        , (RelativeLayout) bindings[11]
        , (LinearLayout) bindings[46]
        , (RockerView) bindings[32]
        , (LinearLayout) bindings[19]
        , (TextView) bindings[53]
        , (TextView) bindings[29]
        , (TextView) bindings[26]
        , (TextView) bindings[16]
        , (TextView) bindings[30]
        , (TextView) bindings[27]
        , (TextView) bindings[34]
        , (TextView) bindings[43]
        , (TextView) bindings[49]
        , (TextView) bindings[25]
        , (TextView) bindings[20]
        , (TextView) bindings[24]
        , (TextView) bindings[44]
        , (TextView) bindings[17]
        , (TextView) bindings[48]
        );
    // Slots 1, 2 and 0 were found by tag rather than id. Their tags are cleared once the fields
    // hold them, and setRootTag then marks the root with this binding.
    this.frameLayout.setTag(null);
    // Links each included binding to this one as its containing binding.
    setContainedBinding(this.cloudNotOpenBinding);
    setContainedBinding(this.ijkMobilePlayBinding);
    setContainedBinding(this.npsTipBinding);
    setContainedBinding(this.screenShotBinding);
    setContainedBinding(this.bottomButtonGroupBinding);
    this.llContainer.setTag(null);
    this.rlRoot.setTag(null);
    setRootTag(root);
    // Runs last so every field it touches, including the five child bindings, is already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 sits above the child bits 0x1 to 0x10, so a full refresh is marked without setting
      // any single child's bit.
      mDirtyFlags = 0x20L;
    }
    // The children are invalidated too, so the next rebind also redoes each included layout.
    ijkMobilePlayBinding.invalidateAll();
    screenShotBinding.invalidateAll();
    cloudNotOpenBinding.invalidateAll();
    bottomButtonGroupBinding.invalidateAll();
    npsTipBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags are checked first, then each child in turn; the first one with pending work
      // returns true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (ijkMobilePlayBinding.hasPendingBindings()) {
        return true;
    }
    if (screenShotBinding.hasPendingBindings()) {
        return true;
    }
    if (cloudNotOpenBinding.hasPendingBindings()) {
        return true;
    }
    if (bottomButtonGroupBinding.hasPendingBindings()) {
        return true;
    }
    if (npsTipBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables; any id is reported as set and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Gives all five children the same owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    ijkMobilePlayBinding.setLifecycleOwner(lifecycleOwner);
    screenShotBinding.setLifecycleOwner(lifecycleOwner);
    cloudNotOpenBinding.setLifecycleOwner(lifecycleOwner);
    bottomButtonGroupBinding.setLifecycleOwner(lifecycleOwner);
    npsTipBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 4 are the included bindings. Any other id falls through and returns
    // false.
    switch (localFieldId) {
      case 0:
        return onChangeIjkMobilePlayBinding((LayoutIjkMobilePlayBinding) object, fieldId);
      case 1:
        return onChangeCloudNotOpenBinding((LayoutCloudNotOpenIjkNewBinding) object, fieldId);
      case 2:
        return onChangeNpsTipBinding((LayoutNpsTipBinding) object, fieldId);
      case 3:
        return onChangeScreenShotBinding((LayoutScreenShotBinding) object, fieldId);
      case 4:
        return onChangeBottomButtonGroupBinding((BottomButtonGroupBinding) object, fieldId);
    }
    return false;
  }

  // each included binding marks its own dirty bit when all of its fields change
  public final boolean onChangeCloudNotOpenBinding(LayoutCloudNotOpenIjkNewBinding binding, int fieldId) {
    // Only a whole-binding change counts; any other field id returns false and leaves the flags
    // unchanged. 0x2 is the bit for local field 1.
    if (fieldId == BindingFieldIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeIjkMobilePlayBinding(LayoutIjkMobilePlayBinding binding, int fieldId) {
    // 0x1 is the bit for local field 0. For example, an ALL change on the mobile play binding
    // turns a cleared mask of 0x0 into 0x1, and hasPendingBindings then returns true.
    if (fieldId == BindingFieldIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeNpsTipBinding(LayoutNpsTipBinding binding, int fieldId) {
    // 0x4 is the bit for local field 2, the nps tip layout.
    if (fieldId == BindingFieldIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeScreenShotBinding(LayoutScreenShotBinding binding, int fieldId) {
    // 0x8 is the bit for local field 3, the screen shot layout.
    if (fieldId == BindingFieldIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeBottomButtonGroupBinding(BottomButtonGroupBinding binding, int fieldId) {
    // 0x10 is the bit for local field 4. With all five child bits and 0x20 set, the mask reads
    // 0x3F.
    if (fieldId == BindingFieldIds.ALL) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Flags are cleared before the children run, so a change reported while they execute sets its
    // bit again and stays pending.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Nothing is bound directly here. Each child executes its own pending bindings, in the same
    // order that invalidateAll uses.
    ViewDataBinding.executeBindingsOn(ijkMobilePlayBinding);
    ViewDataBinding.executeBindingsOn(screenShotBinding);
    ViewDataBinding.executeBindingsOn(cloudNotOpenBinding);
    ViewDataBinding.executeBindingsOn(bottomButtonGroupBinding);
    ViewDataBinding.executeBindingsOn(npsTipBinding);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
