/*
 * Shows a web page for one tab type (store, news or profile) in a WebView built by AgentWeb.
 * onCreateView reads the type and URL from the arguments and passes them to chooseUrl, which may
 * insert a login token and sets checkUrl, the root address. It then loads that URL and calls
 * initWebView to configure the view. The WebViewClient sends payment-app links and links on
 * certain shopping hosts to installed apps through intents, and loads other http links in place.
 * On each history update it compares the token-stripped URL with checkUrl and mUrl, which decides
 * child-or-root reporting, onBackPressed and the dnjs script bridge. The web lifecycle follows
 * isVisibleToUser, and a network observer reloads mUrl after a load error.
 */
package com.velravik.video.mainpage.main.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.HQApplication;

import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.blankj.utilcode.util.BarUtils;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.util.HqAppConstants;
import com.just.agentweb.AgentWeb;

public class VelravikMallFragment extends BaseFragment {

    /**
     * Tab types read from the TYPE argument; chooseUrl acts only on STORE, NEWS and PROFILE, so
     * DEVICE keeps its URL as given and leaves checkUrl null.
     */
    public static final int DEVICE = 0;
    public static final int STORE = 1;
    public static final int NEWS = 2;
    public static final int PROFILE = 3;

    private static final String PROFILE_URL = "https://www.mall.example/h5/#/profile";

    private static final String TAG = "MallFragment";
    /**
     * Bundle key for the tab type; onCreateView falls back to STORE when it is absent.
     */
    private static final String TYPE = "EXTRA_TYPE";

    private AgentWeb mAgentWeb;
    /**
     * Package names that isInstallByread checks before links are routed to the matching app.
     */
    private String mJDMall = "com.jingdong.app.mall";
    private String mTaobao = "com.taobao.taobao";
    private String mTmall = "com.tmall.wireless";
    /**
     * Root address compared with token-stripped URLs; it stays null for PROFILE and DEVICE, and
     * equals(null) is false, so only mUrl can match then.
     */
    private String checkUrl;
    private String mHistoryUrl;
    private int type;
    /**
     * Starting URL, with the token added for store and profile; it is compared in canGoBack,
     * reloaded after errors and replaced by reloadUrlIfNeed.
     */
    private String mUrl = null;
    /**
     * Set only by setUserVisibleHint and false until then, so onResume and onPause skip the web
     * lifecycle until a hint arrives.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set by either onReceivedError overload; cleared by the network callback once it has reloaded
     * mUrl.
     */
    private boolean isError = false;

    /**
     * Taken from AgentWeb in onCreateView and null before that, which is why onBackPressed and the
     * network callback check it.
     */
    WebView mWebView;

    public static VelravikMallFragment newInstance(int type, String url) {
        final VelravikMallFragment newFragment = new VelravikMallFragment();
        Bundle b = new Bundle();
        b.putInt(TYPE, type);
        // Stored under the "mUrl" key, which chooseUrl reads back.
        b.putString("mUrl", url);
        newFragment.setArguments(b);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, null);
        ButterKnife.bind(this, view);

        Bundle arg = getArguments();
        // getArguments must be non-null here, which newInstance ensures.
        type = arg.getInt(TYPE, STORE);
        // chooseUrl must run before the load because it also sets checkUrl, which the history
        // callback uses from the first page on.
        mUrl = chooseUrl(type);
        Log.d(TAG, "mUrl = " + (mUrl == null ? null : catchCoreUrl(mUrl)));

