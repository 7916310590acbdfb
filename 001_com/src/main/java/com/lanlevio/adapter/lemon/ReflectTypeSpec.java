/*
 * Combines the property and transfer-mapping contracts, redeclaring getTypeInfo to return
 * TypeInfo<T, C>.
 */
package com.lanlevio.adapter.lemon;

public interface ReflectTypeSpec<T, C>
    extends PropertyBase<T, C>, TransferMapping<T, C> {

    @Override
    public TypeInfo<T, C> getTypeInfo();

}
