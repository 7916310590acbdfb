/*
 * Forwards start and stop touch events to a RangeSlider.OnSliderTouchListener when the slider
 * arrives typed as Object. Each method casts the argument to RangeSlider, so any other type throws
 * ClassCastException before the listener is called.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderTouchHelper {

  public static void notifyStartTouch(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
    RangeSlider rangeSlider = (RangeSlider) slider;
    listener.onStartTrackingTouch(rangeSlider);
  }

  public static void notifyStopTouch(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
    RangeSlider rangeSlider = (RangeSlider) slider;
    listener.onStopTrackingTouch(rangeSlider);
  }
}
