package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Abstract binding for howling_detection_conf_dialog_layout. Each SeekBar is paired with a
 * TextView whose name ends in Value. Field names are used as they stand.
 */
public abstract class HowlingDetectionConfDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton btnHscConfGainControl;

  @NonNull
  public final Button btnHscDefaultMic;

  @NonNull
  public final Button btnHscDefaultSpk;

  @NonNull
  public final Button btnHscLoadMic;

  @NonNull
  public final Button btnHscLoadSpk;

  @NonNull
  public final Button btnHscSaveMic;

  @NonNull
  public final Button btnHscSaveSpk;

  @NonNull
  public final SeekBar seekbarHscConfBaseDb;

  @NonNull
  public final TextView seekbarHscConfBaseDbValue;

  @NonNull
  public final SeekBar seekbarHscConfGainMaxRatio;

  @NonNull
  public final TextView seekbarHscConfGainMaxRatioValue;

  @NonNull
  public final SeekBar seekbarHscConfGainRatio;

  @NonNull
  public final TextView seekbarHscConfGainRatioValue;

  @NonNull
  public final SeekBar seekbarHscConfMinFreq;

  @NonNull
  public final TextView seekbarHscConfMinFreqValue;

  @NonNull
  public final SeekBar seekbarHscConfPapr;

  @NonNull
  public final TextView seekbarHscConfPaprValue;

  @NonNull
  public final SeekBar seekbarHscConfPnpr;

  @NonNull
  public final SeekBar seekbarHscConfPnprBin;

  @NonNull
  public final TextView seekbarHscConfPnprBinValue;

  @NonNull
  public final TextView seekbarHscConfPnprValue;

  @NonNull
  public final SeekBar seekbarHscConfPtpr;

  @NonNull
  public final TextView seekbarHscConfPtprValue;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * All 24 views are positional and mostly share types. The order is alphabetical by field name,
   * so seekbarHscConfPnprBinValue comes before seekbarHscConfPnprValue. Passing two SeekBars or
   * two TextViews in swapped positions compiles silently and wires the wrong widget.
   */
  public HowlingDetectionConfDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton btnHscConfGainControl, Button btnHscDefaultMic,
      Button btnHscDefaultSpk, Button btnHscLoadMic, Button btnHscLoadSpk, Button btnHscSaveMic,
      Button btnHscSaveSpk, SeekBar seekbarHscConfBaseDb, TextView seekbarHscConfBaseDbValue,
      SeekBar seekbarHscConfGainMaxRatio, TextView seekbarHscConfGainMaxRatioValue,
      SeekBar seekbarHscConfGainRatio, TextView seekbarHscConfGainRatioValue,
      SeekBar seekbarHscConfMinFreq, TextView seekbarHscConfMinFreqValue,
      SeekBar seekbarHscConfPapr, TextView seekbarHscConfPaprValue, SeekBar seekbarHscConfPnpr,
      SeekBar seekbarHscConfPnprBin, TextView seekbarHscConfPnprBinValue,
      TextView seekbarHscConfPnprValue, SeekBar seekbarHscConfPtpr,
      TextView seekbarHscConfPtprValue, TextView tvTitleDialog) {
    // The local field count goes straight to ViewDataBinding, which sizes its observer table from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHscConfGainControl = btnHscConfGainControl;
    this.btnHscDefaultMic = btnHscDefaultMic;
    this.btnHscDefaultSpk = btnHscDefaultSpk;
    this.btnHscLoadMic = btnHscLoadMic;
    this.btnHscLoadSpk = btnHscLoadSpk;
    this.btnHscSaveMic = btnHscSaveMic;
    this.btnHscSaveSpk = btnHscSaveSpk;
    this.seekbarHscConfBaseDb = seekbarHscConfBaseDb;
    this.seekbarHscConfBaseDbValue = seekbarHscConfBaseDbValue;
    this.seekbarHscConfGainMaxRatio = seekbarHscConfGainMaxRatio;
    this.seekbarHscConfGainMaxRatioValue = seekbarHscConfGainMaxRatioValue;
    this.seekbarHscConfGainRatio = seekbarHscConfGainRatio;
    this.seekbarHscConfGainRatioValue = seekbarHscConfGainRatioValue;
    this.seekbarHscConfMinFreq = seekbarHscConfMinFreq;
    this.seekbarHscConfMinFreqValue = seekbarHscConfMinFreqValue;
    this.seekbarHscConfPapr = seekbarHscConfPapr;
    this.seekbarHscConfPaprValue = seekbarHscConfPaprValue;
    this.seekbarHscConfPnpr = seekbarHscConfPnpr;
    this.seekbarHscConfPnprBin = seekbarHscConfPnprBin;
    this.seekbarHscConfPnprBinValue = seekbarHscConfPnprBinValue;
    this.seekbarHscConfPnprValue = seekbarHscConfPnprValue;
    this.seekbarHscConfPtpr = seekbarHscConfPtpr;
    this.seekbarHscConfPtprValue = seekbarHscConfPtprValue;
    this.tvTitleDialog = tvTitleDialog;
  }

  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Whether the view is attached depends only on
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates howling_detection_conf_dialog_layout, whatever the caller's root.
    return ViewDataBinding.<HowlingDetectionConfDialogLayoutBinding>inflateInternal(inflater, R.layout.howling_detection_conf_dialog_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and attachToRoot false: the view is returned unattached, without parent layout
    // params.
    return ViewDataBinding.<HowlingDetectionConfDialogLayoutBinding>inflateInternal(inflater, R.layout.howling_detection_conf_dialog_layout, null, false, component);
  }

  public static HowlingDetectionConfDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HowlingDetectionConfDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from howling_detection_conf_dialog_layout, or the cast fails.
    return (HowlingDetectionConfDialogLayoutBinding)bind(component, view, R.layout.howling_detection_conf_dialog_layout);
  }
}
