package com.lanlevio.adapter.lemon;

public abstract class AttachmentLoader
{
    public abstract byte[] readBytes(String bytes);
    public abstract DataHandler getDataHandler(String bytes);

    /**
     * Whether binary data is always inlined.
     *
     * @return false unless overridden
     */
    public boolean isInlineAllowed() {
        // This base always returns false; only a subclass override can return true.
        return false;
    }
}
