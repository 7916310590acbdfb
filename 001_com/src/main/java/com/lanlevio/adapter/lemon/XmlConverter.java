package com.lanlevio.adapter.lemon;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

/**
 * Converts elements from/to XML source and creates the
 * {@link javax.xml.transform.Result} objects needed for the conversion.
 */
public 
interface XmlConverter<ElementT, ResultT extends Result> {
    /**
     * Creates a {@link Result} object.
     */
    ResultT createResult(BinderContext context);

    /**
     * Converts an element to {@link Source}.
     */
    Source toSource(ElementT element, BinderContext context);

    /**
     * Returns the element set on the Result.
     */
    ElementT extractElement(ResultT result);
}
