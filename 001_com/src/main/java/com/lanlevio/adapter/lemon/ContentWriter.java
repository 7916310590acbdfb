package com.lanlevio.adapter.lemon;

import java.io.OutputStream;

/**
 * Implementations report success through the boolean result.
 */
public interface ContentWriter {

    /** 把 {@code name} 对应的内容写入 {@code outputStream} */
    boolean write(String name, OutputStream outputStream);
}
