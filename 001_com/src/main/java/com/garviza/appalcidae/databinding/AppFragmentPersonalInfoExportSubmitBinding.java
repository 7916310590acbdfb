package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds the views of app_fragment_personal_info_export_submit (confirm the export).
 */
public abstract class AppFragmentPersonalInfoExportSubmitBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView tvEmail;

  public AppFragmentPersonalInfoExportSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnSubmit, TextView tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.tvEmail = tvEmail;
  }

  @NonNull
  public static AppFragmentPersonalInfoExportSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentPersonalInfoExportSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportSubmitBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_submit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppFragmentPersonalInfoExportSubmitBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_submit, null, false, component);
  }

  public static AppFragmentPersonalInfoExportSubmitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentPersonalInfoExportSubmitBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportSubmitBinding)bind(component, view, R.layout.app_fragment_personal_info_export_submit);
  }
}
