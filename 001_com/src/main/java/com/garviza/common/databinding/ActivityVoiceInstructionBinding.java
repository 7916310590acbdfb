/*
 * Declares the view holder for activity_voice_instruction: a RecyclerView and the included title
 * bar as a TitlebarBinding, both public final and set once by the constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on. Every inflate path ends in
 * ViewDataBinding.inflateInternal and every bind path in ViewDataBinding.bind, each with
 * R.layout.activity_voice_instruction.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class ActivityVoiceInstructionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Arguments map to fields in declaration order; _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  public ActivityVoiceInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityVoiceInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, with the layout id fixed.
   */
  @Deprecated
  @NonNull
  public static ActivityVoiceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceInstructionBinding>inflateInternal(inflater, R.layout.activity_voice_instruction, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceInstructionBinding>inflateInternal(inflater, R.layout.activity_voice_instruction, null, false, component);
  }

  public static ActivityVoiceInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns the base type, hence the cast.
   */
  @Deprecated
  public static ActivityVoiceInstructionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVoiceInstructionBinding)bind(component, view, R.layout.activity_voice_instruction);
  }
}
