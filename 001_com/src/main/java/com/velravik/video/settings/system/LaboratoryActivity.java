/*
 * Builds a hidden debug settings screen whose extra entries unlock through taps on the title and
 * are stored as preference flags. onCreate inflates the layout, then initView, bindClickListeners
 * and setupSecretClickListeners run in that order. refreshDebugItems reads the developer and
 * factory flags and reveals the matching items, and the long-click handler hides them again. The
 * developerMode, factoryMode and advType fields cache preference values for the dialogs. Those
 * dialogs write the chosen ad mode, the per-device jump choices and plugin overrides into a
 * separate "debugConfigure" preference file.
 */
package com.velravik.video.settings.system;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.common.dialog.DevicePositionDialog;
import com.garviza.common.dialog.MultiSelectDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.libappad.R;
import com.garviza.libreplugin.IpcActivityManager;
import com.garviza.smarthome.databinding.ActivityLaboratoryBinding;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 实验室
 */

public class LaboratoryActivity extends BaseAppActivity implements View.OnClickListener, View.OnLongClickListener {

    public ActivityLaboratoryBinding binding;
    public String TAG = "LaboratoryActivity";
    public ImageView titleBackView;

    /**
     * Number of quick taps on the title so far, paired with the time of the last counted tap; both
     * return to 0 when a tap comes too late.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    public boolean developerMode = false;
    public boolean factoryMode = false;

    public final String configFileName = "debugConfigure";

    /**
     * Cached ad debug mode, starting at the first entry of advTypeOptions, which stands for "no
     * override" and is never written to preferences.
     */
    public String advType = "默认动态规则";
    public String[] advTypeOptions = {"默认动态规则", "Taku", "UBiX", "UBiX_Test"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLaboratoryBinding.inflateLayout(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView must run before bindClickListeners, because it assigns titleBackView, which
        // bindClickListeners dereferences.
        initView();
        bindClickListeners();
        setupSecretClickListeners();
    }


    private void onAdvTypeSelected(DevicePositionDialog dialog, View view, DevicePositionDialog.BUTTON button, String select) {
        if (button == DevicePositionDialog.BUTTON.OK) {
            advType = select;
            binding.advItem.setStatusText(select);
            // Choosing the first option deletes the stored key instead of saving it, so reading it
            // back falls to the caller's default.
            if (TextUtils.equals(select, advTypeOptions[0])) {
                PrefStore.removeValue(configFileName, "adv_type");
            } else {
                // Commits synchronously, so the value is on disk before the user is told to kill
                // and restart the app.
                PrefStore.putValueCommit(configFileName, "adv_type", advType);
            }
            ToastUtil.showShortWithContext(this, "请杀后台重启APP确认广告效果");
            dialog.dismiss();
        } else if (button == DevicePositionDialog.BUTTON.CANCEL) {
            dialog.dismiss();
        }
    }


    /**
     * Tries to install the APK at apkPath as a plugin; if that returns no version, reads the
     * archive's package name and uninstalls the installed plugin so that a second attempt can
     * succeed.
     */
    public final void overwritePlugin(boolean isApk, String apkPath, String apkMsg) {
        // isApk is false when the file is missing or empty; apkMsg then tells the user where to
        // place it.
        if (!isApk) {
            ToastUtil.showShortWithContext(this, apkMsg);
            return;
        }

        // A non-null result is the new version, shown in the success toast.
        String installPlugin = IpcActivityManager.installPlugin(apkPath);
        if (installPlugin != null) {
            ToastUtil.showShortWithContext(this, "插件覆盖成功，请清除APP后台（杀掉APP）后重新进入，新版本为：" + installPlugin);
            return;
        }

        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        // Fails when the archive can't be parsed or the uninstall is refused; in both cases
        // nothing is uninstalled.
        if (packageInfo == null || !IpcActivityManager.uninstallPlugin(packageInfo.packageName)) {
            ToastUtil.showShortWithContext(this, "插件覆盖失败");
            return;
        }

        Log.i(TAG, " packageInfo: " + packageInfo.toString());
        ToastUtil.showShortWithContext(this, "已卸载低版本插件，请清除APP后台（杀掉APP）后重新执行覆盖操作");
    }


    /**
     * The title tap counter unlocks developer mode, and a long press on the title unlocks factory
     * mode, but only when developer mode is already on.
     */
    public final void setupSecretClickListeners() {
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("AboutUsActivity", " count: " + clickCount);
                long currentTimeMillis = System.currentTimeMillis();
                // A tap counts if it is the first one or comes within 400 ms of the last; e.g.
                // taps at 0, 300, 650 ms give counts 1, 2, 3, while a fourth at 1100 ms resets
                // both to 0 without counting itself.
                if (lastClickTime == 0 || currentTimeMillis - lastClickTime < 400) {
                    clickCount++;
                    lastClickTime = currentTimeMillis;
                    // Fires only on exactly the seventh tap; further quick taps push the count to
                    // 8, 9 and so on without repeating the action.
                    if (clickCount == 7) {
                        PrefStore.putDefault("is_developer", true);
                        ToastUtil.showShortWithContext(LaboratoryActivity.this, "您已开启开发者模式，请在“我的-设置-实验室”中体验");
                        refreshDebugItems();
                    }
                } else {
                    clickCount = 0;
                    lastClickTime = 0;
                    Log.i(TAG, " count: " + clickCount);
                }
            }
        });

        binding.tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true in every case, so the long press is consumed even when factory mode
                // is not granted.
                if (PrefStore.getDefaultBoolean("is_developer", false)) {
                    PrefStore.putDefault("is_factory", true);
                    ToastUtil.showShortWithContext(LaboratoryActivity.this, "您已开启工厂模式，请在“我的-设置-实验室”中体验");
                    refreshDebugItems();
                }
                return true;
            }
        });
    }


    /**
     * Only ever shows items and never hides them; hiding is done by onLongClick.
     */
    public final void refreshDebugItems() {
        this.developerMode = PrefStore.getDefaultBoolean("is_developer", false);
        if (this.developerMode) {
            binding.overridePlugin.setVisibility(View.VISIBLE);
            binding.overridePlugin.setLineVisibility(false);
            binding.overridePlugin.setSubText("长按可关闭");
        }

        this.factoryMode = PrefStore.getDefaultBoolean("is_factory", false);
        if (this.factoryMode) {
            binding.factoryItem.setVisibility(View.VISIBLE);
            binding.factoryItem.setLineVisibility(false);
            binding.factoryItem.setSubText("长按可关闭");

            // The saved ad mode wins; the current field value is the fallback when the key is
            // absent.
            this.advType = PrefStore.getStringFrom(configFileName, "adv_type", this.advType);
            binding.advItem.setStatusText(this.advType);
            binding.advItem.setVisibility(View.VISIBLE);
            binding.advItem.setLineVisibility(false);
            binding.advItem.setSubText("长按可隐藏");
        }
    }


    public final void bindClickListeners() {
        titleBackView.setOnClickListener(this);
        binding.nativeSupp.setOnClickListener(this);
        binding.overridePlugin.setOnClickListener(this);
        binding.factoryItem.setOnClickListener(this);
        binding.advItem.setOnClickListener(this);

        binding.overridePlugin.setOnLongClickListener(this);
        binding.factoryItem.setOnLongClickListener(this);
        binding.advItem.setOnLongClickListener(this);
    }


    /**
     * Preselects the cached advType; the chosen value arrives in onAdvTypeSelected.
     */
    public final void showAdvTypeDialog() {
        DevicePositionDialog dialog = DevicePositionDialog.create(this);
        dialog.setMessage("请选择广告调试模式");
        dialog.setSelect(advType);
        dialog.setList(advTypeOptions);
        dialog.show();
        dialog.onDialogClick((dia, view, button, select) -> {
            onAdvTypeSelected(dia, view, button, select);
        });
    }


    public final void showNativeJumpDialog() {
        // LinkedHashMap keeps insertion order so that values line up by position with deviceType.
        Map<String, Boolean> map = new LinkedHashMap<>();
        List<String> deviceType = new ArrayList<>();

        // Entries exist only in factory mode; otherwise the list stays empty and the toast branch
        // runs.
        if (factoryMode){
            map.put("叮咚机",PrefStore.getBooleanFrom(configFileName,"native_DB003",false));
            deviceType.add("DB003");
        }

        if (deviceType.size()>0) {
            new MultiSelectDialog(this).withItems(map)
                    .withTitleText("选中后采用原生跳转（新界面）")
                    .withListener(new MultiSelectDialog.MultiSelectListener() {

                        @Override
                        public void onSelectionConfirmed(Map<String, Boolean> invitationMap) {
                            int i = 0;
                            // Pairs each returned value with deviceType by index, so the map the
                            // dialog returns must list its entries in the order they were added.
                            for (Boolean select : invitationMap.values()) {
                                Log.e(TAG, "onEnsure: deviceType:" + deviceType.get(i) + " value:" + select);
                                // Stores keys of the form "native_" plus the device code, e.g.
                                // "native_DB003".
                                PrefStore.putValueCommit(configFileName, "native_" + deviceType.get(i), select);
                                i++;
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).show();
        }else {
            ToastUtil.showShortWithContext(this,"当前支持产品已全部默认原生跳转");
        }
    }


    public final void showOverridePluginDialog() {
        // The package prefix is removed from this list only for display in the dialog.
        String pluginName = IpcActivityManager.listPlugins();
        String apkPath = getExternalFilesDir(null) + File.separator + "smarthome-plugin.apk";
        File file = new File(apkPath);
        // The file counts as ready only if it is a regular, non-empty file.
        boolean isApkExit = file.exists() && !file.isDirectory() && file.length() > 0;
        String apkMsg = "请将插件包重命名为 \"smarthome-plugin.apk\"，然后放在" + getExternalFilesDir(null).getAbsolutePath() + " 目录下";

        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle("插件信息");
        dialog.setDesc("已安装插件：\n" + pluginName.replace("com.garviza.video.plugin.", "") + "\n" + (isApkExit ? "新插件已准备好" : apkMsg));
        dialog.setOkButton("覆盖插件");
        dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Runs even when no APK is ready; overwritePlugin then just shows apkMsg.
                overwritePlugin(isApkExit, apkPath, apkMsg);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public final void initView() {
        setNeedUpdateWidthView(binding.mainBody);
        titleBackView = binding.imgTitle;
        binding.tvTitle.setText(R.string.lab);

        binding.nativeSupp.setText("设备门铃页面跳转模式");
        binding.nativeSupp.setSubText("默认：门铃设备卡片点击后跳转至插件详情页");
        binding.nativeSupp.setLineVisibility(false);
        // Hidden from the start, and nothing here makes it visible again.
        binding.nativeSupp.setVisibility(View.GONE);


        // Plugin entry for offline devices defaults to allowed, while the search entry below
        // defaults to off.
        boolean allowToPlugin = PrefStore.getDefaultBoolean("OFFLINE_IS_INTO_PLUGIN_", true);
        Log.d(TAG,"initView allowToPlugin : " + allowToPlugin);
        binding.allowToPluginSwitch.setState(SwitchableSettingItem.State.LOADED);
        binding.allowToPluginSwitch.setSwitchChecked(allowToPlugin);
        binding.allowToPluginSwitch.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) {

            }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                PrefStore.putDefault("OFFLINE_IS_INTO_PLUGIN_",checked);
                // Each toggle is also reported as an analytics event, with the new state sent as a
                // string.
                UMManager.getInstance().reportCommonEvent(getApplication(),"app_allow_offline_dev_enter_plugin")
                        .addSubField("allow_or_not",""+checked).apply();
            }
        });

        boolean searchEnable = PrefStore.getDefaultBoolean("DEVICE_SEARCH_SHOW", false);
        binding.deviceSearchSwitch.setSwitchChecked(searchEnable);
        binding.deviceSearchSwitch.setState(SwitchableSettingItem.State.LOADED);
        binding.deviceSearchSwitch.setSubText("主页显示设备搜索入口，可快速查找设备\n设备数量大于10无需开启");
        binding.deviceSearchSwitch.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) { }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                PrefStore.putDefault("DEVICE_SEARCH_SHOW", checked);
                if (checked){
                    ToastUtil.showShortWithContext(LaboratoryActivity.this, "已启用，请返回设备主页手动下拉刷新列表确认入口显示");
                } else {
                    ToastUtil.showShortWithContext(LaboratoryActivity.this, "已关闭，请返回设备主页手动下拉刷新列表确认入口隐藏");
                }
            }
        });


        binding.homeSwitch.setVisibility(View.GONE);

        // Reveals the debug items for flags saved in earlier sessions.
        refreshDebugItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.garviza.smarthome.R.id.img_title:
                // Calls the superclass directly, bypassing any onBackPressed override in this
                // class.
                super.onBackPressed();
                break;
            case com.garviza.smarthome.R.id.native_supp:
                showNativeJumpDialog();
                break;

            case com.garviza.smarthome.R.id.override_plugin:
                showOverridePluginDialog();
                break;

            case com.garviza.smarthome.R.id.factory:
                // The factory item opens the separate debug test screen.
                startActivity(new Intent(this, DebugTestActivity.class));
                break;

            case com.garviza.smarthome.R.id.adv:
                showAdvTypeDialog();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes each long press, so the item's click handler does not also fire.
        switch (v.getId()) {
            case com.garviza.smarthome.R.id.override_plugin:
                // Clears only the stored flag; the developerMode field keeps its old value until
                // refreshDebugItems runs again.
                PrefStore.putDefault("is_developer", false);
                ToastUtil.showShortWithContext(this, "您已关闭开发者模式");
                binding.overridePlugin.setVisibility(View.GONE);
                break;

            case com.garviza.smarthome.R.id.factory:
                PrefStore.putDefault("is_factory", false);
                ToastUtil.showShortWithContext(this, "您已关闭工厂模式");
                binding.factoryItem.setVisibility(View.GONE);
                break;

            case com.garviza.smarthome.R.id.adv:
                // Hides the entry without changing any preference, so it reappears when the screen
                // is rebuilt with factory mode still on.
                ToastUtil.showShortWithContext(this, "您已隐藏广告测试入口");
                binding.advItem.setVisibility(View.GONE);
                break;
        }
        return true;
    }
}
