/*
 * Narrows XmlElementNode's getSource and getTarget to return TypeMarker and ReflectTarget, and
 * also extends MemberMarker.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

/**
 * 指定类型映射的源类型(source)和目标类型(target)。
 */
public interface TypeMapping2 extends XmlElementNode<Type, Class>, MemberMarker {

    @Override
    TypeMarker getSource();

    @Override
    ReflectTarget getTarget();

}
