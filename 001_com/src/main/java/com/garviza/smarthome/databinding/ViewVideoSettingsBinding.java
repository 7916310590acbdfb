/*
 * Binds the view_video_settings layout: a RelativeLayout root with ten descendant views, namely
 * text views for quality, a SeekBar for video quality and a RadioGroup with four orientation
 * buttons. inflate builds the view tree and passes it to bind. bind looks up each view by ID in a
 * fixed order and constructs the binding only once all ten are found. Callers read the public
 * final fields directly, and none of them is null on a constructed instance.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class ViewVideoSettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView qualityDesc;

  @NonNull
  public final TextView qualityProgress;

  /**
   * Found by R.id.rb_group, an ID that does not match the field's name.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The four buttons are found by the IDs rb_horizontal, rb_rotate, rb_upright and rb_vertical.
   */
  @NonNull
  public final RadioButton radioHorizontal;

  @NonNull
  public final RadioButton radioRotate;

  @NonNull
  public final RadioButton radioUpright;

  @NonNull
  public final RadioButton radioVertical;

  @NonNull
  public final TextView videoOrientationTitle;

  @NonNull
  public final SeekBar videoQualityProgressbar;

  @NonNull
  public final TextView videoQualityTitle;

  public ViewVideoSettingsBinding(@NonNull RelativeLayout rootView, @NonNull TextView qualityDesc,
      @NonNull TextView qualityProgress, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioHorizontal, @NonNull RadioButton radioRotate,
      @NonNull RadioButton radioUpright, @NonNull RadioButton radioVertical,
      @NonNull TextView videoOrientationTitle, @NonNull SeekBar videoQualityProgressbar,
      @NonNull TextView videoQualityTitle) {
    this.rootView = rootView;
    this.qualityDesc = qualityDesc;
    this.qualityProgress = qualityProgress;
    this.radioGroup = radioGroup;
    this.radioHorizontal = radioHorizontal;
    this.radioRotate = radioRotate;
    this.radioUpright = radioUpright;
    this.radioVertical = radioVertical;
    this.videoOrientationTitle = videoOrientationTitle;
    this.videoQualityProgressbar = videoQualityProgressbar;
    this.videoQualityTitle = videoQualityTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce fitting layout params. The root is attached by hand, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.view_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id just before it runs, so when a check breaks out of the block, id names
    // exactly the view that was not found.
    int id;
    // For example, if rb_rotate is absent, the first four lookups succeed, id becomes
    // R.id.rb_rotate, the null check breaks out, and the views after it are never looked up.
    missingId: {
      id = R.id.quality_desc;
      TextView qualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (qualityDesc == null) {
        break missingId;
      }

      id = R.id.quality_progress;
      TextView qualityProgress = ViewBindings.findChildViewById(rootView, id);
      if (qualityProgress == null) {
        break missingId;
      }

      id = R.id.rb_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_horizontal;
      RadioButton radioHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (radioHorizontal == null) {
        break missingId;
      }

      id = R.id.rb_rotate;
      RadioButton radioRotate = ViewBindings.findChildViewById(rootView, id);
      if (radioRotate == null) {
        break missingId;
      }

      id = R.id.rb_upright;
      RadioButton radioUpright = ViewBindings.findChildViewById(rootView, id);
      if (radioUpright == null) {
        break missingId;
      }

      id = R.id.rb_vertical;
      RadioButton radioVertical = ViewBindings.findChildViewById(rootView, id);
      if (radioVertical == null) {
        break missingId;
      }

      id = R.id.video_orientation_title;
      TextView videoOrientationTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoOrientationTitle == null) {
        break missingId;
      }

      id = R.id.video_quality_progressbar;
      SeekBar videoQualityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityProgressbar == null) {
        break missingId;
      }

      id = R.id.video_quality_title;
      TextView videoQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups return non-null. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ViewVideoSettingsBinding((RelativeLayout) rootView, qualityDesc, qualityProgress,
          radioGroup, radioHorizontal, radioRotate, radioUpright, radioVertical,
          videoOrientationTitle, videoQualityProgressbar, videoQualityTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
