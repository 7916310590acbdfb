/*
 * Holds final references to the thirteen views of the player_right_control_view layout: eleven
 * ImageViews, a LinearLayout and a FrameLayout. There is no bindable variable, so this is only a
 * typed view holder. The concrete subclass picks each view out of the mapped binding array and
 * passes it to the constructor. Every inflate and bind overload reaches ViewDataBinding's
 * inflateInternal or bind with R.layout.player_right_control_view, and the two-argument forms add
 * the default binding component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class PlayerRightControlViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChannel;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final ImageView btnPip;

  @NonNull
  public final ImageView btnPtz;

  @NonNull
  public final ImageView btnQuality;

  @NonNull
  public final ImageView btnQuickReply;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ImageView btnScreenshot;

  @NonNull
  public final ImageView btnTalk;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final LinearLayout llRightContainer;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The parameters follow the same alphabetical order as the fields, and the subclass must pass
   * the eleven ImageViews in exactly this order. Swapping two of them would still compile but
   * would store the wrong button in a field.
   */
  public PlayerRightControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnChannel, ImageView btnDownload, ImageView btnFullscreen, ImageView btnPip,
      ImageView btnPtz, ImageView btnQuality, ImageView btnQuickReply, ImageView btnRecord,
      ImageView btnScreenshot, ImageView btnTalk, ImageView btnVoice, LinearLayout llRightContainer,
      FrameLayout rootFrame) {
    // The shown subclass passes 0 for _localFieldCount, since this layout registers no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChannel = btnChannel;
    this.btnDownload = btnDownload;
    this.btnFullscreen = btnFullscreen;
    this.btnPip = btnPip;
    this.btnPtz = btnPtz;
    this.btnQuality = btnQuality;
    this.btnQuickReply = btnQuickReply;
    this.btnRecord = btnRecord;
    this.btnScreenshot = btnScreenshot;
    this.btnTalk = btnTalk;
    this.btnVoice = btnVoice;
    this.llRightContainer = llRightContainer;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public static PlayerRightControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerRightControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the root FrameLayout's layout_ attributes from XML are not resolved
    // against any parent. Use the ViewGroup overload when they are needed.
    return ViewDataBinding.<PlayerRightControlViewBinding>inflateInternal(inflater, R.layout.player_right_control_view, null, false, bindingComponent);
  }

  @NonNull
  public static PlayerRightControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged. When attachToRoot is true, the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerRightControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PlayerRightControlViewBinding>inflateInternal(inflater, R.layout.player_right_control_view, root, attachToRoot, bindingComponent);
  }

  public static PlayerRightControlViewBinding bind(@NonNull View view) {
    // Works on a view already inflated from this layout and creates no new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerRightControlViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Throws ClassCastException if the binding produced for this view is of a different type.
    return (PlayerRightControlViewBinding)bind(bindingComponent, view, R.layout.player_right_control_view);
  }
}
