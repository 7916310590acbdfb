/*
 * Contract for commands that expose a type, a key and positional arguments.
 */
package com.lanlevio.adapter.lemon;

public interface KeyedCommand {
    
    final static String DEFAULT = "";
    
    String getType();
    
    String getKey();
    
    Object[] getArguments();
}
