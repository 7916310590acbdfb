/*
 * Holds typed references to the thirteen views of the activity_laboratory layout and offers static
 * factories that inflate that layout or bind a view already inflated from it. Each factory without
 * a component argument forwards to its component-taking twin with
 * DataBindingUtil.getDefaultComponent(). That twin then calls ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_laboratory. The class is abstract. The object returned is whichever
 * subclass the data binding library maps to that layout id, and that subclass fills these final
 * fields once through the constructor.
 */
package com.garviza.smarthome.databinding;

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

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.smarthome.R;
import com.velravik.video.settings.system.items.NormalItem;

public abstract class ActivityLaboratoryBinding extends ViewDataBinding {

  @NonNull
  public final NormalItem advItem;

  @NonNull
  public final SwitchableSettingItem allowToPluginSwitch;

  @NonNull
  public final SwitchableSettingItem deviceSearchSwitch;

  @NonNull
  public final NormalItem factoryItem;

  @NonNull
  public final SwitchableSettingItem homeSwitch;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final RelativeLayout llLabTip;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final NormalItem nativeSupp;

  @NonNull
  public final NormalItem overridePlugin;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters come in the same order as the fields are declared, and each view is stored once in
   * a final field; for example the first view argument becomes advItem and the last becomes
   * tvTitle, so a subclass passing views by position must keep that order. _localFieldCount goes
   * to ViewDataBinding as the number of observable fields the binding tracks.
   */
  public ActivityLaboratoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalItem adv, SwitchableSettingItem allowToPlugin, SwitchableSettingItem deviceSearch,
      NormalItem factory, SwitchableSettingItem homeSwitch, ImageView img, ImageView imgTitle,
      RelativeLayout llLabTip, LinearLayout mainBody, NormalItem nativeSupp,
      NormalItem overridePlugin, TextView tvTag, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advItem = adv;
    this.allowToPluginSwitch = allowToPlugin;
    this.deviceSearchSwitch = deviceSearch;
    this.factoryItem = factory;
    this.homeSwitch = homeSwitch;
    this.img = img;
    this.imgTitle = imgTitle;
    this.llLabTip = llLabTip;
    this.mainBody = mainBody;
    this.nativeSupp = nativeSupp;
    this.overridePlugin = overridePlugin;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityLaboratoryBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the chain ends in inflateInternal(inflater,
    // R.layout.activity_laboratory, null, false, default component), so the root gets no layout
    // params from a container.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLaboratoryBinding inflateLayoutWithParent(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
    // Same as the four-argument overload, with the default component supplied.
    return inflateLayoutWithParent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLaboratoryBinding inflateLayoutWithParent(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent,
                                                                  @Nullable Object component) {
    // Hands inflation and binding to the library, which inflates the layout id and returns the
    // binding object it maps to that id.
    return ViewDataBinding.<ActivityLaboratoryBinding>inflateInternal(inflater, R.layout.activity_laboratory, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLaboratoryBinding inflateLayout(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
    // Passes a null parent and false for attachToParent, so the inflated tree is left detached.
    return ViewDataBinding.<ActivityLaboratoryBinding>inflateInternal(inflater, R.layout.activity_laboratory, null, false, component);
  }

  public static ActivityLaboratoryBinding bindView(@NonNull View view) {
    // Binds a view already inflated from activity_laboratory, using the default component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaboratoryBinding bindView(@NonNull View view,
                                                   @Nullable Object component) {
    // The layout id chooses which binding class is built, so the view is expected to be the root
    // inflated from R.layout.activity_laboratory.
    return (ActivityLaboratoryBinding)bind(component, view, R.layout.activity_laboratory);
  }
}
