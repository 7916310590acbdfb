/*
 * Interface named "restriction" that only combines four parent interfaces.
 */
package com.lanlevio.adapter.lemon;

@ElementName("restriction")
public interface Restrictable extends HttpRequestApi, RestrictionFacets, RestrictionModel, XmlWriter {
}
