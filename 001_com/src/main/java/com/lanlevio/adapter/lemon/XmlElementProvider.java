package com.lanlevio.adapter.lemon;

/**
 * 提供元素与属性写入器的 XML 写入接口。
 */
public interface XmlElementProvider extends ComposedInterface, XmlWriter {

    /** 获取属性写入器 */
    @Endpoint AttributeQuery attribute();

    /** 获取元素写入器 */
    @Endpoint XmlElementBuilder element();
}
