package com.garviza.video.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Locale;

import util.EmailUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.tip.LoadingDialog;

import listener.WebPageListener;

import webview.WebViewHelper;

public class BaseBrowserActivity extends BaseActivity {
	
	/**
	 * Evaluated by goBackInWebPage so the page can take a back step itself; it only does something
	 * if the page defines clickBackBtn.
	 */
	public static final String CLICK_BACK_SCRIPT = "javascript:clickBackBtn()";

	public WebView webView;
	public BaseBrowserActivity.BrowserWebClient webClient;
	public LinearLayout container;
	public String url;
	/**
	 * onBackPressed compares backMode with exitMode: when they are equal (backMode set to 1), back
	 * closes the screen at once; with the default 0, back walks the web history first.
	 */
	public int backMode = 0;
	public int exitMode = 1;
	/**
	 * Optional; every use checks for null. It is told when the WebView is created and when each
	 * page finishes.
	 */
	public WebPageListener pageListener;

	// 显示加载对话框
	public final void showLoadingDialog() {
		// LoadingDialog.current() is read after show() to reach the dialog just created, so that a
		// tap outside it cancels it while a page loads.
		LoadingDialog.create(this).show();
		Dialog d = LoadingDialog.current();
		if (d != null) {
			d.setCanceledOnTouchOutside(true);
		}
	}

