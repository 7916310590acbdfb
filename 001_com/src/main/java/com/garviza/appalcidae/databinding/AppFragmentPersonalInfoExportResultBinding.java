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
 * Holds the views of app_fragment_personal_info_export_result (export requested).
 */
public abstract class AppFragmentPersonalInfoExportResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView tvSendExplain;

  public AppFragmentPersonalInfoExportResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFinish, TextView tvSendExplain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.tvSendExplain = tvSendExplain;
  }

  @NonNull
  public static AppFragmentPersonalInfoExportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentPersonalInfoExportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportResultBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentPersonalInfoExportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppFragmentPersonalInfoExportResultBinding)inflateInternal(inflater, R.layout.app_fragment_personal_info_export_result, null, false, component);
  }

  public static AppFragmentPersonalInfoExportResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentPersonalInfoExportResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppFragmentPersonalInfoExportResultBinding)bind(component, view, R.layout.app_fragment_personal_info_export_result);
  }
}
