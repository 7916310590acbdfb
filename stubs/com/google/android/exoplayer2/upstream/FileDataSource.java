/* Stand-in for ExoPlayer 2.x FileDataSource (not served here): reads a local file's byte range. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {
    private RandomAccessFile file;
    private Uri uri;
    private long remaining;

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        file.seek(dataSpec.position);
        remaining = dataSpec.length >= 0 ? dataSpec.length : file.length() - dataSpec.position;
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining == 0) return -1;
        int n = file.read(buffer, offset, (int) Math.min(length, remaining));
        if (n > 0) remaining -= n;
        return n;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (file != null) file.close();
        file = null;
    }
}
