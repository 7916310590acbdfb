/*
 * Holds the title text view of the recycler_item_voice_instruction layout together with three
 * bindable strings: title, subtitle and detail. Each string has a plain getter and an abstract
 * setter, so a subclass decides how a new value is flagged and pushed to the views. The static
 * factories follow the usual chain: overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to inflateInternal or bind with the same
 * layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecyclerItemVoiceInstructionBinding extends ViewDataBinding {
  /**
   * Like title and subtitle, this field is public and can be set directly, which bypasses the
   * setter and schedules no rebind; all three start as null.
   */
  @Bindable
  public String detail;

  @Bindable
  public String title;

  @Bindable
  public String subtitle;

  /**
   * Only the title view is a field here; the subtitle and detail views are kept by the subclass.
   */
  @NonNull
  public final AppCompatTextView titleText;

  public RecyclerItemVoiceInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setDetail(@Nullable String detail);

  @Nullable
  public String getDetail() {
    return detail;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  @NonNull
  public static RecyclerItemVoiceInstructionBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemVoiceInstructionBinding inflateViewWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerItemVoiceInstructionBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemVoiceInstructionBinding>inflateInternal(inflater, R.layout.recycler_item_voice_instruction, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerItemVoiceInstructionBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemVoiceInstructionBinding>inflateInternal(inflater, R.layout.recycler_item_voice_instruction, null, false, component);
  }

  public static RecyclerItemVoiceInstructionBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemVoiceInstructionBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of recycler_item_voice_instruction, since bind
    // chooses the binding class by that layout id.
    return (RecyclerItemVoiceInstructionBinding)bind(component, view, R.layout.recycler_item_voice_instruction);
  }
}
