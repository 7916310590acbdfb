/*
 * Declares a read-only view of a property-owning type, typed by T and C: its modifier flags, owner
 * and name, lookup of properties by name or as a list, and its superclass descriptor.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public interface PropertyOwnerDescriptor<T, C> extends MemberDescriptor<T, C> {
    boolean isOpen();

    boolean isSealed();

    boolean isCompanion();

    boolean isData();

    boolean isInline();

    boolean isExternal();

    C getOwner();

    boolean isSuspend();

    String getName();

    PropertyBase<T, C> getProperty(String name);

    boolean isAbstract();

    boolean isFinal();

    List<? extends PropertyBase<T, C>> getProperties();

    PropertyOwnerDescriptor<T, C> getSuperclass();
}
