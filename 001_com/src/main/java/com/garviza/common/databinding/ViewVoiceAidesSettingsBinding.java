/*
 * View binding for the voice aides settings layout, which has two divider views and three setting
 * items. bind looks up five children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. inflateInParent inflates the layout directly into the given parent and
 * binds that parent, so the parent itself becomes rootView. The only shown way to get an instance
 * is therefore through a parent view that already exists.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ViewVoiceAidesSettingsBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View lineSimpleMode;

    @NonNull
    public final View lineVoiceLocation;

    @NonNull
    public final SwitchableSettingItem voiceLocationItem;

    @NonNull
    public final NormalSettingItem voiceOpenPlan;

    @NonNull
    public final SwitchableSettingItem voiceSimpleMode;

    public ViewVoiceAidesSettingsBinding(@NonNull View view, @NonNull View view2,
                                         @NonNull View view3, @NonNull SwitchableSettingItem switchableSettingItem,
                                         @NonNull NormalSettingItem normalSettingItem,
                                         @NonNull SwitchableSettingItem switchableSettingItem2) {
        this.rootView = view;
        this.lineSimpleMode = view2;
        this.lineVoiceLocation = view3;
        this.voiceLocationItem = switchableSettingItem;
        this.voiceOpenPlan = normalSettingItem;
        this.voiceSimpleMode = switchableSettingItem2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewVoiceAidesSettingsBinding bind(@NonNull View view) {
        // The lookup order fixes which id appears in the exception when several views are missing.
        int id = R.id.line_simple_mode;
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.line_voice_location;
            View findViewById2 = ViewBindings.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = R.id.voice_location_item;
                // The casts assume the layout declares these ids on SwitchableSettingItem and
                // NormalSettingItem views; any other type throws ClassCastException.
                SwitchableSettingItem switchableSettingItem = (SwitchableSettingItem) ViewBindings.findChildViewById(view, id);
                if (switchableSettingItem != null) {
                    id = R.id.voice_open_plan;
                    NormalSettingItem normalSettingItem = (NormalSettingItem) ViewBindings.findChildViewById(view, id);
                    if (normalSettingItem != null) {
                        id = R.id.voice_simple_mode;
                        SwitchableSettingItem switchableSettingItem2 = (SwitchableSettingItem) ViewBindings.findChildViewById(view, id);
                        if (switchableSettingItem2 != null) {
                            // The view passed to bind is stored as rootView as-is, with no cast to
                            // a layout type.
                            return new ViewVoiceAidesSettingsBinding(view, findViewById, findViewById2, switchableSettingItem,
                                    normalSettingItem, switchableSettingItem2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewVoiceAidesSettingsBinding inflateInParent(@NonNull LayoutInflater layoutInflater,
                                                  @NonNull ViewGroup viewGroup) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here before inflate
        // would use it.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated layout to viewGroup because the parent is
        // non-null. Lookups then search the whole parent, so a child already in the parent that
        // shares one of these ids can be bound instead.
        layoutInflater.inflate(R.layout.view_voice_aides_settings, viewGroup);
        return bind(viewGroup);
    }
}
