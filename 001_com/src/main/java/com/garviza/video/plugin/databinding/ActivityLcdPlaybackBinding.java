/*
 * Declares the data-binding contract for the activity_lcd_playback layout: twelve view fields plus
 * six @Bindable values for title, subtitle, current and total time, progress and its maximum. The
 * class is abstract, so a concrete subclass must supply the six setters, while the getters here
 * only read the stored fields. The inflate and bind overloads hand the layout id to
 * ViewDataBinding, which picks the concrete binding. The overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class ActivityLcdPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView playerImageView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final HMLoadingAnimView loadingAnimView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView currentTimeLabel;

  @NonNull
  public final TextView totalTimeLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bindable values start at null for the strings and 0 for the ints until a setter runs, and the
   * getters return them unchanged.
   */
  @Bindable
  protected String totalTime;

  @Bindable
  protected String currentTime;

  @Bindable
  protected int maxProgress;

  @Bindable
  protected String subtitle;

  @Bindable
  protected int progress;

  @Bindable
  protected String title;

  /**
   * Protected so only a subclass builds it; the first three arguments go straight to
   * ViewDataBinding, and the view references are stored without null checks.
   */
  protected ActivityLcdPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playerImageView, ImageView coverImageView, ImageView iconImageView,
      LinearLayout controlsLayout, HMLoadingAnimView loadingAnimView, RecyclerView recyclerView,
      AppCompatSeekBar seekBar, TextureView textureView, TextView currentTimeLabel,
      TextView totalTimeLabel, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerImageView = playerImageView;
    this.coverImageView = coverImageView;
    this.iconImageView = iconImageView;
    this.controlsLayout = controlsLayout;
    this.loadingAnimView = loadingAnimView;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.textureView = textureView;
    this.currentTimeLabel = currentTimeLabel;
    this.totalTimeLabel = totalTimeLabel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setTotalTime(@Nullable String totalTime);

  @Nullable
  public String getTotalTime() {
    return totalTime;
  }

  public abstract void setCurrentTime(@Nullable String currentTime);

  @Nullable
  public String getCurrentTime() {
    return currentTime;
  }

  /**
   * This class does not relate progress to maxProgress; each int is read back exactly as stored.
   */
  public abstract void setMaxProgress(int maxProgress);

  public int getMaxProgress() {
    return maxProgress;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  public abstract void setProgress(int progress);

  public int getProgress() {
    return progress;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public static ActivityLcdPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLcdPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLcdPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for its layout id,
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLcdPlaybackBinding>inflateInternal(inflater, R.layout.activity_lcd_playback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLcdPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLcdPlaybackBinding>inflateInternal(inflater, R.layout.activity_lcd_playback, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, again with the default component.
   */
  public static ActivityLcdPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLcdPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for this layout id, and the cast narrows it to this
    // abstract type.
    return (ActivityLcdPlaybackBinding)bind(component, view, R.layout.activity_lcd_playback);
  }
}
