/*
 * Abstract strategy that maps any object to a ResolvedValue.
 */
package com.lanlevio.adapter.lemon;

public abstract class Resolver {
    public abstract ResolvedValue resolve(Object p);

}
