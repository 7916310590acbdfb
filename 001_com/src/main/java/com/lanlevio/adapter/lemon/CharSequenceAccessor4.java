package com.lanlevio.adapter.lemon;

/**
 * 在文本与 {@link ValueHolder} 字段之间转换的访问器。
 */
public final class CharSequenceAccessor4 extends ValueAccessor {

    /**
     * 将字段值转换为字符串。
     *
     * @param bean 包含属性的对象实例
     * @return 属性值的字符串表示
     */
    @Override
    public String getStringValue(Object bean) {
        return com.sun.xml.bind.a.o0(((ValueHolder) bean).stringValue);
    }

    /**
     * 将文本转换后写入字段。
     *
     * @param bean  包含属性的对象实例
     * @param value 待转换的文本
     */
    @Override
    public void setStringValue(Object bean, CharSequence value) {
        ((ValueHolder) bean).stringValue = com.sun.xml.bind.a.X(value);
    }

    /**
     * 固定返回 true。
     *
     * @param bean 包含属性的对象实例
     * @return 始终返回 true
     */
    @Override
    public boolean hasValue(Object bean) {
        // This reports a value for every bean, even when stringValue is null.
        return true;
    }
}
