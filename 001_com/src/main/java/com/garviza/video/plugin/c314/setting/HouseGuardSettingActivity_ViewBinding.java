/*
 * Binds the house-guard settings screen of a HouseGuardSettingActivity to its fields and wires its
 * click handlers under ButterKnife's Unbinder contract. The constructor looks up each required
 * view by id and casts it to the declared type. Clickable views also get a
 * DebouncingOnClickListener that forwards to an activity method, and they are kept here so that
 * unbind can detach them. unbind may run only once; after it, every bound field in the activity is
 * null.
 */
package com.garviza.video.plugin.c314.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class HouseGuardSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HouseGuardSettingActivity target;

  /**
   * This and the following View fields are the click targets, kept so that unbind can remove their
   * listeners.
   */
  private View pushMessageRl;

  private View viewChangeRl;

  private View faceManagerRl;

  private View soundDetectRl;

  private View timePlanRl;

  private View cruiseRl;

  private View titlebarLeftRl;

  /**
   * Searches the activity's whole decor view, so setContentView must already have run, or the
   * required lookups throw.
   */
  public HouseGuardSettingActivity_ViewBinding(HouseGuardSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseGuardSettingActivity_ViewBinding(final HouseGuardSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted description names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.tvHouseGuard = Utils.findRequiredViewAsType(source, R.id.tv_house_guard, "field 'tvHouseGuard'", TextView.class);
    target.llHouseGuardTimePlan = Utils.findRequiredViewAsType(source, R.id.ll_house_guard_time_plan, "field 'llHouseGuardTimePlan'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbind and given a listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.house_guard_push_message_rl, "field 'mViewPushMsgView' and method 'onClickPushMessage'");
    target.mViewPushMsgView = Utils.castView(view, R.id.house_guard_push_message_rl, "field 'mViewPushMsgView'", NormalSettingItem.class);
    pushMessageRl = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap triggers onClickPushMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPushMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_view_change_rl, "field 'mViewChangeGuardView' and method 'onClickViewChange'");
    target.mViewChangeGuardView = Utils.castView(view, R.id.house_guard_view_change_rl, "field 'mViewChangeGuardView'", NormalSettingItem.class);
    viewChangeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewChange();
      }
    });
    // Switch rows are bound as fields only and get no listener here; any interaction with them is
    // set up by the activity.
    target.mHumanMoveView = Utils.findRequiredViewAsType(source, R.id.house_guard_human_move_rl, "field 'mHumanMoveView'", SwitchableSettingItem.class);
    target.mPetDetectView = Utils.findRequiredViewAsType(source, R.id.house_guard_pet_detect_rl, "field 'mPetDetectView'", SwitchableSettingItem.class);
    // Divider lines are plain Views, so they are found without any cast.
    target.mPetDetectBottomLineView = Utils.findRequiredView(source, R.id.house_guard_pet_detect_rl_bottom_line, "field 'mPetDetectBottomLineView'");
    target.mBabyCryView = Utils.findRequiredViewAsType(source, R.id.house_guard_baby_cry_rl, "field 'mBabyCryView'", SwitchableSettingItem.class);
    target.mFaceDetectView = Utils.findRequiredViewAsType(source, R.id.house_guard_face_detect_rl, "field 'mFaceDetectView'", SwitchableSettingItem.class);
    target.mFaceDetectBottomLineView = Utils.findRequiredView(source, R.id.house_guard_face_detect_rl_bottom_line, "field 'mFaceDetectBottomLineView'");
    view = Utils.findRequiredView(source, R.id.s2_security_setting_face_rl, "field 'mFaceManagerView' and method 'onClickFace'");
    target.mFaceManagerView = Utils.castView(view, R.id.s2_security_setting_face_rl, "field 'mFaceManagerView'", NormalSettingItem.class);
    faceManagerRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFace();
      }
    });
    // Bound to the house_guard_motion_track_rl row, whatever the field name suggests.
    target.mNorleZoView = Utils.findRequiredViewAsType(source, R.id.house_guard_motion_track_rl, "field 'mNorleZoView'", SwitchableSettingItem.class);
    target.mPushMsgSwitch = Utils.findRequiredViewAsType(source, R.id.house_guard_push_message_switch, "field 'mPushMsgSwitch'", SwitchableSettingItem.class);
    view = Utils.findRequiredView(source, R.id.house_guard_sound_detect_rl, "field 'mSoundDetectView' and method 'onClickSound'");
    target.mSoundDetectView = Utils.castView(view, R.id.house_guard_sound_detect_rl, "field 'mSoundDetectView'", NormalSettingItem.class);
    soundDetectRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSound();
      }
    });
    target.safeAreaMain = Utils.findRequiredViewAsType(source, R.id.safe_area, "field 'safeAreaMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.house_guard_time_plan_rl, "field 'houseGuardPlanItem' and method 'onClickGuardTimePlan'");
    target.houseGuardPlanItem = Utils.castView(view, R.id.house_guard_time_plan_rl, "field 'houseGuardPlanItem'", NormalSettingItem.class);
    timePlanRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGuardTimePlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_time_cruise_rl, "field 'cruiseItem' and method 'onClickCruise'");
    target.cruiseItem = Utils.castView(view, R.id.house_guard_time_cruise_rl, "field 'cruiseItem'", NormalSettingItem.class);
    cruiseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCruise();
      }
    });
    // The back button has no activity field; only its click method is bound, so titlebarLeftRl is
    // the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    titlebarLeftRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    HouseGuardSettingActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so it must not use them
    // once unbound.
    target.title = null;
    target.tvHouseGuard = null;
    target.llHouseGuardTimePlan = null;
    target.mViewPushMsgView = null;
    target.mViewChangeGuardView = null;
    target.mHumanMoveView = null;
    target.mPetDetectView = null;
    target.mPetDetectBottomLineView = null;
    target.mBabyCryView = null;
    target.mFaceDetectView = null;
    target.mFaceDetectBottomLineView = null;
    target.mFaceManagerView = null;
    target.mNorleZoView = null;
    target.mPushMsgSwitch = null;
    target.mSoundDetectView = null;
    target.safeAreaMain = null;
    target.houseGuardPlanItem = null;
    target.cruiseItem = null;

    // The listeners are removed as well, because each anonymous listener holds the activity and
    // would otherwise keep it reachable from its view.
    pushMessageRl.setOnClickListener(null);
    pushMessageRl = null;
    viewChangeRl.setOnClickListener(null);
    viewChangeRl = null;
    faceManagerRl.setOnClickListener(null);
    faceManagerRl = null;
    soundDetectRl.setOnClickListener(null);
    soundDetectRl = null;
    timePlanRl.setOnClickListener(null);
    timePlanRl = null;
    cruiseRl.setOnClickListener(null);
    cruiseRl = null;
    titlebarLeftRl.setOnClickListener(null);
    titlebarLeftRl = null;
  }
}
