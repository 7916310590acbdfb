/*
 * Opens device screens that live inside RePlugin plugins. The device's category picks a plugin
 * configuration, putDeviceExtras fills the launch intent with device and user data, and
 * startPluginWithUpdateCheck chooses between offering a newer plugin, downloading it, or starting
 * it through launchOrInstallPlugin, which enforces the configured minimum version. Starts run in a
 * PCNPluginPalm AsyncTask that may show a loading dialog. Static helpers also install, uninstall,
 * list and check plugins, and report a device's messages as read.
 */
package com.garviza.libreplugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.constant.PluginCategory;
import com.garviza.libreplugin.tip.UpdateCommonDialog;
import com.lanlevio.adapter.lemon.DeviceIdentity;
import com.lanlevio.adapter.lemon.PcnPluginConfig;
import com.lanlevio.adapter.lemon.PluginInfo2;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VideoPluginInfo;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class IpcActivityManager {
    public static final String TAG = "IpcActManager";

    /**
     * Passes an empty entry, so the plugin's default activity opens and the update check runs,
     * then records the device's messages as read.
     */
    public static void startIpcMainActivity(Context context, Device device, int i) {
        Log.i(TAG, "startIPCMainActivity()");
        startActivity("", context, device, i, "");
        markDevMsgRead(device.getDeviceId());
    }

    /**
     * A non-empty entry makes startPluginWithUpdateCheck skip the update dialog and go straight to
     * launchOrInstallPlugin.
     */
    public static void startVoipCallActivity(Context context, Device device, int i, String msgId) {
        startActivity("com.belvilix.call.VoipCallActivity", context, device, i, msgId);
    }

    private static void startActivity(String entry, Context context, Device device, int i, String msgId) {
        DeviceIdentity config = createPluginConfig(PluginCategory.getPluginCategory(device));
        // An empty entry falls back to the configuration's default activity name; the category
        // serves as the RePlugin plugin name.
        String name = !TextUtils.isEmpty(entry) ? entry : config.getName();
        String plugin = config.getCategory();
        Log.d(TAG, "startIPCActivity name=" + plugin + ",entry=" + name);
        Intent intent = RePlugin.createIntent(plugin, name);
        putDeviceExtras(device, i, intent, msgId, true);
        Log.d(TAG, "startIPCActivity intent " + intent.getExtras().keySet());
        startPluginWithUpdateCheck(entry, context, device, intent, config);
    }

    /**
     * Maps DB, PCN and DB003 to their plugin configurations; any other category yields null.
     */
    public static DeviceIdentity createPluginConfig(PluginCategory pluginCategory) {
        switch (pluginCategory) {
            case DB:
                return new VideoPluginInfo();
            case PCN:
                return new PcnPluginConfig();
            case DB003:
                return new PluginInfo2();
            default:
                return null;
        }
    }

    public static void putDeviceExtras(Device device, int i, Intent intent, String msgId, boolean isShowProductCode) {
        Bundle bundle = new Bundle();
        User user = UserCache.getCache().getUser();
        bundle.putString("device_id", device.getDeviceId());
        bundle.putString("uuid", device.getDeviceId());
        bundle.putString("deviceName", device.getAlias());
        bundle.putInt("getType", i);
        bundle.putString("hostFrom", "host_from_fenravio");
        bundle.putString("userControl", user.getToken());
        bundle.putString("userId", user.getUserId());
        bundle.putString("userName", user.getAccountName());
        bundle.putBoolean("isSeeker", DeviceHelper.isSeekerDevice(device));
        // msgId is added only when non-empty, so an empty id leaves the key absent rather than
        // empty.
        if (!TextUtils.isEmpty(msgId)) {
            bundle.putString("msgId", msgId);
        }
        if(isShowProductCode){
            bundle.putString("product_code", device.getProductCode());
        }

        bundle.putString("ak",user.getAk());
        bundle.putString("sk",user.getSk());
        // The user's ddp suite must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and no extras reach the intent.
        bundle.putInt("ddp", Integer.parseInt(user.getDdp_suite()));
        // The Serializable device is added only for devices outside the DB, DB PCN and DB003
        // families, while the Gson JSON form is added for every device.
        boolean isDbPlugin = DeviceHelper.isDBDevice(device) || DeviceHelper.isDbPcnDevice(device) || DeviceHelper.isDb003Device(device);
        if (!isDbPlugin) {
            bundle.putSerializable("device_key", device);
        }
        bundle.putString("device_json", new Gson().toJson(device));
        intent.putExtras(bundle);
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which lets the intent start from
        // a non-Activity context.
        intent.addFlags(268435456);
    }

    /**
     * A non-empty entry or a device without update info goes to launchOrInstallPlugin. Otherwise a
     * missing plugin is downloaded from the configured URL, and an installed one gets the dialog
     * only when the device has not suppressed it and the offered version is higher: installed 4
     * with offered 5 shows the dialog, offered 4 launches directly.
     */
    public static void startPluginWithUpdateCheck(String str, Context context, Device device, Intent intent, DeviceIdentity config) {
        if (TextUtils.isEmpty(str)) {
            UpdateInfo updateInfo = device.getUpdateInfo();
            if (updateInfo != null) {
                final PluginInfo pluginInfo = RePlugin.getPluginInfo(config.getCategory());
                if (pluginInfo == null) {
                    Log.d(TAG, "pluginInfo == null  " + config.getValueText() + "      name= " + config.getCategory());
                    RePluginManager.getInstance().downloadAndInstall(context, intent, config.getValueText(), config.getCategory());
                } else if (device.isNotShowUpdateInfo() || updateInfo.getNewVersionCode() <= pluginInfo.getVersion()) {
                    Log.d(TAG, "有更新，但是没有比已安装插件的版本高，直接调 ");
                    launchOrInstallPlugin(config, context, intent);
                } else {
                    UpdateCommonDialog updateCommonDialog = new UpdateCommonDialog(context);
                    // A value of 1 marks a forced update, which hides the cancel button.
                    boolean isForceUpdate = updateInfo.getIs_force_update() == 1;
                    updateCommonDialog.setInfoTitle(context.getString(R.string.find_new_app_version) + "\n" + updateInfo.getNew_version_name()).setTextInfo(updateInfo.getChange_log()).hasButtonCancel(!isForceUpdate).onDialogClick(new UpdateCommonDialog.OnDialogClickListener() {
                        @Override
                        public void onButtonClick(UpdateCommonDialog updateCommonDialog, View view, UpdateCommonDialog.BUTTON button) {
                            // OK downloads from the update's full URL; any other button suppresses
                            // the dialog for this Device object and opens the installed plugin
                            // without the minimum-version check.
                            if (button == UpdateCommonDialog.BUTTON.OK) {
                                Log.d(IpcActivityManager.TAG, "downAndInstallPlugin2 new " + updateInfo.getFull_url() + "," + config.getCategory());
                                RePluginManager.getInstance().downloadAndInstall(context, intent, updateInfo.getFull_url(), config.getCategory());
                            } else {
                                device.setNotShowUpdateInfo(true);
                                openPluginActivity(context, intent);
                            }
                            updateCommonDialog.dismiss();
                        }
                    }).show();
                }
            } else {
                Log.d(TAG, "没更新正常跳转");
                launchOrInstallPlugin(config, context, intent);
            }
        } else {
            Log.d(TAG, "不空，跳转其他界面");
            launchOrInstallPlugin(config, context, intent);
        }
    }

    /**
     * An installed plugin whose version is at least config.getCode() is started after the VoIP
     * redirect check; a missing or older one is downloaded from config.getValueText(), e.g.
     * installed 21000 against a required 22000 downloads.
     */
    public static void launchOrInstallPlugin(final DeviceIdentity config, final Context context, final Intent intent) {
        Log.d(TAG, "checkPluginAndInvoke   ");
        PluginInfo pluginInfo = RePlugin.getPluginInfo(config.getCategory());
        if (pluginInfo != null) {
            Log.d(TAG, "plugin installed." + "pluginInfo=" + pluginInfo);
            int version = pluginInfo.getVersion();
            if (version >= config.getCode()) {
                Log.d(TAG, "plugin installed is the latest");
                startPluginActivity(context, redirectVoipIntent(version, intent));
                return;
            }
        }
        Log.d(TAG, "downAndInstallPlugin " + config.getValueText() + "," + config.getCategory());
        RePluginManager.getInstance()
               .downloadAndInstall(context, intent, config.getValueText(), config.getCategory());
    }

    /**
     * Retargets the intent to IJKVoipActivity in the same package only when the version exceeds
     * 220000 and the target is the c314 VoipCallActivity; version 220000 itself keeps the class.
     * The intent must already have a component.
     */
    public static Intent redirectVoipIntent(int currentVersion, Intent intent) {
        Log.d(TAG, "intentForIJKVoipActivity getPackageName=" + intent.getComponent().getPackageName());
        if (currentVersion > 220000 && TextUtils.equals(intent.getComponent().getClassName(), "com.garviza.video.plugin.c314.VoipCallActivity")) {
            intent.setClassName(intent.getComponent().getPackageName(), "com.garviza.video.plugin.c314.test.IJKVoipActivity");
        }
        return intent;
    }

    /**
     * Returns the installed version as a string, or null when RePlugin.install gives no info.
     */
    public static String installPlugin(String pluginPath){
        PluginInfo pluginInfo = RePlugin.install(pluginPath);
        if(null == pluginInfo){
            return null;
        }else{
            return String.valueOf(pluginInfo.getVersion());
        }

    }

    /**
     * Returns a map keyed 0 to 2: key 0 is true when pluginName is empty or not installed, key 1
     * is true only when an uninstall ran and position is the last index (size - 1), and key 2 is
     * the installed version string or an empty string.
     */
    public static HashMap<Integer,Object> checkPluginUpdate(String pluginName,int lastVersionCode,int position ,int size,String currentFlavor){
        boolean isUninstall = TextUtils.isEmpty(pluginName);
        boolean uninstallLastPlugin = false;
        PluginInfo pluginInfo = null;
        if(!isUninstall){
            pluginInfo = RePlugin.getPluginInfo(pluginName);
            if(pluginInfo == null){
                isUninstall = true;
                Log.i("checkPluginUpdate"," pluginInfo = NULL ");
            }
        }
        HashMap<Integer,Object> map = new HashMap<>();
        map.put(0,isUninstall);
        // Any flavor other than na64 with lastVersionCode below 20095 uninstalls the plugin:
        // flavor x, code 20094, position 2 and size 3 uninstalls and sets key 1 true, while
        // position 1 uninstalls but leaves it false.
        if(!TextUtils.equals(currentFlavor,"na64") && (lastVersionCode < 20095)){
            Log.i("checkPluginUpdate"," lastVersionCode < 20095 uninstall: "+pluginName +"  , position "+position+"   size "+size);
            RePlugin.uninstall(pluginName);
            if(position == (size-1)){
                uninstallLastPlugin = true;
            }else{
                uninstallLastPlugin = false;
            }
        }else{
            uninstallLastPlugin = false;
        }
        map.put(1,uninstallLastPlugin);

        // pluginInfo was read before any uninstall, so key 2 reports the version from before this
        // call.
        if(null != pluginInfo){
            String version = String.valueOf(pluginInfo.getVersion());
            map.put(2,version);
        }else{
            map.put(2,"");
        }
        return map;
    }

    public static boolean uninstallPlugin(String pluginName){
        return RePlugin.uninstall(pluginName);
    }

    /**
     * Builds one line per plugin, package name, four spaces and version; returns an empty string
     * when RePlugin reports none or null.
     */
    public static String listPlugins(){
        List<PluginInfo> pluginInfos = RePlugin.getPluginInfoList();
        StringBuilder sb = new StringBuilder();
        if(pluginInfos != null && pluginInfos.size() > 0){
            for(PluginInfo pi : pluginInfos){
                sb.append(pi.getPackageName() +"    "+pi.getVersion()+"\n");
            }
        }else{
            Log.i(TAG," listPluginInfo no PluginInfo ");
        }
        Log.i(TAG," listPluginInfo no PluginInfo "+sb.toString());
        return sb.toString();
    }


    /**
     * onPreExecute may show a non-cancelable loading dialog, doInBackground calls
     * RePlugin.startActivity off the main thread, and onPostExecute dismisses the dialog and
     * toasts on failure.
     */
    private static class PCNPluginPalm extends AsyncTask<Void,Void,Boolean>{
        private Context context = null;
        private Intent intent = null;
        private LoadingDialog loadingDialog;
        private String pluginPackage = null;
        private String pluginClass = null;

        public PCNPluginPalm(Context context,Intent intent){
            this.context = context;
            this.intent = intent;
            // Package and class stay null when the intent or its component is null.
            if(intent != null){
                ComponentName componentName = intent.getComponent();
                if(componentName != null){
                    pluginPackage = componentName.getPackageName();
                    pluginClass = componentName.getClassName();
                }
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            Log.i(TAG,"RePlugin.startLoad "+pluginPackage);
            boolean result = RePlugin.startActivity(context,intent);
            Log.i(TAG,"RePlugin.startActivity "+pluginPackage+" is "+ result);
            return result;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(null != loadingDialog){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Log.i(TAG,"startActivityResult "+aBoolean);
            if(!aBoolean){
                ToastUtil.showShortRes(context,R.string.start_plugin_failed);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            //如果插件是没有运行的状态，开启LoadingDialog
            if(!RePlugin.isPluginRunning(pluginPackage)){
                if(context instanceof Activity){
                    loadingDialog = LoadingDialog.createDefault(context);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                }else{
                    Log.e(TAG,"startRePluginActivity's context is not Activity");
                }
            }
        }
    }

    public static void startPluginActivity(Context context, Intent intent) {
        // A new task is created per call because an AsyncTask can be executed only once.
        new PCNPluginPalm(context,intent).execute();
    }

    public static void markDevMsgRead(String deviceId) {
        android.util.Log.e(TAG, "setDevMsgRead: " + deviceId);
        // Reports the current time as the device's read time with type 1; result and error are
        // both ignored, and the error consumer keeps RxJava from sending a failure to its global
        // error handler.
        MessageService.getService()
                .setDevMsgReadTime(1, deviceId, System.currentTimeMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDevMsgReadTimeResult>() {
                    @Override
                    public void accept(SetDevMsgReadTimeResult setDevMsgReadTimeResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Starts the plugin directly, skipping launchOrInstallPlugin's version check.
     */
    public static void openPluginActivity(Context context, Intent intent) {
        startPluginActivity(context, intent);
    }

}
