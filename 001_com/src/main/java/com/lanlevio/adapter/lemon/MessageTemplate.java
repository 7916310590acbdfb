/*
 * Holds a message name, key and argument list for MessageSpec callers, substituting an empty array
 * for null arguments and returning a copy from getArguments.
 */
package com.lanlevio.adapter.lemon;

import java.util.Arrays;

public final class MessageTemplate implements MessageSpec {

    public final String name;
    public final String key;
    public final Object[] arguments;

    public MessageTemplate(String name, String key, Object... arguments) {
        this.name = name;
        this.key = key;
        // The caller's array is kept as given, not copied.
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    /**
     * @return 名称
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * 返回参数数组的副本
     *
     * @return 参数数组
     */
    @Override
    public Object[] getArguments() {
        // Callers get a copy, so changing it leaves this template's arguments untouched.
        return Arrays.copyOf(arguments, arguments.length);
    }

    /**
     * @return 键
     */
    @Override
    public String getKey() {
        return key;
    }
}
