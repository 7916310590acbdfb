/*
 * Shows a web page under a title bar. startActivity packs a title and URL into the intent, and
 * onCreate reads them back, shows the title and calls initWebView from the base browser activity.
 */
package com.garviza.video.plugin.c314;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityTitleEmptyForWebviewBinding;
import com.zendanor.video.base.context.BaseBrowserActivity;

public class H5WebViewActivity extends BaseBrowserActivity {
    private String title;

    private ActivityTitleEmptyForWebviewBinding dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_title_empty_for_webview);
        // rootLayout and url are base-class fields, set here before initWebView so that it sees
        // them.
        rootLayout = dataBinding.rootLayout;
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        dataBinding.titlebar.titleTextview.setText(title);
        dataBinding.titlebar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initWebView();
    }

    /**
     * Same effect as the title bar's left icon listener: both call onBackPressed.
     */
    @OnClick({R.id.img_titlebar_left})
    public void onClickBack() {
        onBackPressed();
    }

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
