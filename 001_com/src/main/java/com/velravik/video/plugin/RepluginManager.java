/*
 * Singleton that connects RePlugin to the application and downloads and installs a plugin when an
 * activity launch needs one that is missing. attachBaseContext must run first to store the
 * Application and register ReplugEventCallback, then init completes RePlugin startup and, in
 * preset mode, preloads a fixed plugin on a new thread. When RePlugin reports a missing plugin,
 * the callback looks up its download URL and local name and calls downAndInstallPlugin, which
 * shows a PluginDownloadDialog. A successful download is installed and the original intent is
 * started; a failure shows a toast. installProcess marks an install in progress and is cleared by
 * both the success and the failure path.
 */
package com.velravik.video.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.plugin.constant.Plugin;
import com.velravik.video.plugin.constant.PluginCategory;
import com.zendanor.video.util.ToastUtil;
import com.qihoo360.replugin.ContextInjector;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginClassLoader;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.InputStream;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @Description: 主要负责 插件的安装/加载 相关方法
 */
public class RepluginManager {
    private static final String TAG = "RepluginManager";

    /**
     * volatile makes a fully constructed instance visible to other threads when the double-checked
     * lock below publishes it.
     */
    private static volatile RepluginManager instance;
    private Application mContext;

    private RepluginManager() {
    }

    /**
     * Double-checked locking: only the first callers take the lock, and the inner check stops two
     * threads from each creating an instance.
     */
    public static RepluginManager getInstance() {
        if (instance == null) {
            synchronized (RepluginManager.class) {
                if (instance == null) {
                    instance = new RepluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * mContext set here is later used for the install-failure toast, so this must run before any
     * plugin install can fail.
     */
    public void attachBaseContext(Application cxt) {
        this.mContext = cxt;
        RePlugin.App.attachBaseContext(cxt, new ReplugEventCallback(cxt));
    }

    public static int MODE_PRESET = 1;
    public static int MODE_EXTERNAL = 2;
    /**
     * The mode is read only inside init, so setLoadMode must be called before init to have any
     * effect.
     */
    private int mMode = MODE_EXTERNAL;

    public void setLoadMode(int mode) {
        this.mMode = mode;
    }

    /**
     * RePlugin.App.onCreate comes first; the preload runs on its own thread so the calling thread
     * does not wait for it.
     */
    public void init() {
        RePlugin.App.onCreate();
        if (mMode == MODE_PRESET) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    RePlugin.preload("com.garviza.video.plugin.c314");
                }
            }.start();
        }
    }


    /**
     * @param activity  用于展示Toast
     * @param intent    启动插件的的Intent
     * @param url       插件在服务器的下载路径
     * @param localName 插件的本地名称
     */
    public void downAndInstallPlugin(final Context activity, final Intent intent, final String url, final String localName) {
        // A non-Activity context has no runOnUiThread and cannot host the dialog, so the request
        // is logged and dropped.
        if (!(activity instanceof Activity)) {
            Log.e(TAG, "install plugin in background");
            return;
        }

        ((Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "downloading url = " + url);
                final PluginDownloadDialog downloadDialog = new PluginDownloadDialog(activity);
                downloadDialog.setPluginUrl(url, localName);
                downloadDialog.setInstatusCallback(new PluginDownloadDialog.InstallStatusCallback() {
                    @Override
                    public void startDownload() {
                    }

                    @Override
                    public void downloading(int progress) {
                        Log.v(TAG, "downloading progress = " + progress);
                    }

                    // RePlugin.install runs on whatever thread delivers the download event; a
                    // non-null PluginInfo counts as installed, and the saved intent is then
                    // relaunched with the same context.
                    @Override
                    public void downloadSuccess(String filePath) {
                        if (downloadDialog != null) {
                            downloadDialog.updateInstallingAlertInfo();
                        }

                        Log.d(TAG, "downloadSuccess = " + filePath);
                        PluginInfo installResult = RePlugin.install(filePath);
                        if (installResult != null) {
                            RePlugin.startActivity(activity, intent);
                        } else {
                            // A failed install removes the downloaded file in the background, and
                            // the toast uses the application context stored by attachBaseContext.
                            deleteInstallFailedApk(filePath);
                            Log.e(TAG, "install fail");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mContext, R.string.plugin_install_failed);
                                }
                            });
                        }

                        // The dialog is closed after both install outcomes, and the flag is
                        // cleared so a later missing-plugin event can start a new download.
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        installProcess = false;
                    }

                    @Override
                    public void downloadFailed() {
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(activity, R.string.plugin_down_failed);
                            }
                        });
                        installProcess = false;
                    }

                    @Override
                    public void startInstalling() {

                    }

                    @Override
                    public void installSuccess() {
                    }

                    @Override
                    public void installFailed() {
                    }
                });
                downloadDialog.show();
            }
        });

    }

    /**
     * Set by ReplugEventCallback when a download starts and cleared only in downloadSuccess and
     * downloadFailed.
     */
    boolean installProcess = false;

    class ReplugEventCallback extends RePluginCallbacks {

        public ReplugEventCallback(Context context) {
            super(context);
        }

        @Override
        public RePluginClassLoader createClassLoader(ClassLoader parent, ClassLoader original) {
            return super.createClassLoader(parent, original);
        }

        @Override
        public boolean onPluginNotExistsForActivity(Context context, String plugin, final Intent intent, int process) {

            // While a download or install is in progress, further missing-plugin events return
            // true without starting another download.
            if (installProcess) {
                return true;
            }

            Log.d(TAG, "onPluginNotExistsForActivity plugin " + plugin);
            installProcess = true;
            // Every plugin name that reaches this line needs a PluginCategory entry, since its URL
            // and name are read from the result without a null check.
            final Plugin pluginInfo = PluginCategory.getPluginInfoByPluginName(plugin);
            Log.d(TAG, "onPluginNotExistsForActivity plugin " + pluginInfo);
            downAndInstallPlugin(context, intent, pluginInfo.getPluginDownLoadUrl(), pluginInfo.getPluginName());
            return true;
        }


        @Override
        public InputStream openLatestFile(Context context, String filename) {
            return super.openLatestFile(context, filename);
        }

        @Override
        public ContextInjector createContextInjector() {
            return super.createContextInjector();
        }

        @Override
        public boolean isPluginBlocked(PluginInfo info) {
            return super.isPluginBlocked(info);
        }

        @Override
        public void initPnPluginOverride() {
            super.initPnPluginOverride();
        }
    }


    /**
     * The delete runs on an Rx io worker, off the thread that reported the install result; a file
     * that no longer exists is skipped, and the result is only logged.
     */
    private void deleteInstallFailedApk(final String apkFilePath) {
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                File file = new File(apkFilePath);
                if (file.exists()) {
                    boolean delete = file.delete();
                    Log.d(TAG, "apk install failed is deleted? " + delete);
                }
            }
        });
    }
}
