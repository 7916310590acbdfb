/*
 * Declares the two presenter calls for reading and opening the AI protocol.
 */
package com.belvilix.settings.ai;

public interface IAiprotocolPresenter {
    void getAIprotocolState();

    void openAIprotocol();
}
