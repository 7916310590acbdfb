/*
 * Holds typed references to the fourteen views of the player_multi_view_stream layout plus one
 * bindable int, mSelectedPosition. The constructor only stores the views it is given. A concrete
 * subclass supplies those views and implements setSelectedPosition, which is where the int turns
 * into view visibility. Every inflate and bind overload reaches ViewDataBinding's inflateInternal
 * or bind, keyed by R.layout.player_multi_view_stream, and returns the result as this type. The
 * two-argument forms add DataBindingUtil's default binding component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.camera.CameraLensStateView;
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2;

public abstract class PlayerMultiViewStreamBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final CameraLensStateView cameraStateView1;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final AppCompatImageView expendArrow;

  @NonNull
  public final Guideline guideline;

  @Bindable
  public int mSelectedPosition;

  @NonNull
  public final View overlayView;

  @NonNull
  public final CameraLensStateView cameraStateView2;

  @NonNull
  public final ScaleTextureViewV2 renderView1;

  @NonNull
  public final ScaleTextureViewV2 renderView2;

  @NonNull
  public final TextView tvDevChannel1;

  @NonNull
  public final TextView tvDevChannel2;

  @NonNull
  public final FrameLayout expandPlayerButton;

  /**
   * The parameter order differs from the field order. cameraStateView2 follows cameraStateView1, and
   * overlayView sits between contentLayout and containerFrame. Subclasses must pass views in
   * exactly this order.
   */
  public PlayerMultiViewStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowLeft, AppCompatImageView arrowRight,
      CameraLensStateView cameraStateView1, CameraLensStateView cameraStateView2,
      ConstraintLayout contentLayout, View overlayView, FrameLayout containerFrame,
      AppCompatImageView expendArrow, Guideline guideline, ScaleTextureViewV2 renderView1,
      ScaleTextureViewV2 renderView2, TextView tvDevChannel1, TextView tvDevChannel2,
      FrameLayout expandPlayerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.cameraStateView1 = cameraStateView1;
    this.cameraStateView2 = cameraStateView2;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.containerFrame = containerFrame;
    this.expendArrow = expendArrow;
    this.guideline = guideline;
    this.renderView1 = renderView1;
    this.renderView2 = renderView2;
    this.tvDevChannel1 = tvDevChannel1;
    this.tvDevChannel2 = tvDevChannel2;
    this.expandPlayerButton = expandPlayerButton;
  }

  /**
   * In the shown subclass this stores the value, sets a dirty bit and requests a rebind. The views
   * change only when the pending bindings run, not during this call.
   */
  public abstract void setSelectedPosition(int selectedPosition);

  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  @NonNull
  public static PlayerMultiViewStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload with the default binding component, so the tree is created
    // with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerMultiViewStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent the root's layout_ attributes from XML are not resolved against any
    // parent. Use the ViewGroup overload when those attributes matter.
    return ViewDataBinding.<PlayerMultiViewStreamBinding>inflateInternal(inflater, R.layout.player_multi_view_stream, null, false, bindingComponent);
  }

  @NonNull
  public static PlayerMultiViewStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged. When attachToRoot is true, the inflated tree
    // is added to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerMultiViewStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PlayerMultiViewStreamBinding>inflateInternal(inflater, R.layout.player_multi_view_stream, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout instead of creating new views.
   */
  public static PlayerMultiViewStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerMultiViewStreamBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Throws ClassCastException if the binding produced for this view and layout is of a different
    // type.
    return (PlayerMultiViewStreamBinding)bind(bindingComponent, view, R.layout.player_multi_view_stream);
  }
}
