/*
 * Declares the typed binding for the personal center layout, with one final field for each view
 * that has an id and one for the binding of the included title bar. The constructor takes these
 * views in a fixed order that differs from the field order and stores each one, and subclasses
 * supply the views. The static factories either inflate the layout resource or attach to a view
 * that is already inflated. Both routes go through ViewDataBinding, which builds the concrete
 * binding for the layout.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.appalcidae.R;

public abstract class AppActivityPersonalCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accSecurityArrow;

  @NonNull
  public final RelativeLayout accSecurityLayout;

  @NonNull
  public final TextView accSecurityTitle;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final CircleImageView imgPortrait;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final RelativeLayout nicknameLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final View phoneEmailLine;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView phoneValue;

  @NonNull
  public final View phoneQrLine;

  @NonNull
  public final RelativeLayout profilePhotoLayout;

  @NonNull
  public final ImageView qrArrow;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RelativeLayout qrcodeLayout;

  @NonNull
  public final TextView qrCodeTitle;

  @NonNull
  public final TextView rightText;

  /**
   * This is the binding of the included common title bar layout rather than a view, so the title
   * bar's own views are reached through it.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  /**
   * The parameter order is not the field order, and many parameters share a type (six
   * RelativeLayouts, nine TextViews, four ImageViews). Swapping two arguments still compiles but
   * wires the wrong view, so callers must follow this list exactly.
   */
  public AppActivityPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, CircleImageView imgPortrait,
      ImageView imgRight, ImageView accSecurityArrow, ImageView qrArrow, ImageView qrCode,
      RelativeLayout accSecurityLayout, RelativeLayout emailLayout, RelativeLayout nicknameLayout,
      RelativeLayout phoneLayout, RelativeLayout profilePhotoLayout, RelativeLayout qrcodeLayout,
      LayoutCommonTitleBarBinding titleBar, View phoneEmailLine, View phoneQrLine,
      LinearLayout mainBody, TextView rightText, TextView accSecurityTitle, TextView emailTitle,
      TextView emailValue, TextView logoutText, TextView nameValue, TextView phoneTitle,
      TextView phoneValue, TextView qrCodeTitle) {
    // _localFieldCount sets how many observable fields the base class tracks; the implementing
    // subclass passes 1, for the title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.accSecurityArrow = accSecurityArrow;
    this.accSecurityLayout = accSecurityLayout;
    this.accSecurityTitle = accSecurityTitle;
    this.mainBody = mainBody;
    this.rootLayout = rootLayout;
    this.emailLayout = emailLayout;
    this.emailTitle = emailTitle;
    this.emailValue = emailValue;
    this.imgPortrait = imgPortrait;
    this.imgRight = imgRight;
    this.logoutText = logoutText;
    this.nameValue = nameValue;
    this.nicknameLayout = nicknameLayout;
    this.phoneLayout = phoneLayout;
    this.phoneEmailLine = phoneEmailLine;
    this.phoneTitle = phoneTitle;
    this.phoneValue = phoneValue;
    this.phoneQrLine = phoneQrLine;
    this.profilePhotoLayout = profilePhotoLayout;
    this.qrArrow = qrArrow;
    this.qrCode = qrCode;
    this.qrcodeLayout = qrcodeLayout;
    this.qrCodeTitle = qrCodeTitle;
    this.rightText = rightText;
    this.titleBar = titleBar;
  }

  @NonNull
  public static AppActivityPersonalCenterBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, then delegates to the deprecated overload that
    // takes one.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalCenterBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout params are applied; the
    // binding's root is the layout's top view.
    return ViewDataBinding.<AppActivityPersonalCenterBinding>inflateInternal(inflater, R.layout.app_activity_personal_center, null, false, bindingComponent);
  }

  @NonNull
  public static AppActivityPersonalCenterBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component delegation, keeping the caller's parent and attach choice.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalCenterBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root, and inflateInternal still returns
    // the binding for this layout.
    return ViewDataBinding.<AppActivityPersonalCenterBinding>inflateInternal(inflater, R.layout.app_activity_personal_center, root, attachToRoot, bindingComponent);
  }

  public static AppActivityPersonalCenterBinding bindView(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityPersonalCenterBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the binding lookup which concrete binding to build for this view.
    return ViewDataBinding.<AppActivityPersonalCenterBinding>bind(bindingComponent, view, R.layout.app_activity_personal_center);
  }
}
