/*
 * Shows the app version screen: the current and available versions, a single action button and a
 * download progress bar, all driven by the shared upgrade manager. initView binds the views, then
 * refreshVersionInfo picks the button label from the manager state and, in state 2, subscribes to
 * the download. The button label itself acts as the page state, because onUpgradeButtonClick
 * compares it with known strings to choose an action. Download progress arrives as an
 * Observable<Integer>, either directly or through ProgressCallback. The resulting Disposable is
 * kept in subscription and disposed on completion, on error or in onDestroy.
 */
package com.velravik.video.task.interfaces.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garviza.app.task.ApkUpgradeManager;
import com.garviza.app.task.IUpgradeManager;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.base.BaseCoreActivity;
import com.garviza.smarthome.R;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 应用版本页：当前版本，新版本，更新按钮，新版本下载进度
 */

public class UpgradeActivity extends BaseCoreActivity {
    public static final String TAG = "UpgradeActivity";
    public TextView upgradeButton;
    public TextView newVersionLog;
    public TextView currentVersionText;
    public TextView newVersionText;
    /**
     * Holds the current progress subscription; it stays non-null after dispose, which is why
     * startUpgrade also checks isDisposed.
     */
    public Disposable subscription;
    public TextView progressText;
    public ProgressBar progressBar;
    public View progressGroup;
    public IUpgradeManager upgradeManager;
    public View normalLayout;
    public View noNetLayout;

    /**
     * Must run after setContentView because every lookup reads the activity layout;
     * refreshVersionInfo and updateNetworkState come last because they write to the views bound
     * here.
     */
    public final void initView() {
        View titleView = findViewById(com.meishu.sdk.R.id.title_bar);
        TextView titleText = (TextView) titleView.findViewById(com.garviza.video.R.id.tv_titlebar_title);
        titleText.setText(R.string.version);
        View backBtn = titleView.findViewById(com.garviza.video.R.id.img_titlebar_left);
        backBtn.setOnClickListener(v -> onBackPressed());

        upgradeManager = ApkUpgradeManager.getUpgradeManager();
        // cancel() is called before refreshVersionInfo reads getState(), so the screen reflects
        // the manager state after that call.
        upgradeManager.cancel();
        progressText = findViewById(R.id.tvUpdateProgress);
        currentVersionText = findViewById(R.id.tvCurrentVersion);
        newVersionText = findViewById(R.id.tvNewVersion);
        normalLayout = findViewById(R.id.gNormal);
        upgradeButton = findViewById(R.id.tvUpgrade);
        noNetLayout = findViewById(R.id.llNoNet);
        progressBar = findViewById(R.id.pbFirmWareProgress);
        progressGroup = findViewById(R.id.gProgress);
        newVersionLog = findViewById(R.id.tvNewVersionLog);

        upgradeButton.setOnClickListener(v -> onUpgradeButtonClick());

        refreshVersionInfo();
        updateNetworkState(NetStateBaseUtil.isConnected());
    }

