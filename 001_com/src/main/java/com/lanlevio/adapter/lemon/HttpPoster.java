/*
 * Base class for sending one POST request and turning the reply into an HttpResult. Subclasses
 * supply getUrl and handleResult and may override getTimeoutMs. post gzip-compresses the payload,
 * passes it through AESGCM.encrypt with a key from KeyUtil.decodeKey, and sends it as the body
 * field of a JSON object. It then reads the reply up to 50 MB and reverses the same steps on that
 * reply's body field. HttpTask runs post(null) off the main thread through AsyncTask and hands the
 * result to handleResult afterwards.
 */
package com.lanlevio.adapter.lemon;

import static com.sollalin.log.Logger2.errorChunked;
import static com.sollalin.log.Logger2.errorWithThrowable;

import android.os.AsyncTask;
import android.os.Build;

import com.sollalin.log.Logger2;
import com.sollalin.util.AESGCM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public abstract class HttpPoster {

  private static final int READ_BUFFER_SIZE = 8192;
  /**
   * 50 * 1024 * 1024 = 52,428,800 bytes; post checks it against the declared length, and readBody
   * checks it while reading.
   */
  private static final long MAX_RESPONSE_SIZE = 50L * 1024 * 1024; // 50MB limit
  /**
   * Returns the declared response length, or -1 when none was sent. From Android N the long
   * variant keeps lengths above Integer.MAX_VALUE, and older releases map any negative int to -1.
   */
  public static long getContentLength(HttpURLConnection conn) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return conn.getContentLengthLong();
    }
    long len = conn.getContentLength();
    return len >= 0 ? len : -1;
  }

    /**
     * Override to set a custom timeout for this HttpPoster.
     * This is used for both connect and read timeouts; values outside 1..10000 fall back to 5000.
     *
     * @return timeout in miliseconds
     */
    public int getTimeoutMs() {
        return 5000;
    }

    /**
     * Get the URL that we want to POST to
     *
     * @return url
     */
    public abstract String getUrl();

  /**
   * Builds a POST connection without connecting it; the caller adds headers, sets doOutput and
   * connects. Timeout example: a getTimeoutMs of 0 or 15000 becomes 5000, while 10000 is kept.
   */
  public final HttpURLConnection openConnection(URL releaseUrl) throws IOException {
    final int currentTimeout;

    final int mX = getTimeoutMs();
    if (mX > 0 && mX <= 10000) {
      currentTimeout = mX;
    } else {
      currentTimeout = 5000;
    }

    final var c = (HttpURLConnection) releaseUrl.openConnection();
    if (c instanceof HttpsURLConnection) {
      final HttpsURLConnection secureConnection = (HttpsURLConnection) c;
      // Host names go through ServiceHostnameVerifier, which adds its own host test on top of the
      // platform check.
      secureConnection.setHostnameVerifier(new ServiceHostnameVerifier());
      // On Android N and earlier the socket factory also comes from SslSocketFactoryProvider;
      // newer releases keep the default one.
      if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
        secureConnection.setSSLSocketFactory(SslSocketFactoryProvider.get());
      }
    }
    c.setDoInput(true);
    // Caches are off, so each POST goes to the server.
    c.setUseCaches(false);
    c.setConnectTimeout(currentTimeout);
    c.setReadTimeout(currentTimeout);
    c.setRequestMethod("POST");
    return c;
  }

  /**
   * Null or empty input gives a zero-length array instead of a gzip stream, so post(null) passes
   * zero bytes to AESGCM.encrypt.
   */
  public static byte[] compress(final String data) throws IOException {
    if (data == null || data.isEmpty()) {
      return new byte[0];
    }
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    GzipLevelOutputStream gzipOutputStream = null;
    try {
      gzipOutputStream = new GzipLevelOutputStream(byteArrayOutputStream, Deflater.BEST_COMPRESSION);
      gzipOutputStream.write(data.getBytes(StandardCharsets.UTF_8));
      // The buffer is copied only after finish(); close errors in the finally block are printed,
      // not thrown.
      gzipOutputStream.finish();
      return byteArrayOutputStream.toByteArray();
    } finally {
      try {
        if (gzipOutputStream != null) {
          gzipOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        byteArrayOutputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Inverse of compress: empty input returns an empty string. Input that is not gzip data makes
   * GZIPInputStream throw an IOException, and post relies on that for its plain-text fallback.
   */
  public static String decompress(byte[] compressedData) throws IOException {
    if (compressedData == null || compressedData.length == 0) {
      return "";
    }
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedData);
    GZIPInputStream gzipInputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      gzipInputStream = new GZIPInputStream(byteArrayInputStream);
      byte[] buffer = new byte[1024];
      int length;
      // read returns -1 at end of stream, which ends the loop. The bytes are decoded as UTF-8 only
      // once all are collected, so a multi-byte character split across two reads stays intact.
      while ((length = gzipInputStream.read(buffer)) > 0) {
        byteArrayOutputStream.write(buffer, 0, length);
      }
      return byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
    } finally {
      try {
        if (gzipInputStream != null) {
          gzipInputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        byteArrayInputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        byteArrayOutputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Any exception is logged and rethrown, so post's catch blocks still see it.
   */
  public static void setJsonHeaders(final HttpURLConnection connection) {
    try {
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Connection", "Keep-Alive");
      connection.setRequestProperty("Charset", "UTF-8");
    } catch (Exception e) {
      errorWithThrowable("ADVISTA", "Error in setConnectionParams", e);
      throw e;
    }
  }

    /**
     * Posts the data, compressed and encrypted, as JSON and reads the response.
     *
     * @param postData The data to post before we encode the post JSON
     */
    public HttpResult post(final String postData) {
        var result = new HttpResult();
        HttpURLConnection conn = null;
        URL releaseUrl;
        OutputStream os = null;
        InputStream inputstream = null;

        try {
            // A badly formed string makes new URL throw MalformedURLException, which the first
            // catch below handles.
            releaseUrl = new URL(getUrl());

            // A URL without a host is rejected.
            if (releaseUrl.getHost() == null) {
                errorChunked("ADVISTA", "Invalid URL: " + getUrl());
                result.success = false;
                return result;
            }

            // Headers and doOutput are set before connect(), because HttpURLConnection rejects
            // request properties once it is connected.
            conn = openConnection(releaseUrl);
            setJsonHeaders(conn);

            // JSON post: {"body" : <encrypted, compressed data>}
            conn.setDoOutput(true);
            conn.connect();
            JSONObject api = new JSONObject();
            byte[] compressedPostData = compress(postData);

            // The compressed bytes go to AESGCM.encrypt with the key from KeyUtil.decodeKey, and
            // the returned value becomes the body field.
            api.put("body", AESGCM.encrypt(KeyUtil.decodeKey(AESGCM.getSecretKey()), compressedPostData));
            os = conn.getOutputStream();
            final byte[] data = api.toString().getBytes(StandardCharsets.UTF_8);
            os.write(data);

            // Check response size before reading
            long contentLength = getContentLength(conn);
            // Enforce max response size before reading to prevent a memory-exhaustion DoS from an unexpectedly large response.
            if (contentLength > 0 && contentLength > MAX_RESPONSE_SIZE) {
                // Example: a declared length of 52,428,801 returns here with success false and no
                // body read. An unknown length of -1 passes through to the streaming limit in
                // readBody.
                errorChunked("ADVISTA", "Response too large: " + contentLength + " bytes (max: " + MAX_RESPONSE_SIZE + ")");
                result.success = false;
                return result;
            }

            // The error stream is non-null only for an error status; for a success it is null, and
            // the normal input stream is read instead.
            inputstream = conn.getErrorStream();

            if (inputstream == null) {
                inputstream = conn.getInputStream();
            }

            // Read with a size limit
            String body = inputstream != null ? readBody(inputstream) : "";
            conn.getHeaderFields();

            // An empty reply leaves result.body unchanged.
            if (!body.isEmpty()) {
                try {
                    // Attempt to decrypt the JSON
                    JSONObject json = new JSONObject(body);

                    // A JSON reply without a body field is not copied into result.body.
                    if (json.has("body")) {
                        String encryptedData = json.getString("body");
                        byte[] decryptedData = AESGCM.decrypt(KeyUtil.decodeKey(AESGCM.getSecretKey()), encryptedData);
                        String decompressedData;
                        try {
                            // If the decrypted bytes are not gzip data, they are taken as plain
                            // UTF-8 text instead.
                            decompressedData = decompress(decryptedData);
                        } catch (Exception ignored) {
                            decompressedData = new String(decryptedData, StandardCharsets.UTF_8);
                        }
                        result.body = decompressedData;
                    }
                } catch (Exception e) {
                    errorWithThrowable("ADVISTA", "Error parsing response JSON", e);
                    result.body = body;
                }
            }

            // Only status 200 counts as success; any other code, including other 2xx values,
            // leaves success false while code records it.
            result.success = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            result.code = conn.getResponseCode();
        } catch (MalformedURLException e) {
            errorWithThrowable(Logger2.TAG, "HTTP POST: failed, url was malformed: " + getUrl(), e);
            result.success = false;
        } catch (final IOException e) {
            errorWithThrowable(Logger2.TAG, "HTTP POST: failed due to IO error to: " + getUrl(), e);
            result.success = false;
        } catch (final Exception | UnsatisfiedLinkError e) {
            errorWithThrowable(Logger2.TAG, "HTTP POST: failed due to unknown exception to: " + getUrl(), e);
            result.success = false;
        } finally {
            // Streams are closed before disconnect; each failure is printed and does not stop the
            // next step.
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

  /**
   * Reads the response body with a size limit.
   */
  public static String readBody(InputStream inputStream) throws IOException {
    final var byteArrayOutputStream = new ByteArrayOutputStream();
    final byte[] buffer = new byte[READ_BUFFER_SIZE];
    int bytesRead;
    long totalBytesRead = 0;

    while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
      totalBytesRead += bytesRead;
      if (totalBytesRead > MAX_RESPONSE_SIZE) {
        errorChunked("ADVISTA", "Response size exceeded during reading: " + totalBytesRead + " bytes");
        throw new IOException("Response size exceeds limit: " + totalBytesRead + " bytes");
      }
      byteArrayOutputStream.write(buffer, 0, bytesRead);
    }
    return byteArrayOutputStream.toString("UTF-8");
  }

  /**
   * HttpTask calls this on the main thread; after any failure the result arrives with success
   * false.
   */
  public abstract void handleResult(HttpResult result);

  /**
   * An inner class, so each task is bound to one HttpPoster and calls that instance's post and
   * handleResult.
   */
  public class HttpTask extends AsyncTask<Void, Void, HttpResult> {
      @Override
      public final void onCancelled(final HttpResult result) {
          try {
              super.onCancelled(result);
          } catch (Exception e) {
              errorWithThrowable("ADVISTA", "Error in onCancelled", e);
          }
      }

      @Override
      public final HttpResult doInBackground(Void... notImportant) {
          try {
              // Posts null, so the request carries an empty payload; an exception still yields a
              // result with success false.
              return post(null);
          } catch (Exception e) {
              errorWithThrowable("ADVISTA", "Error in doInBackground", e);
              var result = new HttpResult();
              result.success = false;
              return result;
          }
      }

      @Override
      public final void onPostExecute(final HttpResult result) {
          try {
              handleResult(result);
          } catch (Exception e) {
              errorWithThrowable("ADVISTA", "Error in onPostExecute", e);
          }
      }
  }
}
