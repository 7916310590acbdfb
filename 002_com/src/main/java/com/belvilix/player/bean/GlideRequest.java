/*
 * Implements Glide's Request interface as an inert carrier for one string. The constructor stores
 * the string and getInformation returns it, while every lifecycle method is empty and every status
 * query returns false.
 */
package com.belvilix.player.bean;

import com.bumptech.glide.request.Request;

public class GlideRequest implements Request {

    String information;

    public String getInformation() {
        return information;
    }

    public GlideRequest(String information) {
        this.information = information;
    }

    @Override
    public void begin() {

    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public boolean isCleared() {
        return false;
    }

    public boolean isFailed() {
        return false;
    }

    /**
     * Returns false even when passed this same object, so no two of these requests ever count as
     * equivalent.
     */
    @Override
    public boolean isEquivalentTo(Request request) {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public void pause() {

    }

    public void recycle() {

    }

    public boolean isResourceSet() {
        return false;
    }

    @Override
    public boolean isAnyResourceSet() {
        return false;
    }
}
