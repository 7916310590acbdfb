/*
 * Customizes the inherited ad web page for this app. A cloud-service request opens the cloud state
 * list and closes this page, and the oversea flag is sent as "1" or "0" from AppConfig. No device
 * cookie is set, and an empty page shows a short error toast.
 */
package com.garviza.app.ui.home.ad;

import android.content.Intent;
import android.webkit.CookieManager;

import com.garviza.app.ui.settings.cloud.AppCloudStateListActivity;
import com.garviza.appalcidae.R;
import com.garviza.common.activity.web.AdWebViewActivity;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.ToastUtil;

public class AdAppWebViewActivity extends AdWebViewActivity {

    @Override
    public void openCloudService() {
        startActivity(new Intent(this, AppCloudStateListActivity.class));
        // Finishing drops this ad page from the back stack once the cloud list is open.
        finish();
    }

    @Override
    public void setDeviceCookie(CookieManager cookieManager) {

    }

    @Override
    public String getOverseaFlag() {
        return AppConfig.getInstance().getIsOverSea() ? "1" : "0";
    }

    @Override
    public void onEmptyPage() {
        ToastUtil.showShortWithContext(getApplicationContext(), getResources().getString(R.string.error_form_cloud_server));
    }
}
