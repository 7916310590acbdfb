package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.transform.Result;

/**
 * Delegating {@link XmlTransformer} that logs all calls to the delegate.
 */
public final class LoggingResolver extends XmlTransformer {

    /** All debug logs are generated through this object. */
    public static final Logger LOGGER = LogSupport.logger();
    /** XmlTransformer to delegate to. */
    public final XmlTransformer delegate;

    /**
     * @param delegate
     *            the decorated XmlTransformer that also does the real
     *            {@link #transform(String, String)} work
     */
    public LoggingResolver(final XmlTransformer delegate) {
        this.delegate = delegate;
    }

    /**
     * Creates the output, delegating functionality to the decorated object, and
     * generating debug log output.
     *
     * @param namespaceUri
     *            the namespace URI (might be {@code null})
     * @param fileName
     *            the suggested file name
     *
     * @return the delegate's result, which may be {@code null}
     *
     * @throws IOException
     *             if an IO problem occurs
     */
    @Override
    public Result transform(final String namespaceUri,
            final String fileName)
                    throws IOException {
        // Entry and exit are logged at FINER level through Logger.entering and Logger.exiting.
        LOGGER.entering(LoggingResolver.class.getName(), "createOutput",
                new Object[] { namespaceUri, fileName });
        final Result result = delegate.transform(
                namespaceUri, fileName);
        // A null result is passed through unchecked. A non-null result must carry a system ID, or
        // an AssertionError is thrown. This is not an assert statement, so it runs whether or not
        // assertions are enabled.
        if (result != null) {
            final String systemId = result.getSystemId();
            LOGGER.finer("system ID = " + systemId);
            if (systemId == null) {
                throw new AssertionError("system ID cannot be null");
            }
        }
        LOGGER.exiting(LoggingResolver.class.getName(), "createOutput", result);
        return result;
    }
}
