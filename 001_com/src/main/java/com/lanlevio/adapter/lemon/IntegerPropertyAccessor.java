package com.lanlevio.adapter.lemon;

/**
 * {@link Integer} 类型的属性访问器。
 * 读写 {@link ValueHolder} 中的整数值。
 */
public class IntegerPropertyAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

    /**
     * 构造方法。将属性类型固定为 {@link Integer}。
     */
    public IntegerPropertyAccessor() {
        super(Integer.class);
    }

    /**
     * 获取指定对象的 Integer 属性值（以 Object 形式返回）。
     *
     * @param bean 包含属性的对象实例
     * @return 属性值（Integer 装箱对象）
     */
    @Override
    public Object g(Object bean) {
        ValueHolder vh = (ValueHolder) bean;
        return vh.getIntValue();
    }

    /**
     * 设置指定对象的 Integer 属性值。
     *
     * @param bean  包含属性的对象实例
     * @param value 待设置的值，可为 null（此时使用默认值）
     */
    @Override
    public void o(Object bean, Object value) {
        ValueHolder vh = (ValueHolder) bean;
        int intValue;
        if (value == null) {
            // An int field cannot hold null, so a missing value becomes DefaultValues.DEFAULT_INT.
            intValue = DefaultValues.DEFAULT_INT;
        } else {
            // Any value that is not an Integer fails here with ClassCastException.
            intValue = ((Integer) value).intValue();
        }
        vh.setIntValue(intValue);
    }
}
