/*
 * Declares an empty marker interface, with no methods, that repository classes implement.
 */
package com.garviza.repository.base;

public interface Repository {
}
