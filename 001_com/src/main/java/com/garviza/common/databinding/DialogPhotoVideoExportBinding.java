/*
 * Holds typed references to the sixteen views of the dialog_photo_video_export layout and offers
 * static entry points that inflate or bind that layout through the data binding library. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the overload that takes one. That overload then calls inflateInternal or bind with the fixed
 * layout id. The view fields are final and set once in the constructor, and the class is abstract,
 * so a subclass has to supply the views and the rebinding behaviour.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class DialogPhotoVideoExportBinding extends ViewDataBinding {
  /**
   * Confirmation button of the dialog; DialogPhotoVideoExportBindingImpl fills it from slot 12 of
   * its bindings array.
   */
  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final HMLoadingAnimView ivLoading;

  @NonNull
  public final RelativeLayout layoutEnvironmentChecking;

  @NonNull
  public final LinearLayout layoutExporting;

  @NonNull
  public final LinearLayout layoutFailedTips;

  @NonNull
  public final LinearLayout layoutSuccessTips;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvExporting;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to the base class as the number of observable fields this binding
   * tracks. The views are stored unchanged in parameter order, so swapping two TextView arguments
   * still compiles but wires the wrong views.
   */
  public DialogPhotoVideoExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView velravikInfoDialogOkBtn, HMLoadingAnimView ivLoading,
      RelativeLayout layoutEnvironmentChecking, LinearLayout layoutExporting,
      LinearLayout layoutFailedTips, LinearLayout layoutSuccessTips, LinearLayout layoutTips,
      ProgressBar progressBar, TextView tvExporting, TextView tvProgress, TextView tvResult,
      TextView tvStatus, TextView tvSubTips, TextView tvTips, TextView tvTipsContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.ivLoading = ivLoading;
    this.layoutEnvironmentChecking = layoutEnvironmentChecking;
    this.layoutExporting = layoutExporting;
    this.layoutFailedTips = layoutFailedTips;
    this.layoutSuccessTips = layoutSuccessTips;
    this.layoutTips = layoutTips;
    this.progressBar = progressBar;
    this.tvExporting = tvExporting;
    this.tvProgress = tvProgress;
    this.tvResult = tvResult;
    this.tvStatus = tvStatus;
    this.tvSubTips = tvSubTips;
    this.tvTips = tvTips;
    this.tvTipsContent = tvTipsContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPhotoVideoExportBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, because the component-only overload passes
    // null and false to inflateInternal.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPhotoVideoExportBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhotoVideoExportBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the library pairs with this layout id.
    return ViewDataBinding.<DialogPhotoVideoExportBinding>inflateInternal(inflater, R.layout.dialog_photo_video_export, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPhotoVideoExportBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPhotoVideoExportBinding>inflateInternal(inflater, R.layout.dialog_photo_video_export, null, false, component);
  }

  public static DialogPhotoVideoExportBinding bindView(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one; the view must be the
    // root of a dialog_photo_video_export layout.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhotoVideoExportBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // bind looks up the binding registered for this layout id, and the cast assumes it is this
    // type.
    return (DialogPhotoVideoExportBinding)bind(component, view, R.layout.dialog_photo_video_export);
  }
}
