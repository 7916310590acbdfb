/*
 * Sets up the RePlugin framework for the host app, and when an Activity asks for a plugin that is
 * not installed, it downloads, installs and launches that plugin. init must run before onCreate,
 * matching RePlugin's attachBaseContext-then-onCreate order. init turns on signature checking and
 * registers the MD5 digest of the host's own signature as an accepted plugin certificate. The
 * installing flag is shared by PluginCallbacks and downloadAndInstall, so a new missing-plugin
 * request is ignored while a download is running. A missing plugin goes from
 * onPluginNotExistsForActivity through PluginCategory to a download dialog. The dialog's callbacks
 * either install the APK and start the original intent, or delete the file and show a toast.
 */
package com.garviza.libreplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.constant.PluginCategory;
import com.lanlevio.adapter.lemon.DeviceIdentity;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.SignatureUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.qihoo360.replugin.ContextInjector;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginClassLoader;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.model.PluginInfo;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class RePluginManager {

    public static final String LOG_TAG = "RepluginManager";
    public static int STATE_IDLE = 1;
    public static int STATE_READY = 2;
    /**
     * Starts at STATE_READY. setState can store any int, not only the two constants.
     */
    public int state = STATE_READY;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public volatile static RePluginManager instance;
    public Application application;
    /**
     * While true, onPluginNotExistsForActivity returns at once without starting a second download.
     */
    public boolean installing = false;

    public static RePluginManager getInstance() {
        if (instance == null) {
            synchronized (RePluginManager.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new RePluginManager();
                }
            }
        }

        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // The config has to be complete before attachBaseContext, because RePlugin reads the
        // verification setting and callbacks when it attaches.
        RePluginConfig config = new RePluginConfig();
        config.setVerifySign(true);
        config.setCallbacks(new PluginCallbacks(this.application));
        RePlugin.App.attachBaseContext(this.application, config);
        RePlugin.addCertSignature(SignatureUtil.getSignatureDigest(application, application.getPackageName(), "MD5"));
    }

    public void onCreate() {
        // Forwards the Application onCreate to RePlugin. It must come after init, which attached
        // the framework.
        RePlugin.App.onCreate();
    }

    /**
     * Walking and loading every installed plugin runs on a new thread so the caller is not
     * blocked. For example, lastVersionCode 20094 uninstalls each plugin, while 20095 preloads
     * each one.
     */
    public void preloadPlugins(final int lastVersionCode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                List<PluginInfo> pluginInfoList = RePlugin.getPluginInfoList();
                for (PluginInfo item : pluginInfoList) {
                    String name = item.getPackageName();
                    Log.d(LOG_TAG, "init name=" + name + "  lastVersionCode " + lastVersionCode);
                    // plugins installed by versions older than 20095 are removed instead of preloaded
                    if (lastVersionCode < 20095) {
                        RePlugin.uninstall(item.getPackageName());
                    } else {
                        RePlugin.preload(item.getPackageName());
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * An inner class rather than a static one, so its callback can read and write the outer
     * installing flag and call downloadAndInstall.
     */
    public class PluginCallbacks extends RePluginCallbacks {

        public PluginCallbacks(Context context) {
            super(context);
        }

        /**
         * 插件不存在时下载并安装对应插件
         */
        @Override
        public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
            // Returning true in every branch tells RePlugin the request was handled, so it takes
            // no default action for the missing plugin.
            if (installing) {
                return true;
            }
            Log.d(LOG_TAG, "onPluginNotExistsForActivity plugin " + plugin);
            // Set before the download starts. It is cleared when the download fails or completes,
            // or when no download is started.
            installing = true;

            // An unknown plugin name gives null. The flag is then cleared so that a later request
            // can try again.
            DeviceIdentity info = PluginCategory.getPluginInfoByPluginName(plugin);
            Log.d(LOG_TAG, "onPluginNotExistsForActivity plugin " + info);
            if (info != null) {
                downloadAndInstall(context, intent, info.getValueText(), info.getCategory());
            } else {
                installing = false;
            }
            return true;
        }

        /**
         * This override and the ones below only call the RePluginCallbacks defaults and change no
         * behaviour.
         */
        @Override
        public ContextInjector createContextInjector() {
            return super.createContextInjector();
        }

        @Override
        public InputStream openLatestFile(Context context, String pluginName) {
            return super.openLatestFile(context, pluginName);
        }

        @Override
        public boolean isPluginBlocked(PluginInfo source) {
            return super.isPluginBlocked(source);
        }

        @Override
        public RePluginClassLoader createClassLoader(ClassLoader loader, ClassLoader initParentLoader) {
            return super.createClassLoader(loader, initParentLoader);
        }

        @Override
        public void initPnPluginOverride() {
            super.initPnPluginOverride();
        }
    }

    public final void deleteApkFile(String path) {
        // The file is deleted on an RxJava io worker to keep disk work off the calling thread. The
        // worker disposes itself after its single task. It is called when RePlugin.install returns
        // null.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                boolean isDelSuccess = FileOperationUtil.deleteFile(new File(path));
                Log.d(LOG_TAG, "apk install failed is deleted? " + isDelSuccess);
                worker.dispose();
            }
        });
    }

    public void downloadAndInstall(final Context context, final Intent intent, final String url, final String category) {
        // The dialog needs an Activity to host it and to run on its UI thread. Any other Context
        // clears installing and returns without downloading.
        if (!(context instanceof Activity)) {
            Log.e(LOG_TAG, "install plugin in background");
            installing = false;
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(LOG_TAG, "downloading url = " + url);
                final PluginDownloadDialog dialog = new PluginDownloadDialog(context);
                dialog.setPluginUrl(url, category);
                // Of these callbacks, cancel, download error and download complete each clear
                // installing. The install-start, install-error and install-complete hooks are
                // empty.
                dialog.setInstatusCallback(new PluginDownloadDialog.StatusCallback() {
                    @Override
                    public void onCancel2() {
                        // A cancelled download neither completes nor fails, so the flag is reset here.
                        installing = false;
                    }

                    @Override
                    public void onDownloadError() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // The toast is posted to the main looper, so it shows whatever thread
                        // reports the error.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortRes(context, R.string.plugin_down_failed);
                            }
                        });

                        installing = false;
                    }

                    @Override
                    public void onInstallStart() {
                    }

                    @Override
                    public void onInstallError() {
                    }

                    /**
                     * download progress listener
                     *
                     * @param progress download progress
                     */
                    @Override
                    public void onProgress(int progress) {
                        Log.v(LOG_TAG, "downloading progress = " + progress);
                    }

                    @Override
                    public void onDownloadComplete(final String downloadSuccess) {
                        if (dialog != null) {
                            // Switches the dialog to its installing message before
                            // RePlugin.install runs on downloadSuccess, the downloaded APK path.
                            dialog.updateInstallingAlertInfo();
                        }

                        Log.d(LOG_TAG, "downloadSuccess = " + downloadSuccess);
                        PluginInfo pluginInfo = RePlugin.install(downloadSuccess);
                        if (pluginInfo != null) {
                            // The original intent is rewritten by IpcActivityManager using the
                            // installed plugin's version, then started inside the plugin.
                            RePlugin.startActivity(context, IpcActivityManager.redirectVoipIntent(pluginInfo.getVersion(), intent));
                        } else {
                            deleteApkFile(downloadSuccess);
                            Log.e(LOG_TAG, "install fail");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // This toast uses the application context rather than the
                                    // Activity that started the download.
                                    ToastUtil.showShortRes(RePluginManager.this.application, R.string.plugin_install_failed);
                                }
                            });
                        }

                        // The dialog is dismissed after the install attempt, whether it succeeded
                        // or failed.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        installing = false;
                    }

                    @Override
                    public void onInstallComplete() {

                    }
                });
                dialog.show();
            }
        });
    }

    public void setState(int state) {
        this.state = state;
    }
}
