/*
 * Contract for adding fields to an analytics event and then sending it with apply.
 */
package com.garviza.um;

public interface IFieldBuilder {

    IFieldBuilder addSubField(String key, String value);

    void apply();

    void addCommonSubFields();
}
