/*
 * Node that exposes its parent node and its location as text.
 */
package com.lanlevio.adapter.lemon;

public interface LocatedNode {
    LocatedNode getParent();
    
    TextRepresentable getLocation();
}
