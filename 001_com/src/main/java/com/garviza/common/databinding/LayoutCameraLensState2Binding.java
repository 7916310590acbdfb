package com.garviza.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenravio.libijkplayer.widget.PtzPositionView;
import com.fenravio.libijkplayer.widget.RockerView;

/**
 * Base binding for layout_camera_lens_state2: the PTZ position dot, zoom text, rocker and edge
 * lines drawn over a camera picture.
 */
public abstract class LayoutCameraLensState2Binding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llPositionAndScale;

  @NonNull
  public final FrameLayout miriZoMask;

  @NonNull
  public final PtzPositionView positionView;

  @NonNull
  public final RockerView rockerView;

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

  public LayoutCameraLensState2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llPositionAndScale, FrameLayout miriZoMask, PtzPositionView positionView,
      RockerView rockerView, View tipRedViewLandBottom, View tipRedViewLandTop,
      View tipRedViewVerEnd, View tipRedViewVerStart, TextView tvGuideFirstScale,
      TextView tvScale, View viewBorderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPositionAndScale = llPositionAndScale;
    this.miriZoMask = miriZoMask;
    this.positionView = positionView;
    this.rockerView = rockerView;
    this.tipRedViewLandBottom = tipRedViewLandBottom;
    this.tipRedViewLandTop = tipRedViewLandTop;
    this.tipRedViewVerEnd = tipRedViewVerEnd;
    this.tipRedViewVerStart = tipRedViewVerStart;
    this.tvGuideFirstScale = tvGuideFirstScale;
    this.tvScale = tvScale;
    this.viewBorderLine = viewBorderLine;
  }
}
