/*
 * Shows a help web page picked by system language, and lets script in that page reset the doorbell
 * device or change the title bar text. Callers open it through one of the start methods, which put
 * the URLs and an optional title into the intent extras. onCreate checks those extras before
 * initData sets the title, creates the presenter, and configures and loads the WebView. Page
 * script reaches the activity through the object registered as "dnjs", and each UI change it
 * causes is posted to the main thread. Reset progress is shown with a LoadingDialog and the
 * outcome with a toast.
 */
package com.belvilix.settings.denytermservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.LanguageUtil;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.help.IOfflineHelpView;
import com.belvilix.help.OfflineHelpPresenter;
import com.belvilix.help.OfflineHelpPresenterImp;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenterActivity extends DoorBellBaseActivity implements IOfflineHelpView {
    private final String TAG = HelpCenterActivity.class.getSimpleName();
    /**
     * Extra keys written by start and read back in onCreate; both sides must use the same
     * constants.
     */
    public static final String CHINESE_PAGE_URL = "CN_URL";
    public static final String ENGLISH_PAGE_URL = "EN_URL";
    public static final String PAGE_TITLE = "PAGE_TITLE";

    /**
     * Set first to the default help-center string in initData; it may then be replaced by the
     * passed title, or later by setPageTitle from page script.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 传过来的中文URL
     */
    private String cnUrl;

    /**
     * 传过来的英文URL
     */
    private String enUrl;

    /**
     * Optional title from the PAGE_TITLE extra; it is null when the three-argument start was used.
     */
    private String titleStr;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * resetDevDoorbellFailed compares the reported error code with this value to pick the
     * "failed_low" message; every other code gets the generic failure message.
     */
    private final int ERROR_CODE_NOT_SUPPORT = -1004;

    /**
     * Created in initData before the page is loaded, so it is set by the time page script can call
     * resetDevDoorbell.
     */
    private OfflineHelpPresenter offlineHelpPresenter;

    /**
     * Goes through onBackPressed rather than finish, so the title-bar back button first steps back
     * through web history, like the system back key.
     */
    @OnClick({R.id.velravik_socket_title_back})
    void onClickTitleLeft() {
        this.onBackPressed();
    }

    /**
     * Leaves PAGE_TITLE unset, so the title bar keeps the default help-center string unless the
     * page sets one.
     */
    public static void start(Context context, String cnUrl, String enUrl) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CHINESE_PAGE_URL, cnUrl);
        bundle.putString(ENGLISH_PAGE_URL, enUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, String cnUrl, String enUrl, String title) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CHINESE_PAGE_URL, cnUrl);
        bundle.putString(ENGLISH_PAGE_URL, enUrl);
        bundle.putString(PAGE_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);

        // Without extras there is nothing to load; the return keeps initData from running on a
        // finishing activity.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        cnUrl = getIntent().getStringExtra(CHINESE_PAGE_URL);
        enUrl = getIntent().getStringExtra(ENGLISH_PAGE_URL);
        titleStr = getIntent().getStringExtra(PAGE_TITLE);

        // One URL is enough because initWebview falls back to the other one; only both being null
        // ends the screen. Empty strings still pass this check.
        if (cnUrl == null && enUrl == null) {
            finish();
            return;
        }
        initData();
    }

    private void initData() {
        tvTitle.setText(R.string.setting_help_center);
        // A null or empty title keeps the default set on the line above.
        if (!TextUtils.isEmpty(titleStr)){
            tvTitle.setText(titleStr);
        }
        // Must come before initWebview, because the page may call into the presenter through the
        // script bridge as soon as it loads.
        offlineHelpPresenter = new OfflineHelpPresenterImp(this);
        initWebview();

    }

    private void initWebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//是否启用JS
        settings.setSupportZoom(true);//是否能够缩放
        settings.setBuiltInZoomControls(true);//显示缩放控件
        settings.setUseWideViewPort(true);//图片自适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // 禁用 File 访问
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAllowContentAccess(false);

        // Removes any JavaScript interfaces registered under these names, so page script cannot
        // reach objects through them.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");

        // Page script calls the @JavascriptInterface methods of MyJavascriptInterface through the
        // global name dnjs, for example dnjs.setPageTitle(...); only annotated public methods are
        // callable.
        webview.addJavascriptInterface(new MyJavascriptInterface(this), "dnjs");

        // 0 is fully transparent ARGB, so the layout behind the WebView shows through until the
        // page paints.
        webview.setBackgroundColor(0); // 设置背景色
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; //禁用 长按弹出复制框
            }
        });

        // Prefers the URL in the system language and falls back to the other one; for example, a
        // non-Chinese system with enUrl null loads cnUrl. onCreate has already ensured that at
        // least one of them is non-null.
        if (LanguageUtil.isChineseSystem(this)) {
            webview.loadUrl(cnUrl != null ? cnUrl : enUrl);
        } else {
            webview.loadUrl(enUrl != null ? enUrl : cnUrl);
        }
    }


    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first, and leaves the activity only
        // when no web history is left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void cancelLoading() {
        // Posted to the UI thread so it can be called from any thread; the null check covers the
        // case where there is no current dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog dialog = LoadingDialog.getDialog();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void loading() {
        // Logs the calling thread; when reached from resetDevDoorbell, this is the WebView's
        // script thread, not the main thread.
        Log.d(TAG, "loading: " + Thread.currentThread());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"loading run "+Thread.currentThread());
                LoadingDialog.createDefault(HelpCenterActivity.this)
                        .setMessage(R.string.reset_doorbell_now)
                        .show();

                // Applied to the dialog that getDialog returns, so tapping outside it cannot
                // dismiss the progress dialog while the reset runs.
                LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    public void resetDevDoorbellSuccess() {
        // The Handler is created inside the UI-thread runnable so it binds to the main Looper; a
        // no-argument Handler built on a thread without a Looper throws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 延迟300ms 执行结果
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.save(TAG, "resetDevDoorbellSuccess() ");
                        Log.d(TAG, "resetDevDoorbellSuccess() ");
                        cancelLoading();
                        ToastUtil.showToast(HelpCenterActivity.this, R.string.reset_doorbell_success);
                        // Runs last, after the dialog dismissal and the success toast have been
                        // issued.
                        DoorBellActivityStack.clearAll();
                    }
                }, 300);
            }
        });

    }

    @Override
    public void resetDevDoorbellFailed(final int errorCode) {
        // Unlike the success path there is no delay here: the dialog is dismissed and the toast is
        // chosen at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "resetDevDoorbellFailed() errorCode = " + errorCode);
                cancelLoading();
                // Example: errorCode -1004 shows reset_doorbell_failed_low, while -1 or any other
                // value shows reset_doorbell_failed.
                ToastUtil.showToast(HelpCenterActivity.this,
                        ERROR_CODE_NOT_SUPPORT == errorCode ? R.string.reset_doorbell_failed_low : R.string.reset_doorbell_failed);
            }
        });


    }

    /**
     * Left empty: this screen takes no action on device DPS results.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int status, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errCode, String errMsg) {

    }

    /**
     * 与 js 交互
     */
    public class MyJavascriptInterface {
        /**
         * Holds the activity passed in when the bridge is registered in initWebview.
         */
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Entry point for page script. It runs on the WebView's script thread, so loading() posts
         * the dialog to the UI thread before the presenter's reset starts. The presenter was built
         * with this activity as its view, and the outcome is handled by resetDevDoorbellSuccess or
         * resetDevDoorbellFailed.
         */
        @JavascriptInterface
        public void resetDevDoorbell(String jsonStr) {
            Log.e(TAG, "----点击了resetDevDoorbell 重置设备");
            loading();
            offlineHelpPresenter.resetDeviceDoorbell();
        }


        /**
         * 设置 title
         *
         * @param jsonStr 含 title 字段的 JSON 字符串
         */
        @JavascriptInterface
        public void setPageTitle(String jsonStr) {
            try {
                // Null or empty input is ignored, and the title is left untouched.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString yields an empty string when "title" is absent, so {"title":"FAQ"}
                    // sets FAQ, while {} or {"title":""} leaves the title unchanged.
                    final String title = jsonObject.optString("title");
                    Log.e(TAG, "----setPageTitle 设标题:" + jsonStr + ";>> " + title);
                    if (!TextUtils.isEmpty(title)) {
                        // JS 回调不在主线程，切回主线程更新 UI
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTitle.setText(title);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON such as "abc" ends up here, and the title stays as it was.
                e.printStackTrace();
            }
        }
    }

}
