/*
 * Static hooks for each stage of a LantedexRequest listener: start, send, pause, resume, retry,
 * stop and cancel. Every method has an empty body, so a call has no effect on the listener.
 */
package com.lanlevio.adapter.lemon;

import org.quanolix.all.adapter.common.LantedexRequest;

/**
 * No-op hooks for LantedexRequest listeners.
 */
public final class LantedexRequestCallbacks {
    
    public static void startRequest(LantedexRequest.Listener listener) {
        
    }
    
    /**
     * The event and time arguments are accepted and ignored.
     */
    public static void sendRequest(LantedexRequest.Listener listener, String event, String time) {
        
    }
    
    public static void pauseRequest(LantedexRequest.Listener listener) {
        
    }
    
    public static void resumeRequest(LantedexRequest.Listener listener) {
        
    }
    
    public static void retryRequest(LantedexRequest.Listener listener) {
        
    }
    
    public static void stopRequest(LantedexRequest.Listener listener) {
        
    }
    
    public static void cancelRequest(LantedexRequest.Listener listener) {
        
    }
}
