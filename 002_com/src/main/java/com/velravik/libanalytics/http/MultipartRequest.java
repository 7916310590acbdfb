/*
 * Builds a Volley request whose body is assembled in memory from optional key/value parameters and
 * the raw bytes of one or more files. Each file's bytes are AES-encrypted when
 * Constant.ENCRYPT_AES is set and a secret key was supplied. The constructor chosen fixes the
 * mode: a single FileEntity selects singleFileUp and Volley method 2, while a list selects
 * multipleFileUp and method 1. getBody dispatches on that mode, writing parameter parts through
 * paramsFormat, then file bytes through fileFormat, and for lists a closing boundary through
 * endLine. The reply is decoded to a String in parseNetworkResponse and handed to the success
 * listener.
 */
package com.velravik.libanalytics.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velravik.libanalytics.http.net.upload.utils.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MultipartRequest extends Request<String> {

    private final String TAG = MultipartRequest.class.getSimpleName();
    private final String MULTIPART_FORM_DATA = "application/octet-stream";
    /**
     * Built once per instance from a random UUID, so each request separates its parts with its own
     * boundary; paramsFormat and endLine both read it, so it must stay fixed for the life of the
     * request.
     */
    private final String BOUNDARY = "---------" + UUID.randomUUID().toString();
    private final String NEW_LINE = "\r\n";

    private List<FileEntity> mFileEntityList;
    private Map<String, Object> mParams;// 内容体在这里
    private FileEntity mFileEntity;
    private Response.Listener<String> mListener;// 成功回掉
    /**
     * Overwritten by every constructor; a null charSet passed in would reach String.getBytes in
     * paramsFormat and endLine and throw there.
     */
    private Charset mCharSet = Charset.defaultCharset();
    /**
     * Decides in getBody whether mFileEntity or mFileEntityList is read; each constructor sets
     * only the field that matches this flag.
     */
    private boolean isSingleFile;
    private String secret_key;

    /**
     * @param url     请求url
     * @param mParams 跟随文件一起上传的其他参数，以键值对形式提供
     * @param charSet 字符编码
     * @param listener   成功的回掉
     * @param errorListener 失败的回掉
     */
    public MultipartRequest(String url, String secret, Map<String, Object> mParams, Charset charSet, FileEntity mFileEntity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // 2 is Volley's Request.Method.PUT, so a single-file upload goes out as PUT, while the
        // list constructor below passes 1, which is POST.
        super(2, url, errorListener);
        this.mParams = mParams;
        this.mCharSet = charSet;
        this.mFileEntity = mFileEntity;
        this.mListener = listener;
        isSingleFile = true;
        secret_key = secret;
    }

    public MultipartRequest(String url, String secret, Map<String, Object> mParams, Charset charSet, List<FileEntity> mFileList, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, url, errorListener);
        this.mParams = mParams;
        this.mCharSet = charSet;
        this.mFileEntityList = mFileList;
        this.mListener = listener;
        isSingleFile = false;
        secret_key = secret;
    }

    /**
     * Delegates with the platform default charset; the overload below does the same for a single
     * file.
     */
    public MultipartRequest(String url, String secret, Map<String, Object> mParams, List<FileEntity> mFileList, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(url, secret, mParams, Charset.defaultCharset(), mFileList, listener, errorListener);
    }

    public MultipartRequest(String url, String secret, Map<String, Object> mParams, FileEntity file, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(url, secret, mParams, Charset.defaultCharset(), file, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is logged as UTF-8 but delivered decoded with the charset named in the
            // response headers, so the two texts can differ for non-UTF-8 replies; a charset name
            // the platform does not support ends in the catch as a ParseError.
            Logger.logWrite(TAG, new String(response.data, "utf-8"));
            return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Receives the String built by parseNetworkResponse; mListener is not null-checked, so a
        // null listener throws here.
        mListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (isSingleFile)
            return singleFileUp();
        else
            return multipleFileUp();
    }

    private byte[] singleFileUp() throws AuthFailureError {
        // With neither parameters nor a file there is nothing to frame, so the body falls back to
        // Volley's default built from getParams(), which this class does not override.
        if ((mParams == null || mParams.size() <= 0) && mFileEntity == null) {
            // 走原生的请求方式
            return super.getBody();
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (mParams != null && mParams.size() > 0) {
                // Parameter parts come first and the file bytes follow directly; unlike
                // multipleFileUp, no closing boundary is appended.
                paramsFormat(bos);
            }
            if (mFileEntity != null) {
                fileFormat(bos, mFileEntity);
            }
            return bos.toByteArray();
        }
    }

    private byte[] multipleFileUp() throws AuthFailureError {
        if ((mParams == null || mParams.size() <= 0) && (mFileEntityList == null || mFileEntityList.size() <= 0)) {
            // 走原生的请求方式
            return super.getBody();
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (mParams != null && mParams.size() > 0) {
                paramsFormat(bos);
            }
            if (mFileEntityList != null && mFileEntityList.size() > 0) {
                // Files are appended back to back in list order with nothing between them; one
                // unreadable file aborts the whole body with the IllegalStateException thrown by
                // fileFormat.
                for (FileEntity file : mFileEntityList) {
                    fileFormat(bos, file);
                }
            }
            // Written whenever this branch runs, so the closing boundary appears even if only
            // parameters or only files were present.
            endLine(bos);
            return bos.toByteArray();
        }
    }

    /**
     * 准备的参数列表用StringBuilder拼完字符串后按照byte写入ByteArrayOutputStream，等待文件的写入
     * @param bos
     */
    private void paramsFormat(ByteArrayOutputStream bos) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = mParams.keySet();
        // Example: {"a": 1} yields "--<BOUNDARY>\r\nContent-Disposition: form-data;
        // name=\"a\"\r\n\r\n1\r\n"; values go through StringBuilder.append(Object), so a null
        // value is written as the text null, and part order follows the map's key iteration order.
        for (String key : keys) {
            Object value = mParams.get(key);
            sb.append("--").append(BOUNDARY).append(NEW_LINE);
            sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(NEW_LINE);
            sb.append(NEW_LINE);
            sb.append(value).append(NEW_LINE);
        }
        try {
            // All parts are encoded in a single write with mCharSet; the IOException is only
            // declared by OutputStream, and the catch just logs it.
            bos.write(sb.toString().getBytes(mCharSet));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把FileEntity的内容（配置了密钥时先AES加密）写入输出流
     * @param bos 参数数据流
     * @param entity 文件包
     */
    private void fileFormat(ByteArrayOutputStream bos, FileEntity entity) {
        try {
            // getFileBytes returns null on any read failure; raising an IOException here routes it
            // into the same IllegalStateException as an encryption failure, so getBody never
            // returns a body that silently lacks the file.
            byte[] eBytes = entity.getFileBytes();
            if (eBytes == null) {
                throw new IOException("file could not be read");
            }
            // Encryption needs both the global flag and a non-empty key, taken as the key string's
            // bytes in the platform default charset; if AESUtils.encrypt returns null the plain
            // bytes are written instead, so the server may receive either form.
            if (Constant.ENCRYPT_AES && !TextUtils.isEmpty(secret_key)) {
                byte[] aesBytes = AESUtils.encrypt(secret_key.getBytes(), eBytes);
                if (aesBytes != null) {
                    bos.write(aesBytes);
                } else {
                    bos.write(eBytes);
                }
            } else {
                bos.write(eBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    private void endLine(ByteArrayOutputStream bos) {
        StringBuilder sb = new StringBuilder();
        // Produces "--<BOUNDARY>--\r\n"; the two trailing dashes mark the end of the multipart
        // sequence.
        sb.append("--").append(BOUNDARY).append("--").append(NEW_LINE);

        try {
            bos.write(sb.toString().getBytes(mCharSet));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        // Returned as the body's Content-Type for every request from this class, whichever mode it
        // is in.
        return MULTIPART_FORM_DATA;
    }

    /**
     * 文件包
     */
    public static class FileEntity {

        public String mName;
        public String mFileName;
        public String mMime = "application/octet-stream";
        public File mFile;

        public FileEntity() {
        }

        public FileEntity(String name, String fileName, File file, String mime) {
            this.mName = name;
            this.mFileName = fileName;
            this.mFile = file;
            this.mMime = mime;
        }

        /**
         * 返回文件的字节数组，读取失败时返回null
         */
        public byte[] getFileBytes() {
            // Reads the whole file into memory in 1024-byte chunks; any IOException, a missing
            // file included, is logged and yields null. A null mFile makes the FileInputStream
            // constructor throw NullPointerException, which is not caught here.
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(mFile);
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = fis.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally whether the read succeeded or not; close
                // failures are only logged and do not change the returned value.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
