package com.lanlevio.adapter.lemon;

import android.webkit.WebViewClient;

/**
 * 自定义WebViewClient
 */
public class PlainWebViewClient extends WebViewClient
{
}
