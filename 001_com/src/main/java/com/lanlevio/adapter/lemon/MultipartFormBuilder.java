/*
 * Collects form parameters in two maps keyed by name, one for text values and one for
 * stream-backed file parts, and converts them to an HTTP entity or to strings. toHttpEntity builds
 * a multipart body when at least one file part exists and a URL-encoded form otherwise. Both maps
 * are ConcurrentHashMap instances, so output follows their iteration order rather than insertion
 * order, and the add methods drop null keys and values before inserting.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class MultipartFormBuilder {
    /**
     * Public and non-final, so changing it alters the charset used by every instance.
     */
    public static String CHARSET = "UTF-8";

    /** 文本参数 */
    public ConcurrentHashMap<String, String> textParams;
    /** 上传的文件集 */
    public ConcurrentHashMap<String, FilePart> fileParams;

    /**
     * 构造函数
     */
    public MultipartFormBuilder() {
        initMaps();
    }

    /**
     * 转换成HttpEntity
     */
    public HttpEntity toHttpEntity() {
        HttpEntity entity = null;
        if (!fileParams.isEmpty()) {
            MultipartBodyEntity localBuilder = new MultipartBodyEntity();

            // Text parts go in first; only file parts carry the last-item flag.
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                localBuilder.addTextPart(entry.getKey(), entry.getValue());
            }

            // Add parts with file uploads for multipart request.
            // Textparameters were added above.
            int itemCount = fileParams.entrySet().size();
            // With three file parts, i runs 0, 1, 2, and only the entry at i == 2 gets isLastItem
            // set to true.
            int i = 0;
            for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
                FilePart fp = entry.getValue();
                InputStream is = fp.stream;

                if (is != null) {
                    final boolean isLastItem = i == itemCount - 1;

                    if (fp.contentType != null) {
                        localBuilder.addFilePartWithType(entry.getKey(),
                                fp.getFileName(), is, fp.contentType,
                                isLastItem);
                    } else
                        localBuilder.addFilePart(entry.getKey(),
                                fp.getFileName(), is, isLastItem);
                }
                // Incremented even when a stream is null, so the index stays aligned with
                // itemCount.
                ++i;
            }

            return localBuilder;

        } else {
            // If the charset is unsupported, the stack trace is printed and null is returned.
            try {
                // Return an UrlEncodedFormEntity entity.
                entity = new UrlEncodedFormEntity(toNameValuePairs(), CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * 把文本参数放到NamePair列表中
     */public List<BasicNameValuePair> toNameValuePairs() {
    final List<BasicNameValuePair> listA = new LinkedList<BasicNameValuePair>();

    // Only text parameters are included, so file parts never appear in the pair list or in
    // toUrlEncodedString.
    for (Map.Entry<String, String> entry : textParams.entrySet()) {
        listA.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
    }
    return listA;
}


    /**     * 初始化.
     */
    public final void initMaps() {
        // Both maps are replaced, so calling initMaps later discards every parameter added so far.
        textParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, MultipartFormBuilder.FilePart>();
    }

    /**     * 根据参数名删除
     *   * @param paramKey
     */
    public void remove(String paramKey) {
        // A key can exist in both maps at once, so it is removed from each.
        this.textParams.remove(paramKey);
        this.fileParams.remove(paramKey);
    }

    /**
     * 把所有的参数名和值拼接成字符串
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Values are appended raw, without URL encoding, and file entries follow as key=FILE, for
        // example a=1&doc=FILE.
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append("FILE");
        }
        return sb.toString();
    }

    /**     * 构造函数
     * *
     * @param params
     */
    public MultipartFormBuilder(Map<String, String> params) {
        initMaps();
        // addString skips entries with a null key or value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.addString(entry.getKey(), entry.getValue());
        }
    }

    /**     * 构造函数
     * *
     * @param key
     * @param value
     */
    public MultipartFormBuilder(String key, String value) {
        initMaps();
        addString(key, value);
    }

    /**
     * 构造函数
     *
     * @param params
     */
    public MultipartFormBuilder(Object... params) {
        initMaps();
        int size = params.length;

        // Arguments are read as alternating keys and values, so an odd count cannot be paired.
        if (size % 2 != 0) {
            throw new IllegalArgumentException(
                    "Supplied arguments must be even");
        }

        for (int i = 0; i < size; i += 2) {
            // String.valueOf turns null into the text null, so the pair k and null stores k=null
            // instead of being skipped.
            addString(String.valueOf(params[i]),
                    String.valueOf(params[i + 1]));
        }
    }

    /**     * 把name-value都变成url-txt参数的形式
     */
    public String toUrlEncodedString() {
        return URLEncodedUtils.format(toNameValuePairs(), CHARSET);
    }

    /**     * 添加文件路径，生成FilePart对象。
     *
     * @param key
     * @param file
     * @throws FileNotFoundException
     */
    public void addFile(String key, File file) throws FileNotFoundException {
        // Opens the file immediately, so a missing file throws FileNotFoundException here, and the
        // open stream is kept in the part.
        FileInputStream fis = new FileInputStream(file);

        addStreamWithName(key, fis, file.getName());
    }

    /**     * 添加一个字节输入流
     *
     * @param key
     * @param is
     */
    public void addStream(String key, InputStream is) {
        // Passes a null name, so getFileName later reports nofilename for this part.
        addStreamWithName(key, is, null);
    }

    /**     * 添加一个字节输入流
     *
     * @param key
     * @param stream
     * @param fileName
     */
    public void addStreamWithName(String key, InputStream stream, String fileName) {
        addStreamWithType(key, stream, fileName, null);
    }

    /**     * 添加字节输入流
     *
     * @param key
     * @param stream
     */
    public void addStreamWithType(String key, InputStream stream,
                                  String fileName, String contentType) {
        // A null key or stream is ignored without any error, and putting an existing key replaces
        // the earlier part.
        if (key != null && stream != null) {
            fileParams.put(key, new FilePart(stream, fileName, contentType));
        }
    }

    /**     * 添加键值对
     *
     * @param key
     * @param value
     */
    public void addString(String key, String value) {
        if (key != null && value != null) {
            textParams.put(key, value);
        }
    }

    public static class FilePart {
        public InputStream stream;
        public String fileName;

        public String contentType;

        /**     * 构造函数
         *
         * @param stream
         * @param fileName
         * @param contentType
         */
        public FilePart(InputStream stream, String fileName, String contentType) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        /**
         * Method getFileName.
         *
         * @return String
         */
        public String getFileName() {
            // Falls back to the fixed text nofilename when no name was given, so this method never
            // returns null.
            if (fileName != null) {
                return fileName;
            }
            return "nofilename";
        }
    }

}