	// 隐藏加载对话框
	public final void hideLoadingDialog() {
		LoadingDialog dialog = LoadingDialog.current();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Opens the link in whatever app handles it; if none does, startActivity throws, and the catch
	 * shows a dialog whose confirm button opens a download page in a browser while the cancel
	 * button just closes it.
	 */
	public final void handleAlipay(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			// 弹出对话框提示用户下载

			new AlertDialog.Builder(this)
					.setMessage("未检测到支付宝客户端,请安装后重试.")
					.setPositiveButton("立即安装",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String url = "https://d.alipay.com";
									Uri uri = Uri.parse(url);
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							}).setNegativeButton("取消", null).show();

		}
	}

	public void initWebView() {

		// Height 0 with weight 1 makes the WebView take all vertical space left over in a vertical
		// container.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0,1);
		lp.gravity= Gravity.CENTER_HORIZONTAL ;

		webView = WebViewHelper.create(this);
		webView.setLayoutParams(lp);
		container.addView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(false);
        // File and content access are turned off, so loaded pages cannot read local files or
        // content providers.
        webSettings.setAllowFileAccess(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setGeolocationEnabled(false);
		// Fixing text zoom at 100 percent keeps page fonts from following the system font size
		// setting.
		webSettings.setTextZoom(100);// web页面字体比例，强制大小
		webSettings.setUseWideViewPort(true);
		// Compatibility mode lets an https page load some http sub-resources, such as images, that
		// the strict mode would block.
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条

		// These names are removed from the WebView's JavaScript interfaces before any page loads.
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		webView.setInitialScale(100);// web页面初始缩放比例
		// A color value of 0 is fully transparent, so the activity background shows until the page
		// paints.
		webView.setBackgroundColor(0);
		// The client is installed and the listener notified before loadPage, so the very first
		// load already reports onPageStarted and onPageFinished to this client.
		setupWebViewClient();
		if (pageListener != null) {
			pageListener.onWebViewInit(webView, url);
		}
		loadPage(webView);

	}

	/**
	 * web view 做适配
	 * 折叠屏下，减小webview可视scroll区域，实现滑动
	 */
	public int getWebViewPadding(){
		// 设置可拖动滑动的可视区域
		if (ScreenUtil.isFoldable()) {
			// Keeps six eighths of the width beyond a 12 px margin and returns half of the rest
			// for each side. With screenWidthPx 1812: 1800 / 8 * 6 + 12 = 1362, and (1812 - 1362)
			// / 2 = 225 px. Non-foldable screens get 0.
			final int wi = (int) ((ScreenUtil.screenWidthPx - 12) / 8f * 6f) + 12;
			return (ScreenUtil.screenWidthPx - wi) / 2;
		}
		return 0;
	}



	public void loadPage(WebView wView) {
		// A null or empty url loads nothing and skips onUrlSet, which is why the subclasses here
		// assign url before calling super.
		if(!TextUtils.isEmpty(url)){
			onUrlSet(url);
			wView.loadUrl(url);
		}
	}

	public void setPageListener(WebPageListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setupWebViewClient() {
		// The client is created once and reused, so calling this again only reattaches the same
		// instance.
		if(webClient==null) {
			webClient = new BrowserWebClient();
		}
		webView.setWebViewClient(webClient);
	}


	public class BrowserWebClient extends WebViewClient{

		@Override
		public void  onReceivedSslError (WebView view, SslErrorHandler handler, SslError error){
			// Cancelling aborts the load on any certificate error, so no page with a bad
			// certificate is shown.
			handler.cancel();  // Android默认的处理方式
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e(pageFinishTag(BaseBrowserActivity.this),"onPageFinished:"+url);
			hideLoadingDialog();
			// onLayoutChanged runs after every finished page as well as on configuration changes,
			// so subclasses can reapply layout work to new content.
			onLayoutChanged();
			if (pageListener != null) {
				pageListener.onPageFinished(view, url);
			} else {
				Log.d(pageFinishedTag(BaseBrowserActivity.this),"onPageFinished:  onPageFinishedListener = null");
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e(pageStartedTag(BaseBrowserActivity.this),"onPageStarted: "+url);
			showLoadingDialog();
		}

		/**
		 * Returning true stops the WebView from loading the link because another app was started
		 * instead; false lets the WebView load it itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(urlOverrideTag(BaseBrowserActivity.this), "shouldOverrideUrlLoading = " + url);
			if (EmailUtil.isEmail(url)) {
				// The whole url is passed as the single recipient, with an empty subject and body,
				// and a chooser lets the user pick the mail app.
				Intent data = new Intent(Intent.ACTION_SEND);
				data.setType("plain/text");
				String _mail = url;
				String[] email = { _mail };
				String subject = "";
				String body = "";
				data.putExtra(Intent.EXTRA_EMAIL, email);
				data.putExtra(Intent.EXTRA_SUBJECT, subject);
				data.putExtra(Intent.EXTRA_TEXT, body);
				startActivity(Intent.createChooser(data,
						getString(R.string.choose_email_app)));  // 选择邮箱客户端
				return true;
			} else if (isAlipayUrl(url)) {
				launchAlipay(BaseBrowserActivity.this, url);
				return true;
			} else if (url.startsWith("weixin://")) {
				try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					// 如果捕获到了异常说明没有安装微信
					Log.e(weixinTag(BaseBrowserActivity.this), "weixin pay error", e);
					e.printStackTrace();
				}
				return true;
			}
			return false;
		}

		private boolean isAlipayUrl(String url) {
			if (!url.contains("alipay")) {
				return false;
			}
			String scheme = Uri.parse(url).getScheme();
			if (scheme == null) {
				return false;
			}
			scheme = scheme.toLowerCase(Locale.ROOT);
			return scheme.equals("alipays") || scheme.equals("alipay")
					|| scheme.equals("https") || scheme.equals("http");
		}

		/**
		 * Both the newer request-based callback and the older code-based one hide the loading
		 * dialog, so a failed load does not leave it on screen.
		 */
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			Log.d(receivedErrorTag(BaseBrowserActivity.this), "onReceivedError ");
			hideLoadingDialog();
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d(receivedErrorCodeTag(BaseBrowserActivity.this), "onReceivedError ");
			hideLoadingDialog();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}


	/**
	 * When there is history, the WebView steps back. Without history, the page's beforeunload() is
	 * run and the screen closes unless the page answers true. evaluateJavascript returns the
	 * result as JSON text, so only a JavaScript true gives the string true; a missing function
	 * gives null, which closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (backMode == exitMode) {
			finish();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.evaluateJavascript("javascript:beforeunload()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						//此处为 js 返回的结果
						Log.w(backPressTag(BaseBrowserActivity.this),"onReceiveValue "+value);
						if(!TextUtils.equals(value,"true")){
							finish();
						}
					}
				});
			}
		}
	}

	/**
	 * Empty hook, called by loadPage just before a non-empty url is loaded.
	 */
	public void onUrlSet(String url) {
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onLayoutChanged();
	}
	public void onLayoutChanged(){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedDealLocalModeStatus(false);
	}

	@Override
	public void onDestroy() {
		// Destroyed and cleared before super.onDestroy, so any later code sees null rather than a
		// destroyed WebView.
		WebViewHelper.destroy(webView);
		webView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Assumes initWebView has run, since webView is null both before it runs and after
		// onDestroy.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
	}

	public void goBackInWebPage() {
		// The page's return value is only logged; nothing else depends on it.
		webView.evaluateJavascript(CLICK_BACK_SCRIPT, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				Log.d(goBackTag(BaseBrowserActivity.this), "webPageGoBack, onReceiveValue=" + value);
			}
		});
	}


	/**
	 * These static helpers only return TAG or forward to an instance method, so the inner client
	 * and callbacks can reach them through an explicit activity reference.
	 */
	public static String urlOverrideTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static String pageFinishTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static String receivedErrorTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static String receivedErrorCodeTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static void showLoadingFor(BaseBrowserActivity reference){
		reference.showLoadingDialog();
	}
	public static WebPageListener getPageListener(BaseBrowserActivity reference){
		return reference.pageListener;
	}
	public static String pageFinishedTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static String pageStartedTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static String backPressTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static void launchAlipay(BaseBrowserActivity reference, String url){
		reference.handleAlipay(url);
	}
	public static String weixinTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
	public static void hideLoadingFor(BaseBrowserActivity reference){
		reference.hideLoadingDialog();
	}
	public static String goBackTag(BaseBrowserActivity reference){
		return reference.TAG;
	}
}
