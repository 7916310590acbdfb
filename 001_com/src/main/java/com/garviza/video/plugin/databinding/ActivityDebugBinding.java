/*
 * Declares the binding for the activity_debug layout. It holds one final field for each view that
 * has an id (switch items, a plain setting item, section text views and the included title bar
 * binding) plus a bindable DebugViewModel variable. Instances come only from the static inflate
 * and bind methods, which pass the layout id to ViewDataBinding. The concrete subclass supplies
 * the setter and the update logic, and the view model can be written only through that abstract
 * setter.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.quatetia.DebugViewModel;

public abstract class ActivityDebugBinding extends ViewDataBinding {

    /**
     * Every view field is assigned once in the constructor and never changes afterwards.
     */
    public final SwitchableSettingItem debugAlwaysShowGuide;

    public final SwitchableSettingItem debugAlwaysShowSdNoRecordTime;

    public final SwitchableSettingItem debugAlwaysShowServiceExpiration;

    public final TextView debugBarCloud;

    public final TextView debugBarCommon;

    public final TextView debugBarDown;

    public final TextView debugBarNps;

    public final TextView debugBarSd;

    public final TextView debugDes;

    public final SwitchableSettingItem debugDisableCache;

    public final SwitchableSettingItem debugDisableVerify;

    public final SwitchableSettingItem debugDownSaveH265;

    public final NormalSettingItem debugNpsDays;

    public final SwitchableSettingItem debugPrivacySetting;

    public final SwitchableSettingItem debugSaveAudio;

    /**
     * This is the binding of the included title bar layout rather than a plain View, so its own
     * bindings can be driven from this one.
     */
    public final TitlebarBinding debugTitleBar;

    public final TextView tvAudio;

    /**
     * Marked bindable so it matches the BR.debugViewModel id that setVariable accepts.
     */
    @Bindable
    protected DebugViewModel mDebugViewModel;

    /**
     * _localFieldCount is the number of observed objects this binding tracks. The subclass passes
     * 1, for the title bar.
     */
    protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchableSettingItem debugAlwaysShowGuide, SwitchableSettingItem debugAlwaysShowSdNoRecordTime, SwitchableSettingItem debugAlwaysShowServiceExpiration, TextView debugBarCloud, TextView debugBarCommon, TextView debugBarDown, TextView debugBarNps, TextView debugBarSd, TextView debugDes, SwitchableSettingItem debugDisableCache, SwitchableSettingItem debugDisableVerify, SwitchableSettingItem debugDownSaveH265, NormalSettingItem debugNpsDays, SwitchableSettingItem debugPrivacySetting, SwitchableSettingItem debugSaveAudio, TitlebarBinding debugTitleBar, TextView tvAudio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugAlwaysShowGuide = debugAlwaysShowGuide;
        this.debugAlwaysShowSdNoRecordTime = debugAlwaysShowSdNoRecordTime;
        this.debugAlwaysShowServiceExpiration = debugAlwaysShowServiceExpiration;
        this.debugBarCloud = debugBarCloud;
        this.debugBarCommon = debugBarCommon;
        this.debugBarDown = debugBarDown;
        this.debugBarNps = debugBarNps;
        this.debugBarSd = debugBarSd;
        this.debugDes = debugDes;
        this.debugDisableCache = debugDisableCache;
        this.debugDisableVerify = debugDisableVerify;
        this.debugDownSaveH265 = debugDownSaveH265;
        this.debugNpsDays = debugNpsDays;
        this.debugPrivacySetting = debugPrivacySetting;
        this.debugSaveAudio = debugSaveAudio;
        this.debugTitleBar = debugTitleBar;
        this.tvAudio = tvAudio;
    }

    /**
     * Implemented by the subclass, which decides whether setting the model schedules a rebind.
     */
    public abstract void setDebugViewModel(DebugViewModel debugViewModel);

    public DebugViewModel getDebugViewModel() {
        return mDebugViewModel;
    }

    /**
     * When attachToRoot is false, root only supplies layout params and the inflated view is
     * returned without being attached.
     */
    public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit binding component; the overload above passes the default one.
     */
    @Deprecated
    public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view receives no parent layout params.
     */
    public static ActivityDebugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDebugBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
    }

    /**
     * Binds an existing view that was inflated from activity_debug. The cast assumes that the
     * lookup for this layout id returns this binding type.
     */
    public static ActivityDebugBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDebugBinding bind(View view, Object component) {
        return (ActivityDebugBinding)bind(component, view, R.layout.activity_debug);
    }
}
