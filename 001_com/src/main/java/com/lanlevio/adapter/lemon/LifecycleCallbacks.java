/*
 * Callback contract for start, resume, pause and stop lifecycle events.
 */
package com.lanlevio.adapter.lemon;

public interface LifecycleCallbacks
{
    void onResume();

    void onStop();

    void onStart();

    void onPause();
}
