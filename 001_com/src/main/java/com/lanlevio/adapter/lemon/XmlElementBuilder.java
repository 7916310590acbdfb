package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

/**
 * XML 元素写入接口。
 * 通过链式方法写入元素的各个属性。
 */
@Endpoint("element")
public interface XmlElementBuilder extends Elemental, XmlWriter {

    /** 写入名称属性 */
    @NamespacedMethod XmlElementBuilder setName(String name);

    /** 写入 final 属性（多个值） */
    @NamespacedMethod("final") XmlElementBuilder setSubtypeNames(String[] subtypeNames);

    /** 写入 final 属性 */
    @NamespacedMethod("final") XmlElementBuilder setDerivedFrom(String parentTypeName);

    /** 写入 abstract 属性 */
    @NamespacedMethod("abstract") XmlElementBuilder setAbstract(boolean isAbstract);

    /** 写入类型属性（QName） */
    @NamespacedMethod XmlElementBuilder setTypeName(QName typeName);
}
