/*
 * Contract for reflection-backed bean metadata that combines PropertyOwnerDescriptor over Type and
 * Class with ClassInfo, where the superclass comes back as another ReflectiveBeanInfo. The two
 * accessor getters are generic in BeanT, so the caller picks the bean type.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Locator;

/**
 * リフレクションに基づくRuntime Beanクラスのメタデータです。
 */
public interface ReflectiveBeanInfo extends
        PropertyOwnerDescriptor<Type, Class>, ClassInfo {

    /**
     * Narrows the inherited return type to a list of TypeMarker elements.
     */
    @Override
    List<? extends TypeMarker> getProperties();

    /**
     * 特定のプロパティを返します。
     */
    TypeMarker getProperty(String name);

    Method getMethod();

    /**
     * スーパークラスのBeanInfoを返します。
     */
    ReflectiveBeanInfo getSuperclass();

    /**
     * ロケータを格納するアクセサを返します。
     */
    <BeanT> com.sun.xml.bind.v2.runtime.reflect.a<BeanT, Locator> getLocatorAccessor();

    /**
     * 属性マップを格納するアクセサを返します。
     */
    <BeanT> com.sun.xml.bind.v2.runtime.reflect.a<BeanT, Map<QName, String>> getAttributesAccessor();
}
