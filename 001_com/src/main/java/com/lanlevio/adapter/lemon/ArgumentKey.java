package com.lanlevio.adapter.lemon;

/**
 * Message key that carries one string argument under a fixed key and an empty default message.
 */
public final class ArgumentKey implements MessageKey {
    public final String value;

    public ArgumentKey(String value) {
        // Null is rejected so getArguments() never holds a null element.
        if (value == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;
    }

    /**
     * @return The wrapped value as the only argument.
     */
    @Override
    public Object[] getArguments() {
        return new Object[]{value};
    }

    /**
     * @return An empty string.
     */
    @Override
    public String getDefaultMessage() {
        return "";
    }

    /**
     * @return A string holding only the NUL character.
     */
    @Override
    public String getKey() {
        return "\0";
    }
}
