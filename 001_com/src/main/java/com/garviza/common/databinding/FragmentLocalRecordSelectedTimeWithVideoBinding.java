/*
 * Declares the typed fields and static entry points of a data binding for the
 * fragment_local_record_selected_time_with_video layout, which combines a player area, a day
 * picker with a timeline and three setting rows. The class is abstract: the inflate and bind
 * overloads pass the layout id to ViewDataBinding, and the data binding library creates the
 * concrete subclass for that id and fills these fields. The overloads without a component argument
 * use DataBindingUtil's default component and forward to the deprecated ones, which do the work.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DemoTimeLineView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.fenravio.libijkplayer.widget.PlayerView;

public abstract class FragmentLocalRecordSelectedTimeWithVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvPlayerView;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPauseResume;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout llDay;

  /**
   * Binding of an included layout rather than a View; its own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutIjkMobilePlayBinding playView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NormalSettingItem nsPhoneSize;

  @NonNull
  public final NormalSettingItem nsVideoSize;

  @NonNull
  public final NormalSettingItem nsVideoTime;

  @NonNull
  public final PlayerView playerView;

  /**
   * Binding of a second included layout, reached the same way as playView.
   */
  @NonNull
  public final LayoutRecordPicTextBinding picText;

  @NonNull
  public final DemoTimeLineView timeLine;

  @NonNull
  public final TextView tvDateSelect;

  @NonNull
  public final TextView tvSelectedDesc;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks;
   * the view arguments are stored as given.
   */
  public FragmentLocalRecordSelectedTimeWithVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, CardView cvPlayerView, ImageView imgDay,
      ImageView ivMute, ImageView ivPauseResume, LinearLayout layoutBottom, LayoutIjkMobilePlayBinding playView,
      LinearLayout llDay, NormalSettingItem nsPhoneSize, NormalSettingItem nsVideoSize,
      NormalSettingItem nsVideoTime, PlayerView playerView, DemoTimeLineView timeLine,
      TextView tvDateSelect, TextView tvSelectedDesc, LayoutRecordPicTextBinding picText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.cvPlayerView = cvPlayerView;
    this.imgDay = imgDay;
    this.ivMute = ivMute;
    this.ivPauseResume = ivPauseResume;
    this.layoutBottom = layoutBottom;
    this.playView = playView;
    this.llDay = llDay;
    this.nsPhoneSize = nsPhoneSize;
    this.nsVideoSize = nsVideoSize;
    this.nsVideoTime = nsVideoTime;
    this.playerView = playerView;
    this.timeLine = timeLine;
    this.tvDateSelect = tvDateSelect;
    this.tvSelectedDesc = tvSelectedDesc;
    this.picText = picText;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentLocalRecordSelectedTimeWithVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalRecordSelectedTimeWithVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalRecordSelectedTimeWithVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id here decides which concrete binding is created; with attachToRoot true, root
    // must be a ViewGroup to attach into.
    return ViewDataBinding.<FragmentLocalRecordSelectedTimeWithVideoBinding>inflateInternal(inflater, R.layout.fragment_local_record_selected_time_with_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalRecordSelectedTimeWithVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocalRecordSelectedTimeWithVideoBinding>inflateInternal(inflater, R.layout.fragment_local_record_selected_time_with_video, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from this layout, since the layout id passed below
   * selects the binding class.
   */
  public static FragmentLocalRecordSelectedTimeWithVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocalRecordSelectedTimeWithVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library picks the binding by the layout id given here.
    return (FragmentLocalRecordSelectedTimeWithVideoBinding) bind(component, view, R.layout.fragment_local_record_selected_time_with_video);
  }
}
