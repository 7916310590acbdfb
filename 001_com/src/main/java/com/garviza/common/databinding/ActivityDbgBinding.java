/*
 * Declares the abstract data-binding holder for the debug settings layout. It holds 13
 * NormalSettingItem rows, 23 SwitchableSettingItem rows, 8 text views, 5 radio buttons, a button,
 * an edit text and two linear layouts. It also holds an included title bar binding and a bindable
 * DebugConfig view model. The data binding library creates the concrete subclass through the
 * static inflate and bind methods, and that subclass passes the views to the constructor in a
 * fixed parameter order. The model is stored by the subclass's setViewModel and read back with
 * getViewModel.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.DebugConfig;

public abstract class ActivityDbgBinding extends ViewDataBinding {
  /**
   * Bindable model variable, marked as a property the data binding library can track. It is null
   * until setViewModel stores a value.
   */
  @Bindable
  public DebugConfig mViewModel;
  /**
   * The numeric suffixes only tell apart views of the same type; they are not positions. For
   * example, normalSettingItem8 is declared after switchSettingItem12, and textView6 sits between
   * two switch rows.
   */
  @NonNull
  public final NormalSettingItem normalSettingItem1;
  @NonNull
  public final NormalSettingItem normalSettingItem2;
  @NonNull
  public final NormalSettingItem normalSettingItem3;
  @NonNull
  public final NormalSettingItem normalSettingItem4;
  @NonNull
  public final NormalSettingItem normalSettingItem5;
  @NonNull
  public final NormalSettingItem normalSettingItem6;
  @NonNull
  public final NormalSettingItem normalSettingItem7;
  @NonNull
  public final SwitchableSettingItem switchSettingItem1;
  @NonNull
  public final SwitchableSettingItem switchSettingItem2;
  @NonNull
  public final SwitchableSettingItem switchSettingItem3;
  @NonNull
  public final SwitchableSettingItem switchSettingItem4;
  @NonNull
  public final SwitchableSettingItem switchSettingItem5;
  @NonNull
  public final SwitchableSettingItem switchSettingItem6;
  /**
   * textView1 to textView8 appear in three separate runs among the switch rows, so look fields up
   * by name rather than by declaration order.
   */
  @NonNull
  public final TextView textView1;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView textView3;
  @NonNull
  public final TextView textView4;
  @NonNull
  public final TextView textView5;
  @NonNull
  public final SwitchableSettingItem switchSettingItem7;
  @NonNull
  public final TextView textView6;
  @NonNull
  public final SwitchableSettingItem switchSettingItem8;
  @NonNull
  public final SwitchableSettingItem switchSettingItem9;
  @NonNull
  public final SwitchableSettingItem switchSettingItem10;
  /**
   * The only Button and EditText in this binding. They are declared next to each other, between
   * the switch rows.
   */
  @NonNull
  public final Button button;
  @NonNull
  public final EditText editText;
  @NonNull
  public final SwitchableSettingItem switchSettingItem11;
  @NonNull
  public final SwitchableSettingItem switchSettingItem12;
  @NonNull
  public final NormalSettingItem normalSettingItem8;
  @NonNull
  public final SwitchableSettingItem switchSettingItem13;
  @NonNull
  public final SwitchableSettingItem switchSettingItem14;
  @NonNull
  public final SwitchableSettingItem switchSettingItem15;
  @NonNull
  public final SwitchableSettingItem switchSettingItem16;
  @NonNull
  public final SwitchableSettingItem switchSettingItem17;
  @NonNull
  public final SwitchableSettingItem switchSettingItem18;
  @NonNull
  public final SwitchableSettingItem switchSettingItem19;
  /**
   * Nested binding for the included title bar. It gives access to that include's own views instead
   * of a raw View.
   */
  @NonNull
  public final TitlebarBinding titlebarBinding;
  /**
   * One of two LinearLayout containers exposed here. linearLayout2 is declared further down, after
   * switchSettingItem20 and normalSettingItem9.
   */
  @NonNull
  public final LinearLayout linearLayout1;
  @NonNull
  public final SwitchableSettingItem switchSettingItem20;
  @NonNull
  public final NormalSettingItem normalSettingItem9;
  @NonNull
  public final LinearLayout linearLayout2;
  @NonNull
  public final NormalSettingItem normalSettingItem10;
  @NonNull
  public final NormalSettingItem normalSettingItem11;
  /**
   * Radio buttons 1 to 5 are declared together and stored as separate fields. This class holds no
   * group object for them.
   */
  @NonNull
  public final RadioButton radioButton1;
  @NonNull
  public final RadioButton radioButton2;
  @NonNull
  public final RadioButton radioButton3;
  @NonNull
  public final RadioButton radioButton4;
  @NonNull
  public final RadioButton radioButton5;
  @NonNull
  public final NormalSettingItem normalSettingItem12;
  @NonNull
  public final SwitchableSettingItem switchSettingItem21;
  @NonNull
  public final SwitchableSettingItem switchSettingItem22;
  @NonNull
  public final SwitchableSettingItem switchSettingItem23;
  @NonNull
  public final TextView textView7;
  @NonNull
  public final TextView textView8;
  @NonNull
  public final NormalSettingItem normalSettingItem13;

  /**
   * The concrete subclass must pass the views in exactly this parameter order. Same-typed
   * parameters sit next to each other in several places, so swapping two would still compile but
   * bind the wrong views. _localFieldCount goes to the base class unchanged.
   */
  public ActivityDbgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalSettingItem normalSettingItem1, NormalSettingItem normalSettingItem2,
      NormalSettingItem normalSettingItem3, NormalSettingItem normalSettingItem4,
      NormalSettingItem normalSettingItem5, NormalSettingItem normalSettingItem6,
      NormalSettingItem normalSettingItem7, SwitchableSettingItem switchSettingItem1,
      SwitchableSettingItem switchSettingItem2, SwitchableSettingItem switchSettingItem3,
      SwitchableSettingItem switchSettingItem4, SwitchableSettingItem switchSettingItem5,
      SwitchableSettingItem switchSettingItem6, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5,
      SwitchableSettingItem switchSettingItem7, TextView textView6,
      SwitchableSettingItem switchSettingItem8, SwitchableSettingItem switchSettingItem9,
      SwitchableSettingItem switchSettingItem10, Button button, EditText editText,
      SwitchableSettingItem switchSettingItem11, SwitchableSettingItem switchSettingItem12,
      NormalSettingItem normalSettingItem8, SwitchableSettingItem switchSettingItem13,
      SwitchableSettingItem switchSettingItem14, SwitchableSettingItem switchSettingItem15,
      SwitchableSettingItem switchSettingItem16, SwitchableSettingItem switchSettingItem17,
      SwitchableSettingItem switchSettingItem18, SwitchableSettingItem switchSettingItem19,
      TitlebarBinding titlebarBinding, LinearLayout linearLayout1,
      SwitchableSettingItem switchSettingItem20, NormalSettingItem normalSettingItem9,
      LinearLayout linearLayout2, NormalSettingItem normalSettingItem10,
      NormalSettingItem normalSettingItem11, RadioButton radioButton1, RadioButton radioButton2,
      RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5,
      NormalSettingItem normalSettingItem12, SwitchableSettingItem switchSettingItem21,
      SwitchableSettingItem switchSettingItem22, SwitchableSettingItem switchSettingItem23,
      TextView textView7, TextView textView8, NormalSettingItem normalSettingItem13) {
    // The base constructor must run first; it records the binding component, the root and the
    // count of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.normalSettingItem1 = normalSettingItem1;
    this.normalSettingItem2 = normalSettingItem2;
    this.normalSettingItem3 = normalSettingItem3;
    this.normalSettingItem4 = normalSettingItem4;
    this.normalSettingItem5 = normalSettingItem5;
    this.normalSettingItem6 = normalSettingItem6;
    this.normalSettingItem7 = normalSettingItem7;
    this.switchSettingItem1 = switchSettingItem1;
    this.switchSettingItem2 = switchSettingItem2;
    this.switchSettingItem3 = switchSettingItem3;
    this.switchSettingItem4 = switchSettingItem4;
    this.switchSettingItem5 = switchSettingItem5;
    this.switchSettingItem6 = switchSettingItem6;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.switchSettingItem7 = switchSettingItem7;
    this.textView6 = textView6;
    this.switchSettingItem8 = switchSettingItem8;
    this.switchSettingItem9 = switchSettingItem9;
    this.switchSettingItem10 = switchSettingItem10;
    this.button = button;
    this.editText = editText;
    this.switchSettingItem11 = switchSettingItem11;
    this.switchSettingItem12 = switchSettingItem12;
    this.normalSettingItem8 = normalSettingItem8;
    this.switchSettingItem13 = switchSettingItem13;
    this.switchSettingItem14 = switchSettingItem14;
    this.switchSettingItem15 = switchSettingItem15;
    this.switchSettingItem16 = switchSettingItem16;
    this.switchSettingItem17 = switchSettingItem17;
    this.switchSettingItem18 = switchSettingItem18;
    this.switchSettingItem19 = switchSettingItem19;
    this.titlebarBinding = titlebarBinding;
    this.linearLayout1 = linearLayout1;
    this.switchSettingItem20 = switchSettingItem20;
    this.normalSettingItem9 = normalSettingItem9;
    this.linearLayout2 = linearLayout2;
    this.normalSettingItem10 = normalSettingItem10;
    this.normalSettingItem11 = normalSettingItem11;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.normalSettingItem12 = normalSettingItem12;
    this.switchSettingItem21 = switchSettingItem21;
    this.switchSettingItem22 = switchSettingItem22;
    this.switchSettingItem23 = switchSettingItem23;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.normalSettingItem13 = normalSettingItem13;
  }

  /**
   * Implemented by the concrete subclass. This class only declares the field and the getter.
   */
  public abstract void setViewModel(@Nullable DebugConfig viewModel);

  /**
   * Returns whatever was last stored in mViewModel, or null if nothing was ever set.
   */
  @Nullable
  public DebugConfig getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then uses the four-argument overload. Passing
    // attachToRoot true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDbgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_dbg through the data binding library, which creates the
    // concrete binding for that layout and returns it typed as this class.
    return ViewDataBinding.<ActivityDbgBinding>inflateInternal(inflater, R.layout.activity_dbg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and no attach, so the inflated root gets no layout params from
    // a parent.
    return ViewDataBinding.<ActivityDbgBinding>inflateInternal(inflater, R.layout.activity_dbg, null, false, component);
  }

  public static ActivityDbgBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDbgBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind creates the binding for an existing view. The cast relies on
    // activity_dbg mapping to a subclass of this type.
    return (ActivityDbgBinding)bind(component, view, R.layout.activity_dbg);
  }
}
