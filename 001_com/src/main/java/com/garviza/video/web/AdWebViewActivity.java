/*
 * Shows the inherited web page screen, then puts rightText into the title bar's right label, or
 * hides that label when the text is null or empty.
 */
package com.garviza.video.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public class AdWebViewActivity extends H5WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(rightText)) {
            binding.titleBar.tvRight.setVisibility(View.GONE);
        } else {
            binding.titleBar.tvRight.setText(rightText);
        }
    }

}
