/*
 * Contract for querying and accepting the AI user agreement.
 */
package com.garviza.video.plugin.c314.aiprotocal;

public interface IAiprotocolPresenter {
    void getAIprotocolState();
    void openAIprotocol();
}
