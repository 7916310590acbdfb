/*
 * Gives typed access to the views of the voice-record dialog layout through the data binding
 * library. Callers get an instance from one of the static inflate or bind methods. Each of these
 * hands R.layout.dialog_voice_record to the library, which builds the concrete subclass. That
 * subclass fills the seven final view fields once, in this constructor, and callers then read the
 * fields directly.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.AudioPlayView;

public abstract class DialogVoiceRecordBinding extends ViewDataBinding {
  @NonNull
  public final AudioPlayView audioPlayView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivVoiceRecord;

  @NonNull
  public final LinearLayout layoutBeforeRecord;

  @NonNull
  public final LinearLayout layoutVoiceRecording;

  @NonNull
  public final AppCompatTextView tvRecordTime;

  @NonNull
  public final FrameLayout vFoldStrip;

  /**
   * Called by the concrete subclass with views it has already located in the inflated tree.
   * _localFieldCount is the number of observable fields the subclass watches, and
   * DialogVoiceRecordBindingImpl passes 0.
   */
  public DialogVoiceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioPlayView audioPlayView, AppCompatImageView ivClose, AppCompatImageView ivVoiceRecord,
      LinearLayout layoutBeforeRecord, LinearLayout layoutVoiceRecording,
      AppCompatTextView tvRecordTime, FrameLayout vFoldStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPlayView = audioPlayView;
    this.ivClose = ivClose;
    this.ivVoiceRecord = ivVoiceRecord;
    this.layoutBeforeRecord = layoutBeforeRecord;
    this.layoutVoiceRecording = layoutVoiceRecording;
    this.tvRecordTime = tvRecordTime;
    this.vFoldStrip = vFoldStrip;
  }

  /**
   * Same as the four-argument overload called with DataBindingUtil.getDefaultComponent(). When
   * attachToParent is true, the inflated root is added to parent.
   */
  @NonNull
  public static DialogVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.dialog_voice_record and returns the binding the library maps
   * to that layout, cast to this type.
   */
  @Deprecated
  @NonNull
  public static DialogVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogVoiceRecordBinding>inflateInternal(inflater, R.layout.dialog_voice_record, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static DialogVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogVoiceRecordBinding>inflateInternal(inflater, R.layout.dialog_voice_record, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating one. The view must be the root
   * of a dialog_voice_record layout.
   */
  public static DialogVoiceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the library pick the binding mapped to that layout. The cast assumes the
   * library returns a DialogVoiceRecordBinding for it.
   */
  @Deprecated
  public static DialogVoiceRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogVoiceRecordBinding)bind(component, view, R.layout.dialog_voice_record);
  }
}
