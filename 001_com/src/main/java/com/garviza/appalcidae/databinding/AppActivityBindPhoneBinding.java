/*
 * Holds typed references to the views of the bind-phone layout, among them a phone
 * AutoCompleteTextView, two InputAccountLayout containers, and an included title bar whose binding
 * type is TitlebarBinding. It also offers static bind and inflate factories. Each factory resolves
 * R.layout.app_activity_bind_phone through ViewDataBinding, taking DataBindingUtil's default
 * component unless one is passed, and casts the result to this type.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class AppActivityBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final AutoCompleteTextView phoneInput;

  @NonNull
  public final ImageView clearPhoneImage;

  @NonNull
  public final InputAccountLayout phoneAccountLayout;

  @NonNull
  public final InputAccountLayout codeAccountLayout;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * The included title bar is held as its own binding object rather than as a view, so its child
   * views are reached through it.
   */
  @NonNull
  public final TitlebarBinding titleBar;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView agreementText;

  /**
   * Nine views arrive already located from the concrete subclass. _localFieldCount is the number
   * of observable slots the base class should track.
   */
  public AppActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sendCodeText, AutoCompleteTextView phoneInput, ImageView clearPhoneImage,
      InputAccountLayout phoneAccountLayout, InputAccountLayout codeAccountLayout,
      LinearLayout formLayout, TitlebarBinding titleBar, TextView tipText,
      TextView agreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendCodeText = sendCodeText;
    this.phoneInput = phoneInput;
    this.clearPhoneImage = clearPhoneImage;
    this.phoneAccountLayout = phoneAccountLayout;
    this.codeAccountLayout = codeAccountLayout;
    this.formLayout = formLayout;
    this.titleBar = titleBar;
    this.tipText = tipText;
    this.agreementText = agreementText;
  }

  /**
   * Binds an already inflated root of this layout, using the default component from
   * DataBindingUtil, which is null unless one was registered.
   */
  public static AppActivityBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and handed to the untyped bind helper, whose result is cast to
   * this class.
   */
  @Deprecated
  public static AppActivityBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivityBindPhoneBinding)bind(component, view, R.layout.app_activity_bind_phone);
  }

  @NonNull
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A parent with attachToRoot false resolves the root's layout parameters against it without
   * adding the view.
   */
  @NonNull
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads all end here or in the overload below, and both pass the layout id to
    // inflateInternal.
    return (AppActivityBindPhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach mean the root comes back detached.
    return (AppActivityBindPhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_bind_phone, null, false, component);
  }
}
