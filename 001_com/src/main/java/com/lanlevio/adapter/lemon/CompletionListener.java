/*
 * Adds a no-argument onComplete2 callback to the Callback2 contract it extends.
 */
package com.lanlevio.adapter.lemon;

public interface CompletionListener
    extends Callback2
{
    void onComplete2();
}
