/*
 * Declares the view references for layout_scale_player and the static inflate and bind entry
 * points. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.layout_scale_player, and binding goes through ViewDataBinding.bind with the same id.
 * The overloads without a component pass DataBindingUtil's default component to the ones that take
 * a component. The layout's root is exposed as constraintRoot next to a ScaleTextureView and two
 * TextViews, all final and set once by a subclass through the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

public abstract class LayoutScalePlayerBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ScaleTextureView scaleTextureView;

  @NonNull
  public final TextView tvGuideFirstScale;

  @NonNull
  public final TextView tvScale;

  public LayoutScalePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot, ScaleTextureView scaleTextureView,
      TextView guideFirstScaleText, TextView scaleText) {
    // The parameters guideFirstScaleText and scaleText are stored as tvGuideFirstScale and
    // tvScale. A subclass must pass the views in this order: root, texture view, guide text, scale
    // text.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.scaleTextureView = scaleTextureView;
    this.tvGuideFirstScale = guideFirstScaleText;
    this.tvScale = scaleText;
  }

  @NonNull
  public static LayoutScalePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, so the result is created without a parent and is not
    // attached.
    return LayoutScalePlayerBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutScalePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This overload only supplies the default component.
    return LayoutScalePlayerBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScalePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The binding class the library builds for this layout id is cast to this type.
    return (LayoutScalePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_scale_player, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutScalePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the view detached, and the caller must add it to a
    // hierarchy.
    return (LayoutScalePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_scale_player, null, false, component);
  }

  public static LayoutScalePlayerBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return LayoutScalePlayerBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScalePlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the given view for R.layout.layout_scale_player and casts the result.
    return (LayoutScalePlayerBinding)bind(component, view, R.layout.layout_scale_player);
  }
}
