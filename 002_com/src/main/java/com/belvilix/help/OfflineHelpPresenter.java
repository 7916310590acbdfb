/*
 * Declares the single action that starts the doorbell reset request.
 */
package com.belvilix.help;

public interface OfflineHelpPresenter {

    void resetDeviceDoorbell();

}
