/*
 * DataSource2 backed by one File. Each stream call opens a new stream, the name is the file's own
 * name, and the content type comes from an optional resolver. When no resolver is set, the default
 * FileTypeMapProvider is used instead.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSource implements DataSource2 {
    public FileTypeMapProvider contentTypeResolver = null;
    public File file;

    public FileSource(String filename) {
        this(new File(filename));
    }

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public InputStream getInputStream()
            throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public OutputStream openOutputStream()
            throws IOException {
        // FileOutputStream truncates an existing file or creates a new one, and it throws when the
        // path cannot be opened for writing.
        return new FileOutputStream(file);
    }

    @Override
    public String getContentType() {
        if (contentTypeResolver == null)
            return (FileTypeMapProvider.getDefault()).getContentTypeForFile(file);
        else
            return contentTypeResolver.getContentTypeForFile(file);
    }

    @Override
    public String getName() {
        return file.getName();
    }

    public File getFile() {
        return file;
    }

    /**
     * Passing null makes getContentType fall back to the default provider again.
     */
    public void setContentTypeResolver(FileTypeMapProvider ftm) {
        contentTypeResolver = ftm;
    }
}
