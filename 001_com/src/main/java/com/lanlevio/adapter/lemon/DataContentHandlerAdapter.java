/*
 * Wraps an optional ContentDataHandler. Each call goes to the delegate when one was given.
 * Otherwise content is served as the data source's raw input stream, under a single flavor built
 * from its content type. Writing requires a delegate.
 */
package com.lanlevio.adapter.lemon;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.UnsupportedDataTypeException;

/**
 * Forwards to a delegate handler, or falls back to the raw input stream of the data source.
 */
public class DataContentHandlerAdapter implements ContentDataHandler {
    public ContentDataHandler delegate;
    /**
     * Filled on the first getTransferDataFlavors call and reused afterwards.
     */
    public DataFlavor[] flavors = null;
    public DataSource2 dataSource;

    public DataContentHandlerAdapter(ContentDataHandler delegate, DataSource2 ds) {
        this.dataSource = ds;
        this.delegate = delegate;
    }

    @Override
    public Object getContent(DataSource2 ds) throws IOException {
        // Without a delegate this returns the stream of the argument, not of the data source given
        // to the constructor.
        if (delegate != null) {
            return delegate.getContent(ds);
        } else return ds.getInputStream();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        if (flavors == null) {
            if (delegate != null) {
                flavors = delegate.getTransferDataFlavors();
            } else {
                flavors = new DataFlavor[1];
                // The content type serves as both the MIME type and the human-readable name of the
                // single fallback flavor.
                flavors[0] = new MimeDataFlavor(dataSource.getContentType(), dataSource.getContentType());
            }
        }
        return flavors;

    }

    @Override
    public void writeContent(Object object, String s, OutputStream outputStream) throws IOException {
        if (delegate == null) {
            throw new UnsupportedDataTypeException("no DCH for content type " + dataSource.getContentType());
        }
        delegate.writeContent(object, s, outputStream);
    }

    @Override
    public Object getTransferData(DataFlavor df, DataSource2 ds)
            throws UnsupportedFlavorException, IOException {
        if (delegate != null) {
            return delegate.getTransferData(df, ds);
        } else {
            // Only the fallback flavor is accepted, compared with equals; any other flavor throws
            // UnsupportedFlavorException.
            if (df.equals(getTransferDataFlavors()[0])) {
                return ds.getInputStream();
            } else {
                throw new UnsupportedFlavorException(df);
            }
        }
    }
}
