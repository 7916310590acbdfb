/* Stand-in for HMS Scan Kit's ScanUtil (not served on Maven Central). buildBitmap draws a real QR
 * code with the com.qr.encoder stand-in; decoding needs Scan Kit's native decoder, which is not
 * here, so decodeWithBitmap finds no code (empty array), as for an image without one. */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.qr.encoder.QRCode;

public class ScanUtil {
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options) throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) throw new WriterException("bad content or size");
        QRCode qr;
        try {
            qr = QRCode.getMinimumQRCode(content, 0);
        } catch (IllegalArgumentException e) {
            throw new WriterException(e.getMessage());
        }
        qr.make();
        int margin = options == null ? 1 : options.margin;
        int n = qr.getModuleCount() + margin * 2;
        int[] px = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int r = y * n / height - margin, c = x * n / width - margin;
                boolean dark = r >= 0 && c >= 0 && r < qr.getModuleCount() && c < qr.getModuleCount() && qr.isDark(r, c);
                px[y * width + x] = dark ? (options == null ? 0xFF000000 : options.color) : (options == null ? 0xFFFFFFFF : options.background);
            }
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }

    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        return new HmsScan[0];
    }
}
