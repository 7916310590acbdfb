/*
 * Settings screen built on BaseSettingItemsActivity that supplies no items and no data. Its
 * listener only logs the string resource of whichever item fires an event. The launcher passes
 * "device_id" and "hasVideoCtrl" extras and starts it for a result, but this class itself reads
 * neither extra.
 */
package com.garviza.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

import java.util.ArrayList;

public class SettingTestActivity extends BaseSettingItemsActivity {

    public static void startActivity(Activity activity, String deviceId, boolean hasVideoCtrl) {
        Intent intent = new Intent(activity, SettingTestActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("hasVideoCtrl", hasVideoCtrl);
        // Request code 1066 is what the caller's onActivityResult receives for this screen.
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.set);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void buildSettingItems() {
        // A fresh empty list, so the screen has no setting items to display.
        settingItems = new ArrayList<>();
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onProgressChangeStart(ProgressSettingItem progressSettingItem) {

            }

            @Override
            public void onProgressChanged(ProgressSettingItem progressSettingItem, int progress) {

            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem progressSettingItem, int progress) {

            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                // getString throws Resources.NotFoundException if the item's text id is not a
                // valid string resource.
                int textId = item.getTextId();
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(textId));
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean newVal) {
                int textId = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId));
            }

            @Override
            public void onNormalItemClick(int position, SettingItem item, NormalSettingItem settingItem) {
                // Reads the text id from the SettingItem bean, not from the view, unlike the other
                // handlers.
                int textId = item.getItemText();
                Log.i(tag, " onItemClick  item = " + getResources().getString(textId));
            }

            @Override
            public void onReloadClick(NormalSettingItem settingItem) {
                // Reload handler for normal items; it only logs and starts no reload.
                int textId = settingItem.getTextId();
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(textId));
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                int textId = item.getTextId();
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(textId));
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem settingItem) {
                int textId = settingItem.getTextId();
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(textId));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
