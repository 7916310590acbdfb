/*
 * Declares the view fields of the howling-detection configuration dialog layout, together with the
 * static entry points that inflate or wrap it. The constructor takes the switch, six buttons, the
 * seek bars, their paired text views and a title view, all by position, and stores each one in a
 * final field. The inflate overloads all reach inflateInternal with
 * R.layout.howling_detection_conf_dialog_layout. The bind overloads cast the superclass bind
 * result for the same layout id; the deprecated overloads take an explicit binding component.
 */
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

public abstract class HowlingDetectionConfDialogLayoutBinding extends ViewDataBinding {
  /**
   * Declared as SwitchButton, a type from the com.kyleduo.switchbutton library; callers reach it
   * only through this field.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final Button defaultMicButton;

  @NonNull
  public final Button defaultSpkButton;

  @NonNull
  public final Button loadMicButton;

  @NonNull
  public final Button loadSpkButton;

  @NonNull
  public final Button saveMicButton;

  @NonNull
  public final Button saveSpkButton;

  /**
   * The fields come in name pairs, a SeekBar and a TextView sharing a prefix such as baseDb. The
   * pnpr prefix has two seek bars and two text views, one set with Bin in the name.
   */
  @NonNull
  public final SeekBar baseDbSeekBar;

  @NonNull
  public final TextView baseDbValue;

  @NonNull
  public final SeekBar gainMaxRatioSeekBar;

  @NonNull
  public final TextView gainMaxRatioValue;

  @NonNull
  public final SeekBar gainRatioSeekBar;

  @NonNull
  public final TextView gainRatioValue;

  @NonNull
  public final SeekBar minFreqSeekBar;

  @NonNull
  public final TextView minFreqValue;

  @NonNull
  public final SeekBar paprSeekBar;

  @NonNull
  public final TextView paprValue;

  @NonNull
  public final SeekBar pnprSeekBar;

  @NonNull
  public final SeekBar pnprBinSeekBar;

  @NonNull
  public final TextView pnprBinValue;

  @NonNull
  public final TextView pnprValue;

  @NonNull
  public final SeekBar ptprSeekBar;

  @NonNull
  public final TextView ptprValue;

  /**
   * Last field and last constructor argument, so any view added to the layout shifts no existing
   * argument positions.
   */
  @NonNull
  public final TextView tvTitleDialog;

  /**
   * All 24 views are positional and mostly share types. The order is alphabetical by field name,
   * so pnprBinValue comes before pnprValue. Passing two SeekBars or
   * two TextViews in swapped positions compiles silently and wires the wrong widget.
   */
  public HowlingDetectionConfDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton switchButton, Button defaultMicButton,
      Button defaultSpkButton, Button loadMicButton, Button loadSpkButton, Button saveMicButton,
      Button saveSpkButton, SeekBar baseDbSeekBar, TextView baseDbValue,
      SeekBar gainMaxRatioSeekBar, TextView gainMaxRatioValue,
      SeekBar gainRatioSeekBar, TextView gainRatioValue,
      SeekBar minFreqSeekBar, TextView minFreqValue,
      SeekBar paprSeekBar, TextView paprValue, SeekBar pnprSeekBar,
      SeekBar pnprBinSeekBar, TextView pnprBinValue,
      TextView pnprValue, SeekBar ptprSeekBar,
      TextView ptprValue, TextView tvTitleDialog) {
    // Every argument is stored as given, with no null check; the NonNull annotations on the fields
    // rely on the subclass passing views found in the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.switchButton = switchButton;
    this.defaultMicButton = defaultMicButton;
    this.defaultSpkButton = defaultSpkButton;
    this.loadMicButton = loadMicButton;
    this.loadSpkButton = loadSpkButton;
    this.saveMicButton = saveMicButton;
    this.saveSpkButton = saveSpkButton;
    this.baseDbSeekBar = baseDbSeekBar;
    this.baseDbValue = baseDbValue;
    this.gainMaxRatioSeekBar = gainMaxRatioSeekBar;
    this.gainMaxRatioValue = gainMaxRatioValue;
    this.gainRatioSeekBar = gainRatioSeekBar;
    this.gainRatioValue = gainRatioValue;
    this.minFreqSeekBar = minFreqSeekBar;
    this.minFreqValue = minFreqValue;
    this.paprSeekBar = paprSeekBar;
    this.paprValue = paprValue;
    // pnprSeekBar and pnprBinSeekBar arrive next to each other with the same type, so the names
    // alone keep them apart.
    this.pnprSeekBar = pnprSeekBar;
    this.pnprBinSeekBar = pnprBinSeekBar;
    this.pnprBinValue = pnprBinValue;
    this.pnprValue = pnprValue;
    this.ptprSeekBar = ptprSeekBar;
    this.ptprValue = ptprValue;
    this.tvTitleDialog = tvTitleDialog;
  }

  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With a non-null root and attachToRoot false, the parent supplies layout parameters, but the
    // dialog view is not added to it.
    return ViewDataBinding.<HowlingDetectionConfDialogLayoutBinding>inflateInternal(inflater, R.layout.howling_detection_conf_dialog_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HowlingDetectionConfDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<HowlingDetectionConfDialogLayoutBinding>inflateInternal(inflater, R.layout.howling_detection_conf_dialog_layout, null, false, component);
  }

  public static HowlingDetectionConfDialogLayoutBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HowlingDetectionConfDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from howling_detection_conf_dialog_layout; the superclass
    // bind chooses the implementation by that layout id.
    return (HowlingDetectionConfDialogLayoutBinding)bind(component, view, R.layout.howling_detection_conf_dialog_layout);
  }
}
