package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.PtzIntroView;

/**
 * This is the abstract binding for R.layout.layout_user_guide. Instances come from inflateInternal
 * or bind, which build the concrete subclass.
 */
public abstract class LayoutUserGuideBinding extends ViewDataBinding {
  @NonNull
  public final PtzIntroView introView;

  /**
   * _localFieldCount is the number of observed fields. The concrete subclass passes 0.
   */
  public LayoutUserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PtzIntroView introView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view is required, so introView is never null once it is constructed.
    this.introView = introView;
  }

  /**
   * @param inflater
   *           The inflater used to inflate the View containing this
   *           layout's views.
   * @param container
   *           Optional parent of the inflated view.
   * @param attachToParent
   *           Whether the inflated layout should be attached to the
   *           <code>container</code>.
   * @return A new instance of this class created with the inflater, optional container,
   *         and the default {@link androidx.databinding.DataBindingComponent}.
   */
  @NonNull
  public static LayoutUserGuideBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // This fills in the default component so callers need not use the deprecated overload.
    return com.garviza.common.databinding.LayoutUserGuideBinding.inflateWithParentAndComponent(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater
   *           The inflater used to inflate the View containing this
   *           layout's views.
   * @return A new instance of this class created with the inflater
   *         and the default {@link androidx.databinding.DataBindingComponent}.
   */
  @NonNull
  public static LayoutUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return com.garviza.common.databinding.LayoutUserGuideBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater
   *           The inflater used to inflate the View containing this
   *           layout's views.
   * @param container
   *           Optional parent of the inflated view.
   * @param attachToParent
   *           Whether the inflated layout should be attached to the
   *           <code>container</code>.
   * @param bindingComponent
   *           Data Binding component
   * @return A new instance of this class created with the inflater, optional container,
   *         and {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static LayoutUserGuideBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // container only supplies layout params unless attachToParent is true. The cast holds only
    // while this layout resolves to this binding type.
    return (LayoutUserGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_guide, container, attachToParent, bindingComponent);
  }

  /**
   * @param inflater
   *           The inflater used to inflate the View containing this
   *           layout's views.
   * @param bindingComponent
   *           Data Binding component
   * @return A new instance of this class created with the inflater
   *         and {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  @NonNull
  public static LayoutUserGuideBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null container and false, the result is detached and has no parent layout params.
    return (LayoutUserGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_guide, null, false, bindingComponent);
  }

  /**
   * @param root
   *           The root view of the layout file.
   * @return A new instance of this class created with the root and the default
   *         {@link androidx.databinding.DataBindingComponent}.
   */
  public static LayoutUserGuideBinding bind(@NonNull View root) {
    // Binds an already inflated view using the default component.
    return com.garviza.common.databinding.LayoutUserGuideBinding.bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param root
   *           The root view of the layout file.
   * @param bindingComponent
   *           Data Binding component
   * @return A new instance of this class created with the root and
   *         {@link androidx.databinding.DataBindingComponent}.
   */
  @Deprecated
  public static LayoutUserGuideBinding bindWithComponent(@NonNull View root,
      @Nullable Object bindingComponent) {
    // The layout ID must match the layout root was inflated from, or the cast to this type cannot
    // hold.
    return (LayoutUserGuideBinding)bind(bindingComponent, root, R.layout.layout_user_guide);
  }
}
