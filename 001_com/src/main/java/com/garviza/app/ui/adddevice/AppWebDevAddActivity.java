/*
 * Hosts the web-based add-device flow and connects its page to native screens and Wi-Fi pairing.
 * initData reads the link type and product code, and initUrl uses them to choose the start page.
 * The page calls AppJsBridge either to open native screens (Wi-Fi input, home, bind, unbind) or to
 * send pairing parameters, which start AirLink plus a local device search, build QR pairing text,
 * or stop AirLink. Found device ids and chosen Wi-Fi credentials are pushed back into the page
 * through javascript: URLs. The fields pairingEntity, productCode, page and pageId carry state
 * from one bridge call to a later result, and searching tracks whether this screen started
 * AirLink.
 */
package com.garviza.app.ui.adddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.garviza.app.beans.adddevice.MixSearchInfo;
import com.garviza.app.ui.adddevice.entity.H5JsonInfo;
import com.garviza.app.ui.adddevice.entity.PairingEntity;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.garviza.app.ui.adddevice.mvp.airlink.SearchDevPresenterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AirLinkPresenterDelegate;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.lanlevio.adapter.lemon.AirLinkPresenter;
import com.garviza.app.ui.adddevice.mvp.airlink.SearchDevPresenter;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.garviza.app.config.ConfigUrls;
import com.lanlevio.adapter.lemon.WifiUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.qrlink.QrLink;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebDevAddActivity extends BaseWebDevAddActivity {

    public static final int DEFAULT_REQUEST_CODE = 1;
    /**
     * Read in initData with default 3001; it selects the start URL in initUrl and the branch taken
     * in jumpToAppFromH5 for the types other than 1 and 2.
     */
    public int linkType;
    public static final String EXTRA_DEVICE_ID = "device_id";
    /**
     * The launch intent's product_code; used for cookies, for the start URL and as a fallback when
     * the page sends no product code.
     */
    public String intentProductCode;
    public static final String LOG_TAG = "AppWebDevAddActivity";

    /**
     * Only the cur_type 1 and 2 path in jumpToAppFromH5 waits for this result; the other paths
     * start the Wi-Fi input screen without a result.
     */
    public static final int REQUEST_WIFI_INPUT = 1700;
    /**
     * Set true in startAirLinkConfig and cleared in stopAirlink only when AirLink is prepared.
     */
    public boolean searching = false;
    public SearchDevPresenter searchPresenter;
    public AirLinkPresenter configPresenter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, AppWebDevAddActivity.class));
    }

    /**
     * These extras are read back in the 3002 and default branches of jumpToAppFromH5.
     */
    public static void startFromQR(Context context, ArrayList<String> ssids, String imgUrl, String productCode, String pinCode, String ble_name, int linkType) {
        Log.d(LOG_TAG, "startFromQR linkType = " + linkType);
        Intent intent = new Intent(context, AppWebDevAddActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("product_code", productCode);
        intent.putExtra("pin_code", pinCode);
        intent.putExtra("ble_name", ble_name);
        intent.putStringArrayListExtra("device_ssids", ssids);
        intent.putExtra("link_type", linkType);
        context.startActivity(intent);
    }

    /**
     * mix_link_info is read back only in the 3002 branch of jumpToAppFromH5; device_bssid is not
     * read there.
     */
    public static void startFromSearch(Context context, String imgUrl, String productCode, MixSearchInfo mixSearchInfo,
                                       String deviceBssid, int linkType) {
        Log.d(LOG_TAG, "startFromSearch linkType = " + linkType + " mixSearchInfo =  " + mixSearchInfo);
        Intent intent = new Intent(context, AppWebDevAddActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("product_code", productCode);
        intent.putExtra("mix_link_info", mixSearchInfo);
        intent.putExtra("device_bssid", deviceBssid);
        intent.putExtra("link_type", linkType);
        context.startActivity(intent);
    }

    /**
     * Each cookie is set on the current url and only when its source is present; scan_type is an
     * int extra, so its cookie carries a number. flush persists them before the page loads them.
     */
    @Override
    public void addExtraCookies(CookieManager cookieManager) {

        if (getIntent().hasExtra(EXTRA_DEVICE_ID)) {
            String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
            cookieManager.setCookie(url, "device_id" + "=" + deviceId);
        }
        if (getIntent().hasExtra("scan_type")) {
            int scanType = getIntent().getIntExtra("scan_type", -1);
            cookieManager.setCookie(url, "action_type" + "=" + scanType);
        }
        if (!TextUtils.isEmpty(intentProductCode)) {
            cookieManager.setCookie(url, "product_code" + "=" + intentProductCode);
        }
        cookieManager.flush();
    }

    /**
     * Replaced on every passConfigNetParams call and read by generateQrCodeContent and
     * startAirLinkConfig, so those two need a prior bridge call.
     */
    public PairingEntity pairingEntity;
    /**
     * page and pageId are set only on the cur_type 1 and 2 path and read in onActivityResult to
     * rebuild the setup URL.
     */
    public String page;
    public int pageId;
    public String productCode;

    /**
     * Methods marked JavascriptInterface run on the WebView's bridge thread, not the UI thread. In
     * jumpToApp, a page name that matches no case does nothing, and an empty name shows a toast.
     */
    public class AppJsBridge extends BaseWebDevAddActivity.JsBridge {
        @JavascriptInterface
        public void jumpToApp(String page, String jsonInfo) {
            Log.d(LOG_TAG, "jumpToApp page = " + page + " options = " + jsonInfo);
            if (TextUtils.isEmpty(page)) {
                Log.e(LOG_TAG, "jumpToApp page = null");
                ToastUtil.showShort(getResources().getString(R.string.error_form_cloud_server));
                return;
            }
            switch (page) {
                case "wifi":
                    jumpToAppFromH5(jsonInfo);
                    break;
                case "home":
                    jumpToHome();
                    break;
                case "bound":
                    jumpToBindFromH5(jsonInfo);
                    break;
                case "applyUnbind":
                    jumpToUnbindFromH5(jsonInfo);
                    break;

            }
        }

        /**
         * Returns "AirLink" for config type 1, the QR pairing text for type 2, and an empty string
         * for type 3 or any other value.
         */
        @JavascriptInterface
        public String passConfigNetParams(int configType, String ssid, String password, String checkCode, String deviceId) {
            AppWebDevAddActivity.this.pairingEntity = new PairingEntity(configType, ssid, password, checkCode, deviceId);
            String qrCode = "";
            if (pairingEntity.getConfigType() == 1) {//开启超烽
                qrCode = "AirLink";
                startAirLinkConfig();
            } else if (pairingEntity.getConfigType() == 2) {
                qrCode = generateQrCodeContent();
            } else if (pairingEntity.getConfigType() == 3) {//关闭超烽
                stopAirlink();
            }
            return qrCode;

        }
    }

    /**
     * Builds the QR pairing content from the last bridge parameters plus a fixed code string.
     */
    public String generateQrCodeContent() {
        QrLink qrLink = new QrLink(pairingEntity.getSsid(), pairingEntity.getPassword(), pairingEntity.getCheckCode(), "G132D6");
        return qrLink.generateQrCode();
    }

    /**
     * An empty SSID shows a toast and starts nothing. Otherwise the searching flag is set, new
     * presenters are created, the Wi-Fi credentials are submitted to AirLink and the local search
     * starts. A search callback is then registered on every call.
     */
    public void startAirLinkConfig() {
        WifiInfoEntity wifiInfoEntity = new WifiInfoEntity(pairingEntity.getSsid(), pairingEntity.getPassword(), WifiUtil.getWifiCapabilities(Velravik.get().getBuilder().getContext(), pairingEntity.getSsid()));
        if (!TextUtils.isEmpty(wifiInfoEntity.getSsid())) {
            setSearching(true);
            this.searchPresenter = new SearchDevPresenterImpl(this);
            this.configPresenter = new AirLinkPresenterDelegate();
            this.searchPresenter.setSearchType(0);
            this.configPresenter.submitWifi(wifiInfoEntity);
            this.searchPresenter.startSearch();
            Velravik.get().getDeviceSdk().cbDispatcher().searchDispatcher().register(new OnLocalSearchCallback() {
                @Override
                public void onDeviceSearched(int result, final LocalDevice localDevice) {
                    // The search callback can arrive off the UI thread, and the WebView must be
                    // touched on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDeviceSearched(localDevice.getDevice_id());
                        }
                    });
                }
            });
        } else {
            ToastUtil.showShortRes(getApplicationContext(), R.string.ssid_pwd_too_long);
        }

    }

    /**
     * String.valueOf turns a null id into "null", and JSONObject.quote escapes it into a JS string
     * literal; for example, an id of ab"1 becomes "ab\"1".
     */
    public void notifyDeviceSearched(String deviceId) {
        webView.loadUrl("javascript:passSearchedDevId(" +
                JSONObject.quote(String.valueOf(deviceId)) +
                ")");
    }

    /**
     * Needs owner_name, device_id and product_img in the JSON; any missing key or bad JSON is
     * logged and no screen opens.
     */
    public final void jumpToBindFromH5(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String ownerName = jsonObject.getString("owner_name");
            String deviceId = jsonObject.getString(EXTRA_DEVICE_ID);
            String productImg = jsonObject.getString("product_img");
            Intent intent = new Intent(this, AppLinkToDevActivity.class);
            intent.putExtra("img_url", productImg);
            intent.putExtra(EXTRA_DEVICE_ID, deviceId);
            intent.putExtra("owner_name", ownerName);
            intent.putExtra("to_bind", true);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(LOG_TAG, " jumpToBindFromH5 : is not proper JSON " + e);
        }


    }

    public final void jumpToUnbindFromH5(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String deviceId = jsonObject.getString(EXTRA_DEVICE_ID);
            // scope is only logged; the unbind page URL is built from the device id alone.
            String scope = jsonObject.getString("scope");
            Log.d(LOG_TAG, "deviceId = " + deviceId + " scope = " + scope);
            String title = getString(R.string.device_bound_tips_2_2);

            String url = ConfigUrls.getUnbindUrl(deviceId);
            startActivity(CommonH5Activity.createStartIntent(this, title, url, null, CommonH5Activity.class));
        } catch (Exception e) {
            Log.e(LOG_TAG, " jumpToH5UnbindFromH5 : is not proper JSON " + e);
        }
    }

    public final void jumpToHome() {
        // AirLink is stopped before leaving for home; the refresh extra of 2 is passed to the home
        // screen.
        stopAirlink();
        Intent intent = new Intent(AppWebDevAddActivity.this, AppHomeActivity.class);
        intent.putExtra("refresh", 2);
        startActivity(intent);
    }

    public final void jumpToAppFromH5(String jsonInfo) {
        // Gson returns null for null or empty input, which reaches the error toast below.
        H5JsonInfo info = new Gson().fromJson(jsonInfo, H5JsonInfo.class);
        if (info != null) {
            Log.d(LOG_TAG, "jumpToApp info = " + info);
            productCode = info.getProductCode();
            // The page's product code wins; the launch product code is used only when the page
            // sent none.
            if (TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(intentProductCode)) {
                productCode = intentProductCode;
            }
            // These two types wait for a Wi-Fi result; page and pageId are stored so
            // onActivityResult can send the page back to the matching step.
            if (info.getCur_type() == 2 || info.getCur_type() == 1) {
                pageId = info.getH5_page();
                page = "match";
                Intent intent = AppInputWifiInfoActivity.createIntent(this, info.getProductImg(), productCode, info.getCur_type());
                Log.d(LOG_TAG, "jumpToWifiFromH5 INTENT_ACTION_TO_WIFI_WITH_BACK");
                startActivityForResult(intent, REQUEST_WIFI_INPUT);
            } else {
                Log.d(LOG_TAG, "jumpToApp linkType = " + linkType);
                Intent intent = getIntent();
                String intentImgUrl = intent.getStringExtra("img_url");
                String pinCode = intent.getStringExtra("pin_code");
                String bleName = getIntent().getStringExtra("ble_name");
                // For other types the launch extras decide the path: 3002 uses the search info or
                // the QR pin, 3003 does nothing, and every other value goes to the default branch.
                switch (linkType) {
                    case 3002:
                        Intent apLinkIntent = AppInputWifiInfoActivity.createIntent(this, intentImgUrl, intentProductCode, info.getCur_type());
                        MixSearchInfo mixSearchInfo = getIntent().getParcelableExtra("mix_link_info");
                        if (mixSearchInfo != null) {
                            Log.d(LOG_TAG, "jumpToApp mixSearchInfo not null ");
                            // Type 4 search info passes an empty BSSID; other types take it from
                            // the AP-link info wrapper.
                            if (mixSearchInfo.getType() == 4) {
                                AppInputWifiInfoActivity.startWithMixLinkInfo(this, apLinkIntent, mixSearchInfo, "");
                            } else {
                                AppInputWifiInfoActivity.startWithMixLinkInfo(this, apLinkIntent, mixSearchInfo, mixSearchInfo.getAplinkInfoWrap().getDeviceBssid());
                            }

                        } else {
                            Log.d(LOG_TAG, "jumpToApp mixSearchInfo is null ");
                            AppInputWifiInfoActivity.startWithPinCode(this, apLinkIntent, pinCode, bleName, getIntent().getStringArrayListExtra("device_ssids"));
                        }
                        break;
                    case 3003:
                        break;
                    default:
                        ArrayList<String> ssids = intent.getStringArrayListExtra("device_ssids");
                        // All three launch values exist when the screen came from startFromQR, so
                        // the pin path is taken; otherwise the page's image, product code and
                        // supported-product list are used.
                        if (!TextUtils.isEmpty(intentProductCode) && !TextUtils.isEmpty(intentImgUrl) && !TextUtils.isEmpty(pinCode)) {
                            Intent wifiIntent = AppInputWifiInfoActivity.createIntent(this, intentImgUrl, intentProductCode, info.getCur_type());
                            AppInputWifiInfoActivity.startWithPinCode(this, wifiIntent, pinCode, bleName, ssids);
                        } else {
                            Intent wifiIntent = AppInputWifiInfoActivity.createIntent(this, info.getProductImg(), productCode, info.getCur_type());
                            AppInputWifiInfoActivity.startWithMixProductCode(this, wifiIntent, info.getSupport_product());
                        }

                        break;
                }
            }


        } else {
            Log.e(LOG_TAG, "jumpToApp info = null");
            ToastUtil.showShort(getResources().getString(R.string.error_form_cloud_server));
        }
    }

    @Override
    public void startScanning() {
        // Refreshes the current SSID and stops any running AirLink before the Wi-Fi check.
        ssid = NetStateDetailUtil.getSSID();
        stopAirlink();
        checkWifi();
    }

    public final void stopAirlink() {
        // If AirLink is not prepared, nothing is stopped and searching stays true.
        if (isSearching() && Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
            setSearching(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // initUrl switches on linkType and intentProductCode, so both must be set before the URL
        // is chosen.
        linkType = getIntent().getIntExtra("link_type", 3001);
        intentProductCode = getIntent().getStringExtra("product_code");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(LOG_TAG, "onActivityResult requestCode = " + requestCode);
        if (requestCode == REQUEST_WIFI_INPUT && resultCode == RESULT_OK && data != null) {
            Log.d(LOG_TAG, "product = " + productCode + " page = " + page + " pageId = " + pageId);
            // Example: product "P1", page "match" and pageId 3 give the setup URL followed by
            // "#/?product=P1&page=match&pageId=3".
            String url = String.format(ConfigUrls.getDeviceSetupUrl() + "#/?product=%s&page=%s&pageId=%s", productCode, page, pageId);
            Log.d(LOG_TAG, "onActivityResult url = " + url);
            String ssid = data.getStringExtra("ssid");
            // The BSSID is looked up from the SSID the user picked; it is not returned by the
            // Wi-Fi input screen.
            String bssid = WiFiUtil.findBssid(ssid, LOG_TAG.concat("onActivityResult"));
            String password = data.getStringExtra("password");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ssid", ssid);
                jsonObject.put("bssid", bssid);
                jsonObject.put("password", password);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked and ends the activity's result handling.
                throw new RuntimeException(e);
            }
            Log.d(LOG_TAG, "onActivityResult ssid = " + ssid + " bssid = " + bssid);
            if (webView != null) {
                // The chosen Wi-Fi is passed to the current page first, then the setup URL is
                // loaded.
                webView.loadUrl("javascript:passSelectWifi(" +
                        JSONObject.quote(jsonObject.toString()) +
                        ")");
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        stopAirlink();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a prepared AirLink whatever the searching flag says, so a run left marked as
        // searching is still ended.
        if (Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
        }
    }

    @Override
    public void initUrl() {
        Log.d(LOG_TAG, "getUrl linkType = " + linkType + " productCode = " + intentProductCode);
        switch (linkType) {
            // Without a product code the generic setup page opens; with one, its add-device page
            // opens with the flag false.
            case 3001:
                if (TextUtils.isEmpty(intentProductCode)) {
                    url = ConfigUrls.getDeviceSetupUrl();
                } else {
                    url = ConfigUrls.getAddDeviceUrl(intentProductCode, false);
                }
                break;
            case 3002:
                url = ConfigUrls.getAddDeviceUrl(intentProductCode, false);
                break;
            case 3003:
                // The same add-device page as 3002, with the flag true.
                url = ConfigUrls.getAddDeviceUrl(intentProductCode, true);
                break;
            case 3004:
                String debugURL = getIntent().getStringExtra("debug_url");
                // Type 3004 loads whatever debug_url the launcher passed.
                url = debugURL;
                break;
            default:
                super.initUrl();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Object createJsBridge() {
        // A new bridge is returned on each call; it shares this activity's fields with the other
        // bridge methods.
        return new AppJsBridge();
    }

    public final boolean isSearching() {
        return searching;
    }

    /**
     * Returns the value passed in, after storing it.
     */
    public final boolean setSearching(boolean searching) {
        this.searching = searching;
        return searching;
    }
}
