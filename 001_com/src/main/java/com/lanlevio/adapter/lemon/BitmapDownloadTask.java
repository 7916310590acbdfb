/*
 * Downloads an image from a URL on a background thread and hands a decoded, non-recycled Bitmap to
 * onBitmapLoaded, which subclasses override. Any failure, including an empty URL, yields null and
 * the callback is skipped.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

	@Override
	public final Bitmap doInBackground(String... params) {
		String str = params[0];
		if (!TextUtils.isEmpty(str)) {
			try {
				URL url = new URL(str);
				// The cast throws for non-HTTP URLs, and the outer catch turns that into a null
				// result.
				URLConnection conn = (HttpURLConnection) url.openConnection();
				URLConnection connection = conn;
				if (connection instanceof HttpsURLConnection) {
					HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
					// On Android 7.0 and earlier the connection uses the socket factory from
					// SslSocketFactoryProvider; newer versions keep the default.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
						httpsConnection.setSSLSocketFactory(SslSocketFactoryProvider.getSocketFactory());
					}
				}
				HttpURLConnection httpConn = (HttpURLConnection) conn;
				try {
					conn.setDoInput(true);
					httpConn.connect();
					InputStream in = httpConn.getInputStream();
					// The stream is closed and the connection disconnected even when decoding
					// throws; decodeStream returns null for data it cannot decode.
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						return bitmap;
					} finally {
						in.close();
					}
				} finally {
					httpConn.disconnect();
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public final void onPostExecute(final Bitmap bitmap) {
		deliverResult(bitmap);
	}

	public final void deliverResult(final Bitmap bitmap) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (null != bitmap && !bitmap.isRecycled()) {
					onBitmapLoaded(bitmap);
				}
			}
		};
		// run is called directly, so onBitmapLoaded executes on the thread that called
		// deliverResult, which for onPostExecute is the main thread.
		runnable.run();
	}

	/**
	 * subClass should override this method to dispose bitmap
	 * The subClass could start it's work after override.
	 * @param bitmap the loaded bitmap
	 */
	public void onBitmapLoaded(Bitmap bitmap) {

	}
}
