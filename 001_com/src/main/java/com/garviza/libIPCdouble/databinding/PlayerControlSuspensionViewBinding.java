/*
 * Declares the binding type for player_control_suspension_view, holding 22 final view references
 * and the binding of one included layout. It has no bindable variables, so it only gives typed
 * access to those views, and the root view itself is not a field here. Instances come from the
 * inflate overloads, which all end in ViewDataBinding.inflateInternal with this layout id, or from
 * bind on an existing root view. The concrete subclass supplies the views and keeps the included
 * binding in step.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutNpsTipBinding;
import com.garviza.common.view.BadgeView;
import com.garviza.ipcdouble.view.BottomBtnLeft;
import com.garviza.ipcdouble.view.BottomBtnRight;
import com.garviza.libIPCdouble.R;
import com.fenravio.libijkplayer.widget.RockerView;

public abstract class PlayerControlSuspensionViewBinding extends ViewDataBinding {
  @NonNull
  public final BottomBtnLeft bottomBtnLeft;

  @NonNull
  public final BottomBtnRight bottomBtnRight;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivBack;

  /**
   * This class forwards nothing to the included binding. Invalidation, the lifecycle owner and the
   * included layout's pending bindings are handled in the concrete subclass.
   */
  @NonNull
  public final LayoutNpsTipBinding npsTipBinding;

  @NonNull
  public final LinearLayout llCloudClipsTip;

  @NonNull
  public final LinearLayout llButtomCmd;

  @NonNull
  public final RelativeLayout rlSeekbar;

  @NonNull
  public final TextView tvPlayType;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RockerView rockerViewLeft;

  @NonNull
  public final RockerView rockerViewRight;

  @NonNull
  public final TextView tvCloudClipsTip;

  @NonNull
  public final TextView tvFreeTimeLen;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTalking;

  @NonNull
  public final TextView tvCruising;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvDevTitle;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which sizes its table of observed local
   * fields from it, and the subclass passes 1 for the included binding. The argument order must
   * match the subclass's call, because many parameters share the type TextView, so a swap compiles
   * and silently stores a view under another name.
   */
  public PlayerControlSuspensionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomBtnLeft bottomBtnLeft, BottomBtnRight bottomBtnRight,
      BadgeView badgeView, AppCompatSeekBar seekBar, ImageView ivSettings, ImageView ivBack,
      LayoutNpsTipBinding npsTipBinding, LinearLayout llCloudClipsTip, LinearLayout llButtomCmd,
      RelativeLayout rlSeekbar, TextView tvPlayType, RelativeLayout rlTitleBar,
      RockerView rockerViewLeft, RockerView rockerViewRight, TextView tvCloudClipsTip,
      TextView tvFreeTimeLen, TextView tvNowTime, TextView tvTotalTime, TextView tvRecordTime,
      TextView tvTalking, TextView tvCruising, TextView tvTraffic, TextView tvDevTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtnLeft = bottomBtnLeft;
    this.bottomBtnRight = bottomBtnRight;
    this.badgeView = badgeView;
    this.seekBar = seekBar;
    this.ivSettings = ivSettings;
    this.ivBack = ivBack;
    this.npsTipBinding = npsTipBinding;
    this.llCloudClipsTip = llCloudClipsTip;
    this.llButtomCmd = llButtomCmd;
    this.rlSeekbar = rlSeekbar;
    this.tvPlayType = tvPlayType;
    this.rlTitleBar = rlTitleBar;
    this.rockerViewLeft = rockerViewLeft;
    this.rockerViewRight = rockerViewRight;
    this.tvCloudClipsTip = tvCloudClipsTip;
    this.tvFreeTimeLen = tvFreeTimeLen;
    this.tvNowTime = tvNowTime;
    this.tvTotalTime = tvTotalTime;
    this.tvRecordTime = tvRecordTime;
    this.tvTalking = tvTalking;
    this.tvCruising = tvCruising;
    this.tvTraffic = tvTraffic;
    this.tvDevTitle = tvDevTitle;
  }

  @NonNull
  public static PlayerControlSuspensionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not yet in any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerControlSuspensionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerControlSuspensionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing true for attachToRoot adds the tree to root, and a null root leaves the layout
    // parameters of the layout's root element unresolved.
    return ViewDataBinding.<PlayerControlSuspensionViewBinding>inflateInternal(inflater, R.layout.player_control_suspension_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerControlSuspensionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerControlSuspensionViewBinding>inflateInternal(inflater, R.layout.player_control_suspension_view, null, false, component);
  }

  public static PlayerControlSuspensionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerControlSuspensionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found or created for the view, which must be the root of a
    // player_control_suspension_view tree.
    return (PlayerControlSuspensionViewBinding)bind(component, view, R.layout.player_control_suspension_view);
  }
}
