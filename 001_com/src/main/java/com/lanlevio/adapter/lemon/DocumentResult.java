/*
 * Holds an XmlWriter as the output target of an XML transform Result, along with a settable system
 * id.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.transform.Result;

public class DocumentResult implements Result {
    public String systemId;
    public XmlWriter output;

    public DocumentResult(XmlWriter documentInput) {
        this.output = documentInput;
    }

    public XmlWriter getOutput() {
        return output;
    }

    public void setOutput(XmlWriter input) {
        this.output = input;
    }

    @Override
    public String getSystemId() {
        return systemId;
    }

    @Override
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
