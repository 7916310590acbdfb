/*
 * Sends a JSON body by HTTP POST on a background thread and reports the response text, or any
 * failure, through a Callback. When encryption is on, the body is AES-encrypted and Base64-encoded
 * before sending, two headers announce the scheme and key, and a 2xx response body is
 * Base64-decoded and decrypted with the same key before it reaches onSuccess. The MD5 hex helper
 * stands apart from the request path.
 */
package com.elrinor.core.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class HttpJsonClient {
    /**
     * Cached pool: each post runs on a reused idle thread or a new one, so concurrent posts don't
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String CIPHER_KEY = "YOUR_AES_KEY_16B";
    /**
     * Volatile so a change from setEncryptionEnabled is seen by worker threads; it applies to
     * requests that read it after the change.
     */
    private static volatile boolean encryptionEnabled = true;

    public interface Callback {
        void onSuccess(String body);
        void onError(Throwable error);
    }

    private HttpJsonClient() {
    }

    /**
     * Returns at once; the callback runs later on a pool thread, not on the caller's thread.
     */
    public static void post(String urlString, String jsonBody, Callback callback) {
        EXECUTOR.execute(() -> executePost(urlString, jsonBody, callback));
    }

    public static void setEncryptionEnabled(boolean enabled) {
        encryptionEnabled = enabled;
    }

    private static void executePost(String urlString, String jsonBody, Callback callback) {
        HttpURLConnection connection = null;
        try {
            // Read once so the request and its response use the same mode even if the flag changes
            // while the call is running.
            boolean encrypt = encryptionEnabled;
            String requestBody = encrypt ? encrypt(jsonBody) : jsonBody;
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (encrypt) {
                connection.setRequestProperty("x-mg-encryption-type", "aes");
                connection.setRequestProperty("x-mg-encryption-key", CIPHER_KEY);
            }

            byte[] payload = requestBody.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(payload.length);
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(payload);
            }

            int statusCode = connection.getResponseCode();
            // For a non-2xx status the error stream is read, and it may be null; readAll then
            // gives "", so the exception message ends in something like "HTTP 404: ".
            String response = readAll(statusCode >= 200 && statusCode < 300
                    ? connection.getInputStream()
                    : connection.getErrorStream());
            if (statusCode < 200 || statusCode >= 300) {
                throw new IllegalStateException("HTTP " + statusCode + ": " + response);
            }
            // Any exception in this block goes to onError, including a decryption failure on a
            // malformed body and one thrown by onSuccess itself.
            callback.onSuccess(encrypt ? decrypt(response) : response);
        } catch (Throwable throwable) {
            callback.onError(throwable);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream inputStream) throws Exception {
        if (inputStream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the body are dropped.
                builder.append(line);
            }
        }
        return builder.toString();
    }

    private static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static String decrypt(String encryptedText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key());
        byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Cipher.init rejects key bytes that are not 16, 24 or 32 long, so CIPHER_KEY must keep a
     * valid AES length in UTF-8.
     */
    private static SecretKeySpec key() {
        return new SecretKeySpec(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static String md5Hex(byte[] data) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(data);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff"; a 16-byte
            // MD5 digest gives 32 hex characters.
            builder.append(String.format("%02x", value & 0xff));
        }
        return builder.toString();
    }
}
