/*
 * Joins ChainableBuilder, BaseContract and XmlWriter under the tag "any".
 */
package com.lanlevio.adapter.lemon;

@ContractTag("any")
public interface TaggedServiceContract
    extends
        ChainableBuilder,
        BaseContract,
        XmlWriter
{

}
