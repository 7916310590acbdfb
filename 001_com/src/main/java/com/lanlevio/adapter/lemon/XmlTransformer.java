/*
 * Abstract hook that returns a javax.xml.transform Result for a namespace URI and a file name, and
 * may throw IOException.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.transform.Result;

public abstract class XmlTransformer
{
    public abstract Result transform(final String namespaceUri, final String fileName) throws IOException;
}
