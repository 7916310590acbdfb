/*
 * Abstract writer for attachment data: subclasses write a DataHandler or a byte range and return a
 * string for it, and isInline is false unless a subclass overrides it.
 */
package com.lanlevio.adapter.lemon;

import javax.activation.DataHandler;

/**
 * 附件写出器：写出 DataHandler 或字节数据，返回对应的字符串。
 */
public abstract class AttachmentWriter {

    public abstract String writeFromHandler(DataHandler handler, String entryPath, String entryName);

    public boolean isInline() {
        return false;
    }

    public abstract String writeBytes(byte[] bytes, int offset, int length, String entryPath, String entryName, String encodedFileName);

    public abstract String writeHandler(DataHandler handler);
}
