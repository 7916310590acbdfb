/*
 * Declares the data-binding type for the calendar dialog layout, with public fields for ten of its
 * views and static factories that create or attach it. Every inflate variant ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_calender. bind goes through
 * ViewDataBinding.bind, which resolves the concrete class through the generated mapper. Overloads
 * that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.ui.calendarview.CalendarView;
import com.garviza.veiws.R;

/**
 * Abstract: the instances are DialogCalenderBindingImpl objects built by the mapper, and this type
 * fixes the public view fields they expose.
 */
public abstract class DialogCalenderBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final LinearLayout lLayout;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView preMonthButton;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final TextView titleDateText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and
   * DialogCalenderBindingImpl passes 0. The view arguments are stored as given, without checks.
   */
  public DialogCalenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendarView, LinearLayout bottomArea, TextView cancelButton,
      TextView confirmButton, TextView todayTitle, LinearLayout lLayout, ImageView nextMonthButton,
      ImageView preMonthButton, RelativeLayout titleArea, TextView titleDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.bottomArea = bottomArea;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.todayTitle = todayTitle;
    this.lLayout = lLayout;
    this.nextMonthButton = nextMonthButton;
    this.preMonthButton = preMonthButton;
    this.titleArea = titleArea;
    this.titleDateText = titleDateText;
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean the returned binding's root is not attached to anything.
    return (DialogCalenderBinding)ViewDataBinding.<DialogCalenderBinding>inflateInternal(inflater, R.layout.dialog_calender, null, false, bindingComponent);
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // inflateInternal handles attachToParent itself, unlike the separate addView step in the plain
    // view bindings.
    return (DialogCalenderBinding)ViewDataBinding.<DialogCalenderBinding>inflateInternal(inflater, R.layout.dialog_calender, parent, attachToParent, bindingComponent);
  }

  public static DialogCalenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCalenderBinding bind(@NonNull View view, @Nullable Object component) {
    // The call resolves through the mapper, so the view must carry the tag
    // layout/dialog_calender_0 or IllegalArgumentException is thrown, and a view with no tag at
    // all gives RuntimeException.
    return (DialogCalenderBinding)bind(component, view, R.layout.dialog_calender);
  }
}
