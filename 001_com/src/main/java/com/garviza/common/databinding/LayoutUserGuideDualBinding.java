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
 * This is the abstract binding for R.layout.layout_user_guide_dual. inflateInternal and bind
 * create the concrete subclass.
 */
public abstract class LayoutUserGuideDualBinding extends ViewDataBinding {
  @NonNull
  public final PtzIntroView introView;

  /**
   * _localFieldCount counts observed fields. The concrete subclass passes 0.
   */
  public LayoutUserGuideDualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PtzIntroView introView) {
    super(_bindingComponent, _root, _localFieldCount);
    // introView is required and is assigned once, here.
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
  public static LayoutUserGuideDualBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // This supplies the default component so callers can avoid the deprecated overload.
    return com.garviza.common.databinding.LayoutUserGuideDualBinding.inflateWithParentAndComponent(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater
   *           The inflater used to inflate the View containing this
   *           layout's views.
   * @return A new instance of this class created with the inflater
   *         and the default {@link androidx.databinding.DataBindingComponent}.
   */
  @NonNull
  public static LayoutUserGuideDualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view has no layout params from a container.
    return com.garviza.common.databinding.LayoutUserGuideDualBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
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
  public static LayoutUserGuideDualBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // container is used for layout params, and the view is attached only when attachToParent is
    // true. The cast holds only if this layout resolves to this binding type.
    return (LayoutUserGuideDualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_guide_dual, container, attachToParent, bindingComponent);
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
  public static LayoutUserGuideDualBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null container and false leave the result detached, with no parent layout params.
    return (LayoutUserGuideDualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_guide_dual, null, false, bindingComponent);
  }

  /**
   * @param root
   *           The root view of the layout file.
   * @return A new instance of this class created with the root and the default
   *         {@link androidx.databinding.DataBindingComponent}.
   */
  public static LayoutUserGuideDualBinding bind(@NonNull View root) {
    // Binds a view already inflated from the dual layout, using the default component.
    return com.garviza.common.databinding.LayoutUserGuideDualBinding.bindWithComponent(root, DataBindingUtil.getDefaultComponent());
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
  public static LayoutUserGuideDualBinding bindWithComponent(@NonNull View root,
      @Nullable Object bindingComponent) {
    // root must come from layout_user_guide_dual, or the cast to this type cannot hold.
    return (LayoutUserGuideDualBinding)bind(bindingComponent, root, R.layout.layout_user_guide_dual);
  }
}
