/*
 * Builds a QR code bitmap for a string at the requested size, or returns null when image creation
 * throws IOException.
 */
package com.velravik.video.util;

import android.graphics.Bitmap;

import com.qr.encoder.QRCode;

import java.io.IOException;

public class QRCreateUtil {

    public static Bitmap CreateQRImage(String string, int width, int height) {
        QRCode m = QRCode.getMinimumQRCode(string, 1);
        m.make();// 创建二维码，可采用默认参数，也可以自己设置参数
        Bitmap bImage = null;
        try {
            bImage = m.createImage(1, 1); //参数为image中每个小格子的大小，越大则生成的image越大

            // With filtering off, scaling picks nearest pixels, so module edges stay sharp instead
            // of blurred.
            Bitmap out = Bitmap.createScaledBitmap(bImage, width, height, false);
            return out;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
