package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds the views of app_fragment_personal_info_export_input_email (the email the export goes to).
 */
public abstract class AppFragmentPersonalInfoExportInputEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvErrorTip;

  public AppFragmentPersonalInfoExportInputEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, EditText etEmail, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static AppFragmentPersonalInfoExportInputEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentPersonalInfoExportInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportInputEmailBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_input_email, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppFragmentPersonalInfoExportInputEmailBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_input_email, null, false, component);
  }

  public static AppFragmentPersonalInfoExportInputEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentPersonalInfoExportInputEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportInputEmailBinding)bind(component, view, R.layout.app_fragment_personal_info_export_input_email);
  }
}
