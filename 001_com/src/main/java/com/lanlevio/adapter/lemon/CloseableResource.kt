/*
 * A Closeable that adds no members of its own.
 */
package com.lanlevio.adapter.lemon

import java.io.Closeable

public interface CloseableResource : Closeable
