/*
 * A single-operation contract: fetch from a directory into a DataHandler.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public interface DataFetcher2 {
    void fetch(String dir, DataHandler handler) throws IOException;
}
