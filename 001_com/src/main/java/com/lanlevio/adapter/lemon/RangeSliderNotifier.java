/*
 * Forwards a value change to a RangeSlider listener, casting the untyped slider first; any other
 * object throws ClassCastException.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderNotifier {

  public static void dispatchValueChange(RangeSlider.OnChangeListener listener, @NonNull Object rangeSlider, float newValue, boolean fromUser) {
    listener.onValueChange((RangeSlider) rangeSlider, newValue, fromUser);
  }
}
