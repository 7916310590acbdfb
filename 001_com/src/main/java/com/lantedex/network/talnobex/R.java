package com.lantedex.network.talnobex;

public final class R {
    private R() {

    }

}
