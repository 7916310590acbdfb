package cn.ad.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebSettings;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers of the ad code: prefs encryption, ad keys, report dedup, ordering and links.
 */
public class AdUtils {

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(k, 0, 16, "AES");
    }

    public static String encrypt(String key, String value) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, keyOf(key));
        return Base64.encodeToString(c.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws Exception {
        if (value == null) return null;
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, keyOf(key));
        return new String(c.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }

    public static String toAdKey(AdItem ad) {
        return ad == null ? null : ad.getAdId();
    }

    public static String getAdKey(Object view) {
        return view == null ? null : view.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(view));
    }

    public static String buildKey(BidRequest request) {
        return request == null || request.adInfo == null ? null : request.adInfo.getAdId();
    }

    /**
     * True when this event of this ad was reported before, so it is not reported again.
     */
    public static boolean shouldSkip(ReportInfo info, Object ad, int event) {
        return info != null && !info.mark(ad, event);
    }

    public static boolean isDuplicate(ReportInfo info, Object ad, int event) {
        return shouldSkip(info, ad, event);
    }

    public static boolean shouldReport(Object requestInfo) {
        return requestInfo != null;
    }

    /**
     * Highest price first.
     */
    public static <A extends AdBaseView> void sortByPrice(List<A> ads) {
        Collections.sort(ads, new Comparator<A>() {
            @Override
            public int compare(A a, A b) {
                return Double.compare(b.getPrice(), a.getPrice());
            }
        });
    }

    /**
     * Drops empty entries left in a ranked list.
     */
    public static void arrange(List<?> list) {
        list.removeAll(Collections.singleton(null));
    }

    public static <T> List<T> subList(List<T> list, int from, int to) {
        return new ArrayList<>(list.subList(from, to));
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            return System.getProperty("http.agent");
        }
    }

    /**
     * True when an installed app can open the link.
     */
    public static boolean isDeepLink(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return i.resolveActivity(context.getPackageManager()) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean openLink(Context context, String packageName, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (packageName != null) i.setPackage(packageName);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
