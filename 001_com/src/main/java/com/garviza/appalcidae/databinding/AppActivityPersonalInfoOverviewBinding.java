/*
 * Declares the typed binding for the personal info overview layout. It has final fields for the
 * name, email, phone and gender containers, four setting items, the avatar views, a nickname
 * editor, an auto-complete input, a save button, two labels and the included common title bar
 * binding. The constructor stores each view that a subclass passes in. The static factories
 * inflate the layout resource or bind a view that is already inflated, through ViewDataBinding,
 * using the default component unless one is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class AppActivityPersonalInfoOverviewBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autoCompleteInput;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final AppCompatImageView avatarEditIcon;

  @NonNull
  public final ImageView avatarArrow;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final NormalSettingItem emailItem;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final NormalSettingItem genderItem;

  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final AppCompatEditText nicknameEdit;

  @NonNull
  public final NormalSettingItem nicknameItem;

  @NonNull
  public final NormalSettingItem phoneItem;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final Button saveButton;

  /**
   * This is the binding of the included common title bar, not a view, so the title bar's own views
   * are reached through it.
   */
  @NonNull
  public final TitlebarBinding titleBar;

  /**
   * The parameter order differs from the field order. Four LinearLayouts, four NormalSettingItems
   * and two TextViews share their types, so swapping two of them compiles but wires the wrong
   * view; callers must follow this list exactly.
   */
  public AppActivityPersonalInfoOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button saveButton, AutoCompleteTextView autoCompleteInput,
      AppCompatEditText nicknameEdit, ImageView avatarArrow, CircleImageView avatarImage,
      AppCompatImageView avatarEditIcon, LinearLayout nameContainer, LinearLayout emailContainer,
      ConstraintLayout avatarContainer, LinearLayout phoneContainer, LinearLayout genderContainer,
      NormalSettingItem nicknameItem, NormalSettingItem emailItem, NormalSettingItem phoneItem,
      NormalSettingItem genderItem, TitlebarBinding titleBar, TextView nameLabel,
      TextView emailLabel) {
    // _localFieldCount comes from the subclass and sets how many observable fields the base class
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteInput = autoCompleteInput;
    this.avatarContainer = avatarContainer;
    this.avatarEditIcon = avatarEditIcon;
    this.avatarArrow = avatarArrow;
    this.avatarImage = avatarImage;
    this.emailItem = emailItem;
    this.emailLabel = emailLabel;
    this.emailContainer = emailContainer;
    this.genderItem = genderItem;
    this.genderContainer = genderContainer;
    this.nameLabel = nameLabel;
    this.nameContainer = nameContainer;
    this.nicknameEdit = nicknameEdit;
    this.nicknameItem = nicknameItem;
    this.phoneItem = phoneItem;
    this.phoneContainer = phoneContainer;
    this.saveButton = saveButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public static AppActivityPersonalInfoOverviewBinding inflateLayout(
      @NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, then delegates to the deprecated overload that
    // takes one.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalInfoOverviewBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<AppActivityPersonalInfoOverviewBinding>inflateInternal(inflater, R.layout.app_activity_personal_info_overview, null, false, bindingComponent);
  }

  @NonNull
  public static AppActivityPersonalInfoOverviewBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component delegation, keeping the caller's parent and attach choice.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalInfoOverviewBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root, and the binding for this layout
    // is still returned.
    return ViewDataBinding.<AppActivityPersonalInfoOverviewBinding>inflateInternal(inflater, R.layout.app_activity_personal_info_overview, root, attachToRoot, bindingComponent);
  }

  public static AppActivityPersonalInfoOverviewBinding bindView(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityPersonalInfoOverviewBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the binding lookup which concrete binding to build for the given view.
    return ViewDataBinding.<AppActivityPersonalInfoOverviewBinding>bind(bindingComponent, view, R.layout.app_activity_personal_info_overview);
  }
}
