package com.lantedex.network.zjsdk;

public final class R {

    private R() {
        // Do nothing
    }
}
