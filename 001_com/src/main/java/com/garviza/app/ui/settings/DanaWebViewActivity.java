package com.garviza.app.ui.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.VelravikApplication;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;
import com.lanlevio.adapter.lemon.EmailAddressChecker;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows the "TITLE" extra in the title bar and the "URL" extra as either a bundled PDF asset or a
 * web page. Only one of the two views is ever visible.
 */
public class DanaWebViewActivity extends BaseAppActivity {

    public WebView webView;
    public ConstraintLayout titleBar;
    public TextView titleView;
    public PDFView pdfView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garviza.appalcidae.R.layout.app_activity_webview);
        webView = findViewById(com.garviza.appalcidae.R.id.webview);
        pdfView = findViewById(com.garviza.appalcidae.R.id.pdfview);
        titleBar = findViewById(com.garviza.appalcidae.R.id.layout_title_bar);
        titleView = titleBar.findViewById(com.garviza.appalcidae.R.id.tv_title);
        ImageView mIvLeft = titleBar.findViewById(com.garviza.appalcidae.R.id.iv_left_icon);

        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getCurrentIntent();
        String title = intent.getStringExtra("TITLE");
        titleView.setText(title);

        readPdfFromAssets();

    }

    /**
     * A "URL" extra that does not start with "http" is read as an asset path for the PDF view.
     * Both "http" and "https" addresses go to the WebView. The extra must be present, because
     * startsWith is called on it directly.
     */
    public final void readPdfFromAssets() {
        Intent intent = getCurrentIntent();
        String path = intent.getStringExtra("URL");

        if (!path.startsWith("http")) {
            pdfView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            pdfView.fromAsset(path)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .swipeHorizontal(false)
                    .load();
            Log.i("DanaWebViewActivity", "url path " + path);
        } else {
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadUrl(path);
        }

    }

    /**
     * Configures the WebView, sets up email-link handling and loads the page with a theme query
     * that matches the night mode.
     */
    public final void loadUrl(String path) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 0 is fully transparent in ARGB, so the activity background shows until the page paints.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {

            /**
             * Give the host application a chance to take over the control when a new
             * url is about to be loaded in the current WebView. If WebViewClient is not
             * provided, by default WebView will ask Activity Manager to choose the
             * proper handler for the url. If WebViewClient is provided, return {@code true}
             * means the host application handles the url, while return {@code false} means the
             * current WebView handles the url.
             * This method is not called for requests using the POST "method".
             *
             * @param view    The WebView that is initiating the callback.
             * @param request Object containing the details of the request.
             * @return {@code true} if the host application wants to leave the current WebView
             * and handle the url itself, otherwise return {@code false}.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "setWebViewClient shouldOverrideUrlLoading  " + request.getUrl().toString());
                // Email-address links are not loaded in the WebView; they open a send chooser
                // instead.
                boolean isMatch = EmailAddressChecker.isEmailAddress(request.getUrl().toString());
                if (isMatch) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String[] email = {request.getUrl().getSchemeSpecificPart()};
                    intent.putExtra(Intent.EXTRA_EMAIL, email);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
                }
                Log.i(TAG, "isMatch = " + isMatch);
                // Returning true stops the WebView from loading the address. Every other address
                // loads in place.
                return isMatch;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished:" + url);
            }
        });
        switch (VelravikApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                path += "?theme=dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                path += "?theme=light";
                break;
            default:
                break;
        }
        Log.i("DanaWebViewActivity", "url: " + path);
        webView.loadUrl(path);
    }

}