        // The inflated root is cast to FrameLayout, so the layout's root element must be a
        // FrameLayout or this throws ClassCastException.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((FrameLayout) view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(mUrl);
        mWebView = mAgentWeb.getWebCreator().getWebView();
        // Needs mWebView to be assigned first, since every setting and client is applied to it.
        initWebView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusH = BarUtils.getStatusBarHeight();
        // Pushes the content below the status bar by making the top padding the status bar height.
        view.setPadding(view.getPaddingLeft(), statusH, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void onResume() {
        if (isVisibleToUser){
            mAgentWeb.getWebLifeCycle().onResume();
        }
        // Subscribed on every resume but cancelled only in onDestroyView, so the observer stays
        // active while the fragment is paused.
        NetChangeManager.getSingleInstance().subscribeObserver(mNetChangeCallback);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (isVisibleToUser){
            mAgentWeb.getWebLifeCycle().onPause();
        }
        mWebView.resumeTimers();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tears down the web view and drops the network observer together, pairing with
        // onCreateView and onResume.
        mAgentWeb.getWebLifeCycle().onDestroy();
        NetChangeManager.getSingleInstance().cancelObserver(mNetChangeCallback);
        super.onDestroyView();
    }

    /**
     * Reads the raw URL from the arguments and, for STORE and PROFILE, adds the token. Only STORE
     * and NEWS set checkUrl.
     */
    private String chooseUrl(int type) {
        String url = getArguments().getString("mUrl");
        switch (type) {
            case STORE:
                url = appendToken(url);
                checkUrl = "https://www.mall.example/h5/";
                break;
            case NEWS:
                checkUrl = HqAppConstants.getNews1Url();
                break;
            case PROFILE:
                url = appendToken(url);
                break;
        }
        return url;
    }

    /**
     * Puts the token and a version parameter between the path and the fragment. For example, "a#b"
     * with token T becomes "a?app_token=T&ver=22210#b". A URL without '#' is returned unchanged,
     * with no token. catchCoreUrl undoes this.
     */
    private String appendToken(String url) {
        String token = UserCache.getCache().getUser().getToken();
        if (url.contains("#")) {
            String[] split = url.split("#");
            url = split[0] + "?app_token=" + token +
                    "&ver=22210" + "#" + split[1];
        }
        return url;
    }

    private void initWebView() {
        WebSettings ws = mWebView.getSettings();
        //设置js交互
        ws.setJavaScriptEnabled(true);
        //是否使用一些Webview的方法,或者较新的HTML5特性 true为支持viewport
        ws.setUseWideViewPort(true);
        //将图片调整到适合webView的大小true为满屏
        ws.setLoadWithOverviewMode(true);
        //支持缩放，默认为true。是下面那个的前提。
        ws.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        ws.setDisplayZoomControls(false);
        //是否保留缓存，开发者调试H5，可以在是进行这行代码，获取最新的页面
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        //support file access
        ws.setAllowFileAccess(true);
        //support file JS window open
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //support load image
        ws.setLoadsImagesAutomatically(true);
        //support coding
        ws.setDefaultTextEncodingName("utf-8");
        //webview从安卓5.0之后 默认不允许加载http与https混合的内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes a dnjs instance to page script as the global object "dnjs".
        mWebView.addJavascriptInterface(new dnjs(), "dnjs");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity context = getActivity();
                // If no activity handles the payment scheme, startActivity throws and a dialog
                // offers to open the app's download page.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 启动支付宝客服端
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("item.m.jd.com") && isInstallByread(mJDMall)) {
                        // The product id is the text between the last '/' and ".html", so
                        // ".../123.html" gives "123". If ".html" is missing, end is -1, this
                        // branch is skipped and the link goes on to the later checks and is loaded
                        // in place.
                        int start = url.lastIndexOf("/");
                        int end = url.indexOf(".html");
                        if (end > start) {
                            String url_sub = url.substring(start + 1, end);
                            String jd_url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\""
                                    + url_sub + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jd_url));
                            startActivity(intent);
                            return true;
                        }

                    } else if (url.contains("item.m.jd.com") && !isInstallByread(mJDMall)) {
                        Toast.makeText(getActivity(), "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (url.contains("shop.m.jd.com") && isInstallByread(mJDMall)) {
                        int start = url.indexOf("shopId=");
                        int end = url.length();
                        // Takes everything after "shopId=" to the end, so "?shopId=88&x=1" gives
                        // "88&x=1".
                        String url_sub = url.substring(start + 7, end);
                        String jd_url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\""
                                + url_sub + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jd_url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("shop.m.jd.com") && !isInstallByread(mJDMall)) {
                        Toast.makeText(getActivity(), "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    //=== 解析*淘宝优惠卷*链接到 淘宝APP  ↓↓↓↓ start===
                    if (url.contains("taoquan.taobao.com")) {
                        Log.e(TAG, "taobao url = " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (isInstallByread(mTaobao)) {
                            if (url.startsWith("https://taoquan.taobao.com/coupon")) {
                                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                            } else {
                                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            }
                        }
                        startActivity(intent);
                        return true;
                    }
                    //=== 解析*淘宝优惠卷*链接到 淘宝APP  ↑↑↑↑ end===
                    //=== 解析*天猫*链接到 天猫APP  ↓↓↓↓ start===
                    else if (url.contains("detail.tmall.com")) {
                        Log.e(TAG, "tmall url = " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (isInstallByread(mTmall)) {
                            String id = Uri.parse(url).getQueryParameter("id");
                            String tmall_url = "tmall://tmallclient/?{\"action\":\"item:id=" + id + "\"}";
                            Log.e(TAG, "tmall tmall_url = " + tmall_url);
                            intent.setData(Uri.parse(tmall_url));
                        } else if (isInstallByread(mTaobao)) {
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            intent.setData(Uri.parse(url));
                        } else {
                            intent.setData(Uri.parse(url));
                        }
                        startActivity(intent);
                        return true;
                    }
                    //=== 解析*天猫*链接到 天猫APP  ↑↑↑↑ end===
                    Log.e(TAG, "url = " + catchCoreUrl(url));
                    // All other http links stay inside this WebView.
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("to_app_page=home")) {
                    getActivity().finish();
                    return true;
                }
                Log.e(TAG, "dana url = " + catchCoreUrl(url));
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

                mHistoryUrl = url;
                String appendUrl = catchCoreUrl(url);
                Log.e(TAG, "doUpdateVisitedHistory url = " + appendUrl);
                if (appendUrl.equals(checkUrl) || appendUrl.equals(mUrl)) {
                    if (getActivity() instanceof ProfileActivity) {
                        getActivity().finish();
                    }
                }
                // 判断是否回退到首页
                if (isChinese()) {
                    if (canGoBack(url)) {
                        enterChildPage(type);
                    } else {
                        returnRootPage(type);
                    }
                } else {
                    if (mWebView.canGoBack()) {
                        enterChildPage(type);
                    } else {
                        returnRootPage(type);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "onPageFinished url = " + (url == null ? null : catchCoreUrl(url)));

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(TAG, "onReceivedError  : " + description);
                isError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {

            }

            // Returning true marks console messages as handled, so they are not passed to the
            // default log output.
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                return true;
            }
        });
    }


    private boolean isChinese() {
        // True unless the application flag isOverSea is set; it picks how depth is decided in
        // history updates and onBackPressed.
        return !HQApplication.isOverSea;
    }


    public boolean onBackPressed() { //点击返回时判断是否能继续返回页面
        // Returns whether the fragment is at its root, not whether it handled the press. Outside
        // the overseas build, on the root URL it returns false without navigating. Otherwise it
        // steps back and returns true only if the WebView had no history, in which case goBack
        // does nothing.
        boolean isRoot = true;
        //仅内地允许禁止直接返回到fragment
        if (isChinese() && mWebView != null && !canGoBack(mWebView.getUrl())) {
            isRoot = false;
        }

        if (isRoot) {
            if (mWebView != null) {
                isRoot = !mWebView.canGoBack();
                mWebView.goBack();
            }
        }
        return isRoot;
    }

    //判断在当前url基础上回退时是否能回退到首页
    private boolean canGoBack(String url) {
        // False exactly when the stripped URL equals checkUrl or mUrl. mUrl still holds the token
        // for store and profile while the compared value is stripped, so the mUrl match only helps
        // when no token was added.
        String appendUrl = catchCoreUrl(url);
        if (appendUrl.equals(checkUrl) || appendUrl.equals(mUrl)) {
            return false;
        }
        return true;
    }

    //去掉url中的token参数
    private String catchCoreUrl(String url) {
        // Cuts from "?app_token=" up to, but not including, the first '#'. For example,
        // "a?app_token=T&ver=22210#b" becomes "a#b". Without a '#' the URL is returned unchanged.
        int start = url.indexOf("?app_token=");
        if (start != -1) {
            int end = url.indexOf("#");
            if (end != -1) {
                url = url.substring(0, start) + url.substring(end, url.length());
            }
        }
        return url;
    }

    private boolean isInstallByread(String packageName) {
        // Checked at click time against the current activity, so installing an app while the page
        // is open changes later routing.
        return AppUtil.isPkgInstalled(getActivity(), packageName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the fragment is added or the web view exists, only the flag is kept, and onResume
        // uses it later.
        if (isAdded() && null != mAgentWeb) {
            if (isVisibleToUser) {
                mAgentWeb.getWebLifeCycle().onResume();
                reloadUrlIfNeed();
            } else {
                mAgentWeb.getWebLifeCycle().onPause();
            }
        }
    }

    /**
     * Fetches the configured store or news URL again and reloads, after clearing the web cache, if
     * mUrl no longer contains it. The store URL gets the token added again; the news URL is loaded
     * as it is. Other types never reload here.
     */
    private void reloadUrlIfNeed(){
        // url重新组装
        if (VelravikMallFragment.STORE==type){
            String url_confirm= HqAppConstants.getUrlStore(HQApplication.get());
            if (!mUrl.contains(url_confirm)) {
                mAgentWeb.clearWebCache();
                this.mUrl = url_confirm;
                mUrl = appendToken(mUrl);
                mAgentWeb.getUrlLoader().loadUrl(mUrl);
            }
        }else if (VelravikMallFragment.NEWS==type){
                String url_confirm= HqAppConstants.getUrlNews(HQApplication.get());
                if (!mUrl.contains(url_confirm) ) {
                    mAgentWeb.clearWebCache();
                    this.mUrl = url_confirm;
                    mAgentWeb.getUrlLoader().loadUrl(url_confirm);
                }
        }

    }

    /**
     * After an error, the first change to any connected network type reloads mUrl, the starting
     * page rather than the page that failed, and then clears the flag so later changes do nothing.
     */
    private final NetChangeCallback mNetChangeCallback = new NetChangeCallback() {
        @Override
        public void netChangeCall(NetDetailType type) {
            Log.e(TAG, "netChangeCall: type = <" + type + ">");
            if (mWebView != null && mUrl != null && !mUrl.isEmpty() && type != NetDetailType.NONE) {
                if (isError) {
                    mWebView.loadUrl(mUrl);
                    isError = false;
                }
            }
        }

        @Override
        public boolean isNoNetNotify() {
            return true;
        }
    };

    public class dnjs {
        @JavascriptInterface
        public void clickBack() {
            getActivity().onBackPressed();
        }

        @JavascriptInterface
        public void clickFinish() {
            getActivity().finish();
        }
    }
}
