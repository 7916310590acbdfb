/*
 * Binds VideoSettingView's quality seek bar, four orientation radio buttons, their group and two
 * text views by resource id, and clears them again on unbind. Each lookup requires the view to
 * exist with the given type, otherwise binding fails.
 */
package com.velravik.video.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class VideoSettingView_ViewBinding implements Unbinder {
  private VideoSettingView target;

  public VideoSettingView_ViewBinding(VideoSettingView target) {
    // Uses the target view itself as the root for the lookups.
    this(target, target);
  }

  public VideoSettingView_ViewBinding(VideoSettingView target, View source) {
    this.target = target;

    target.mVideoQualityProgressbar = Utils.findRequiredViewAsType(source, R.id.video_quality_progressbar, "field 'mVideoQualityProgressbar'", SeekBar.class);
    target.mRbUpright = Utils.findRequiredViewAsType(source, R.id.rb_upright, "field 'mRbUpright'", RadioButton.class);
    target.mRbHorizontal = Utils.findRequiredViewAsType(source, R.id.rb_horizontal, "field 'mRbHorizontal'", RadioButton.class);
    target.mRbVertical = Utils.findRequiredViewAsType(source, R.id.rb_vertical, "field 'mRbVertical'", RadioButton.class);
    target.mRbRotate = Utils.findRequiredViewAsType(source, R.id.rb_rotate, "field 'mRbRotate'", RadioButton.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioGroup.class);
    target.mQualityDesc = Utils.findRequiredViewAsType(source, R.id.quality_desc, "field 'mQualityDesc'", TextView.class);
    target.mQualityProgress = Utils.findRequiredViewAsType(source, R.id.quality_progress, "field 'mQualityProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSettingView target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the view.
    this.target = null;

    target.mVideoQualityProgressbar = null;
    target.mRbUpright = null;
    target.mRbHorizontal = null;
    target.mRbVertical = null;
    target.mRbRotate = null;
    target.mRbGroup = null;
    target.mQualityDesc = null;
    target.mQualityProgress = null;
  }
}