    @SuppressLint("SetTextI18n")
    public final void onUpgradeButtonClick() {
        CharSequence text = upgradeButton.getText();
        if (getString(com.garviza.video.R.string.firmware_update_now).contentEquals(text)) {
            // showUpgrading resets the progress views and returns the cancel label, so the next
            // tap on the button takes the cancel branch.
            int upgradingTextId = showUpgrading();
            upgradeButton.setText(upgradingTextId);
            startUpgrade();
        } else if (getString(com.garviza.app.arch.R.string.cancel).contentEquals(text)) {
            upgradeManager.startInstall();
        } else if (getString(com.garviza.libappad.R.string.download_app_fail).contentEquals(text)) {
            upgradeButton.setText(com.garviza.video.R.string.firmware_update_now);
        } else {
            onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops progress callbacks from writing to the views of a destroyed page.
        disposeSubscription();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshVersionInfo() {
        int textId;
        if (upgradeManager.getState() == 1) {
            String newVersion = upgradeManager.getDownloadUrl();
            newVersionText.setText(getString(com.garviza.libappad.R.string.has_app_new_version) + newVersion);
            textId = com.garviza.video.R.string.firmware_update_now;
        } else if (upgradeManager.getState() == 2) {
            textId = showUpgrading();
            // In state 2 the page subscribes right away, so progress shows without a tap.
            subscription = subscribeProgress(upgradeManager.startDownload(upgradeManager.getLatestVersion()));
        } else {
            newVersionText.setText(com.garviza.libappad.R.string.latest_version);
            textId = R.string.ir_back;
        }
        currentVersionText.setText(getString(R.string.current_version) + AppVersionUtil.getVersionName(this));
        upgradeButton.setText(textId);
        newVersionLog.setText(upgradeManager.getApkPath());
    }

    @SuppressLint("SetTextI18n")
    @StringRes
    public final int showUpgrading() {
        Log.e(TAG, "showUpgrading");
        progressGroup.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        newVersionText.setText(getString(com.garviza.libappad.R.string.has_app_new_version) + upgradeManager.getDownloadUrl());
        // Starts the percentage at 0, so the text reads the downloading label followed by "0%",
        // matching the bar reset above.
        progressText.setText(getString(R.string.firmware_downloading) + 0 + "%");
        return com.garviza.app.arch.R.string.cancel;
    }

    public final void updateNetworkState(boolean connected) {
        noNetLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
        normalLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        // Progress visibility follows only the manager state, independent of connectivity; the two
        // lines above swap the whole normal group and the no-network group.
        progressGroup.setVisibility(upgradeManager.getState() == 2 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    public final Disposable subscribeProgress(Observable<Integer> observable) {
        // Each emitted integer goes to showProgress, an error goes to onDownloadError and
        // completion goes to onDownloadComplete; the caller must store the returned Disposable to
        // be able to cancel it.
        return observable.subscribe(this::showProgress, this::onDownloadError, this::onDownloadComplete);
    }

    private void onDownloadComplete() throws Throwable {
        progressGroup.setVisibility(View.GONE);
        upgradeButton.setText(R.string.download_app_complete);
        // Disposing marks the subscription as finished, so the isDisposed check in startUpgrade no
        // longer blocks a new attempt.
        disposeSubscription();
        upgradeManager.launchInstaller(this);
        Log.e(TAG, "accept: complete ");
    }

    private void onDownloadError(Throwable e) throws Throwable {
        // Restoring the firmware_update_now label lets the next tap start the download again
        // through onUpgradeButtonClick.
        upgradeButton.setText(com.garviza.video.R.string.firmware_update_now);
        progressGroup.setVisibility(View.GONE);
        disposeSubscription();
        Log.e(TAG, "accept: e = <" + e.getMessage() + ">");
    }

    private void showProgress(Integer progress) throws Throwable {
        progressGroup.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        // For a value of 42 the text reads the downloading label followed by "42%".
        progressText.setText(getString(R.string.firmware_downloading) + progress + "%");
        Log.e(TAG, "accept: log = <" + progress + ">");
    }

    public final void disposeSubscription() {
        if (subscription != null) subscription.dispose();
    }

    /**
     * Returns early while a live subscription exists in state 2, so repeated taps do not register
     * another callback; otherwise it gives the manager a weakly held callback whose onTaskCreated
     * supplies the progress Observable.
     */
    public final void startUpgrade() {
        if (subscription != null && !subscription.isDisposed() && upgradeManager.getState() == 2) {
            Log.e(TAG, "upgrade: subscribe.isDisposed() = <" + subscription.isDisposed() + ">");
            return;
        }
        upgradeManager.setTaskCallback(new ProgressCallback(this));
    }

    /**
     * The manager is a singleton and keeps its callback, so the page is held only weakly: a
     * destroyed page is released and no longer subscribed.
     */
    private static final class ProgressCallback implements IUpgradeManager.TaskCallback {
        private final WeakReference<UpgradeActivity> page;

        ProgressCallback(UpgradeActivity page) {
            this.page = new WeakReference<>(page);
        }

        @Override
        public void onTaskCreated(Observable<Integer> observable) {
            UpgradeActivity activity = page.get();
            if (activity != null && !activity.isDestroyed()) activity.onUpgradeObservable(observable);
        }
    }

    private void onUpgradeObservable(Observable observable) {
        Log.e(TAG, "upgrade: observable = <" + observable + ">");
        // Storing the new subscription lets onDestroy and the completion and error handlers
        // dispose it.
        subscription = subscribeProgress(observable);
    }
}
