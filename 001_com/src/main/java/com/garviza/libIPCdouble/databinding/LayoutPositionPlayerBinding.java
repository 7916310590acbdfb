/*
 * Gives typed access to the views of the position-player layout: a ConstraintLayout root, a
 * ScaleTextureView, a PtzPositionView, an ImageView, two TextViews, a LinearLayout and five plain
 * Views. Callers either inflate the layout resource with an inflate overload or wrap an existing
 * root with bind. The overloads without a component pass DataBindingUtil's default component, and
 * all routes use the same layout id. The concrete subclass looks up the views and passes them to
 * the constructor once.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.fenravio.libijkplayer.widget.PtzPositionView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

public abstract class LayoutPositionPlayerBinding extends ViewDataBinding {
  /**
   * Refers to the top view of the layout itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llPositionAndScale;

  /**
   * Holds the view whose id is position1.
   */
  @NonNull
  public final PtzPositionView position;

  @NonNull
  public final ScaleTextureView scaleTextureView;

  /**
   * These five fields are plain View types, so only their ids tell them apart.
   */
  @NonNull
  public final View tipRedViewLandBottom;

  @NonNull
  public final View tipRedViewLandTop;

  @NonNull
  public final View tipRedViewVerEnd;

  @NonNull
  public final View tipRedViewVerStart;

  @NonNull
  public final TextView tvGuideFirstScale;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final View viewBorderLine;

  /**
   * _localFieldCount is the number of observed slots the concrete subclass reserves, which is 0
   * for this layout.
   */
  public LayoutPositionPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivPreview, LinearLayout llPositionAndScale,
      PtzPositionView position, ScaleTextureView scaleTextureView, View tipRedViewLandBottom,
      View tipRedViewLandTop, View tipRedViewVerEnd, View tipRedViewVerStart,
      TextView tvGuideFirstScale, TextView tvScale, View viewBorderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivPreview = ivPreview;
    this.llPositionAndScale = llPositionAndScale;
    this.position = position;
    this.scaleTextureView = scaleTextureView;
    this.tipRedViewLandBottom = tipRedViewLandBottom;
    this.tipRedViewLandTop = tipRedViewLandTop;
    this.tipRedViewVerEnd = tipRedViewVerEnd;
    this.tipRedViewVerStart = tipRedViewVerStart;
    this.tvGuideFirstScale = tvGuideFirstScale;
    this.tvScale = tvScale;
    this.viewBorderLine = viewBorderLine;
  }

  /**
   * The view must be the root of the position-player layout, because the result of
   * bindWithComponent is cast to this type.
   */
  public static LayoutPositionPlayerBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPositionPlayerBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutPositionPlayerBinding)bind(bindingComponent, view, R.layout.layout_position_player);
  }

  /**
   * Gives a detached hierarchy: it uses no parent and does not attach.
   */
  @NonNull
  public static LayoutPositionPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPositionPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPositionPlayerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Needs no cast here, because inflateInternal's generic return type is inferred.
    return inflateInternal(inflater, R.layout.layout_position_player, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LayoutPositionPlayerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutPositionPlayerBinding)inflateInternal(inflater, R.layout.layout_position_player, root, attachToRoot, bindingComponent);
  }
}
