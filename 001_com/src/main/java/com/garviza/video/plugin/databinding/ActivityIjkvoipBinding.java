package com.garviza.video.plugin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenravio.libijkplayer.widget.ScaleTextureView;

/**
 * Typed handles to the views of activity_ijkvoip (incoming call screen), filled by the subclass.
 */
public abstract class ActivityIjkvoipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnHangUp;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageView btnRefuse;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final LinearLayout layoutAccepted;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutIncoming;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutTalking;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ScaleTextureView videoView;

  public ActivityIjkvoipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAccept, ImageView btnHangUp, ImageView btnMic, ImageView btnRefuse,
      TextView btnRetry, LinearLayout layoutAccepted, LinearLayout layoutError,
      LinearLayout layoutIncoming, LinearLayout layoutProgress, LinearLayout layoutTalking,
      ProgressBar progressBar, TextView tvDeviceName, TextView tvDuration, TextView tvProgress,
      ScaleTextureView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnHangUp = btnHangUp;
    this.btnMic = btnMic;
    this.btnRefuse = btnRefuse;
    this.btnRetry = btnRetry;
    this.layoutAccepted = layoutAccepted;
    this.layoutError = layoutError;
    this.layoutIncoming = layoutIncoming;
    this.layoutProgress = layoutProgress;
    this.layoutTalking = layoutTalking;
    this.progressBar = progressBar;
    this.tvDeviceName = tvDeviceName;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.videoView = videoView;
  }
}
