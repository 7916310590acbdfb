/*
 * GZIP stream into a byte array buffer with a caller-chosen compression level.
 */
package com.lanlevio.adapter.lemon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 可设置压缩级别的 GZIP 输出流
 */
public class GzipLevelOutputStream extends GZIPOutputStream {

	public GzipLevelOutputStream(ByteArrayOutputStream outputStream,int level) throws IOException {
		super(outputStream);
		// The inherited Deflater accepts 0 to 9 or -1 for default; other levels throw
		// IllegalArgumentException.
		def.setLevel(level);
	}

}
