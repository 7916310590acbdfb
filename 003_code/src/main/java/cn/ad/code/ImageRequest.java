package cn.ad.code;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image in the background and hands the bitmap to the callback on the main thread.
 */
public class ImageRequest {
    public String url;
    public BitmapCallback callback;

    public static void load(final ImageRequest request) {
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(request.url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null && request.callback != null) {
                        JsonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                request.callback.onBitmapLoaded(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
