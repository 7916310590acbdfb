/*
 * Hosts the offline-help WebView and lets the page start a doorbell reset. Page script calls the
 * bridge object registered as "dnjs", which shows a loading dialog and asks
 * OfflineHelpPresenterImp to reset. The presenter then calls resetDevDoorbellSuccess or
 * resetDevDoorbellFailed; each hides the dialog and shows a toast. A reset_disable query value,
 * chosen from the app flavor and the user role, is passed to the page.
 */
package com.belvilix.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.LanguageUtil;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;

import java.util.Map;

public class OfflineHelpWebActivity extends DoorBellBaseActivity implements IOfflineHelpView{
    private final String TAG = OfflineHelpWebActivity.class.getSimpleName();
    /**
     * Compared in resetDevDoorbellFailed to choose a different failure message.
     */
    private final int ERROR_CODE_NOT_SUPPORT = -1004;//表示设备暂时不支持此操作

    @BindView(R.id.velravik_socket_title_text)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;


    private OfflineHelpPresenter offlineHelpPresenter;


    @OnClick(R.id.velravik_socket_title_back)
    void onClickTitleLeft() {
        finish();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OfflineHelpWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_help);
        ButterKnife.bind(this);
        initData();
    }
    private void initData() {
        tvTitle.setText(R.string.web_offline_help);
        // Created before initWebview, so the presenter already exists when the loaded page calls
        // into the bridge.
        offlineHelpPresenter = autoCleared(new OfflineHelpPresenterImp(this));
        initWebview();
    }

    private void initWebview() {
        WebSettings webSettings = webview.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置支持页面缩放
        webSettings.setSupportZoom(true);
        // 设置显示放大缩小的控件
        webSettings.setBuiltInZoomControls(true);
        // 设置使用宽视口
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(false);//禁止访问文件

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // 禁止 webView 中的 js 读取 file:// 路径文件及 content 内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);

        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");

        // Page script can reach only the @JavascriptInterface methods of this object, under the
        // name dnjs.
        webview.addJavascriptInterface(new MyJavascriptInterface(this), "dnjs");

        // 设置WebView背景透明
        webview.setBackgroundColor(0);
        // 屏蔽长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        String reset_disable;
        // reset_disable is 0 only when isFlavorHuaWei() is true and the role is not "family". A
        // "family" role, or any other flavor, gives 1.
        if (VelravikApplication.isFlavorHuaWei()) {
            if (!"family".equals(VelravikApplication.get().getRole())) {
                reset_disable = "&reset_disable=0";
            } else {
                reset_disable = "&reset_disable=1";
            }
        } else {
            reset_disable = "&reset_disable=1";
        }

        if (LanguageUtil.isChineseSystem(this)) {
            // reset_disable is appended after the timestamp parameter and before the #/offline
            // fragment, so it stays in the query string.
            webview.loadUrl("https://help.example/app-web/help/db003/index.html?lang=zh-hans&is_plugin=0&t=" + System.currentTimeMillis() + reset_disable + "#/offline");
        } else {
            webview.loadUrl("https://help.example/app-web/help/db003/index.html?lang=en-us&is_plugin=0&t=" + System.currentTimeMillis() + reset_disable + "#/offline");
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int requestId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int requestId, String errorMsg) {

    }


    public class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void resetDevDoorbell(String data) {
            // This runs on the WebView's JavaScript thread, not the main thread, which is why
            // loading() posts the dialog to the main looper. The data argument is not read.
            Log.i(TAG, "----点击了resetDevDoorbell 重置设备");
            loading();
            offlineHelpPresenter.resetDeviceDoorbell();
        }


    }

    @Override
    public void cancelLoading() {
        // getDialog() may return null when no loading dialog exists; in that case there is nothing
        // to dismiss.
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(){
        LoadingDialog.createDefault(OfflineHelpWebActivity.this)
                .setMessage(R.string.reset_doorbell_now)
                .show();
        // Outside touches no longer close the dialog; cancelLoading closes it when a result
        // arrives.
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }
    @Override
    public void loading() {
        // A Handler on the main looper moves dialog creation off the calling thread, which may be
        // the JavaScript bridge thread.
        new Handler(getMainLooper()).post(this::showLoadingDialog);
    }


    @Override
    public void resetDevDoorbellSuccess() {
        // The presenter callback may arrive off the main thread, so the work moves onto it. The
        // Handler created there therefore uses the main looper.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Waits 300 ms, then hides the dialog, shows the success toast and clears
                // DoorBellActivityStack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "resetDevDoorbellSuccess() ");
                        cancelLoading();
                        ToastUtil.showToast(VelravikApplication.get(), R.string.reset_doorbell_success);
                        DoorBellActivityStack.clearAll();
                    }
                }, 300);

            }
        });
    }

    @Override
    public void resetDevDoorbellFailed(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "resetDevDoorbellFailed() errorCode = " + errorCode);
                cancelLoading();
                // Code -1004 selects the reset_doorbell_failed_low message. Any other code,
                // including non-zero codes that come through onSuccess, selects
                // reset_doorbell_failed.
                ToastUtil.showToast(VelravikApplication.get(), ERROR_CODE_NOT_SUPPORT == errorCode ?
                        R.string.reset_doorbell_failed_low : R.string.reset_doorbell_failed);

            }
        });
    }
}
