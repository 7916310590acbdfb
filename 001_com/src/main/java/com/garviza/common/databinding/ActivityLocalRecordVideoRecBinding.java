/*
 * Holds typed references to the named views of the local record screen layout, along with the
 * bindings of its included title bar and no-SD-card layouts, so screen code can reach views
 * without lookups. Instances come from the static inflate and bind methods. These hand the
 * activity_local_record_video_rec resource to the data binding library, which creates the concrete
 * subclass. The subclass resolves each view and passes it to the constructor. The constructor
 * stores those references and also reads localRecordPlan from the record type view. The class
 * declares no binding variables of its own, so the fields are the whole interface.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DotView;
import com.garviza.common.view.LocalRecordTypeView;
import com.garviza.common.view.NASStorageView;
import com.stx.xhb.xbanner.XBanner;

public abstract class ActivityLocalRecordVideoRecBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleDeviceElse;

  @NonNull
  public final ImageView circleDevicePhoto;

  @NonNull
  public final ImageView circleFree;

  @NonNull
  public final ImageView circleRecord;

  @NonNull
  public final RelativeLayout clSdCardState;

  @NonNull
  public final TextView cyclingRecordText;

  @NonNull
  public final Button formatSdBtn;

  @NonNull
  public final Group gBanner;

  @NonNull
  public final LinearLayout imgGroups;

  @NonNull
  public final ImageView ivLoadFailedEmmc;

  @NonNull
  public final ImageView ivNoSd;

  @NonNull
  public final ImageView ivRecordCarrier;

  @NonNull
  public final ConstraintLayout loadingFailedLayout;

  @NonNull
  public final LinearLayout localRecordRecMain;

  @NonNull
  public final LocalRecordTypeView localRecordType;

  /** The record plan rows of localRecordType, under the name the record manager screen uses. */
  @NonNull
  public final LayoutLocalRecordPlanRecModeBinding localRecordPlan;

  @NonNull
  public final NASStorageView nasNetworkStorage;

  @NonNull
  public final ConstraintLayout noSdCardLayout;

  @NonNull
  public final SpecialNoSdLayoutDz01Binding noSdLayoutBinding;

  @NonNull
  public final TextView notSdStandardTip;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView sdFmTip;

  @NonNull
  public final Group sdStatusLl;

  @NonNull
  public final LinearLayout spaceCycleText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final TextView tvDeviceElse;

  @NonNull
  public final TextView tvDevicePhoto;

  @NonNull
  public final TextView tvEmmcDes;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordType;

  @NonNull
  public final TextView usedSpaceText;

  @NonNull
  public final DotView xbDotView;

  @NonNull
  public final XBanner xbEmmc;

  /**
   * Takes the views in the parent's argument order, not the layout order. _localFieldCount is the
   * number of observed child objects the base class tracks; the concrete subclass passes two, one
   * for each included binding.
   */
  public ActivityLocalRecordVideoRecBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView circleDeviceElse, ImageView circleDevicePhoto,
      ImageView circleFree, ImageView circleRecord, RelativeLayout clSdCardState,
      TextView cyclingRecordText, Button formatSdBtn, Group gBanner, LinearLayout imgGroups,
      ImageView ivLoadFailedEmmc, ImageView ivNoSd, ImageView ivRecordCarrier,
      ConstraintLayout loadingFailedLayout, LinearLayout localRecordRecMain,
      LocalRecordTypeView localRecordType, NASStorageView nasNetworkStorage,
      ConstraintLayout noSdCardLayout, SpecialNoSdLayoutDz01Binding noSdLayoutBinding,
      TextView notSdStandardTip, ProgressBar progress, ImageView sdFmTip, Group sdStatusLl,
      LinearLayout spaceCycleText, TextView textView, TitlebarBinding titlebarBinding,
      TextView tvDeviceElse, TextView tvDevicePhoto, TextView tvEmmcDes, TextView tvFree,
      TextView tvRecord, TextView tvRecordType, TextView usedSpaceText, DotView xbDotView,
      XBanner xbEmmc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleDeviceElse = circleDeviceElse;
    this.circleDevicePhoto = circleDevicePhoto;
    this.circleFree = circleFree;
    this.circleRecord = circleRecord;
    this.clSdCardState = clSdCardState;
    this.cyclingRecordText = cyclingRecordText;
    this.formatSdBtn = formatSdBtn;
    this.gBanner = gBanner;
    this.imgGroups = imgGroups;
    this.ivLoadFailedEmmc = ivLoadFailedEmmc;
    this.ivNoSd = ivNoSd;
    this.ivRecordCarrier = ivRecordCarrier;
    this.loadingFailedLayout = loadingFailedLayout;
    this.localRecordRecMain = localRecordRecMain;
    this.localRecordType = localRecordType;
    // Reads the record type view's binding field once, at construction, so localRecordType must
    // already hold its binding by then. If that field is reassigned later, localRecordPlan keeps
    // pointing at the old binding.
    this.localRecordPlan = localRecordType.binding;
    this.nasNetworkStorage = nasNetworkStorage;
    this.noSdCardLayout = noSdCardLayout;
    this.noSdLayoutBinding = noSdLayoutBinding;
    this.notSdStandardTip = notSdStandardTip;
    this.progress = progress;
    this.sdFmTip = sdFmTip;
    this.sdStatusLl = sdStatusLl;
    this.spaceCycleText = spaceCycleText;
    this.textView = textView;
    this.titlebarBinding = titlebarBinding;
    this.tvDeviceElse = tvDeviceElse;
    this.tvDevicePhoto = tvDevicePhoto;
    this.tvEmmcDes = tvEmmcDes;
    this.tvFree = tvFree;
    this.tvRecord = tvRecord;
    this.tvRecordType = tvRecordType;
    this.usedSpaceText = usedSpaceText;
    this.xbDotView = xbDotView;
    this.xbEmmc = xbEmmc;
  }

  /**
   * Inflates with no parent and no attachment, using the library's default component; the
   * two-argument form does the work.
   */
  @NonNull
  public static ActivityLocalRecordVideoRecBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root lets the layout's top-level params resolve against a container, and attachToRoot decides
   * whether the inflated view is added to it. The default component is filled in before
   * delegating.
   */
  @NonNull
  public static ActivityLocalRecordVideoRecBinding inflateLayoutWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayoutWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalRecordVideoRecBinding inflateLayoutWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal picks the concrete binding class registered for this layout id and returns
    // it already bound to the new view tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_local_record_video_rec, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLocalRecordVideoRecBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null root with attach false means the layout's top-level params are not resolved
    // against any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_local_record_video_rec, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_local_record_video_rec tree, because bind looks
   * up the binding class by that resource id.
   */
  public static ActivityLocalRecordVideoRecBinding bindRoot(@NonNull View view) {
    return bindRoot(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocalRecordVideoRecBinding bindRoot(@NonNull View view,
      @Nullable Object component) {
    return bind(component, view, R.layout.activity_local_record_video_rec);
  }
}
