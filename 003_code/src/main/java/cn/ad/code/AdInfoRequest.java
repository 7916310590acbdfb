/*
 * Builds the ad-info request and parses its reply. fillRequest puts app, signing, device, SDK and
 * channel data into one nested JSON token and stores its text on the request object. convert turns
 * the response data into a JSONArray. The endpoint comes from a constant, and no extra headers are
 * given.
 */
package cn.ad.code;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSONArray type argument matches what convert returns on success.
 */
public class AdInfoRequest extends BaseAdView<JSONArray> {

    public AdInfoRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed constant, so every instance posts to the same URL.
        return ConfigKeys2.D;
    }

    @Override
    public void fillRequest(ReportInfo2 reportInfo) {
        // Top-level object. The app, device, SDK and third sections are added to it as nested
        // objects under their own keys.
        JSONObject token = new JSONObject();

        // Any exception below stops filling and is logged. Fields added before the failure stay, so a
        // partial or empty token is still sent.
        try {
            // This runs before any SdkConfig2 flag or channel is read further down, so the device
            // section sees the state left by this call.
            SdkConfig2.init(false);
            Context context = AppContextHolder.context;
            token.putOpt(KeyStrings.L1, "3.0");
            token.putOpt("src", "JY");
            // Milliseconds since the epoch, taken when the token is built.
            token.putOpt("timestamp", System.currentTimeMillis());
            JSONObject ads = new JSONObject();
            ads.put(KeyStrings.d, AppContextHolder.getAppId());
            AppInfo info = DefaultValues.getAppInfo(context);
            ads.putOpt(KeyStrings.M1, info.packageName);
            ads.putOpt(KeyStrings.N1, info.versionName);
            ads.putOpt(KeyStrings.O1, info.versionCode);
            // SHA1 digest of the first signing certificate, empty when unavailable
            String certHash;
            try {
                // Only a missing package or a missing SHA1 algorithm falls back to an empty hash.
                // Any other exception here, such as an empty or null signatures array, goes to the
                // outer catch and ends the token at this point.
                byte[] bytes = context.getPackageManager().getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                // SHA1 yields 20 bytes, which encodeBytes turns into the text stored below.
                certHash = ScreenUtils.encodeBytes(MessageDigest.getInstance("SHA1").digest(bytes));
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                certHash = "";
            }
            ads.putOpt(KeyStrings.P1, certHash);
            token.putOpt(KeyStrings.K1, ads);
            JSONObject device = new JSONObject();
            device.putOpt(KeyStrings.Q1, ScreenUtils.getScreenWidth(context));
            device.putOpt(StringConstants2.D, DefaultValues.getDeviceId(context));
            device.putOpt(StringConstants2.i, DefaultValues.getDeviceIdentifier(null));
            device.putOpt(StringConstants2.o, Build.MODEL);
            device.putOpt(KeyStrings.R1, Build.BRAND);
            device.putOpt(KeyStrings.S1, Build.VERSION.SDK_INT);
            device.putOpt(KeyStrings.T1, "ANDROID");
            device.putOpt(KeyStrings.U1, Build.VERSION.RELEASE);
            device.putOpt(KeyStrings.V1, DefaultValues.getDeviceIdentifier(null));
            device.putOpt(StringConstants2.b, DefaultValues.getDeviceIdentifier(DefaultValues.defaultParams));
            device.putOpt(KeyStrings.W1, Build.MANUFACTURER);
            device.putOpt(KeyStrings.X1, ScreenUtils.getScreenHeight(context));
            device.putOpt(KeyStrings.Y1, ScreenUtils.getDensity(context));
            device.putOpt(StringConstants2.d, DefaultValues.getNetworkType(context));
            // The boolean SdkConfig2 flags are sent as 1 for true and 0 for false.
            device.putOpt(StringConstants2.J, SdkConfig2.debugEnabled ? 1 : 0);
            device.putOpt(StringConstants2.B, SdkConfig2.logEnabled ? 1 : 0);
            device.putOpt(StringConstants2.I, SdkConfig2.netEnabled ? 1 : 0);
            device.putOpt(StringConstants2.K, SdkConfig2.adEnabled ? 1 : 0);
            device.putOpt(StringConstants2.L, SdkConfig2.cacheEnabled ? 1 : 0);
            device.putOpt(KeyStrings.Z1, SdkConfig2.prodFlag ? 1 : 0);
            device.putOpt(KeyStrings.a2, SdkConfig2.channel);
            token.putOpt(KeyStrings.b2, device);
            JSONObject sdk = new JSONObject();
            // initSdkInfo is called before sdkVersion is read, so the version comes from that
            // call.
            DefaultValues.initSdkInfo(context);
            sdk.putOpt(KeyStrings.c2, DefaultValues.sdkVersion);
            sdk.putOpt(KeyStrings.d2, ScreenUtils.getNetworkOperator(context));
            token.putOpt(KeyStrings.e2, sdk);
            JSONObject third = new JSONObject();
            third.putOpt(KeyStrings.f2, ConfigStore.getVersion());
            third.putOpt(KeyStrings.g2, 20147);
            third.putOpt(KeyStrings.h2, AppContextHolder.channelId);
            third.putOpt(KeyStrings.i2, AppContextHolder.appKey);
            third.putOpt(KeyStrings.j2, AppContextHolder.appName);
            token.putOpt(KeyStrings.k1, third);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even after a failure, so the token holds every field added up to that point,
        // or is {} if nothing was added.
        String signature = token.toString();
        ((AdRequestInfo) reportInfo).token = signature;
    }

    @Override
    public String getHeaders() {
        // Null means the request carries no extra headers.
        return null;
    }

    @Override
    public Object convert(Object data) {
        // A null response, or one with null data, gives null.
        AdResponse adResponse = (AdResponse) data;

        if (adResponse != null && adResponse.getData() != null) {
            try {
                // The data is re-parsed from its string form. Text that is not a JSON array throws
                // JSONException, which is logged, and null is returned.
                return new JSONArray(adResponse.getData().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
