/*
 * Abstract binding that exposes and replaces a primary AttachmentWriter and a secondary
 * AttachmentLoader, and accepts an ItemFilter.
 */
package com.lanlevio.adapter.lemon;

public abstract class ModelBinding {
    public abstract AttachmentWriter getPrimary();

    public abstract AttachmentLoader getSecondary();

    public abstract void setPrimary(AttachmentWriter primary);

    public abstract void setSecondary(AttachmentLoader secondary);

    public abstract void setFilter(ItemFilter filter);
}
