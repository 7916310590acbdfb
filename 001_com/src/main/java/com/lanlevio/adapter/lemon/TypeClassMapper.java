/*
 * Interface that combines ps2 over Type and Class with TypeMarker2 and adds no members.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

public interface TypeClassMapper extends ps2<Type, Class>, TypeMarker2 {
}
