/*
 * Pairs a MIME type with a file extension; the constructor takes the MIME type first, and toString
 * prints MIMETypeEntry: type, extension.
 */
package com.lanlevio.adapter.lemon;

public class MimeTypeEntry {
    public String extension;
    public String mimeType;

    public MimeTypeEntry(String mimeType2, String extension2) {
        this.mimeType = mimeType2;
        this.extension = extension2;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("MIMETypeEntry: ").append(this.mimeType).append(", ").append(this.extension).toString();
    }
}
